/*
 * Hashes a string for sending in place of a password. The UTF-8 bytes go through SHA-256 and come
 * back as 64 upper-case hex characters, two for each of the 32 digest bytes.
 */
package com.vellenia.net.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** 加密 */
public class EncryptionUtil {

    /** SHA-256 of the UTF-8 text, as upper-case hex. */
    public static String sha256Up(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // For %X the Formatter adds 256 to a negative byte, so -1 prints as "FF", and %02
                // pads 10 to "0A".
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
