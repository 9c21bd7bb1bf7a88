package com.vellenia.net.util;

/** 字符串判断 */
public class StrUtil {

    /** null, empty or only whitespace */
    public static boolean isBlank(String str) {
        // trim() only drops characters up to U+0020, so other whitespace counts as text.
        return str == null || str.trim().isEmpty();
    }

    /** null or empty */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
