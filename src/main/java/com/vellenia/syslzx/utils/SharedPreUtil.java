/*
 * Wraps one private SharedPreferences file that is opened the first time any method runs. Every
 * public method calls init first, so callers need no setup step.
 */
package com.vellenia.syslzx.utils;

import android.content.SharedPreferences;

import com.vellenia.syslzx.App;

public class SharedPreUtil {
    protected static SharedPreferences sharedPreferences;

    private SharedPreUtil() {
    }

    protected static void init() {
        if (null == sharedPreferences) {
            sharedPreferences = App.app.getSharedPreferences("net_conf", App.app.MODE_PRIVATE);
        }
    }

    public static void putBoolean(String key, boolean value) {
        init();
        // commit() writes to storage before returning, so it blocks the calling thread.
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defBoolean) {
        init();
        return sharedPreferences.getBoolean(key, defBoolean);
    }

    public static void remove(String key) {
        init();
        sharedPreferences.edit().remove(key).commit();
    }

}
