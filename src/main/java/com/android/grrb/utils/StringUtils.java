package com.android.grrb.utils;

/**
 * String checks.
 */
public class StringUtils {

    /**
     * Whether the string is null, empty or only whitespace.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }
}
