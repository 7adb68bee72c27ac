package vellavio.android.com.depends.utils;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Notch ("fringe") screens of the phone makers that announced them before Android 9 had an API.
 */
public class FringeScreenUtils {

    /**
     * Whether the maker reports a notch: Huawei through HwNotchSizeUtil, Xiaomi through the
     * ro.miui.notch property, OPPO through a system feature, vivo through FtFeature.
     */
    public static boolean hasNotchInScreen(Context context) {
        return hasNotchHuawei(context) || hasNotchXiaomi() || hasNotchOppo(context) || hasNotchVivo(context);
    }

    private static boolean hasNotchHuawei(Context context) {
        try {
            Class<?> util = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method method = util.getMethod("hasNotchInScreen");
            return (Boolean) method.invoke(util);
        } catch (Throwable e) {
            return false;
        }
    }

    private static boolean hasNotchXiaomi() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method getInt = properties.getMethod("getInt", String.class, int.class);
            return (Integer) getInt.invoke(null, "ro.miui.notch", 0) == 1;
        } catch (Throwable e) {
            return false;
        }
    }

    private static boolean hasNotchOppo(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    private static boolean hasNotchVivo(Context context) {
        try {
            Class<?> feature = context.getClassLoader().loadClass("android.util.FtFeature");
            Method method = feature.getMethod("isFeatureSupport", int.class);
            // 0x20: the notch
            return (Boolean) method.invoke(feature, 0x20);
        } catch (Throwable e) {
            return false;
        }
    }
}
