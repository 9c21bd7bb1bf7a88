/*
 * Drives MainActivity under Robolectric against BackendServer, with the app's statics reset before
 * each test. Most tests sign up a new account, then store readings with SignedIn.addReading, which
 * uploads each reading and waits for the local reload. Only after that do they build the activity,
 * so its first load already sees the readings. The tests then inspect the tabs, rows from the
 * history adapter, chart data read through reflection, drawn circle positions, the exported
 * workbook, and the log-out and account-deletion flows. One test changes the default time zone, so
 * the zone is saved in a field and restored after every test.
 */
package com.vellenia.syslzx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.vellenia.net.util.SessionUtil;
import com.vellenia.net.util.SharedPreferencesUtil;
import com.vellenia.stub.BackendServer;
import com.vellenia.syslzx.App;
import com.vellenia.syslzx.BackendRule;
import com.vellenia.syslzx.R;
import com.vellenia.syslzx.SignedIn;
import com.vellenia.syslzx.bean.TrendBlood;
import com.vellenia.syslzx.utils.DataLoadUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import jxl.Sheet;
import jxl.Workbook;

/** The main screen's jobs, signed in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Points the app at BackendServer and clears the verification-code cooldown before each test.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    /**
     * Captured when the test instance is built, which is before any test body can change the
     * default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        SignedIn.resetStatics();
    }

    @After
    public void tearDown() {
        // Restores the zone, so that the Shanghai setting in the history test does not shift dates
        // in later tests.
        TimeZone.setDefault(zone);
    }

    private void idle() {
        // Advances the main looper by 300 ms, so that short delayed posts after a click or tab
        // switch have run before assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private void open() {
        // Building the activity after sign-up and readings means its first load finds
        // App.clientUser and the stored readings in place.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private void tab(int id) {
        ((BottomNavigationView) main.findViewById(R.id.bottom)).setSelectedItemId(id);
        idle();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private String title() {
        return ((TextView) main.findViewById(R.id.title_text)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private String nextStarted() {
        // Pops the intent rather than peeking at it. Consecutive calls therefore see successive
        // starts, and the result is null once none remain.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static List<TrendBlood> chart(View view) {
        // Reads the chart view's private dataList field by name, so renaming that field breaks
        // every chart assertion.
        return ReflectionHelpers.getField(view, "dataList");
    }

    @Test
    public void tabsSwitchAndDrawerEntriesOpenTheirScreens() throws Exception {
        SignedIn.signUp(backend);
        open();
        assertEquals(main.getString(R.string.measure_title), title());
        tab(R.id.listFragment);
        assertEquals(main.getString(R.string.measure_result), title());
        assertEquals(View.VISIBLE, main.findViewById(R.id.right_text).getVisibility());
        tab(R.id.trendFragment);
        assertEquals(main.getString(R.string.measure_trend), title());

        click(R.id.menu_userinfo_ll);
        // The profile screen is opened in edit mode, which the isUpdate extra shows.
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getBooleanExtra("isUpdate", false));
        click(R.id.menu_timer_ll);
        assertEquals(TimerActivity.class.getName(), nextStarted());
        click(R.id.menu_help_ll);
        assertEquals(HelpListActivity.class.getName(), nextStarted());
        click(R.id.menu_setting_ll);
        assertEquals(SettingActivity.class.getName(), nextStarted());
        // The measure entry returns to the measure tab: the measure view is shown, the trend chart
        // is hidden, and the bottom bar's selection follows.
        click(R.id.menu_sys_ll);
        assertTrue(main.findViewById(R.id.measure_show).isShown());
        assertFalse(main.findViewById(R.id.date_trend).isShown());
        assertEquals(main.getString(R.string.measure_title), title());
        assertEquals(View.VISIBLE, main.findViewById(R.id.right_user_ll).getVisibility());
        assertEquals(R.id.measureFragment, ((BottomNavigationView) main.findViewById(R.id.bottom)).getSelectedItemId());
    }

    @Test
    public void historyListGroupsReadingsByDayInMmhg() throws Exception {
        // By local date: in Shanghai 07:00 and 20:00 of one day are two days in UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // Signing up happens after the zone change, so that readings are built and grouped in
        // Shanghai time.
        SignedIn.signUp(backend);
        // Two readings fall on the same day, two days ago, at 07:00 and 20:00. One more falls on
        // yesterday at 12:00.
        SignedIn.addReading(2, 7, 0, 120, 80, 70);
        SignedIn.addReading(2, 20, 0, 130, 85, 72);
        SignedIn.addReading(1, 12, 0, 140, 90, 75);
        open();
        tab(R.id.listFragment);
        ListView listView = main.findViewById(R.id.listview);
        ListAdapter adapter = listView.getAdapter();
        assertEquals(3, adapter.getCount());
        // Rows run newest first, and only the first row of each day shows its date. Row 0
        // (yesterday) shows its date. Row 1 (20:00, two days ago) starts a new day and shows its
        // date. Row 2 (07:00, same day) hides it.
        int[] dateShown = {View.VISIBLE, View.VISIBLE, View.GONE};
        String[] high = {"140", "130", "120"};
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        for (int i = 0; i < 3; i++) {
            View row = adapter.getView(i, null, listView);
            assertEquals(dateShown[i], row.findViewById(R.id.date_tv).getVisibility());
            assertEquals(high[i], text(row, R.id.high_p_tv));
            assertEquals("mmHg", text(row, R.id.height_unit));
        }
        // The newest row is dated yesterday in local time.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime()),
                text(adapter.getView(0, null, listView), R.id.date_tv));
    }

    @Test
    public void aReloadWhileALongHistoryFillsInShowsEachReadingOnce() throws Exception {
        SignedIn.signUp(backend);
        // Adds eleven readings, one for each day from 11 days ago down to yesterday, with systolic
        // values 131 down to 121.
        for (int day = 11; day > 0; day--) SignedIn.addReading(day, 12, 0, 120 + day, 80, 70);
        open();
        // The first 10 rows come at once and the rest a second later; a reload comes within it.
        tab(R.id.listFragment);
        // Starts a second local load while the rest of the history rows may still be pending. It
        // returns once that load has told its listeners.
        SignedIn.awaitLoad(DataLoadUtil::loadLocal);
        long later = System.currentTimeMillis() + 1500;
        // Waits 1.5 s of wall-clock time, past the delayed second batch. A count of 11 then shows
        // that no reading was added twice.
        BackendRule.idleUntil(() -> System.currentTimeMillis() > later);
        assertEquals(11, ((ListView) main.findViewById(R.id.listview)).getAdapter().getCount());
    }

    /** The y of each circle the chart draws at width x height. */
    private static List<Float> circles(View chart, int width, int height) {
        // Measures and lays out the chart at exactly the given size, so its scaling uses that plot
        // height.
        chart.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, width, height);
        List<Float> ys = new ArrayList<>();
        // A Canvas subclass records the y of each circle without drawing anything. Every
        // drawCircle call the chart makes is collected.
        chart.draw(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                ys.add(cy);
            }
        });
        return ys;
    }

    @Test
    public void chartPointsSpreadOverThePlotWhateverTheRange() throws Exception {
        SignedIn.signUp(backend);
        // The two readings span 200 down to 50, a range of 150 mmHg.
        SignedIn.addReading(1, 8, 0, 200, 50, 72);
        SignedIn.addReading(0, 8, 0, 120, 80, 73);
        open();
        tab(R.id.trendFragment);
        click(R.id.week_btn);
        // A range of 150 mmHg over a plot less than 150 px high still reaches from top to bottom.
        List<Float> blood = circles(main.findViewById(R.id.date_trend), 480, 150);
        // With 150 px of height, the points still differ by more than 50 px.
        assertTrue(Collections.max(blood) - Collections.min(blood) > 50);
        // Pulses 72 and 73: one unit of range is half the plot's height, not all of it.
        List<Float> heart = circles(main.findViewById(R.id.heart_trend), 480, 400);
        // Two pulse readings give two circles.
        assertEquals(2, heart.size());
        // The two points must lie less than 200 px apart, which is half of the 400 px plot.
        assertTrue(Math.abs(heart.get(1) - heart.get(0)) < 200);
    }

    @Test
    public void trendChartsShowTheReadingsAndFollowANewOne() throws Exception {
        SignedIn.signUp(backend);
        // Adds a reading at 00:00 today, which is minute 0 of the day.
        SignedIn.addReading(0, 0, 0, 130, 85, 72);
        open();
        tab(R.id.trendFragment);
        click(R.id.week_btn);
        List<TrendBlood> week = chart(main.findViewById(R.id.date_trend));
        assertEquals(1, week.size());
        // high1 and rate1 hold the reading's systolic and pulse values as the charts keep them.
        assertEquals(130, week.get(0).high1);
        assertEquals(72, chart(main.findViewById(R.id.heart_trend)).get(0).rate1);

        // A reading stored while the trend tab is open reaches its charts; 6 days back is the
        // week's first slot.
        SignedIn.addReading(6, 8, 15, 150, 95, 80);
        // Re-reads dataList, because the reading added with the tab open must reach the chart that
        // is already shown.
        week = chart(main.findViewById(R.id.date_trend));
        assertEquals(2, week.size());
        assertEquals(150, week.get(0).high1);
        // The reading from six days ago sorts first and sits at slot 0 of the seven-slot week.
        assertEquals(0, week.get(0).index);

        // Today is the last slot of the week, month and year charts.
        for (int range : new int[]{R.id.week_btn, R.id.mouth_btn, R.id.year_btn}) {
            // Switches the range. fullDataSize is the chart's slot count, so today's slot is
            // fullDataSize - 1 in each range.
            click(range);
            View chart = main.findViewById(R.id.date_trend);
            TrendBlood today = chart(chart).get(chart(chart).size() - 1);
            assertEquals(130, today.high1);
            assertEquals((int) ReflectionHelpers.getField(chart, "fullDataSize") - 1, today.index);
        }

        // The year's time-of-day chart places each reading at its minute of the day.
        List<Integer> minutes = new ArrayList<>();
        // At this point the year range is selected, the last one clicked in the loop. The index
        // values are minutes of the day: 0 for 00:00, and 8 * 60 + 15 = 495 for 08:15.
        for (TrendBlood t : chart(main.findViewById(R.id.time_trend))) minutes.add(t.index);
        // Sorting with a null comparator uses natural order, so the check does not depend on the
        // order in which the chart stored its points.
        minutes.sort(null);
        assertEquals(List.of(0, 8 * 60 + 15), minutes);

        // The heart zoom opens a dialog with its own date_trend chart, which holds both readings.
        click(R.id.zoom_heart);
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        assertEquals(2, chart(zoom.findViewById(R.id.date_trend)).size());
        // Clicking zoom_blood inside the dialog closes it.
        zoom.findViewById(R.id.zoom_blood).performClick();
        assertFalse(zoom.isShowing());
    }

    @Test
    public void exportWritesTheLastSevenDaysAndHandsTheWorkbookToTheShare() throws Exception {
        SignedIn.signUp(backend);
        // This reading is ten days old, so it falls outside the seven-day export. The one from two
        // days ago falls inside.
        SignedIn.addReading(10, 12, 0, 150, 95, 80);
        SignedIn.addReading(2, 12, 0, 125, 82, 71);
        open();
        tab(R.id.listFragment);
        // On the list tab, right_text triggers the export.
        click(R.id.right_text);
        // The share intent arrives asynchronously, so the test polls until an activity start is
        // queued.
        BackendRule.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, whose stream is the workbook's content URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/vnd.ms-excel", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(".xls"));

        // The provider's path "cacheRoot" stands for the cache directory's cacheRoot folder.
        Sheet sheet = Workbook.getWorkbook(new File(app.getCacheDir(), uri.getPath())).getSheet(0);
        assertEquals(3, sheet.getRows()); // title, column heads, the one reading of the last 7 days
        // In jxl, getCell takes the column first and then the row. Row 1 holds the column heads,
        // and column 3 is the fourth title in excel_cell_title.
        assertEquals(main.getResources().getStringArray(R.array.excel_cell_title)[3], sheet.getCell(3, 1).getContents());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -2);
        // Row 2 is the single exported reading: column 1 holds its date, column 3 the systolic
        // value 125, and column 5 the pulse 71.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), sheet.getCell(1, 2).getContents());
        assertEquals("125", sheet.getCell(3, 2).getContents());
        assertEquals("71", sheet.getCell(5, 2).getContents());
    }

    @Test
    public void logOutClearsTheSessionAndGoesToSignIn() throws Exception {
        SignedIn.signUp(backend);
        open();
        // signUp left a session cookie, which log-out must clear.
        assertNotNull(SessionUtil.getCookie());
        click(R.id.logout_btn);
        assertNull(SessionUtil.getCookie());
        assertNull(App.clientUser);
        // The stored "userInfo" that loadUser wrote is removed as well.
        assertNull(SharedPreferencesUtil.getString("userInfo"));
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertTrue(main.isFinishing());
    }

    @Test
    public void deletingTheAccountRemovesTheUserOnTheServer() throws Exception {
        String email = SignedIn.signUp(backend);
        open();
        // Deleting the account goes through the server, so the test waits until the activity
        // finishes.
        click(R.id.log_off_btn);
        BackendRule.idleUntil(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted());
        // signIn reports failure as an AssertionError starting with "sign-in failed". The test's
        // own failure is an IllegalStateException, so the catch cannot swallow it.
        try {
            SignedIn.signIn(email, SignedIn.PASSWORD);
            throw new IllegalStateException("the deleted account still signs in");
        } catch (AssertionError expected) {
            assertTrue(expected.getMessage().startsWith("sign-in failed"));
        }
    }

    @Test
    public void theDemoAccountIsOnlyLoggedOut() throws Exception {
        // The demo account comes from BackendServer, not from signUp.
        SignedIn.signIn(BackendServer.DEMO_EMAIL, BackendServer.DEMO_PASSWORD);
        open();
        click(R.id.log_off_btn);
        // The activity is already finishing right after the click, without waiting on the server.
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted());
        // Signing in again succeeds, which shows the demo account was not deleted. signIn throws
        // if the sign-in fails.
        SignedIn.signIn(BackendServer.DEMO_EMAIL, BackendServer.DEMO_PASSWORD);
    }
}
