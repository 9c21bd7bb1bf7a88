/*
 * Drives one connected BLE device through BleManager, addressing it by its MAC. Commands are hex
 * strings written to the write characteristic. Notifications from the notify characteristic are
 * matched, oldest first, against a list of parsers waiting for a reply. The constructor registers
 * a callback that keeps only this device's events, and cleanObject unregisters it. setNotification
 * raises a pending flag that the confirming descriptor write clears before NotificationFilsh is
 * called. Each notification is also kept as lastData, which startRealTime hands out again on a
 * main-looper timer.
 */
package com.vellenia.blelibrary.base.impl;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vellenia.blelibrary.BleManager;
import com.vellenia.blelibrary.base.interfaces.AnalyticDataInterface;
import com.vellenia.blelibrary.base.interfaces.DeviceInterface;
import com.vellenia.blelibrary.base.interfaces.NotificationFilsh;
import com.vellenia.blelibrary.server.BleCallbackHelper;
import com.vellenia.blelibrary.utils.StringHexUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * 智能设备基类：一个已连接的 gatt。命令写到 getWriteUUID()，getNotifyUUID() 的通知数据在主线程交给
 * analysisData。UUID 一律按 UUID 比较，子类可以给大写字符串。
 */
public abstract class BaseDevice implements DeviceInterface {

    /**
     * Standard Client Characteristic Configuration Descriptor (0x2902); writing it is what
     * switches notifications on or off.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * 设备Mac地址，总线中的键
     */
    public String mMac;

    /**
     * 厂商自有协议的设备为 true；命令都按给出的字节原样写出，自带帧头和校验的设备（如 SysDevice）置为 false。
     */
    protected boolean isSjtyDevice = true;

    protected Context mContext;

    /**
     * Writes go through BleManager by mMac, not through this field; here it is only returned or
     * nulled.
     */
    private BluetoothGatt mBluetoothGatt;

    private NotificationFilsh notificationFilsh;

    /**
     * setNotification(true) 之后、描述符写入确认之前为 true
     */
    private boolean notificationPending;

    /**
     * 已发送、等待通知数据的解析器：{AnalyticDataInterface, ReturnDataInterface}
     */
    private final List<Object[]> pendingList = new ArrayList<>();

    /**
     * Main-looper handler, so the real-time timer runs on the same thread on which BleManager
     * delivers the events that update lastData.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Non-null exactly while a timer is scheduled; isTimerRunning reports this.
     */
    private Runnable realTimeRunnable;

    /**
     * Upper-case hex of the latest notification, null until the first arrives; neither
     * stopRealTime nor cleanObject resets it.
     */
    private String lastData;

    /**
     * BleManager 已经把事件切到主线程
     */
    private final BleCallbackHelper bleCallback = new BleCallbackHelper() {
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // 通知特征的 CCCD 写入被确认，通知才算打开
            BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
            // Only a successful CCCD write on this device's notify characteristic, while an enable
            // is outstanding, counts; a failed status leaves notificationPending true and fires
            // nothing.
            if (notificationPending && status == BluetoothGatt.GATT_SUCCESS && isMine(gatt)
                    && CCCD.equals(descriptor.getUuid()) && characteristic != null
                    && sameUuid(characteristic.getUuid(), getNotifyUUID())) {
                // Cleared before the callback, so a second confirmation for the same request fires
                // nothing.
                notificationPending = false;
                if (notificationFilsh != null) {
                    notificationFilsh.notificationFilsh(characteristic.getUuid().toString());
                }
            }
        }

        @Override
        public void notifyValueCallBack(BluetoothGattCharacteristic characteristic, BluetoothGatt gatt, byte[] value) {
            // Notifications from other devices, or from this device's other characteristics, are
            // dropped here.
            if (isMine(gatt) && sameUuid(characteristic.getUuid(), getNotifyUUID())) {
                analysisData(characteristic.getUuid().toString(), value, gatt);
            }
        }
    };

    /**
     * gatt must be non-null and have a device; the MAC is read once and then used as the key for
     * every BleManager call.
     */
    public BaseDevice(Context context, BluetoothGatt gatt) {
        mContext = context;
        mBluetoothGatt = gatt;
        mMac = gatt.getDevice().getAddress();
        BleManager.getInstance(context).registerCallback(bleCallback);
    }

    public abstract String getServiceUUID();

    public abstract String getWriteUUID();

    public abstract String getNotifyUUID();

    public BluetoothGatt getBluetoothGatt() {
        return mBluetoothGatt;
    }

    /**
     * 释放监听；gatt 留给调用者断开和关闭
     */
    public void cleanObject() {
        BleManager.getInstance(mContext).unRegisterCallback(bleCallback);
        notificationFilsh = null;
        notificationPending = false;
        pendingList.clear();
        stopRealTime();
    }

    public void cleanBluetoothGatt() {
        mBluetoothGatt = null;
    }

    /**
     * 打开或关闭 getNotifyUUID() 的通知；打开完成后异步回调 NotificationFilsh
     */
    public void setNotification(boolean enabled) {
        // Set before the request goes out so the descriptor-write handler can see it; an
        // enabled=false call clears it, so confirming a disable never calls NotificationFilsh.
        notificationPending = enabled;
        BleManager.getInstance(mContext).setCharacteristicNotification(mMac, getServiceUUID(), getNotifyUUID(), enabled);
    }

    public void setNotificationFilsh(NotificationFilsh notificationFilsh) {
        this.notificationFilsh = notificationFilsh;
    }

    /**
     * 发送十六进制命令；adi 解析之后从 adi.notifiUuId() 收到的第一条以 adi.getTopString() 开头的通知，
     * 结果交给 rdi（可为 null）
     */
    protected void sendCommand(String cmd, AnalyticDataInterface.ReturnDataInterface rdi, AnalyticDataInterface adi) {
        // With no adi the command is fire-and-forget, and an rdi passed alone is never called.
        if (adi != null) {
            // Appended in send order, so analysisData gives a notification to the oldest matching
            // request.
            pendingList.add(new Object[]{adi, rdi});
        }
        // Each pair of hex digits becomes one byte; an odd final character is dropped (see
        // hexStr2Bytes).
        BleManager.getInstance(mContext).writeData(mMac, getServiceUUID(), getWriteUUID(), StringHexUtils.hexStr2Bytes(cmd));
    }

    public void analysisData(String uuid, byte[] value, BluetoothGatt gatt) {
        // Two upper-case digits per byte, e.g. {0x0A, 0xFF} gives "0AFF".
        String hex = StringHexUtils.Bytes2HexString(value);
        lastData = hex;
        Iterator<Object[]> iterator = pendingList.iterator();
        while (iterator.hasNext()) {
            Object[] pending = iterator.next();
            AnalyticDataInterface adi = (AnalyticDataInterface) pending[0];
            // A null prefix becomes "", which matches every notification on that parser's UUID.
            String top = adi.getTopString() == null ? "" : adi.getTopString();
            // Case-insensitive on both sides, e.g. prefix "a5" matches "A50102"; a null notifiUuId
            // never matches.
            if (sameUuid(UUID.fromString(uuid), adi.notifiUuId()) && hex.toUpperCase().startsWith(top.toUpperCase())) {
                // Removed before analyticData runs, so the entry is consumed even if parsing
                // throws.
                iterator.remove();
                Object result = adi.analyticData(hex);
                AnalyticDataInterface.ReturnDataInterface rdi = (AnalyticDataInterface.ReturnDataInterface) pending[1];
                if (rdi != null) {
                    rdi.returnValue(result);
                    rdi.receiveComplete();
                }
                // One notification completes at most one request, the oldest that matches.
                break;
            }
        }
    }

    @Override
    public <T> void analysisData(String characteristic, BluetoothGatt gatt, byte[] defaultData) {
        analysisData(characteristic, defaultData, gatt);
    }

    /**
     * 每 delayed 毫秒把最近一条通知数据交给 realTimeDataInterface
     */
    @Override
    public void startRealTime(final long delayed, final AnalyticDataInterface.RealTimeDataInterface realTimeDataInterface) {
        // Cancels any earlier timer first, so each device runs at most one.
        stopRealTime();
        realTimeRunnable = new Runnable() {
            @Override
            public void run() {
                if (lastData != null) {
                    realTimeDataInterface.returnValue(lastData);
                }
                // Reschedules itself, so the same lastData is sent on every tick until a new
                // notification arrives; with delayed = 1000 the first delivery comes after one
                // second.
                handler.postDelayed(this, delayed);
            }
        };
        handler.postDelayed(realTimeRunnable, delayed);
    }

    @Override
    public void stopRealTime() {
        if (realTimeRunnable != null) {
            // Works because the first post and every repeat use this same Runnable instance.
            handler.removeCallbacks(realTimeRunnable);
            realTimeRunnable = null;
        }
    }

    @Override
    public boolean isTimerRunning() {
        return realTimeRunnable != null;
    }

    private boolean isMine(BluetoothGatt gatt) {
        return gatt != null && gatt.getDevice() != null && gatt.getDevice().getAddress().equals(mMac);
    }

    private static boolean sameUuid(UUID uuid, String uuidStr) {
        // Compares parsed UUIDs, so an upper-case string equals the lower-case UUID; a malformed
        // string throws IllegalArgumentException.
        return uuidStr != null && uuid.equals(UUID.fromString(uuidStr));
    }
}
