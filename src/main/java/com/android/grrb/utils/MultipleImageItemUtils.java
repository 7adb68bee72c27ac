package com.android.grrb.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen sizes and the sizes of images laid out several to a row.
 */
public class MultipleImageItemUtils {

    /**
     * Width of the whole display, system bars included.
     */
    public static int getRealWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Height of the whole display, system bars included.
     */
    public static int getRealHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Width of one of {@code columns} images in a row of the screen's width less {@code marginDp}.
     */
    public static int getImageViewWidth(Activity activity, int columns, int marginDp) {
        float density = activity.getResources().getDisplayMetrics().density;
        return (int) ((getScreenWidth(activity) - marginDp * density) / columns);
    }

    /**
     * Height of an image of the given width whose height is {@code ratio} times its width.
     */
    public static int getImageViewHeight(int width, float ratio) {
        return (int) (width * ratio);
    }
}
