package com.android.grrb.viewutils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog the app shows at a time.
 */
public class ProgressUtils {

    private static ProgressDialog sDialog;

    public static void showProgressDialog(Context context, String message) {
        dismissProgressDialog();
        sDialog = new ProgressDialog(context);
        sDialog.setMessage(message);
        sDialog.setCancelable(true);
        sDialog.show();
    }

    public static void dismissProgressDialog() {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                try {
                    sDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // The window it belonged to is already gone.
                }
            }
            sDialog = null;
        }
    }
}
