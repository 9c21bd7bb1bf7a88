package com.vellenia.net.util;

import java.util.List;

import okhttp3.Response;

/** 保存登录的 session（cookie），重启后仍有效 */
public class SessionUtil {
    private static final String KEY = "session";

    /** The stored cookie, sent as the Cookie header; null when none is stored. */
    public static String getCookie() {
        return SharedPreferencesUtil.getString(KEY);
    }

    /** Keeps the name=value part of each Set-Cookie header; a response without one changes nothing. */
    public static void saveSession(Response response) {
        List<String> cookies = response.headers("Set-Cookie");
        StringBuilder session = new StringBuilder();
        for (String cookie : cookies) {
            if (session.length() > 0) session.append("; ");
            // Attributes after the first ";" are dropped, e.g. "sid=1; Path=/" keeps "sid=1".
            session.append(cookie.split(";")[0].trim());
        }
        // A response without Set-Cookie keeps the stored session. Any save replaces all stored
        // cookies rather than merging them.
        if (session.length() > 0) {
            saveSession(session.toString());
        }
    }

    public static void saveSession(String session) {
        SharedPreferencesUtil.putString(KEY, session);
    }

    public static void remove() {
        SharedPreferencesUtil.remove(KEY);
    }
}
