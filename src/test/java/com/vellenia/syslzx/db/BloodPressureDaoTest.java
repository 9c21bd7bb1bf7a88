/*
 * Runs BloodPressureDao's queries on Room against eight fixed readings: six for user 7 and two for
 * user 8, spread from 400 days ago to yesterday. They are inserted in an order unlike their times,
 * so any order a query returns is its own. Each DAO call goes through off() on one worker thread.
 * The tables are cleared after each test because the database instance is shared. The last test
 * checks BloodPressure's level bands directly.
 */
package com.vellenia.syslzx.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteConstraintException;

import com.vellenia.syslzx.SignedIn;
import com.vellenia.syslzx.bean.TrendBlood;
import com.vellenia.syslzx.db.dao.BloodPressureDao;
import com.vellenia.syslzx.net.bean.BloodPressure;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BloodPressureDaoTest {

    /**
     * One worker thread keeps every DAO call off the main thread and in order.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final SimpleDateFormat text = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private BloodPressureDao dao;

    /** Room refuses the main thread, as the app's callers know: every call runs on a worker. */
    private <T> T off(Callable<T> call) throws Exception {
        // get() blocks until the call is done and wraps a thrown exception in ExecutionException,
        // which the duplicate-id test unwraps.
        return worker.submit(call).get();
    }

    private static BloodPressure reading(long id, String userId, int days, int hour, int minute, int high, int low, int rate) {
        BloodPressure bloodPressure = SignedIn.reading(days, hour, minute, high, low, rate);
        bloodPressure.setId(id);
        bloodPressure.setUserId(userId);
        bloodPressure.setDateAndTime();
        return bloodPressure;
    }

    private String since(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        // Gives a lower bound as text. For example, since(Calendar.DAY_OF_YEAR, 7) is the moment
        // seven days back, in the formatter's pattern.
        calendar.add(field, -amount);
        return text.format(calendar.getTime());
    }

    private static List<Long> ids(List<BloodPressure> list) {
        List<Long> ids = new ArrayList<>();
        for (BloodPressure b : list) ids.add(b.getId());
        return ids;
    }

    @Before
    public void storeTwoUsersReadings() throws Exception {
        dao = SjtyDatabase.getInstance(RuntimeEnvironment.getApplication()).getBloodPressureDao();
        List<BloodPressure> list = Arrays.asList(
                reading(6, "7", 400, 10, 0, 130, 85, 75),
                reading(1, "7", 40, 8, 0, 140, 90, 70),
                reading(2, "7", 10, 9, 15, 125, 82, 72),
                reading(8, "8", 3, 8, 0, 170, 110, 95),
                reading(3, "7", 3, 7, 30, 150, 95, 80),
                reading(4, "7", 3, 21, 45, 118, 76, 66),
                reading(7, "8", 1, 13, 0, 160, 100, 90),
                reading(5, "7", 1, 12, 0, 100, 65, 60));
        off(() -> { dao.insert(list); return null; });
    }

    @After
    public void clear() throws Exception {
        // The database instance outlives the test, so its tables are emptied on the worker before
        // the next setup inserts again.
        off(() -> { SjtyDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables(); return null; });
        worker.shutdown();
    }

    @Test
    public void listExportAndSyncQueriesGiveOnlyThatUsersReadings() throws Exception {
        // The history list and the measure screen read newest first.
        assertEquals(Arrays.asList(5L, 4L, 3L, 2L, 1L, 6L), ids(off(() -> dao.loadByUser(7))));
        // User 7 comes newest first: 5 (yesterday), then 4 and 3 (three days ago, 21:45 then
        // 07:30), then 2, 1 and 6 (400 days). User 8 likewise gives 7 before 8.
        assertEquals(Arrays.asList(7L, 8L), ids(off(() -> dao.loadByUser(8))));
        // The sync resumes from the newest stored reading, its time kept to the second.
        BloodPressure last = off(() -> dao.getLastBloodPressure(7));
        assertEquals(5L, (long) last.getId());
        assertEquals(SignedIn.daysAgo(1, 12, 0).getTime(), last.getCreateTime());
        assertEquals(65f, last.getLowValue(), 0);
        // A user with nothing stored gives null, not an exception.
        assertNull(off(() -> dao.getLastBloodPressure(9)));
        // The export takes the last 7 days, as MainActivity passes them.
        String week = since(Calendar.DAY_OF_YEAR, 7);
        // Within seven days only readings 3, 4 and 5 remain, returned oldest first.
        assertEquals(Arrays.asList(3L, 4L, 5L), ids(off(() -> dao.loadWeekByUser(7, week))));
    }

    @Test
    public void trendQueriesGiveEachChartItsPoints() throws Exception {
        // Last readings, oldest first, each as one point.
        List<TrendBlood> last = off(() -> dao.loadLastByUser(since(Calendar.MONTH, 3), 7));
        // Three months back drops reading 6, leaving five points from 40 days ago to yesterday.
        assertEquals(5, last.size());
        int[] highs = new int[5];
        for (int i = 0; i < 5; i++) highs[i] = last.get(i).high1;
        assertEquals("[140, 125, 150, 118, 100]", Arrays.toString(highs));
        TrendBlood evening = last.get(3);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(SignedIn.daysAgo(3, 0, 0).getTime()), evening.dateStr);
        assertEquals("21:45", evening.timeStr);
        assertEquals(76, evening.low1);
        assertEquals(66, evening.rate1);

        // One point a day over the year, by date, with the day's extremes.
        List<TrendBlood> days = off(() -> dao.loadDateByUser(since(Calendar.YEAR, 1), 7));
        // Over a year, reading 6 (400 days) drops out and readings 3 and 4 share a day, so four
        // days remain.
        assertEquals(4, days.size());
        for (int i = 1; i < days.size(); i++) {
            assertTrue(days.get(i - 1).dateStr.compareTo(days.get(i).dateStr) < 0);
        }
        TrendBlood day = days.get(2);
        assertEquals(evening.dateStr, day.dateStr);
        // The day three back holds 150/95/80 and 118/76/66. high1 and low1 are the highest values,
        // high2 and low2 the lowest, and rate1 is (80 + 66) / 2 = 73.
        assertEquals(150, day.high1);
        assertEquals(118, day.high2);
        assertEquals(95, day.low1);
        assertEquals(76, day.low2);
        assertEquals(73, day.rate1);
        // getHigh and getLow give the day's top systolic and bottom diastolic.
        assertEquals(150, day.getHigh());
        assertEquals(76, day.getLow());

        // Time of day over the month: each reading with its time.
        List<String> times = new ArrayList<>();
        for (TrendBlood b : off(() -> dao.loadTimeByUser(since(Calendar.MONTH, 1), 7))) times.add(b.timeStr);
        // One month back excludes reading 1 (40 days), leaving four times in time order.
        assertEquals(Arrays.asList("09:15", "07:30", "21:45", "12:00"), times);
    }

    @Test
    public void insertingAnIdAlreadyStoredThrowsSoTheSyncFallsBackToOneByOne() throws Exception {
        List<BloodPressure> again = Arrays.asList(reading(9, "7", 0, 0, 5, 120, 80, 70), reading(5, "7", 1, 12, 0, 100, 65, 60));
        try {
            // Inserting a list that holds the stored id 5 throws SQLiteConstraintException. The
            // count afterwards shows that the new id 9 was not stored either.
            off(() -> { dao.insert(again); return null; });
            fail("a list holding a stored id must throw");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof SQLiteConstraintException);
        }
        assertEquals(6, off(() -> dao.loadByUser(7)).size());
        // NetUtil then inserts one by one, and only the stored one fails.
        off(() -> { dao.insert(again.get(0)); return null; });
        try {
            off(() -> { dao.insert(again.get(1)); return null; });
            fail("a stored id must throw");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof SQLiteConstraintException);
        }
        // Reading 9, dated today at 00:05, now heads the list.
        assertEquals(Arrays.asList(9L, 5L, 4L, 3L, 2L, 1L, 6L), ids(off(() -> dao.loadByUser(7))));
    }

    @Test
    public void levelsFollowTheBandsInColourOrder() {
        // Each case is systolic, diastolic and expected level 0..4. The cases 120/105 and 85/95
        // show that a diastolic alone can put a reading in a higher band.
        int[][] cases = {{85, 70, 0}, {110, 55, 0}, {115, 75, 1}, {125, 78, 2}, {115, 85, 2},
                {145, 70, 3}, {135, 95, 3}, {165, 95, 4}, {120, 105, 4}, {85, 95, 3}};
        for (int[] c : cases) {
            BloodPressure bloodPressure = new BloodPressure();
            bloodPressure.setHighValue((float) c[0]);
            bloodPressure.setLowValue((float) c[1]);
            assertEquals(c[0] + "/" + c[1], c[2], BloodPressure.getLevelViewValue(bloodPressure));
        }
        // Every value from 0 to 255 maps to a level inside 0..4 for either pressure.
        for (int v = 0; v <= 255; v++) {
            assertTrue(BloodPressure.getHighLevelValue(v) >= 0 && BloodPressure.getHighLevelValue(v) <= 4);
            assertTrue(BloodPressure.getLowLevelValue(v) >= 0 && BloodPressure.getLowLevelValue(v) <= 4);
        }
        assertEquals(4, BloodPressure.getHighLevelValue(255));
        assertEquals(0, BloodPressure.getLowLevelValue(0));
    }
}
