package com.elvovia.ad.internal;

/** Stand-in for the Five ad SDK's string helper (not served by a registry). */
public class StringUtil {

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
