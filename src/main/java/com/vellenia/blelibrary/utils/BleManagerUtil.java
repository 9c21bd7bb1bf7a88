/*
 * Static helpers for a BLE manager: they build receiver and scan callbacks that pass each event to
 * every non-null listener in a shared list, throttle scans by a process-wide list of timestamps,
 * split outgoing data into 20-byte packets, and turn characteristic notification or indication on
 * and off by writing the characteristic's descriptors. The scan callbacks post listener calls onto
 * the given Handler, so listeners run on that Handler's thread, while the receiver callback calls
 * them on whatever thread delivers the event. addScanTimeMS records a scan and scanOften reads the
 * same list, so a scan counts toward throttling only if addScanTimeMS was called for it.
 */
package com.vellenia.blelibrary.utils;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.vellenia.blelibrary.BleManager;
import com.vellenia.blelibrary.DeviceConnectedBus;
import com.vellenia.blelibrary.scan.FindDeviceCallback;
import com.vellenia.blelibrary.scan.ScanCallback_4_3;
import com.vellenia.blelibrary.scan.ScanCallback_5_0;
import com.vellenia.blelibrary.server.BLECallback;
import com.vellenia.blelibrary.server.BleCallbackInterface;
import com.vellenia.blelibrary.server.BleReceiverCallback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

public class BleManagerUtil {

    private final static String TAG = "BleManagerUtil";
    /**
     * Start times of scans in milliseconds, oldest first; it is static, so it is shared by every
     * BleManager in the process. Entries are appended by addScanTimeMS and pruned only inside
     * scanOften.
     */
    private static List<Long> scanTimeMSList = new ArrayList<>();

    /**
     * Returns a receiver callback that relays adapter state changes to each non-null listener in
     * mList, in list order. The list is read live on each event, so listeners added later are
     * still reached. Connection success is only logged.
     */
    public static BleReceiverCallback getBleReceiverCallback(final BleManager bleManager, final List<BleCallbackInterface> mList) {
        return new BleReceiverCallback() {
            @Override
            public void stateTurningOn() {
                Log.i(TAG, "stateTurningOn: ");
                for (int i = 0; i < mList.size(); i++) {
                    BleCallbackInterface bleCallbackInterface = mList.get(i);
                    if (bleCallbackInterface != null) {
                        bleCallbackInterface.stateTurningOn();
                    }
                }
            }

            @Override
            public void stateOn() {
                Log.i(TAG, "stateOn: ");
                for (int i = 0; i < mList.size(); i++) {
                    BleCallbackInterface bleCallbackInterface = mList.get(i);
                    if (bleCallbackInterface != null) {
                        bleCallbackInterface.stateOn();
                    }
                }
            }

            @Override
            public void stateTurningOff() {
                Log.i(TAG, "stateTurningOff: ");
                for (int i = 0; i < mList.size(); i++) {
                    BleCallbackInterface bleCallbackInterface = mList.get(i);
                    if (bleCallbackInterface != null) {
                        bleCallbackInterface.stateTurningOff();
                    }
                }
            }

            @Override
            public void stateOff() {
                Log.i(TAG, "stateOff: ");
                for (int i = 0; i < mList.size(); i++) {
                    BleCallbackInterface bleCallbackInterface = mList.get(i);
                    if (bleCallbackInterface != null) {
                        bleCallbackInterface.stateOff();
                    }
                }
            }

            @Override
            public void connectedSuccessCallBack(BluetoothDevice bluetoothDevice) {
                Log.i(TAG, "connectedSuccessCallBack: ");
            }

            @Override
            public void disConnectedCallBack(BluetoothDevice bluetoothDevice) {
                // 如果本手机不存在该Mac地址的蓝牙连接就不作任何处理
                Log.e(TAG, "disConnectedCallBack: ");
                // A disconnect is passed to listeners only when bleManager still holds a GATT for
                // that address; otherwise the event is dropped after logging.
                boolean isExist = (bleManager.getBluetoothGatt(bluetoothDevice.getAddress()) != null);
                if (isExist) {
                    for (int i = 0; i < mList.size(); i++) {
                        BleCallbackInterface bleCallbackInterface = mList.get(i);
                        if (bleCallbackInterface != null) {
                            bleCallbackInterface.disConnectedCallBack(bluetoothDevice.getAddress(), BLECallback.DISCONNECTEDCALLBACK_STATUS_REVEIVER);
                        }
                    }
                }
            }
        };
    }

    /**
     * Must be called each time a scan starts, or scanOften never counts it.
     */
    public static void addScanTimeMS() {
        scanTimeMSList.add(System.currentTimeMillis());
    }


    /**
     * 扫描是否过于频繁：30秒内扫描达到5次
     */
    public static boolean scanOften(BleManager bleManager) {
        // cleanNoServiceConnection runs on every call, even when the method then returns false
        // early.
        bleManager.cleanNoServiceConnection();

        // Fewer than five recorded scans can never be too often, so old entries are not pruned on
        // this path.
        if (scanTimeMSList.size() < 5)
            return false;

        // Drops entries older than 30 seconds from the front, then counts what remains. Example:
        // five scans where the oldest was 40 seconds ago: it is removed, four remain, and the
        // result is false. If all five fall within 30 seconds, the loop returns true on the first
        // check.
        while (scanTimeMSList.size() > 0) {
            if (System.currentTimeMillis() - scanTimeMSList.get(0) > 30000)
                scanTimeMSList.remove(0);
            else
                return scanTimeMSList.size() >= 5;
        }
        // Reached only when every entry was older than 30 seconds and the list has become empty.
        return false;
    }

    /**
     * Wraps a FindDeviceCallback in the 5.0 scan callback. Each found device is posted to mHandler
     * and delivered to every non-null listener through both scanDeviceCallBack overloads, the
     * one-argument overload first.
     */
    public static ScanCallback_5_0 getScanCallback_5_0(final List<BleCallbackInterface> mList, final Handler mHandler) {
        return new ScanCallback_5_0(new FindDeviceCallback() {
            @Override
            public void findDevice(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BleCallbackInterface bleCallbackInterface : mList) {
                            if (bleCallbackInterface != null) {
                                bleCallbackInterface.scanDeviceCallBack(device);
                                bleCallbackInterface.scanDeviceCallBack(device, rssi, scanRecord);
                            }
                        }
                    }
                });
            }

            @Override
            public void onScanFailed(final int errorCode) {
                // A scan failure is reported to listeners as stopScanCallBack(false); the error
                // code itself only reaches the log, once per listener.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BleCallbackInterface bleCallbackInterface : mList) {
                            if (bleCallbackInterface != null) {
                                Log.e(TAG, "onScanFailed:" + errorCode);
                                bleCallbackInterface.stopScanCallBack(false);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Same device delivery as the 5.0 variant. onScanFailed does nothing here, so listeners get no
     * stop callback on a failure.
     */
    public static ScanCallback_4_3 getScanCallback_4_3(final List<BleCallbackInterface> mList, final Handler mHandler) {
        return new ScanCallback_4_3(new FindDeviceCallback() {
            @Override
            public void findDevice(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BleCallbackInterface bleCallbackInterface : mList) {
                            if (bleCallbackInterface != null) {
                                bleCallbackInterface.scanDeviceCallBack(device);
                                bleCallbackInterface.scanDeviceCallBack(device, rssi, scanRecord);
                            }
                        }
                    }
                });
            }

            @Override
            public void onScanFailed(int errorCode) {
            }
        });
    }

    /**
     * 清理本地服务的缓存
     */
    public static boolean refreshDeviceCache(BluetoothGatt gatt) {
        // Looks up a public no-argument method named refresh on the gatt's class and returns its
        // Boolean result. A null gatt gives false. Any exception from the lookup, the call or the
        // cast is logged and also gives false.
        if (gatt != null) {
            try {
                Method method = gatt.getClass().getMethod("refresh", new Class[0]);
                if (method != null) {
                    return (Boolean) method.invoke(gatt, new Object[0]);
                }
            } catch (Exception e) {
                Log.i(TAG, "An exception occured while refreshing device");
            }
        }
        return false;
    }


    @Deprecated
    public static void close(BluetoothGatt bluetoothGatt) {
        // Refresh and disconnect both need the gatt still open, so close comes last. A null
        // argument passes refreshDeviceCache but throws at disconnect.
        refreshDeviceCache(bluetoothGatt);
        bluetoothGatt.disconnect();
        bluetoothGatt.close();
    }


    /**
     * 将数据按20个字节分包
     */
    public static Queue<byte[]> splitPacketFor20Byte(byte[] data) {
        // Returns the data as consecutive chunks of at most 20 bytes in a FIFO queue. Example: 45
        // bytes gives packets of 20, 20 and 5. Null input gives an empty queue. An empty array
        // still gives one empty packet, because the do-while body runs once before index is
        // tested.
        Queue<byte[]> dataPacket = new LinkedList<>();
        if (data != null) {
            int index = 0;
            do {
                // surplusData copies everything not yet packed on each pass; only its length
                // decides whether this is the last, short packet.
                byte[] surplusData = new byte[data.length - index];
                System.arraycopy(data, index, surplusData, 0, data.length - index);
                byte[] writeData;
                if (surplusData.length <= 20) {
                    writeData = new byte[surplusData.length];
                    System.arraycopy(surplusData, 0, writeData, 0, surplusData.length);
                    index += surplusData.length;
                } else {
                    writeData = new byte[20];
                    System.arraycopy(data, index, writeData, 0, 20);
                    index += 20;
                }

                dataPacket.offer(writeData);
            } while (index < data.length);
        }

        return dataPacket;
    }

    public static BluetoothGattService getBluetoothGattServer(BluetoothGatt gatt, String uuid) {
        // UUID.fromString throws IllegalArgumentException for a malformed string; a gatt without
        // that service gives null.
        return gatt.getService(UUID.fromString(uuid));
    }

    public static BluetoothGattCharacteristic getBluetoothGattCharacteristic(BluetoothGattService server, String uuid) {
        // Same contract as above for a characteristic within the given service; a null service
        // throws.
        return server.getCharacteristic(UUID.fromString(uuid));
    }

    /**
     * indicate与notificaiton类似，notification数据即使得不到服务端的反馈，也不会重传
     * 而indicate得不到反馈，就会重传数据
     */
    public static void setCharacteristicNotificationIndicateForBleManager(BluetoothGatt bluetoothGatt, String bleServerUUID, String uuid, boolean enabled, BleManager bleManager, List<BleCallbackInterface> mList, Context context, boolean isCloseNotification) {
        // A null gatt only makes listeners receive noBluetoothGatt; nothing else changes.
        if (bluetoothGatt != null) {
            BluetoothGattService bluetoothGattService = bluetoothGatt.getService(UUID.fromString(bleServerUUID));

            // A service without the characteristic counts as a missing service.
            if (bluetoothGattService != null && bluetoothGattService.getCharacteristic(UUID.fromString(uuid)) != null) {
                BluetoothGattCharacteristic characteristic = bluetoothGattService.getCharacteristic(UUID.fromString(uuid));
                // Sets local delivery first, then writes a value to every descriptor of the
                // characteristic that has a non-null UUID, so the remote side is told as well.
                bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
                Log.d(TAG, "permisiion=" + characteristic.getProperties());
                List<BluetoothGattDescriptor> gattDescriptorList = characteristic.getDescriptors();
                for (BluetoothGattDescriptor descriptor : gattDescriptorList) {
                    if (descriptor.getUuid() != null) {
                        if (enabled) {
                            descriptor.getPermissions();
                            // isCloseNotification selects notification (01 00) instead of
                            // indication (02 00).
                            if (isCloseNotification) {
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            } else {
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                            }
                        } else {
                            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                        }
                        // Each write's result is only logged; a false return neither stops the
                        // loop nor reaches listeners.
                        boolean success = bluetoothGatt.writeDescriptor(descriptor);
                        Log.d(TAG, "success==" + success);
                    }
                }
            } else {
                // When the service or characteristic is missing, the gatt is passed to
                // remodeAutoConnectedGatt and its address is removed from DeviceConnectedBus
                // before listeners get noDiscoverServer.
                bleManager.remodeAutoConnectedGatt(bluetoothGatt);
                DeviceConnectedBus.getInstance(context).removeDevice(bluetoothGatt.getDevice().getAddress());
                Log.e(TAG, "没有发现服务");
                for (BleCallbackInterface bleCallbackInterface : mList) {
                    if (bleCallbackInterface != null) {
                        bleCallbackInterface.noDiscoverServer(bluetoothGatt);
                    }
                }
            }
        } else {
            for (BleCallbackInterface bleCallbackInterface : mList) {
                if (bleCallbackInterface != null) {
                    bleCallbackInterface.noBluetoothGatt();
                }
            }
        }
    }


    /**
     * Same descriptor writes as the method above, but always with the notification value and never
     * indication. It has no null checks, so a null gatt or characteristic throws, and the write
     * results are discarded.
     */
    public static void setCharacteristicNotification(BluetoothGatt gatt, BluetoothGattCharacteristic bluetoothGattCharacteris, boolean enabled) {
        gatt.setCharacteristicNotification(bluetoothGattCharacteris, enabled);
        List<BluetoothGattDescriptor> gattDescriptorList = bluetoothGattCharacteris.getDescriptors();
        for (BluetoothGattDescriptor descriptor : gattDescriptorList) {
            if (descriptor.getUuid() != null) {
                if (enabled) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                } else {
                    descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                }
                gatt.writeDescriptor(descriptor);
            }
        }
    }
}
