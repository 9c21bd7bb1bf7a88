/*
 * Remembers consent to the privacy policy and user agreement as one key in shared preferences.
 */
package com.vellenia.net.util;

/** 是否已同意隐私政策和用户协议（保存） */
public class PrivacyPolicyUserAgreementUtil {
    private static final String KEY = "privacyPolicyUserAgreement";

    public static boolean isAgreeed() {
        // Any stored value counts as agreed; only an absent key means not yet.
        return SharedPreferencesUtil.getString(KEY) != null;
    }

    public static void setAgreeed() {
        SharedPreferencesUtil.putString(KEY, "true");
    }
}
