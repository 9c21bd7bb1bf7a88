/*
 * Keeps one process-wide registry of connected BLE devices, keyed by each device's MAC string and
 * created once through getInstance with the application context. Devices enter through addDevice
 * and are read back by MAC, as the single entry, or as a live view of all values. Both map getters
 * return the same mutable map, not a copy. Removal tears down a device's GATT link in a fixed
 * order (clear device state, disconnect, refresh the cache, close, drop the GATT reference) before
 * its map entry goes. removeAllDevice does this for every device on the main thread, then has
 * BleManager clean up connections without services.
 */
package com.vellenia.blelibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vellenia.blelibrary.base.impl.BaseDevice;
import com.vellenia.blelibrary.utils.BleManagerUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 已连接设备的总线
 */
public class DeviceConnectedBus {
    /**
     * Keyed by BaseDevice.mMac. Adding a device whose MAC is already present replaces the earlier
     * entry without disconnecting it.
     */
    private HashMap<String, BaseDevice> deviceHashMap = new HashMap<>();
    private static DeviceConnectedBus deviceConnectedBus;
    private Context mContext;


    private DeviceConnectedBus(Context context) {
        this.mContext = context;
    }


    /**
     * 获取实体
     *
     * @param context
     * @return
     */
    public static DeviceConnectedBus getInstance(Context context) {
        if (deviceConnectedBus == null) {
            // Holding the application context keeps the singleton from pinning an Activity. Once
            // the instance exists, the context passed on later calls is ignored.
            deviceConnectedBus = new DeviceConnectedBus(context.getApplicationContext());
        }
        return deviceConnectedBus;
    }

    /**
     * 获取设备字典
     *
     * @return
     */
    public HashMap<String, BaseDevice> getDeviceMap() {
        return deviceHashMap;
    }

    /**
     * 向总线添加智能设备
     *
     * @param baseDevice
     */
    public void addDevice(BaseDevice baseDevice) {
        deviceHashMap.put(baseDevice.mMac, baseDevice);
    }

    /**
     * 获取智能设备
     *
     * @param mac
     */
    public BaseDevice getDevice(String mac) {
        BaseDevice baseDevice = null;
        // Yields null when the MAC is not registered.
        if (deviceHashMap.containsKey(mac)) {
            baseDevice = deviceHashMap.get(mac);
        }
        return baseDevice;
    }

    /**
     * 当总线中只有一个设备连接时，返回总线中的一个连接设备
     *
     * @return
     * @see BaseDevice
     */
    public BaseDevice getOnlyDevice() {
        BaseDevice baseDevice = null;
        // Returns null both when the bus is empty and when two or more devices are registered, so
        // the result cannot tell these cases apart. With exactly one entry, the sole key is read
        // and its device returned.
        if (deviceHashMap.size() == 1) {
            Iterator iter = deviceHashMap.keySet().iterator();
            String mac = (String) iter.next();
            baseDevice = deviceHashMap.get(mac);
        }
        return baseDevice;
    }

    /**
     * 获取设备总数
     *
     * @return
     */
    public int getSize() {
        return deviceHashMap.size();
    }

    /**
     * 将智能设备移除设备总线并断开连接
     *
     * @param mac
     */
    public void removeDevice(String mac) {
        if (deviceHashMap.containsKey(mac)) {
            BaseDevice baseDevice = deviceHashMap.get(mac);
            // A device without a GATT object is still removed from the map, just without any
            // teardown calls.
            if (baseDevice.getBluetoothGatt() != null) {

                // State is cleared before disconnect. The cache refresh gets the still-open GATT,
                // so close must come after it. cleanBluetoothGatt runs last so that the getter
                // calls above still return the GATT.
                baseDevice.cleanObject();
                baseDevice.getBluetoothGatt().disconnect();
                BleManagerUtil.refreshDeviceCache(baseDevice.getBluetoothGatt());
                baseDevice.getBluetoothGatt().close();
                baseDevice.cleanBluetoothGatt();
            }
            deviceHashMap.remove(mac);
        }
    }

    /**
     * 将智能设备移除设备总线并断开连接
     *
     * @param device
     */
    public void removeDevice(BaseDevice device) {
        if (device != null) {
            removeDevice(device.mMac);
        }
    }

    /**
     * 获取设备字典
     *
     * @return HashMap
     */
    public HashMap<String, BaseDevice> getDeviceHashMap() {
        return deviceHashMap;
    }

    /**
     * 获取该总线中的所有设备
     *
     * @return Collection
     */
    public Collection<BaseDevice> getAllConnectDevice() {
        return deviceHashMap.values();
    }

    /**
     * 断开所有设备的连接并移出总线
     */
    public void removeAllDevice() {
        // The work is posted to the main looper, so the map has not been emptied when this method
        // returns. A caller that checks getSize right away may still see the old devices.
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        Collection<BaseDevice> values = deviceHashMap.values();
                        Iterator<BaseDevice> iterator = values.iterator();
                        while (iterator.hasNext()) {
                            BaseDevice baseDevice = iterator.next();
                            // Unlike removeDevice(String), cleanObject runs here even when the
                            // device has no GATT object.
                            baseDevice.cleanObject();
                            if (baseDevice.getBluetoothGatt() != null) {
                                baseDevice.getBluetoothGatt().disconnect();
                                BleManagerUtil.refreshDeviceCache(baseDevice.getBluetoothGatt());
                                baseDevice.getBluetoothGatt().close();
                                baseDevice.cleanBluetoothGatt();
                            }
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException while walking the live values view.
                            iterator.remove();
                        }
                        // Runs only after every device has been disconnected and removed in the
                        // loop above.
                        BleManager.getInstance(mContext).cleanNoServiceConnection();
                        deviceHashMap.clear();
                    }
                });

    }

    /**
     * 断开所有设备的连接
     */
    @Deprecated
    public void disconnectAllDevice() {
        removeAllDevice();
    }
}
