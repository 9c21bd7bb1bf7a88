/*
 * Keeps small per-user and per-app values in preferences. The first blood-pressure record and the
 * user profile are stored as Gson JSON through SharedPreferencesUtil. The mmHg display flag is
 * stored through SharedPreUtil.
 */
package com.vellenia.syslzx.utils;

import com.google.gson.Gson;
import com.vellenia.net.bean.ClientUser;
import com.vellenia.net.util.SharedPreferencesUtil;
import com.vellenia.syslzx.net.bean.BloodPressure;

public class SPUtil {
    public static void setFirst(BloodPressure bloodPressure) {
        // The key joins "fisrt" with the record's user id, so getFisrt must be given that same id
        // to find it.
        SharedPreferencesUtil.putString("fisrt" + bloodPressure.getUserId(), new Gson().toJson(bloodPressure));
    }

    public static BloodPressure getFisrt(String userId) {
        String string = SharedPreferencesUtil.getString("fisrt" + userId);
        // A missing or empty value, or one Gson cannot parse, reads back as null, which callers
        // treat as nothing cached.
        if (string == null || "".equals(string)) return null;
        try {
            return new Gson().fromJson(string, BloodPressure.class);
        } catch (Exception e) {
            return null;
        }
    }
    public static void getUserInfo() {

    }

    public static void removeUserInfo() {

    }

    public static void setUserInfo(ClientUser bean) {
        SharedPreferencesUtil.putString("userInfo", new Gson().toJson(bean));
    }

    public static void setMmhg(boolean mmhg) {
        SharedPreUtil.putBoolean("mmhg", mmhg);
    }

    public static boolean getMmhg() {
        // The flag defaults to true when nothing has been saved.
        return SharedPreUtil.getBoolean("mmhg", true);
    }
}
