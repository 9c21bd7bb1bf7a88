/*
 * Legacy LeScanCallback that forwards found devices to a FindDeviceCallback, optionally keeping
 * only those whose name matches a filter list. Devices with no name are dropped before any
 * filtering, and names are compared exactly or by substring depending on fullMatch, which
 * setFilterName sets together with the list.
 */
package com.vellenia.blelibrary.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * operation        5.0以下的扫描结果回调类
 */
public class ScanCallback_4_3 implements BluetoothAdapter.LeScanCallback {

    private static final String TAG = "ScanCallback_4_3";

    private String[] filterName = null;
    /**
     * Defaults to false, so a list given through the constructor filters by substring until
     * setFilterName says otherwise.
     */
    private boolean fullMatch;
    private FindDeviceCallback callback;


    public ScanCallback_4_3(FindDeviceCallback findDeviceCallback){
        this.callback=findDeviceCallback;
    }

    public ScanCallback_4_3(String[] name, FindDeviceCallback findDeviceCallback) {
        this.filterName = name;
        this.callback=findDeviceCallback;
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
     * Replaces the list and the mode together; calling it with no names turns filtering off,
     * because onLeScan only filters when the array is non-empty.
     */
    public void setFilterName(boolean fullMatch, String... name) {
        this.filterName = name;
        this.fullMatch = fullMatch;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (device == null) {
            return;
        }
        // Unnamed devices are skipped even when no filter is set, so findDevice never receives a
        // device whose name is null.
        String deviceName = device.getName();
        if (deviceName != null) {
            deviceName = deviceName.trim();
        } else {
            return;
        }
        if (deviceName != null) {
            deviceName = deviceName.trim();
        }
        if (filterName != null && filterName.length > 0) {
            //过滤设备
            if (!isFilter(deviceName)) {
                //不是目标设备，停止此次的操作
                return;
            }
        }
        if(this.callback!=null){
            callback.findDevice(device,rssi,scanRecord);
        }
    }

    /**
     * 根据设备名称判断是否是一样的
     *
     * @param deviceName 当前设备名称
     * @return
     */
    private boolean isFilter(String deviceName) {
        // True if any entry matches, e.g. with filter {"ABC"} and fullMatch false a device named
        // "XABCY" passes, while with fullMatch true only "ABC" passes; the name was already
        // trimmed by onLeScan.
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
