package vellavio.android.com.depends.utils;

/**
 * String checks.
 */
public class StringUtils {

    /**
     * Whether the string is null or empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Whether the string has text other than whitespace.
     */
    public static boolean isNotNull(String str) {
        return str != null && str.trim().length() > 0;
    }
}
