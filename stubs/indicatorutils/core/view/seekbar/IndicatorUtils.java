// Stand-in for core.view.seekbar.IndicatorUtils, an outside helper that no registry serves here.
package core.view.seekbar;

import android.content.Context;

/**
 * Size conversion for indicator views.
 */
public class IndicatorUtils {

    /** dp to px on the context's screen, rounded to the nearest pixel. */
    public static int dp2px(Context context, int dpValue) {
        return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
    }
}
