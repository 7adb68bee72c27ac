package vellavio.android.com.depends.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageCodeNameUtils {

    /**
     * The app's version name, e.g. "1.5.9"; "" when the package can't be read.
     */
    public static String packageName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
