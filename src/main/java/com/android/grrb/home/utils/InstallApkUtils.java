package com.android.grrb.home.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens the system installer for a downloaded apk.
 */
public class InstallApkUtils {

    /**
     * The FileProvider of the manifest that shares the app's files.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.zycx.jcrb.android.cameraProvider";

    /**
     * Told when Android 8+ will not let the app install packages until the user allows
     * "install unknown apps" for it.
     */
    public interface OnResultListener {
        void onNeedOpenUnKnow(File file);
    }

    /**
     * Installs the apk, or, on Android 8+ without the install permission, hands it back to the
     * listener so the user can be sent to the setting first.
     */
    public static void installApkO(Activity activity, File apkFile, OnResultListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !activity.getPackageManager().canRequestPackageInstalls()) {
            listener.onNeedOpenUnKnow(apkFile);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }
}
