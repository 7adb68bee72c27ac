package vellavio.android.com.live.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Permission checks for the live screens.
 */
public class PermissionUtils {

    /**
     * Whether every one of the permissions is granted.
     */
    public static boolean checkPermissionsGroup(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
