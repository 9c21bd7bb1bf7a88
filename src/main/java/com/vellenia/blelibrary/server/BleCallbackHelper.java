/*
 * No-op implementation of the whole BLE callback hierarchy, so a caller can subclass it and
 * override only the events it needs. Every method is empty except onRestartError, which only logs
 * the device name. Two overloads each exist for connect, disconnect and device-found events: the
 * BluetoothDevice forms come from the system broadcast receiver, the BluetoothGatt or address
 * forms from the GATT callback.
 */
package com.vellenia.blelibrary.server;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.util.Log;

/**
 * 蓝牙外设服务监听实现类
 */
public class BleCallbackHelper implements BleCallbackInterface {

    /**
     * Empty like the other handlers; override it to react when scanning stops, with isTimeOut
     * telling whether the stop came from a timeout.
     */
    @Override
    public void stopScanCallBack(boolean isTimeOut) {

    }

    @Override
    public void noBluetoothGatt() {

    }

    @Override
    public void disConnectedCallBack(String macAddress, int disConnectState) {

    }

    @Override
    public void connectedSuccessCallBack(BluetoothGatt gatt) {

    }

    /**
     * Broadcast-level disconnect keyed by BluetoothDevice, separate from the address-and-status
     * overload fed by the GATT callback.
     */
    @Override
    public void disConnectedCallBack(BluetoothDevice device) {

    }

    /**
     * Broadcast-level connect keyed by BluetoothDevice, separate from the overload that receives a
     * BluetoothGatt after service discovery.
     */
    @Override
    public void connectedSuccessCallBack(BluetoothDevice device) {

    }

    @Override
    public void stateTurningOn() {

    }

    @Override
    public void stateOn() {

    }

    @Override
    public void stateTurningOff() {

    }

    @Override
    public void stateOff() {

    }

    @Override
    public void noDiscoverServer(BluetoothGatt bluetoothGatt) {

    }

    @Override
    public void noWriteCharacteristic(BluetoothGatt bluetoothGatt) {

    }

    @Override
    public void writeSuccessCallBack(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

    }

    /**
     * Overload that includes the write status; MyBluetoothGattCallback calls it for every write,
     * before the status-free overload that follows only on success.
     */
    @Override
    public void writeSuccessCallBack(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

    }

    @Override
    public void readCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

    }

    @Override
    public void scanDeviceCallBack(BluetoothDevice device) {

    }

    @Override
    public void onConnectionUpdated(BluetoothGatt gatt, int interval, int latency, int timeout, int status) {
        //状态133 的时候硬件会做出ble广播，
        // 第二次的ble重启在拉起ble到设置onConnectionUpdated过程中不能超过4秒
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

    }

    @Override
    public void notifyValueCallBack(BluetoothGattCharacteristic characteristic, BluetoothGatt gatt, byte[] value) {

    }

    @Override
    public void onError(BluetoothGatt gatt) {

    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {

    }

    @Override
    public void onRestartError(BluetoothGatt gatt) {
        // Calls gatt.getDevice(), so it needs a non-null gatt; MyBluetoothGattCallback calls it
        // from onConnectionStateChange before disconnecting and closing that gatt.
        Log.d("BleCallBackHelper", "状态133，需要重启蓝牙:" + gatt.getDevice().getName());
        // 这个函数不要写阻塞太大的动作，否则会堵住蓝牙线程导致重启异常
    }

    @Override
    public void scanDeviceCallBack(BluetoothDevice device, int rssi, byte[] scanRecord) {

    }
}
