package vellavio.android.com.depends.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Dims a screen (the night mode of the settings).
 */
public class BrightnessUtils {

    /**
     * Sets the alpha of the activity's window: 1 is normal, 0.5 half dimmed.
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
