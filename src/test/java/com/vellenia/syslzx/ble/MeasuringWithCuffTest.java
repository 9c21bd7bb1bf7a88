/*
 * Drives MainActivity under Robolectric against a CuffStandIn and a BackendRule. The main looper's
 * clock moves only inside run(), so every scan, connection step and cuff frame happens during
 * those waits. open() powers the cuff and builds the screen, answer() does the drawer's permission
 * round trip, and connect() chains them with Bluetooth already on. The checks then read views,
 * DataLoadUtil.allDatas and the server's stored readings.
 */
package com.vellenia.syslzx.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.vellenia.blelibrary.BleManager;
import com.vellenia.cuff.CuffStandIn;
import com.vellenia.net.util.SharedPreferencesUtil;
import com.vellenia.syslzx.App;
import com.vellenia.syslzx.BackendRule;
import com.vellenia.syslzx.R;
import com.vellenia.syslzx.SignedIn;
import com.vellenia.syslzx.activity.DeviceListActivity;
import com.vellenia.syslzx.activity.MainActivity;
import com.vellenia.syslzx.utils.DataLoadUtil;
import com.vellenia.syslzx.utils.NetUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The cuff job as the app joins it: a signed-in user opens MainActivity, grants the permissions
 * from the drawer's device entry, and measures with the cuff stand-in; the reading reaches the
 * backend stand-in, Room and the list tab. Also an error frame, a denied permission and the device
 * manager.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasuringWithCuffTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private CuffStandIn cuff;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Clears statics an earlier test may have left, before the new account signs up.
        SignedIn.resetStatics();
        // The cuff hooks its device's GATT connection at once but stays silent until powerOn.
        cuff = new CuffStandIn("C0:FF:EE:00:00:01", "B1681BT");
        SignedIn.signUp(backend);
    }

    private void run(long millis) {
        // Moves the paused main looper's clock forward and runs each task that falls due in that
        // span. The cuff's advertising, callbacks and frames are all posted there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps the drawer's device entry and answers, as the system's dialog does, the request it makes. */
    private void answer(boolean grant) {
        main.findViewById(R.id.menu_device_manager_ll).performClick();
        // started() empties the queue of started intents, so this is the request the tap just
        // made.
        Intent ask = started(PackageManager.ACTION_REQUEST_PERMISSIONS);
        String[] names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // The result intent alone leaves permission checks unchanged, so a grant is also
            // recorded in the shadow.
            shadowOf(app).grantPermissions(names);
        }
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // Leaves room for a scan to hear the cuff, which advertises every 100 ms, and for
        // connecting, discovery and the handshake.
        run(2500);
    }

    private void open() {
        cuff.powerOn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(100);
    }

    private void connect() {
        // Bluetooth is on before the screen opens, so a grant leads to scanning with no enable
        // request.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        open();
        answer(true);
        assertConnected();
    }

    private void assertConnected() {
        assertTrue(cuff.isConnected());
        assertEquals(main.getString(R.string.ble_status_conned), text(R.id.ble_status_tv));
        assertEquals("B1681BT", text(R.id.ble_name_tv));
    }

    /** The activity started with this action since the last look, or null. */
    private Intent started(String action) {
        Intent found = null;
        // Intents with other actions are dropped, and the last match wins.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (action.equals(next.getAction())) found = next;
        }
        return found;
    }

    private int arrow(int id) {
        ImageView view = main.findViewById(id);
        assertEquals(View.VISIBLE, view.getVisibility());
        // Robolectric records which resource a bitmap came from, so the arrow can be compared with
        // R.mipmap ids.
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    @Test
    public void measurementIsShownUploadedSavedAndListed() throws Exception {
        // A reading from a day ago at 12:00, 120/80/66: the list later holds two readings, and the
        // new result is compared with this one.
        SignedIn.addReading(1, 12, 0, 120, 80, 66);
        // After the start command the cuff sends live 60 at 300 ms, live 150 at 600 ms, and the
        // 128/76/70 result at 900 ms.
        cuff.measureGives(128, 76, 70, false, 60, 150);
        connect();
        // The cuff notifies only after 01 00 in its CCCD; the handshake follows that write.
        assertTrue(cuff.isNotifying());
        assertArrayEquals(new byte[]{(byte) 0xBE, (byte) 0xB0, 1, (byte) 0xC2, (byte) 0x8A}, cuff.getCommands().get(0));
        assertFalse(BleManager.getInstance(app).isConnecting());

        main.findViewById(R.id.start_measure_btn).performClick();
        // At 450 ms only the first live frame is in, so the gauge shows 60. The next 600 ms pass
        // the result at 900 ms.
        run(450);
        assertEquals("60", text(R.id.measure_value));
        assertEquals(main.getString(R.string.stop_measure), text(R.id.start_measure_btn));
        run(600);
        assertEquals("128", text(R.id.hight_tv));
        assertEquals("76", text(R.id.low_tv));
        assertEquals("70", text(R.id.heart_tv));
        String[] levels = main.getResources().getStringArray(R.array.blood_level);
        assertEquals(levels[2], text(R.id.hight_decide_tv));
        assertEquals(levels[1], text(R.id.low_decide_tv));
        assertEquals(2, (int) ReflectionHelpers.getField(main.findViewById(R.id.measure_show), "value"));
        // Against 120/80: 128 is 8 higher and gets the up arrow; 76 is 4 lower and gets the down
        // arrow.
        assertEquals(R.mipmap.arr_up, arrow(R.id.hight_decide_iv));
        assertEquals("8", text(R.id.hight_decide_value_tv));
        assertEquals(R.mipmap.arr_down, arrow(R.id.low_decide_iv));
        assertEquals("4", text(R.id.low_decide_value_tv));
        assertEquals(main.getString(R.string.start_measure), text(R.id.start_measure_btn));

        // Uploaded, then saved from the server's answer; allDatas is what Room's loadByUser gives.
        BackendRule.idleUntil(() -> DataLoadUtil.allDatas.size() == 2);
        long user = Long.parseLong(App.clientUser.getId());
        assertEquals(128f, DataLoadUtil.allDatas.get(0).getHighValue(), 0);
        // Read by reflection to check that the upload carried this user's id and values.
        List<JsonObject> onServer = ReflectionHelpers.getField(backend.server(), "readings");
        assertTrue(onServer.stream().anyMatch(r -> r.get("userId").getAsLong() == user && r.get("highValue").getAsInt() == 128
                && r.get("lowValue").getAsInt() == 76 && r.get("rate").getAsInt() == 70));
        ((BottomNavigationView) main.findViewById(R.id.bottom)).setSelectedItemId(R.id.listFragment);
        run(100);
        ListView list = main.findViewById(R.id.listview);
        // Two rows, with the newest, 128, first.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("128", ((TextView) row.findViewById(R.id.high_p_tv)).getText().toString());
    }

    @Test
    public void afterALogOutWithTheCuffConnectedTheNextAccountStartsEmptyAndMeasures() throws Exception {
        SignedIn.addReading(1, 12, 0, 133, 86, 71);
        connect();
        main.findViewById(R.id.logout_btn).performClick();
        run(2500);
        // Logging out drops the cuff's connection.
        assertFalse(cuff.isConnected());

        // In the same run of the app: the next account signs in, which starts the sync.
        SignedIn.signUp(backend);
        SignedIn.awaitLoad(NetUtil::getFirstData);
        // The new account starts empty: the first account's 133/86/71 reading does not carry over.
        assertTrue(DataLoadUtil.allDatas.isEmpty());
        // One live frame, so the 121 result comes at 600 ms.
        cuff.measureGives(121, 79, 64, false, 60);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The new screen has to find and connect the cuff again, which the long wait allows for.
        run(2500);
        assertConnected();
        ((BottomNavigationView) main.findViewById(R.id.bottom)).setSelectedItemId(R.id.listFragment);
        run(100);
        assertEquals(0, ((ListView) main.findViewById(R.id.listview)).getAdapter().getCount());
        ((BottomNavigationView) main.findViewById(R.id.bottom)).setSelectedItemId(R.id.measureFragment);
        main.findViewById(R.id.start_measure_btn).performClick();
        // 1500 ms covers the 600 ms run plus the start command's own round trip.
        run(1500);
        assertEquals("121", text(R.id.hight_tv));
        BackendRule.idleUntil(() -> DataLoadUtil.allDatas.size() == 1);
    }

    @Test
    public void errorFrameShowsItsText() {
        // Live 90 at 300 ms, then error code 5 at 600 ms in place of a result.
        cuff.measureFails(5, 90);
        connect();
        main.findViewById(R.id.start_measure_btn).performClick();
        run(1000);
        assertEquals(main.getString(R.string.err5), text(R.id.err_tv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.err_tv).getVisibility());
        // After the error the button offers a new start.
        assertEquals(main.getString(R.string.start_measure), text(R.id.start_measure_btn));
    }

    @Test
    public void deniedPermissionLeavesBluetoothAloneAndAGrantAsksToSwitchItOn() {
        // Bluetooth is left off here, so after a grant the app has to ask for it.
        open();
        answer(false);
        assertFalse(BleManager.getInstance(app).isScan());
        assertFalse(cuff.isConnected());
        // The denial stores no premissioned flag and starts neither a scan nor an enable request.
        assertNull(SharedPreferencesUtil.getString("premissioned"));
        assertNull(started(BluetoothAdapter.ACTION_REQUEST_ENABLE));

        answer(true);
        Intent enable = started(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // RESULT_OK with no data. The adapter is switched on first so that the app finds it on.
        shadowOf(main).receiveResult(enable, Activity.RESULT_OK, null);
        run(2500);
        assertConnected();
    }

    @Test
    public void deviceManagerShowsTheCuffAndDisconnectsAndConnectsIt() {
        connect();
        main.findViewById(R.id.menu_device_manager_ll).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        DeviceListActivity manager = Robolectric.buildActivity(DeviceListActivity.class, started).setup().get();
        ListView list = manager.findViewById(R.id.listview);
        String[] states = {main.getString(R.string.conned), main.getString(R.string.un_conned), main.getString(R.string.conned)};
        int[] answers = {R.string.start_break_ble_conn, R.string.star_ble_conn};
        // Three rounds: connected; disconnected after the first dialog; connected again after the
        // second. The third round stops before clicking.
        for (int i = 0; i < 3; i++) {
            // populateItems lays out the rows so that getChildAt(0) finds the cuff's row.
            shadowOf(list).populateItems();
            TextView conn = list.getChildAt(0).findViewById(R.id.conn_tv);
            assertEquals(states[i], conn.getText().toString());
            assertEquals(i != 1, cuff.isConnected());
            if (i == 2) break;
            shadowOf(list).performItemClick(0);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The positive button offers the opposite of the current state.
            assertEquals(main.getString(answers[i]), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            run(2500);
        }
        // The main screen's header follows the reconnection made from the device list.
        assertEquals(main.getString(R.string.ble_status_conned), text(R.id.ble_status_tv));
    }

    @Test
    public void aCuffStillBondingWhenConnectedIsUsedOnceBonded() {
        // While the bond is still forming, the header stays unconnected. Once bonded, the next
        // wait ends connected.
        shadowOf(cuff.device).setBondState(BluetoothDevice.BOND_BONDING);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        open();
        answer(true);
        assertEquals(main.getString(R.string.ble_status_unconned), text(R.id.ble_status_tv));
        shadowOf(cuff.device).setBondState(BluetoothDevice.BOND_BONDED);
        run(2500);
        assertConnected();
    }

    @Test
    public void aMainScreenOpenedWhileTheCuffIsConnectedMeasuresWithIt() {
        cuff.measureGives(118, 75, 66, false, 60);
        connect();
        // As from a reminder's notification: another main screen over the first.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(100);
        assertConnected();
        main.findViewById(R.id.start_measure_btn).performClick();
        run(1500);
        assertEquals("118", text(R.id.hight_tv));
    }

    @Test
    public void aClosedMainScreenLeavesNoScanOrListenerBehind() {
        // The cuff is never powered on, so nothing connects and the scan keeps running until the
        // screen closes.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        answer(true);
        assertTrue(BleManager.getInstance(app).isScan());
        controller.pause().stop().destroy();
        assertFalse(BleManager.getInstance(app).isScan());
        // mList and untiChangeNotifySet are both empty, so the closed screen left no listener in
        // either.
        assertTrue(((List<?>) ReflectionHelpers.getField(BleManager.getInstance(app), "mList")).isEmpty());
        assertTrue(App.untiChangeNotifySet.isEmpty());
    }
}
