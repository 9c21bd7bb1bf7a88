/*
 * Turns a Timer into alarm schedules, each with a delay in milliseconds from now to the first
 * ring. A weekDay of "0" gives one alarm with id id*10 and no period. Otherwise each
 * comma-separated weekday gives a weekly alarm with id id*10 plus that weekday, so duplicate
 * weekdays give duplicate alarms.
 */
package com.vellenia.syslzx.bean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimerAlarm {
    public int alarmId;
    /**
     * Delay from the moment of the call to the first ring, in milliseconds.
     */
    public int fisrtTimeMillis;
    /**
     * Repeat period: 604800000 = 7 × 86400000, which is one week; it is left at 0 for one-shot
     * alarms.
     */
    public int cycTimeMillis;

    /**
     * Instances are only made through createByTimer.
     */
    private TimerAlarm() {

    }


    public static List<TimerAlarm> createByTimer(Timer timer) {
        if (timer == null) {
            return new ArrayList<TimerAlarm>();
        }
        List<TimerAlarm> alams = new ArrayList<>();
        if ("0".equals(timer.weekDay)) {
            TimerAlarm alarm = new TimerAlarm();
            alarm.alarmId = timer.id * 10;
            Date time = timer.getTime();
            Date currTime = new Date();
            if (currTime.before(time)) {
                alarm.fisrtTimeMillis = (int) (time.getTime() - currTime.getTime());
            } else {
                // The date has already passed, so the time is moved onto today's date, and one day
                // ahead only when today's time has passed too. This mutates the Date held by the timer.
                time.setYear(currTime.getYear());
                time.setMonth(currTime.getMonth());
                time.setDate(currTime.getDate());
                alarm.fisrtTimeMillis = (int) ((currTime.before(time) ? 0 : 86400000) + time.getTime() - currTime.getTime());
            }
            alams.add(alarm);
        } else {
            Date currTime = new Date();
            // Date.getDay gives 0 for Sunday, so currWeekDay runs from 1 (Sunday) to 7 (Saturday);
            // listed weekdays are compared on that scale and must parse as integers.
            int currWeekDay = currTime.getDay() + 1;
            Date time = timer.getTime();
            time.setYear(currTime.getYear());
            time.setMonth(currTime.getMonth());
            time.setDate(currTime.getDate());
            String[] days = timer.weekDay.split(",");
            for (String day : days) {
                int weekDay = Integer.parseInt(day);
                TimerAlarm alarm = new TimerAlarm();
                alams.add(alarm);
                alarm.alarmId = timer.id * 10 + weekDay;
                alarm.cycTimeMillis = 604800000;
                if (currWeekDay < weekDay) {
                    // Example: with currWeekDay 3, time 08:00 and now 10:00, the time part
                    // contributes -7200000; weekday 4 yields 86400000 - 7200000 = 79200000, and
                    // weekday 2, in the next branch, yields 604800000 - 86400000 - 7200000 =
                    // 511200000.
                    alarm.fisrtTimeMillis = (weekDay - currWeekDay) * 1000 * 3600 * 24 + (int) (time.getTime() - currTime.getTime());
                } else if (currWeekDay > weekDay) {
                    alarm.fisrtTimeMillis = 604800000 + (weekDay - currWeekDay) * 1000 * 3600 * 24 + (int) (time.getTime() - currTime.getTime());
                } else {
                    if (currTime.before(time)) {
                        alarm.fisrtTimeMillis = (int) (time.getTime() - currTime.getTime());
                    } else {
                        alarm.fisrtTimeMillis = alarm.cycTimeMillis + (int) (time.getTime() - currTime.getTime());
                    }
                }
            }
        }


        return alams;
    }
}
