/*
 * Drives the timer list, add, repeat and ring screens in Robolectric, then checks what they leave
 * in AlarmManager and, once an alarm fires, in NotificationManager. Results do not flow between
 * activities on their own here. next builds a started screen from a peeked intent, and back or
 * systemBack later takes that same intent and hands the finished screen's result code and data to
 * the caller. storeTimer seeds the stored list under the "timers" key, so it must run before
 * TimerActivity is built and reads it. Wheels are turned with synthetic touch events, and row lays
 * the list out by hand so its children exist.
 */
package com.vellenia.syslzx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.google.gson.Gson;
import com.itheima.wheelpicker.WheelPicker;
import com.vellenia.net.util.SharedPreferencesUtil;
import com.vellenia.syslzx.R;
import com.vellenia.syslzx.bean.Timer;
import com.vellenia.syslzx.receive.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimerActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The shadow wraps the application's AlarmManager, so every scheduled alarm in a test shows up
     * in this one list.
     */
    private final ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));

    private static void idle() {
        // One second of looper clock lets posted work and wheel scrolling settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Starts the activity that `from` launched last, as Android would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // peek, not get, leaves the intent queued so that back can later consume it as the request
        // this result answers.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished activity's result back to the activity that launched it. */
    private static void back(Activity from, Activity finished) {
        finished.finish();
        // The caller receives the very intent it started, together with whatever result code and
        // data the finished screen set.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivity(),
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** Leaves the activity with the system's back and hands its result to `from`. */
    private static void systemBack(Activity from, ComponentActivity finished) {
        // Back goes through the dispatcher, so any back callback the screen registered decides
        // what result it leaves.
        finished.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivity(),
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** Drags the wheel by whole items, slowly enough not to fling; a positive count scrolls on. */
    private static void drag(WheelPicker wheel, int items) {
        // One item is taken to be a fifth of the wheel's height, and touches sit at the centre;
        // for a 500 px wheel, items 3 moves the finger up 300 px.
        float step = wheel.getHeight() / 5f, x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move comes 500 ms after the down and the up another second later at the same point,
        // so the release carries little speed and the wheel settles instead of flinging.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y - items * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, y - items * step, 0));
        idle();
    }

    private void storeTimer(int ringingType) {
        Timer timer = new Timer();
        timer.id = 1;
        timer.time = new Date();
        timer.weekDay = "0";
        timer.medicine = true;
        // ringingType picks an entry of the ring list; the last test stores 6 and then finds item
        // 6 ticked in the ring screen.
        timer.ringingType = ringingType;
        // The timer is stored as a one-element JSON list, the form TimerActivity loads.
        SharedPreferencesUtil.putString("timers", new Gson().toJson(Collections.singletonList(timer)));
    }

    private static View row(TimerActivity activity, int position) {
        ListView list = activity.findViewById(R.id.listview);
        // The width is exactly 480 and a height spec of 0 is UNSPECIFIED; laying out 2000 px tall
        // creates the rows, so getChildAt(position) finds the row while the list starts at item 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(position);
    }

    @Test
    public void weeklyTimerAddedThroughTheScreensIsScheduledAtItsNextTime() {
        TimerActivity timers = Robolectric.buildActivity(TimerActivity.class).setup().get();
        timers.findViewById(R.id.add_btn).performClick();
        TimerAddActivity add = next(timers, TimerAddActivity.class);
        idle();
        WheelPicker hours = add.findViewById(R.id.wheel_date_picker_hour);
        // This is the hour expected after dragging three items on, wrapping past midnight; for
        // example, position 22 gives (22 + 3) % 24 = 1.
        int hour = (hours.getCurrentItemPosition() + 3) % 24;
        drag(hours, 3);
        add.findViewById(R.id.take_sys_ll).performClick();

        Calendar expected = Calendar.getInstance();
        // Calendar numbers days from Sunday 1 to Saturday 7, so this gives tomorrow's number;
        // Saturday 7 gives 7 % 7 + 1 = 1, Sunday. The same number is clicked as the list position
        // and later read back as weekDay.
        int tomorrow = expected.get(Calendar.DAY_OF_WEEK) % 7 + 1;
        add.findViewById(R.id.repit_ll).performClick();
        TimerRepitActivity repit = next(add, TimerRepitActivity.class);
        ListView days = repit.findViewById(R.id.listview);
        days.performItemClick(null, tomorrow, tomorrow);
        back(add, repit);
        // The title bar's right text saves the timer and closes the add screen.
        add.findViewById(R.id.title_layout).findViewById(R.id.right_text).performClick();
        back(timers, add);

        expected.set(Calendar.HOUR_OF_DAY, hour);
        // Minutes and seconds stay those of the present moment, so the trigger differs from now
        // only by the hour and one day, compared within 2000 ms.
        expected.set(Calendar.MILLISECOND, 0);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(0);
        // Only tomorrow is ticked, so the first trigger falls one day after today's expected time.
        assertEquals(expected.getTimeInMillis() + 86_400_000L, alarm.getTriggerAtMs(), 2000);
        // A timer with chosen weekdays repeats every seven days.
        assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        // The alarm's intent carries the whole timer as JSON under "timer".
        Timer timer = new Gson().fromJson(fired.getStringExtra("timer"), Timer.class);
        assertEquals("" + tomorrow, timer.weekDay);
        assertTrue(timer.sys && timer.choosed);
        ListView list = timers.findViewById(R.id.listview);
        assertEquals(1, list.getCount());
    }

    @Test
    public void switchingATimerOffCancelsItsAlarm() {
        storeTimer(0);
        TimerActivity timers = Robolectric.buildActivity(TimerActivity.class).setup().get();
        // Each click on the switch toggles it: the first click schedules one alarm and the second
        // cancels it; row is looked up again because the list may rebuild its rows.
        row(timers, 0).findViewById(R.id.choose_im).performClick();
        assertEquals(1, alarms.getScheduledAlarms().size());
        row(timers, 0).findViewById(R.id.choose_im).performClick();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void firedAlarmOfAnEditedTimerRingsItsNewRingAndOpensStart() {
        storeTimer(6);
        TimerActivity timers = Robolectric.buildActivity(TimerActivity.class).setup().get();
        row(timers, 0).findViewById(R.id.choose_im).performClick();
        ListView list = timers.findViewById(R.id.listview);
        // Clicking the row opens the stored timer in the add screen for editing.
        list.performItemClick(row(timers, 0), 0, 0);
        TimerAddActivity add = next(timers, TimerAddActivity.class);
        // Leaving the ring list, which ticks the timer's Doorbell, keeps that ring.
        add.findViewById(R.id.ringing_ll).performClick();
        TimerAddRingActivity ring = next(add, TimerAddRingActivity.class);
        ListView rings = ring.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, rings.getAdapter().getView(6, null, rings).findViewById(R.id.selected_iv).getVisibility());
        back(add, ring);
        String doorbell = context.getResources().getStringArray(R.array.rings)[6];
        assertTrue(((TextView) add.findViewById(R.id.ringing_tv)).getText().toString().endsWith(doorbell));
        // Leaving either list with the system's back keeps the timer's values too.
        add.findViewById(R.id.ringing_ll).performClick();
        systemBack(add, next(add, TimerAddRingActivity.class));
        add.findViewById(R.id.repit_ll).performClick();
        systemBack(add, next(add, TimerRepitActivity.class));
        assertTrue(((TextView) add.findViewById(R.id.ringing_tv)).getText().toString().endsWith(doorbell));
        add.findViewById(R.id.ringing_ll).performClick();
        ring = next(add, TimerAddRingActivity.class);
        rings = ring.findViewById(R.id.listview);
        // Ring position 3 is picked here, which is why the channel sound checked below is
        // R.raw.motorcycle3.
        rings.performItemClick(null, 3, 3);
        back(add, ring);
        add.findViewById(R.id.title_layout).findViewById(R.id.right_text).performClick();
        back(timers, add);

        // Saving the edit leaves one alarm, not a second one next to the first.
        assertEquals(1, alarms.getScheduledAlarms().size());
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        // Idling lets AlarmReceiver post its notification.
        idle();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        // The channel sound is the newly picked ring's raw resource, not the ring the timer was
        // stored with.
        assertEquals("android.resource://" + context.getPackageName() + "/" + R.raw.motorcycle3,
                manager.getNotificationChannel(notification.getChannelId()).getSound().toString());
        assertEquals(context.getString(R.string.tips_medicine), notification.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens the start screen.
        assertEquals(StartActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
