package vellavio.android.com.depends.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

/**
 * Notches reported by Android itself (Android 9 and later).
 */
public class NotchUtil {

    /**
     * Whether the window's insets carry a display cutout. The insets are null until the window
     * is attached.
     */
    public static boolean IsNotchScreen(Activity activity, WindowInsets insets) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || insets == null) {
            return false;
        }
        return insets.getDisplayCutout() != null;
    }
}
