package com.vellenia.cuff;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the blood-pressure cuff, a BLE peripheral that Robolectric has no way to be. It
 * works through Robolectric's Bluetooth shadows, on the main looper:
 * - while powered on and not connected it advertises under its name every 100 ms to the scans
 *   running then (no stored scan result, so a stopped scan hears nothing);
 * - it accepts a connectGatt, serves service FFF0 with characteristic FFF6 (write, notify) and its
 *   0x2902 descriptor, and sends notifications only while 01 00 is written there;
 * - it reads the app's writes as BE B0 01 cmd crc frames (CRC-8/MAXIM): C2 handshake; C0, after a
 *   handshake, starts a run: the live pressures given, one frame (D0 C2 04) every 300 ms, then the
 *   result (D0 C2 05 CC) or the error (D0 C2 05 00 code); C1 stops the run;
 * - like a radio it hands every callback to the app later, never from inside the app's own call,
 *   and ends a connection once (the first disconnect, or the app's close()).
 */
public class CuffStandIn {

    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC = UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final long FRAME_INTERVAL_MS = 300;

    public final BluetoothDevice device;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic characteristic;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<byte[]> commands = new ArrayList<>();

    private boolean powered;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private boolean notifying;
    private boolean handshaken;
    private final List<Runnable> run = new ArrayList<>();

    private int[] livePressures = {};
    private byte[] outcome;

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            if (gatt != null && shadowOf(gatt).isClosed()) {
                endConnection();
            }
            if (gatt == null) {
                ScanResult result = new ScanResult(device, null, -55, SystemClock.elapsedRealtimeNanos());
                for (ScanCallback callback : new ArrayList<>(shadowOf(adapter().getBluetoothLeScanner()).getScanCallbacks())) {
                    callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }
            handler.postDelayed(this, 100);
        }
    };

    public CuffStandIn(String address, String name) {
        device = adapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /** The next runs show these live pressures, then end with this result. */
    public void measureGives(int systolic, int diastolic, int pulse, boolean irregular, int... live) {
        livePressures = live;
        outcome = frame(0xD0, 0xC2, 0x05, 0xCC, systolic, diastolic, pulse, irregular ? 1 : 0);
    }

    /** The next runs show these live pressures, then end with error code 1..7. */
    public void measureFails(int code, int... live) {
        livePressures = live;
        outcome = frame(0xD0, 0xC2, 0x05, 0x00, code, 0, 0, 0);
    }

    public void powerOn() {
        powered = true;
        handler.post(advertise);
    }

    /** Every frame the app wrote to FFF6, in order. */
    public List<byte[]> getCommands() {
        return commands;
    }

    public boolean isConnected() {
        return gatt != null;
    }

    public boolean isNotifying() {
        return notifying;
    }

    private void accept(BluetoothGatt newGatt) {
        if (!powered || gatt != null) {
            return;
        }
        gatt = newGatt;
        app = shadowOf(newGatt).getGattCallback();
        shadowOf(newGatt).addDiscoverableService(service);
        shadowOf(newGatt).allowCharacteristicNotification(characteristic);
        shadowOf(newGatt).setGattCallback(new Radio(newGatt));
        handler.post(() -> shadowOf(newGatt).notifyConnection(device.getAddress()));
    }

    private void endConnection() {
        stopRun();
        gatt = null;
        app = null;
        notifying = false;
        handshaken = false;
    }

    private void received(byte[] cmd) {
        commands.add(cmd);
        if (cmd.length != 5 || (cmd[0] & 0xFF) != 0xBE || (cmd[1] & 0xFF) != 0xB0 || cmd[2] != 1
                || (crc8(Arrays.copyOf(cmd, 4)) & 0xFF) != (cmd[4] & 0xFF)) {
            return;
        }
        int command = cmd[3] & 0xFF;
        if (command == 0xC2) {
            handshaken = true;
        } else if (command == 0xC1) {
            stopRun();
        } else if (command == 0xC0 && handshaken && outcome != null) {
            stopRun();
            long at = FRAME_INTERVAL_MS;
            for (int pressure : livePressures) {
                schedule(frame(0xD0, 0xC2, 0x04, 0x00, pressure >> 8, pressure & 0xFF, 0x00), at);
                at += FRAME_INTERVAL_MS;
            }
            schedule(outcome, at);
        }
    }

    private void schedule(final byte[] frame, long delay) {
        Runnable send = new Runnable() {
            @Override
            public void run() {
                run.remove(this);
                notifyApp(frame);
            }
        };
        run.add(send);
        handler.postDelayed(send, delay);
    }

    private void stopRun() {
        for (Runnable send : run) {
            handler.removeCallbacks(send);
        }
        run.clear();
    }

    private void notifyApp(byte[] frame) {
        if (gatt == null || !notifying) {
            return;
        }
        characteristic.setValue(frame);
        app.onCharacteristicChanged(gatt, characteristic, frame);
    }

    private static byte[] frame(int... bytes) {
        byte[] frame = new byte[bytes.length + 1];
        for (int i = 0; i < bytes.length; i++) {
            frame[i] = (byte) bytes[i];
        }
        frame[bytes.length] = crc8(Arrays.copyOf(frame, bytes.length));
        return frame;
    }

    /** CRC-8/MAXIM, as SendData computes it. */
    private static byte crc8(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0x8C : crc >> 1;
            }
        }
        return (byte) crc;
    }

    private static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /** Carries the shadow's callbacks for one connection to the app, later, on the main looper. */
    private class Radio extends BluetoothGattCallback {
        private final BluetoothGatt connection;
        private final BluetoothGattCallback target;

        Radio(BluetoothGatt connection) {
            this.connection = connection;
            this.target = app;
        }

        private void deliver(Runnable event) {
            handler.post(() -> {
                if (!shadowOf(connection).isClosed()) {
                    event.run();
                }
            });
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (gatt != connection) {
                return;
            }
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                endConnection();
            }
            deliver(() -> target.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            deliver(() -> target.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (gatt == connection && CCCD.equals(descriptor.getUuid())) {
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            deliver(() -> target.onDescriptorWrite(g, descriptor, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            final byte[] cmd = c.getValue().clone();
            deliver(() -> target.onCharacteristicWrite(g, c, status));
            if (gatt == connection) {
                handler.post(() -> received(cmd));
            }
        }
    }
}
