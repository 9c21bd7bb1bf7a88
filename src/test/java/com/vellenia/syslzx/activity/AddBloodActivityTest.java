/*
 * Tests the screen for entering a blood pressure reading by hand, which is reached from
 * MainActivity's edit icon. Before each test, the app's statics are reset and a new account is
 * signed up on BackendServer. MainActivity is then built, its edit icon is clicked, and
 * AddBloodActivity is built from the intent that click started. Because each test has its own new
 * account, the server's reading list starts empty. One test sets a time on the wheels, saves, and
 * then checks both the server's list and the history tab. The other test checks that bad input
 * only raises a toast.
 */
package com.vellenia.syslzx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.itheima.wheelpicker.WheelPicker;
import com.vellenia.syslzx.BackendRule;
import com.vellenia.syslzx.R;
import com.vellenia.syslzx.SignedIn;
import com.vellenia.syslzx.net.NetDataBlood;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;

/** Adding a reading by hand, from the measure tab's edit icon. */
@RunWith(RobolectricTestRunner.class)
public class AddBloodActivityTest {
    /**
     * Before each test, the rule points the app at BackendServer and zeroes the verification-code
     * cooldown, which signUp needs.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    private MainActivity main;
    private AddBloodActivity add;

    @Before
    public void setUp() throws Exception {
        // The reset must come before signUp. Otherwise singletons, the database instance and
        // loaded readings from an earlier test would carry over into this one.
        SignedIn.resetStatics();
        SignedIn.signUp(backend);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the activity's first loads settle before the edit icon is clicked.
        idle();
        main.findViewById(R.id.edit_iv).performClick();
        // Takes the intent that the edit icon's click queued and builds AddBloodActivity from it,
        // as Android would launch it.
        add = Robolectric.buildActivity(AddBloodActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    /**
     * Advances the looper clock by 500 ms, so that delayed posts such as wheel scrolling and
     * dialog work run within that window.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void type(int id, String text) {
        ((EditText) add.findViewById(id)).setText(text);
    }

    private JsonArray serverReadings() throws InterruptedException {
        SignedIn.Back<JsonElement> back = new SignedIn.Back<>();
        // Asks the server directly for the account's readings. Both bounds are null, and the tests
        // treat the answer as the account's whole list.
        new NetDataBlood().getSelfListByTime(null, null, back);
        return back.await().success.getAsJsonArray();
    }

    /** Drags the wheel, as a finger does, from its item to the given one. */
    private static void turn(Dialog dialog, int id, int to) {
        WheelPicker wheel = dialog.findViewById(id);
        // Treats the wheel as five visible rows, each a fifth of its height, and starts the drag
        // at the middle, where the selected row sits. For example, with a height of 500, moving
        // from item 3 to item 5 gives end = 250 - 2 * 100 = 50, a drag two rows upward.
        float itemHeight = wheel.getHeight() / 5f, y = wheel.getHeight() / 2f;
        float end = y - (to - wheel.getCurrentItemPosition()) * itemHeight;
        long t = SystemClock.uptimeMillis();
        // The down, move and up events are spread over four seconds, so the drag is slow. The
        // assertion that follows checks that the wheel settled on the requested item.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 10, end, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, 10, end, 0));
        idle();
        assertEquals(to, wheel.getCurrentItemPosition());
    }

    @Test
    public void aReadingTimedOnTheWheelsReachesTheServerAndTheHistoryList() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        TextView timeTv = add.findViewById(R.id.time_tv);
        // Now, to the minute.
        assertTrue(Math.abs(format.parse(timeTv.getText().toString()).getTime() - System.currentTimeMillis()) < 120_000);

        add.findViewById(R.id.time_ll).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Wheel positions are indexes, not values. 2024 - 1900 = 124 only works if the year list
        // starts at 1900. Month 1 and day 28 give February and the 29th. Year and month are turned
        // first, so the leap day exists by the time the day wheel moves.
        turn(dialog, R.id.wheel_picker_yyyy, 2024 - 1900);
        turn(dialog, R.id.wheel_picker_mm, 1);
        turn(dialog, R.id.wheel_picker_dd, 28);
        turn(dialog, R.id.wheel_picker_hh, 7);
        turn(dialog, R.id.wheel_picker_mm1, 5);
        dialog.findViewById(R.id.sure_tv).performClick();
        assertEquals("2024-02-29 07:05", timeTv.getText().toString());

        type(R.id.hight_et, "135");
        type(R.id.low_et, "85");
        type(R.id.heart_et, "72");
        // The listener is registered before the save click, so the local reload started by the
        // upload cannot finish unseen. The next call then waits for the screen to close itself.
        SignedIn.awaitLoad(() -> add.findViewById(R.id.save_btn).performClick());
        BackendRule.idleUntil(add::isFinishing);

        JsonArray readings = serverReadings();
        assertEquals(1, readings.size());
        JsonObject reading = readings.get(0).getAsJsonObject();
        assertEquals(135, reading.get("highValue").getAsInt());
        assertEquals(85, reading.get("lowValue").getAsInt());
        assertEquals(72, reading.get("rate").getAsInt());
        // The server keeps the wheel time, with seconds zeroed.
        assertEquals("2024-02-29 07:05:00", reading.get("createTime").getAsString());

        ((BottomNavigationView) main.findViewById(R.id.bottom)).setSelectedItemId(R.id.listFragment);
        // The list tab is filled from the local reload that already finished, so idling here is
        // enough.
        idle();
        ListView list = main.findViewById(R.id.listview);
        // The new account has exactly the one reading just saved.
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("135", ((TextView) row.findViewById(R.id.high_p_tv)).getText().toString());
        assertEquals("2024-02-29", ((TextView) row.findViewById(R.id.date_tv)).getText().toString());
        assertEquals("07:05", ((TextView) row.findViewById(R.id.time_tv)).getText().toString());
    }

    @Test
    public void anEmptyOrImpossibleValueIsRefusedAndNothingIsUploaded() throws Exception {
        // The diastolic field is left empty, so the first save must be refused.
        type(R.id.hight_et, "135");
        type(R.id.heart_et, "72");
        add.findViewById(R.id.save_btn).performClick();
        assertEquals(add.getString(R.string.must_right_value), ShadowToast.getTextOfLatestToast());

        // Diastolic at or above systolic.
        type(R.id.low_et, "135");
        // Clears the first toast. Without this, the next assertion could pass on the old toast
        // alone.
        ShadowToast.reset();
        add.findViewById(R.id.save_btn).performClick();
        assertEquals(add.getString(R.string.must_right_value), ShadowToast.getTextOfLatestToast());

        // Lets anything the refused saves may have posted run before the screen and the server are
        // checked.
        idle();
        assertFalse(add.isFinishing());
        // Neither refused save reached the server.
        assertEquals(0, serverReadings().size());
    }
}
