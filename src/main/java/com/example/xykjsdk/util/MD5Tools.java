package com.example.xykjsdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Tools {
    /**
     * @return the MD5 digest of the UTF-8 text as 32 lowercase hex digits
     */
    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff makes the byte unsigned, so each byte gives exactly two digits; for
                // example, -1 becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return the 16-digit MD5: the middle 16 hex digits of the 32-digit one
     */
    public static String MD516(String text) {
        // Characters 8 through 23, which are 16 of the 32.
        return MD5(text).substring(8, 24);
    }
}
