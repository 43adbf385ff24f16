/*
 * Null-safe emptiness test: null and the empty string are empty; whitespace is not.
 */
package com.example.xykjsdk.util;

public class ValueUtil {
    public static boolean isStrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isStrNotEmpty(String str) {
        return !isStrEmpty(str);
    }
}
