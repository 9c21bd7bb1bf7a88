/*
 * Static helpers that convert between hex strings, byte arrays and ints, which BaseDevice uses for
 * its command and notification bytes.
 */
package com.vellenia.blelibrary.utils;

/**
 * 十六进制字符串与字节、整数之间的转换
 */
public class StringHexUtils {

    /**
     * 字节数组转十六进制字符串（大写，每字节两位），null 得到 ""
     */
    public static String Bytes2HexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF keeps negative bytes to two digits, e.g. (byte) -1 gives "FF", not
            // "FFFFFFFF".
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 十六进制字符串（大小写均可，两位一字节）转字节数组
     */
    public static byte[] hexStr2Bytes(String hex) {
        // Integer division drops an odd final character, e.g. "ABC" gives {0xAB}.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Values from 0x80 to 0xFF wrap to negative bytes in the cast; a non-hex pair throws
            // NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * 十六进制字符串转十进制整数（无符号）
     */
    public static int sixteenStr2Ten(String hex) {
        return Integer.parseInt(hex, 16);
    }

    /**
     * 十进制整数转十六进制字符串（大写，不补零）
     */
    public static String ten2Sixteen(int value) {
        // A negative value gives its 8-digit two's complement, e.g. -1 gives "FFFFFFFF".
        return Integer.toHexString(value).toUpperCase();
    }

    /**
     * 十进制整数转一个字节的十六进制字符串（两位）
     */
    public static String ten2SixteenOfOneByte(int value) {
        // Keeps only the low 8 bits, e.g. 300 (0x12C) gives "2C" and 256 gives "00".
        return String.format("%02X", value & 0xFF);
    }
}
