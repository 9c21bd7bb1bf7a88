package com.vellenia.blelibrary.server;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * 处理外设事件的数据接口
 * 1、外设连接成功 和失败事件
 * 2、外设通知接收的数据
 */
public interface BLECallback extends BleReceiverCallback {

    /**
     * A fixed disConnectState value defined for implementers to compare against.
     */
    int DISCONNECTEDCALLBACK_STATUS_REVEIVER = -999;

    /**
     * 连接失败后，需要重新连接
     */
    void noBluetoothGatt();

    /**
     * 连接失败后，强制结束连接
     *
     * @param macAddress
     * @param disConnectState
     */
    void disConnectedCallBack(String macAddress, int disConnectState);

    /**
     * 蓝牙连接成功的回调
     */
    void connectedSuccessCallBack(BluetoothGatt bluetoothGatt);

    /**
     * 发现服务
     */
    void noDiscoverServer(BluetoothGatt bluetoothGatt);

    /**
     * MyBluetoothGattCallback never calls this.
     */
    void noWriteCharacteristic(BluetoothGatt bluetoothGatt);


    /**
     * 写完数据,触发回调
     */
    void writeSuccessCallBack(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);


    /**
     * MyBluetoothGattCallback fires this for every write status, while the two-argument form fires
     * only on GATT_SUCCESS.
     */
    void writeSuccessCallBack(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int state);

    /**
     * 读取读取数据回调
     *
     * @param gatt
     * @param characteristic
     * @param status
     */
    void readCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);


    /**
     * 监听当前 Descriptor的数据
     *
     * @param gatt
     * @param descriptor
     * @param status
     */
    void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);


    /**
     * 监听 notifiy uuid 回传的数据
     *
     * @param characteristic
     * @param gatt
     * @param value
     */
    void notifyValueCallBack(BluetoothGattCharacteristic characteristic, BluetoothGatt gatt, byte[] value);

    /**
     * 133 错误码 蓝牙关闭重连
     *
     * @param gatt
     */
    void onRestartError(BluetoothGatt gatt);

    /**
     * 其他未知错误码
     *
     * @param gatt
     */
    void onError(BluetoothGatt gatt);

    /**
     * 本机中ble的mtu配置版本不一样，支持的字节数不一样，需要在连接成功后设置下
     * 但是如果我的设备数据大于本机一次发包的大小，我还是需要分包发送。在特殊字节的地方，
     * 保证数据的完整性，在接收端，用mtu的大小去接受。这个需要和硬件商量。
     *
     * @param gatt
     * @param mtu    当前ble能接受的mtu
     * @param status 回调状态，
     *               //TODO 需要翻译蓝牙返回的状态码
     */
    void onMtuChanged(BluetoothGatt gatt, int mtu, int status);

    /**
     * public static final int PRIORITY_BALANCED = 0;
     * public static final int PRIORITY_HIGH = 1;
     * public static final int PRIORITY_LOW_POWER = 2;
     * 蓝牙连接权重配置 ，<=0 ,不启动方法。
     * requestConnectionPriority(requestConnectionPriority);
     * 需要和硬件商量
     *
     * @param gatt
     * @param interval        Connection interval used on this connection, 7.5ms
     *                        increments Range: 7.5ms to 4000mS
     * @param latency         Slave latency for the connection in number of connection
     *                        events. Range: 0x0000 to 0x01F4
     * @param timeout         Supervision timeout for this connection, in 10ms
     *                        increments Range: 10ms to 32000ms
     * @param status
     */
    void onConnectionUpdated(BluetoothGatt gatt, int interval, int latency, int timeout, int status);

}
