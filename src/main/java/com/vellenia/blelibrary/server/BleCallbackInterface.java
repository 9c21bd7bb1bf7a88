package com.vellenia.blelibrary.server;

import android.bluetooth.BluetoothDevice;

/**
 * 外设的回调函数，安卓蓝牙大部分事件都是异步返回。
 */
public interface BleCallbackInterface  extends BLECallback{

    /**
     * 搜索设备回调方法,新包，带上rssi信号值和data数据
     * 方便带入android5.0的扫描实现
     *
     */
    void scanDeviceCallBack(BluetoothDevice device, int rssi, byte[] scanRecord);

    /**
     * 兼容老版本
     * 搜索设备回调方法
     */
    @Deprecated
    void scanDeviceCallBack(BluetoothDevice device);


    /**
     * 扫描超时
     *
     * @param isTimeOut
     */
    void stopScanCallBack(boolean isTimeOut);

}
