/*
 * Checks TimerAlarm.createByTimer. A one-shot timer, week day "0", gives one alarm with no repeat.
 * A weekly timer gives one alarm per listed day, each repeating every 604_800_000 ms (seven days).
 * Delays are measured from the current clock, so the expected values come from
 * System.currentTimeMillis and allow one second.
 */
package com.vellenia.syslzx.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class TimerAlarmTest {

    private static Timer timer(int id, String weekDay, Date time) {
        Timer timer = new Timer();
        timer.id = id;
        timer.weekDay = weekDay;
        timer.time = time;
        return timer;
    }

    @Test
    public void oneShotTimerFiresAtItsTime() {
        List<TimerAlarm> alarms = TimerAlarm.createByTimer(timer(3, "0", new Date(System.currentTimeMillis() + 7_200_000L)));
        assertEquals(1, alarms.size());
        // Timer 3 on day 0 gets alarm id 30, just as timer 4 on day d gets 40 + d below.
        assertEquals(30, alarms.get(0).alarmId);
        assertEquals(0, alarms.get(0).cycTimeMillis);
        assertEquals(7_200_000, alarms.get(0).fisrtTimeMillis, 1000);
        // Dated yesterday: today when its time of day is still ahead, else tomorrow.
        long now = System.currentTimeMillis();
        // 86_340_000 ms is 23 h 59 min ago, so the time of day is a minute ahead and the alarm is
        // due in 60_000 ms. At 24 h 01 min ago the time of day is a minute past, so the alarm is a
        // day less a minute away: 86_340_000 ms.
        assertEquals(60_000, TimerAlarm.createByTimer(timer(3, "0", new Date(now - 86_340_000L))).get(0).fisrtTimeMillis, 1000);
        assertEquals(86_340_000, TimerAlarm.createByTimer(timer(3, "0", new Date(now - 86_460_000L))).get(0).fisrtTimeMillis, 1000);
    }

    @Test
    public void weeklyTimerFiresNextOnEachOfItsDays() {
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, 6);
        next.set(Calendar.MINUTE, 30);
        next.add(Calendar.DAY_OF_MONTH, 1);
        int tomorrow = next.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so the day before Sunday wraps to 7.
        int today = tomorrow == 1 ? 7 : tomorrow - 1;
        List<TimerAlarm> alarms = TimerAlarm.createByTimer(timer(4, tomorrow + "," + today, next.getTime()));
        assertEquals(2, alarms.size());
        TimerAlarm first = alarms.get(0);
        assertEquals(40 + tomorrow, first.alarmId);
        assertEquals(604_800_000, first.cycTimeMillis);
        assertEquals(next.getTimeInMillis() - System.currentTimeMillis(), first.fisrtTimeMillis, 1000);
        // Today's alarm is due later today or, once the time has passed, a week on.
        TimerAlarm second = alarms.get(1);
        assertEquals(40 + today, second.alarmId);
        assertTrue(second.fisrtTimeMillis > 0 && second.fisrtTimeMillis <= 604_800_000);
    }
}
