/*
 * Checks that DataLoadUtil's eight in-memory lists follow the signed-in user's readings. Adding
 * readings fills each list once, reloading from Room adds no copies, and a new account sees only
 * its own readings.
 */
package com.vellenia.syslzx.utils;

import static org.junit.Assert.assertEquals;

import com.vellenia.syslzx.App;
import com.vellenia.syslzx.BackendRule;
import com.vellenia.syslzx.SignedIn;
import com.vellenia.syslzx.bean.TrendBlood;
import com.vellenia.syslzx.net.bean.BloodPressure;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataLoadUtilTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() {
        SignedIn.resetStatics();
    }

    /** Sizes of allDatas and the week, month and year lists, by day and by time of day. */
    private static List<Integer> sizes() {
        List<Integer> sizes = new ArrayList<>();
        for (List<?> list : List.of(DataLoadUtil.allDatas, DataLoadUtil.lastTimeDatas,
                DataLoadUtil.weekDayDatas, DataLoadUtil.mouthDayDatas, DataLoadUtil.yearDayDatas,
                DataLoadUtil.weekTimeDatas, DataLoadUtil.mouthTimeDatas, DataLoadUtil.yearTimeDatas)) {
            sizes.add(list.size());
        }
        return sizes;
    }

    @Test
    public void reloadShowsEachReadingOnceAndAnotherUserOnlyTheirs() throws Exception {
        SignedIn.signUp(backend);
        SignedIn.addReading(1, 12, 0, 130, 85, 72);
        SignedIn.addReading(2, 8, 0, 120, 80, 70);
        // Readings one and two days old fall inside every range, so each list holds both.
        assertEquals(List.of(2, 2, 2, 2, 2, 2, 2, 2), sizes());
        SignedIn.awaitLoad(DataLoadUtil::loadLocal);
        // Reloading from Room leaves the sizes at 2, so nothing is counted twice.
        assertEquals(List.of(2, 2, 2, 2, 2, 2, 2, 2), sizes());

        // A second signUp switches to a new account, and its one reading is all the lists show.
        SignedIn.signUp(backend);
        SignedIn.addReading(3, 9, 30, 110, 70, 65);
        assertEquals(List.of(1, 1, 1, 1, 1, 1, 1, 1), sizes());
        for (BloodPressure reading : DataLoadUtil.allDatas) {
            assertEquals(App.clientUser.getId(), reading.getUserId());
        }
        TrendBlood day = DataLoadUtil.yearDayDatas.get(0);
        // The only day point is the new reading's, with systolic 110.
        assertEquals(110, day.high1);
    }
}
