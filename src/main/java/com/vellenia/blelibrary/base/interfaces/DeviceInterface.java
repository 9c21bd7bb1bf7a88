package com.vellenia.blelibrary.base.interfaces;

import android.bluetooth.BluetoothGatt;

/**
 * A device object parses incoming characteristic data and starts and stops a real-time feed,
 * reporting whether its timer is running.
 */
public interface DeviceInterface {

    /**
     * 处理数据
     *
     * @param characteristic
     * @param defaultData
     */
    <T> void analysisData(String characteristic, BluetoothGatt gatt, byte[] defaultData);

    /**
     * 启动实时数据
     *
     * @param delayed
     * @param realTimeDataInterface
     */
    void startRealTime(long delayed, AnalyticDataInterface.RealTimeDataInterface realTimeDataInterface);

    /**
     * 关闭实时数据
     */
    void stopRealTime();

    /**
     * 当前定时器是 启动中
     *
     * @return
     */
    boolean isTimerRunning();

}
