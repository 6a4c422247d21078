/*
 * Null-or-empty check for strings; whitespace-only strings count as non-empty.
 */
package com.bradara.sdk.utils;

public class SDKTools {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
