package com.vellenia.blelibrary.scan;

import android.bluetooth.BluetoothDevice;

/**
 * ScanCallback_5_0 forwards scan failures here; ScanCallback_4_3 never calls onScanFailed.
 */
public interface FindDeviceCallback {
/**
     * This method will be called when a device advertisement has been found.
     * @param device The BluetoothDevice that has been found.
     * @param rssi The RSSI value of the found device as reported by the Bluetooth adapter.
     * @param scanRecord The advertisement payload advertised by the device.
     */
void findDevice(BluetoothDevice device, int rssi, byte[] scanRecord);


    /**
     * 扫描失败
     *
     * @param errorCode
     */
void onScanFailed(int errorCode);
}
