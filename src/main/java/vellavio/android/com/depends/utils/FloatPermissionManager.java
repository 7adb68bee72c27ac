package vellavio.android.com.depends.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The permission to draw over other apps, needed by the floating voice player.
 */
public class FloatPermissionManager {

    private static FloatPermissionManager sInstance;

    private FloatPermissionManager() {
    }

    public static FloatPermissionManager getInstance() {
        if (sInstance == null) {
            sInstance = new FloatPermissionManager();
        }
        return sInstance;
    }

    /**
     * Whether the app may draw over other apps. If not, the system page to allow it is opened and
     * false returned.
     */
    public boolean applyFloatWindow(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
            return true;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            // No such settings page on this system.
        }
        return false;
    }
}
