package com.vellenia.syslzx.net.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One blood-pressure reading: the bean the server sends and the row stored locally, keyed by the
 * server's id.
 */
@Entity
public class BloodPressure {

    /**
     * Not generated: rows take the server's id, so storing the same reading twice throws.
     */
    @PrimaryKey
    @NonNull
    private Long id;
    /**
     * The same text as ClientUser.id.
     */
    private String userId;
    private Float highValue;
    private Float lowValue;
    private Float rate;
    /**
     * Stored as "yyyy-MM-dd HH:mm:ss" text, so that it compares with the date arguments.
     */
    private Date createTime;
    /**
     * yyyy-MM-dd
     */
    private String dateStr;
    /**
     * HH:mm
     */
    private String timeStr;

    /**
     * Fills dateStr and timeStr from createTime.
     */
    public void setDateAndTime() {
        // createTime must not be null. Both texts use the device's time zone.
        dateStr = new SimpleDateFormat("yyyy-MM-dd").format(createTime);
        timeStr = new SimpleDateFormat("HH:mm").format(createTime);
    }

    /*
     * Levels 0..4, in the order of the colours bp_1_low, bp_2_normal, bp_3_low_err, bp_4_min_err,
     * bp_5_high_err: low, normal, high-normal, grade 1 hypertension, grade 2 and 3 hypertension.
     * The bands follow the classification of the 2018 Chinese Guidelines for the Management of
     * Hypertension (normal <120/<80, high-normal 120-139/80-89, grade 1 140-159/90-99, grade 2
     * 160-179/100-109, grade 3 >=180/>=110), with hypotension below 90/60 mmHg.
     */
    public static int getHighLevelValue(int high) {
        // Each band includes its lower bound: 89 is level 0, 90 is 1 and 140 is 3.
        if (high < 90) return 0;
        if (high < 120) return 1;
        if (high < 140) return 2;
        if (high < 160) return 3;
        return 4;
    }

    public static int getLowLevelValue(int low) {
        if (low < 60) return 0;
        if (low < 80) return 1;
        if (low < 90) return 2;
        if (low < 100) return 3;
        return 4;
    }

    /**
     * When the two values fall in different bands the higher band counts; low counts only when
     * neither value is above normal.
     */
    public static int getLevelValue(int high, int low) {
        int highLevel = getHighLevelValue(high);
        int lowLevel = getLowLevelValue(low);
        // Example: 110/55 gives levels 1 and 0, neither above normal, so 0. 110/85 gives 1 and 2,
        // so 2. 150/70 gives 3.
        return Math.max(highLevel, lowLevel) > 1 ? Math.max(highLevel, lowLevel) : Math.min(highLevel, lowLevel);
    }

    public static int getLevelViewValue(BloodPressure bloodPressure) {
        // Fractions are cut off before grading, so 139.9 counts as 139. A null value throws.
        return getLevelValue(bloodPressure.getHighValue().intValue(), bloodPressure.getLowValue().intValue());
    }

    public static int getlevelColor(BloodPressure bloodPressure) {
        return getLevelViewValue(bloodPressure);
    }

    @NonNull
    public Long getId() {
        return id;
    }

    public void setId(@NonNull Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Float getHighValue() {
        return highValue;
    }

    public void setHighValue(Float highValue) {
        this.highValue = highValue;
    }

    public Float getLowValue() {
        return lowValue;
    }

    public void setLowValue(Float lowValue) {
        this.lowValue = lowValue;
    }

    public Float getRate() {
        return rate;
    }

    public void setRate(Float rate) {
        this.rate = rate;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }
}
