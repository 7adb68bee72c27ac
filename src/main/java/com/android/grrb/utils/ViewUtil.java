/*
 * Treats a call that comes less than 500 ms after the last accepted call as a fast repeat. The
 * timestamp is static, so every caller shares it.
 */
package com.android.grrb.utils;

/**
 * 用于防止过快点击
 */
public class ViewUtil {
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {

        long time = System.currentTimeMillis();

        long timeD = time - lastClickTime;

        Loger.e("ViewUtil: ", "time: " + time + " timeD: " + timeD + " lastClickTime: " + lastClickTime);

        // A gap of zero or less is accepted and resets the timestamp.
        if (0 < timeD && timeD < 500) {

            return true;

        }

        lastClickTime = time;

        return false;

    }
}
