package com.vellenia.syslzx.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.RoomWarnings;

import com.vellenia.syslzx.bean.TrendBlood;
import com.vellenia.syslzx.net.bean.BloodPressure;

import java.util.List;

/**
 * Dates are "yyyy-MM-dd HH:mm:ss" text. Inserting an id already stored throws.
 */
@Dao
public interface BloodPressureDao {

    @Insert
    void insert(BloodPressure bloodPressure);

    /**
     * Room runs a list insert as one transaction, so one duplicate id stores none of the list.
     */
    @Insert
    void insert(List<BloodPressure> bloodPressures);

    /**
     * Newest first.
     */
    @Query("SELECT * FROM BloodPressure WHERE userId = :userId ORDER BY createTime DESC, id DESC")
    List<BloodPressure> loadByUser(long userId);

    /**
     * Same order as loadByUser, with id breaking ties between readings of the same second. Yields
     * null when the user has no readings.
     */
    @Query("SELECT * FROM BloodPressure WHERE userId = :userId ORDER BY createTime DESC, id DESC LIMIT 1")
    BloodPressure getLastBloodPressure(long userId);

    /**
     * Since a date, oldest first.
     */
    @Query("SELECT * FROM BloodPressure WHERE userId = :userId AND createTime >= :since ORDER BY createTime, id")
    List<BloodPressure> loadWeekByUser(long userId, String since);

    /**
     * Each reading since a date, oldest first.
     */
    @Query("SELECT highValue AS high1, 0 AS high2, lowValue AS low1, 0 AS low2, rate AS rate1, dateStr, timeStr"
            + " FROM BloodPressure WHERE userId = :userId AND createTime >= :since ORDER BY createTime, id")
    List<TrendBlood> loadLastByUser(String since, long userId);

    /**
     * One row a day since a date, by date: the day's highest and lowest values and its mean
     * pulse; no time of day.
     */
    @SuppressWarnings(RoomWarnings.CURSOR_MISMATCH)
    @Query("SELECT dateStr, MAX(highValue) AS high1, MIN(highValue) AS high2, MAX(lowValue) AS low1,"
            + " MIN(lowValue) AS low2, ROUND(AVG(rate)) AS rate1 FROM BloodPressure"
            + " WHERE userId = :userId AND createTime >= :since GROUP BY dateStr ORDER BY dateStr")
    List<TrendBlood> loadDateByUser(String since, long userId);

    /**
     * Each reading since a date, with its time of day.
     */
    @Query("SELECT highValue AS high1, 0 AS high2, lowValue AS low1, 0 AS low2, rate AS rate1, dateStr, timeStr"
            + " FROM BloodPressure WHERE userId = :userId AND createTime >= :since ORDER BY createTime, id")
    List<TrendBlood> loadTimeByUser(String since, long userId);
}
