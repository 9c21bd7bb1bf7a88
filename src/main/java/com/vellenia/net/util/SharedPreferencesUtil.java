/*
 * Reads and writes strings in the private "net_conf" preferences file, which the session, consent
 * and use-log helpers share under their own keys.
 */
package com.vellenia.net.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.vellenia.net.NetInterface;

/** 保存键值（私有文件 net_conf） */
public class SharedPreferencesUtil {

    private static SharedPreferences getSp() {
        // Relies on NetInterface.getContext() returning a Context; the file is fetched again on
        // each call.
        return NetInterface.getContext().getSharedPreferences("net_conf", Context.MODE_PRIVATE);
    }

    /** Null when the key is absent. */
    public static String getString(String key) {
        return getSp().getString(key, null);
    }

    public static void putString(String key, String value) {
        // commit writes synchronously before it returns, and its success flag is ignored.
        getSp().edit().putString(key, value).commit();
    }

    public static void remove(String key) {
        getSp().edit().remove(key).commit();
    }
}
