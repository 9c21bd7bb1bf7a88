package com.vellenia.blelibrary.server;

import android.bluetooth.BluetoothDevice;

/**
 * @Description: 系统蓝牙监听接口
 */
public interface BleReceiverCallback {

    /**
     * 连接成功
     */
    void connectedSuccessCallBack(BluetoothDevice devcie);

    /**
     * 连接失败
     *
     * @param device
     */
    void disConnectedCallBack(BluetoothDevice device);

    /**
     * 蓝牙开启
     */
    void stateOn();

    /**
     * 蓝牙正在打开
     */
    void stateTurningOn();

    /**
     * 蓝牙正在关闭
     */
    void stateTurningOff();

    /**
     * 蓝牙已经关闭
     */
    void stateOff();
}
