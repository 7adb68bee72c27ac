package com.android.grrb.utils;

import java.lang.reflect.Method;

/**
 * Facts about the phone the app runs on.
 */
public class PhoneUtils {

    /**
     * Whether the system is Huawei's HarmonyOS, which names itself "harmony" through
     * {@code com.huawei.system.BuildEx.getOsBrand()}; other systems lack that class.
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrand = buildEx.getMethod("getOsBrand");
            return "harmony".equals(getOsBrand.invoke(buildEx));
        } catch (Throwable e) {
            return false;
        }
    }
}
