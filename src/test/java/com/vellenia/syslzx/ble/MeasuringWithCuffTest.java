package com.vellenia.syslzx.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.vellenia.blelibrary.BleManager;
import com.vellenia.blelibrary.DeviceConnectedBus;
import com.vellenia.blelibrary.activity.PermissionActivity;
import com.vellenia.blelibrary.base.interfaces.NotificationFilsh;
import com.vellenia.blelibrary.bleReceiver.BluetoothListenerReceiver;
import com.vellenia.blelibrary.server.BleCallbackHelper;
import com.vellenia.blelibrary.utils.BleManagerUtil;
import com.vellenia.cuff.CuffStandIn;
import com.vellenia.syslzx.R;
import com.vellenia.syslzx.activity.DeviceListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The cuff job through the BLE code below MainActivity, with the cuff stand-in: scan, connect,
 * notifications, handshake, start, frames; the device manager; the permission step.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasuringWithCuffTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private CuffStandIn cuff;
    private SysDevice sysDevice;

    /** What MainActivity's callbackHelper does (MainActivity:82-113). */
    private final BleCallbackHelper mainLoop = new BleCallbackHelper() {
        @Override
        public void scanDeviceCallBack(BluetoothDevice device) {
            if (SysDevice.getDeviceName(device.getName()) != null && !BleManager.getInstance(app).isConnecting()) {
                BleManager.getInstance(app).stopScan();
                BleManager.getInstance(app).connectDevice(device.getAddress());
            }
        }

        @Override
        public void connectedSuccessCallBack(BluetoothGatt gatt) {
            sysDevice = new SysDevice(app, gatt);
            DeviceConnectedBus.getInstance(app).addDevice(sysDevice);
            SysDevice.currMac = gatt.getDevice().getAddress();
            sysDevice.setNotification(true);
            sysDevice.setNotificationFilsh(new NotificationFilsh() {
                @Override
                public void notificationFilsh(String uuid) {
                    sysDevice.handshake();
                }
            });
        }
    };

    private final CommandCallback recorder = new CommandCallback() {
        public void SuccessBack() {}
        public void ReturnsInvalid() {}
        public void getRealTimeData(int pressure) { events.add("live " + pressure); }
        public void AbnormalTest(int result) { events.add("error " + result); }
        public void MeasurementEnd(int high, int low, int pulse, int flag) {
            events.add("result " + high + "/" + low + " " + pulse + " " + flag);
        }
    };

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(BleManager.class, "bleManager", null);
        ReflectionHelpers.setStaticField(DeviceConnectedBus.class, "deviceConnectedBus", null);
        ReflectionHelpers.setStaticField(BluetoothListenerReceiver.class, "callbacks", new HashSet<>());
        ReflectionHelpers.setStaticField(BleManagerUtil.class, "scanTimeMSList", new ArrayList<Long>());
        SysDevice.currMac = null;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        cuff = new CuffStandIn("C0:FF:EE:00:00:01", "B1681BT");
    }

    private void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void connect() {
        cuff.powerOn();
        BleManager.getInstance(app).registerCallback(mainLoop);
        assertTrue(BleManager.getInstance(app).scanDevice());
        run(2000);
        assertTrue(cuff.isConnected());
    }

    @Test
    public void measurementReachesTheCommandCallback() {
        cuff.measureGives(128, 84, 70, false, 60, 150);
        connect();
        // The cuff notifies only after 01 00 in its CCCD; the handshake follows that write.
        assertTrue(cuff.isNotifying());
        assertArrayEquals(new byte[]{(byte) 0xBE, (byte) 0xB0, 1, (byte) 0xC2, (byte) 0x8A}, cuff.getCommands().get(0));
        assertFalse(BleManager.getInstance(app).isConnecting());

        sysDevice.setCommandCallback(recorder);
        sysDevice.startMeasure();
        run(1500);
        assertEquals(List.of("live 60", "live 150", "result 128/84 70 0"), events);
    }

    @Test
    public void errorFrameReachesAbnormalTest() {
        cuff.measureFails(5, 90);
        connect();
        sysDevice.setCommandCallback(recorder);
        sysDevice.startMeasure();
        run(1500);
        assertEquals(List.of("live 90", "error 5"), events);
    }

    @Test
    public void deviceManagerDisconnectsTheCuff() {
        connect();
        DeviceListActivity activity = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        shadowOf(list).populateItems();
        TextView conn = list.getChildAt(0).findViewById(R.id.conn_tv);
        assertEquals("Connected", conn.getText().toString());

        shadowOf(list).performItemClick(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(500);
        assertFalse(cuff.isConnected());
        assertEquals(0, DeviceConnectedBus.getInstance(app).getSize());
        shadowOf(list).populateItems();
        conn = list.getChildAt(0).findViewById(R.id.conn_tv);
        assertEquals("Not connected", conn.getText().toString());
    }

    @Test
    public void grantStartsTheScanAndDenialLeavesBluetoothAlone() {
        for (boolean grant : new boolean[]{false, true}) {
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(grant);
            PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
            assertEquals(1, activity.checkPrerequisiteAndCompletion(activity));
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (grant) {
                shadowOf(app).grantPermissions(request.requestedPermissions);
            }
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            run(10);
            assertEquals(grant, BleManager.getInstance(app).isScan());
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                assertFalse(BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(started.getAction()));
            }
        }
    }
}
