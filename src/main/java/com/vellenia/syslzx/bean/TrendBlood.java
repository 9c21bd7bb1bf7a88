package com.vellenia.syslzx.bean;

import androidx.room.Ignore;

import com.vellenia.syslzx.net.bean.BloodPressure;

/**
 * One point of the trend charts. high2/low2 are a day's second extreme; 0 means none.
 */
public class TrendBlood {

    /**
     * Position on the chart, set by DataLoadUtil.
     */
    @Ignore
    public int index;
    public int high1;
    public int high2;
    public int low1;
    public int low2;
    public int rate1;
    /**
     * yyyy-MM-dd
     */
    public String dateStr;
    /**
     * HH:mm
     */
    public String timeStr;

    public int getHigh() {
        // A missing second value is 0, so it never wins the max.
        return Math.max(high1, high2);
    }

    /**
     * The smallest low above 0, or 0 when there is none.
     */
    public int getLow() {
        // For example, 80 and 0 give 80, while 80 and 70 give 70.
        if (low1 > 0 && low2 > 0) return Math.min(low1, low2);
        return Math.max(low1, low2);
    }

    public int getlevelColor() {
        // Grades the highest high with the larger low. High 150 with lows 85 and 95 is graded as
        // 150/95, level 3.
        return BloodPressure.getLevelValue(getHigh(), Math.max(low1, low2));
    }
}
