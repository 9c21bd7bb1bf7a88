/*
 * Reports spans of app use to the server. A span that fails to send is appended to a JSON array in
 * preferences, and that array is resent and cleared on the next call to addUserLogLocalStore.
 */
package com.vellenia.net.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetInterface;
import com.vellenia.net.api.NetDataAppUseLog;
import com.vellenia.net.bean.AppUsedLog;
import com.vellenia.net.bean.ReBean;

/**
 * 使用日志
 * A span of use runs from NetInterface.getStartTime() to now. A span that cannot be sent is kept
 * locally and sent by addUserLogLocalStore at the next start.
 */
public class UseLogUtil {
    private static final String KEY = "useLogLocalStore";

    /** 提交本次使用日志 */
    public static void addUseLog() {
        AppUsedLog log = new AppUsedLog();
        log.setProductId(NetInterface.getProductId());
        log.setStartTime(NetInterface.getStartTime());
        log.setEndTime(System.currentTimeMillis());
        // The start is reset before sending, so the next span begins here even while this one is
        // still in flight.
        NetInterface.resetStartTime();
        send(log);
    }

    /** 提交离线日志 */
    public static void addUserLogLocalStore() {
        String stored = SharedPreferencesUtil.getString(KEY);
        if (stored == null) {
            return;
        }
        // The key is cleared before resending, so a log that fails again is stored once in a fresh
        // array and the older ones are not sent twice.
        SharedPreferencesUtil.remove(KEY);
        for (AppUsedLog log : ReBean.getList(ReBean.getDateGson().fromJson(stored, JsonArray.class), AppUsedLog.class)) {
            send(log);
        }
    }

    private static void send(final AppUsedLog log) {
        new NetDataAppUseLog().add(log, new AbsRequestBack<JsonElement>(false) {
            @Override
            public void requestFailAlway(String error) {
                store(log);
            }
        });
    }

    /**
     * Synchronized because the read, append and write must not interleave when two failures arrive
     * together, or one append would be lost.
     */
    private static synchronized void store(AppUsedLog log) {
        String stored = SharedPreferencesUtil.getString(KEY);
        // The same date Gson reads and writes the array, so date fields round-trip in one format.
        JsonArray logs = stored == null ? new JsonArray() : ReBean.getDateGson().fromJson(stored, JsonArray.class);
        logs.add(ReBean.getDateGson().toJsonTree(log));
        SharedPreferencesUtil.putString(KEY, logs.toString());
    }
}
