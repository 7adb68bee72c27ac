/*
 * Static helpers for checking user input and converting small values. They convert dp to pixels,
 * check mobile-number and e-mail formats, mask a mobile number, pick out and match a file
 * extension, and check a permission for the app's own package. A one-shot help flag is kept in
 * SharedPreferences. The methods share no state, but conversionMobile relies on IsMobileFormat to
 * guarantee an 11-character string before slicing it.
 */
package com.android.grrb.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vellavio.android.com.depends.DependsApplication;

public class VertifyUtils {
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static boolean IsMobileFormat(String str) {
        if (StringUtils.isBlank(str)) {
            return false;
        } else {
            // Exactly 11 digits, the first being 1 and the second one of 3, 4, 5, 7 or 8. For
            // example, 13812345678 passes, while 12812345678 and any 10- or 12-digit string fail.
            String regex = "^[1][34578]\\d{9}$";
            return str.matches(regex);
        }
    }

    public static boolean isAddressFormat(String str) {
        // True only for a non-empty string that contains no whitespace anywhere. The TextUtils
        // check runs first, so null returns false before matches is reached.
        String regex = "^[^\\s]+$";
        if (TextUtils.isEmpty(str)) return false;
        return str.matches(regex);
    }

    public static String conversionMobile(String mobile) {
        // Keeps the first three and last four digits, so 13812345678 becomes 138****5678. Anything
        // failing the format check, including null, is returned unchanged.
        if (IsMobileFormat(mobile)) return mobile.substring(0, 3) + "****" + mobile.substring(7);
        return mobile;
    }

    /**
     * With isFirst false, the result is the stored flag, which is true only on the first call ever
     * made. With isFirst true, the stored flag is ignored and the result is true when the
     * installed APK file is newer than the saved last_installed_time.
     */
    public static boolean isShowHelp(Context context, boolean isFirst) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("helpMsg", Context.MODE_PRIVATE);
        boolean isShow = sharedPreferences.getBoolean("isShowHelp", true);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (isFirst) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                String appFile = applicationInfo.sourceDir;
                File file = new File(appFile);
                long lastModifiedTime = file.lastModified();
                // The default of 0 makes the very first check count as newer than any real
                // modification time.
                long sp_lastModifiedTime = sharedPreferences.getLong("last_installed_time", 0);
                Loger.i("AAA", "AAA----last_installed_time_temp:" + sp_lastModifiedTime);
                // Once the new time is saved, later calls return false until the APK file's
                // modification time advances again.
                if (lastModifiedTime > sp_lastModifiedTime) {
                    editor.putLong("last_installed_time", lastModifiedTime);
                    isShow = true;
                } else {
                    isShow = false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // If the app's own package cannot be looked up, help is not shown.
                isShow = false;
            }
        }
        // Written on every path, so any later call with isFirst false returns false.
        editor.putBoolean("isShowHelp", false);
        editor.apply();
        return isShow;
    }

    public static boolean EmailFormat(String email) {
        Pattern pattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Returns the text after the last dot, so "clip.mp4" gives "mp4". Null, empty strings, names
     * without a dot and names ending in a dot such as "file." come back unchanged.
     */
    public static String getURLExtensionName(String name) {
        if ((name != null) && (name.length() > 0)) {
            int dot = name.lastIndexOf('.');
            if ((dot > -1) && (dot < (name.length() - 1))) {
                return name.substring(dot + 1);
            }
        }
        return name;
    }

    public static boolean isDownloadFile(String name) {
        // Matching uses equals, so only a bare extension in all-lower or all-upper case is
        // accepted. "Mp4" and ".mp4" return false, while getURLExtensionName's output has the
        // needed bare form.
        String conetent = "apk|APK|zip|ZIP|rar|RAR|txt|TXT|doc|DOC|docs|DOCS|docx|DOCX|xlsx|XLSX|ppt|PPT|pptx|PPTX|mp4|MP4|mp3|MP3|png|PNG|jpg|JPG|gif|GIF";
        String[] textConetent = conetent.split("\\|");
        if (textConetent.length > 0) {
            for (String s : textConetent) {
                if (s.equals(name))
                    return true;
            }
        }
        return false;
    }

    public static boolean checkPermission(String permission) {
        // Uses the application instance rather than a Context argument. The result is true only
        // for PERMISSION_GRANTED.
        PackageManager localPackageManager = DependsApplication.getInstance().getPackageManager();
        int checkResult = localPackageManager.checkPermission(permission, DependsApplication.getInstance().getPackageName());
        // The check is made for this app's own package.
        if (checkResult != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }
}
