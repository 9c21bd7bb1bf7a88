/*
 * Declares the Room database in the file "sjty.db" with a single BloodPressure table at schema
 * version 1, and hands out its DAO. Every Date field passes through DateConverter in both
 * directions, so dates are stored as text.
 */
package com.vellenia.syslzx.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import com.vellenia.syslzx.db.dao.BloodPressureDao;
import com.vellenia.syslzx.net.bean.BloodPressure;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The local database of readings: one instance per process, on the application context.
 */
@Database(entities = {BloodPressure.class}, version = 1, exportSchema = false)
@TypeConverters(SjtyDatabase.DateConverter.class)
public abstract class SjtyDatabase extends RoomDatabase {

    // volatile is required for the double-checked locking below, so that other threads see the
    // instance only once it is fully built.
    private static volatile SjtyDatabase instance;

    public static SjtyDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (SjtyDatabase.class) {
                if (instance == null) {
                    // Using the application context keeps the single database from holding on to
                    // whichever activity asked for it first.
                    instance = Room.databaseBuilder(context.getApplicationContext(), SjtyDatabase.class, "sjty.db").build();
                }
            }
        }
        return instance;
    }

    public abstract BloodPressureDao getBloodPressureDao();

    /**
     * Dates are kept as "yyyy-MM-dd HH:mm:ss" text, so that they compare with the text arguments.
     */
    public static class DateConverter {
        @TypeConverter
        public static String toText(Date date) {
            // A new formatter is created on each call because SimpleDateFormat is not thread-safe;
            // it uses the device's time zone. Because every field is zero-padded and ordered from
            // year down, sorting the text gives the same order as sorting the times.
            return date == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        }

        @TypeConverter
        public static Date toDate(String text) {
            try {
                return text == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
            } catch (ParseException e) {
                // Text that cannot be parsed reads back as a null date, so the query does not
                // fail.
                return null;
            }
        }
    }
}
