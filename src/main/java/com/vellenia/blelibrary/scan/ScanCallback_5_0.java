/*
 * Scan callback for the android.bluetooth.le scanner that applies the same name filter as the
 * legacy callback and reports each match, with RSSI and raw advertisement bytes, to a
 * FindDeviceCallback. Scan failures are logged and passed on to that callback's onScanFailed.
 */
package com.vellenia.blelibrary.scan;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.util.Log;

/**
 * operation        5.0以上的扫描结果回调类
 */
public class ScanCallback_5_0 extends ScanCallback {

    public static final String TAG = ScanCallback_5_0.class.getName();

    private String[] filterName = null;
    /**
     * False by default: a name list given through the constructor is matched by substring.
     */
    private boolean fullMatch = false;
    private FindDeviceCallback callback;


    public ScanCallback_5_0(FindDeviceCallback findDeviceCallback) {
        this.callback = findDeviceCallback;
    }

    public ScanCallback_5_0(String[] name, FindDeviceCallback findDeviceCallback) {
        this.filterName = name;
        this.callback = findDeviceCallback;
    }

    /**
     * 得到过滤的设备名称
     *
     * @return 本机上次扫描的设备类名称（调用方便）
     */
    public String[] getFilterName() {
        return filterName;
    }


    /**
     * Sets list and mode together; an empty list disables filtering, since onScanResult only
     * filters a non-empty array.
     */
    public void setFilterName(boolean fullMatch, String... name) {
        this.filterName = name;
        this.fullMatch = fullMatch;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);
        BluetoothDevice device = result.getDevice();

        // Results without a device name are dropped before filtering, even when no filter list is
        // set.
        String deviceName = device.getName();
        if (deviceName != null) {
            deviceName = deviceName.trim();
        } else {
            return;
        }
        if (filterName != null && filterName.length > 0) {
            //过滤设备
            if (!isFilter(deviceName)) {
                //如果不是目标设备
                return;
            }
        }
        ScanRecord record = result.getScanRecord();
        // Starts as an empty array so findDevice gets non-null bytes even when the result has no
        // scan record.
        byte[] scanRecord = new byte[0];
        if (record != null) {
            scanRecord = record.getBytes();
        }
        if (this.callback != null) {
            this.callback.findDevice(device, result.getRssi(), scanRecord);
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        Log.e(TAG, "onScanFailed: " + errorCode);
        if (this.callback != null) {
            this.callback.onScanFailed(errorCode);


        }
    }


    /**
     * 根据设备名称判断是否是一样的
     *
     * @param deviceName 当前设备名称
     * @return
     */
    private boolean isFilter(String deviceName) {
        // The name was trimmed in onScanResult, so a reported " ABC " equals the filter "ABC"
        // under fullMatch; without fullMatch, any entry contained in the name is enough.
        boolean isSame = false;
        for (int i = 0; i < filterName.length; i++) {
            if (fullMatch) {
                if (deviceName.equals(filterName[i])) {
                    isSame = true;
                }
            } else {
                if (deviceName.contains(filterName[i])) {
                    isSame = true;
                }
            }
        }
        return isSame;
    }


}
