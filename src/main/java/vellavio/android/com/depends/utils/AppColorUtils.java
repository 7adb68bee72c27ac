/*
 * Resolves the app's theme, title-bar background and title-text colors from a JSON config cached
 * under "cache_config", falling back to color resources, and paints view backgrounds with them.
 * Each getter first calls getConfigInfo, which parses the cache and copies the home section's
 * three color strings into static fields; the getter then parses its field with Color.parseColor.
 * Because the fields are only written when the parsed config has a home section, otherwise they
 * keep whatever an earlier parse stored.
 */
package vellavio.android.com.depends.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.google.gson.Gson;

import vellavio.android.com.depends.DependsApplication;
import vellavio.android.com.depends.R;
import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.cache.ACache;

public class AppColorUtils {
    private static String titleColor;
    private static String titleTextColor;
    private static String themeColor;

    /**
     * Falls back to colorAccent when no config is cached or the theme color string is null or
     * empty; a string that Color.parseColor cannot read makes it throw IllegalArgumentException.
     */
    public static int getThemeColor() {
        AppConfig configBean = getConfigInfo();
        if (configBean == null || TextUtils.isEmpty(themeColor)) {
            return DependsApplication.getInstance().getResources().getColor(R.color.colorAccent);
        }
        return Color.parseColor(themeColor);
    }

    public static int getTitleBarBgColor() {
        AppConfig configBean = getConfigInfo();
        if (configBean == null || TextUtils.isEmpty(titleColor)) {
            return DependsApplication.getInstance().getResources().getColor(R.color.colorAccent);
        }
        return Color.parseColor(titleColor);
    }

    public static int getTitleTextColor() {
        AppConfig configBean = getConfigInfo();
        // Falls back to white here rather than to colorAccent.
        if (configBean == null || TextUtils.isEmpty(titleTextColor)) {
            return DependsApplication.getInstance().getResources().getColor(R.color.white);
        }
        return Color.parseColor(titleTextColor);
    }


    /**
     * Returns null only when the cache entry is missing or empty; a config without a home section
     * is still returned, with the static fields left unchanged.
     */
    private static AppConfig getConfigInfo() {
        String cacheConfig = ACache.get(DependsApplication.getInstance()).getAsString("cache_config");
        if (!TextUtils.isEmpty(cacheConfig)) {
            AppConfig configBean = new Gson().fromJson(cacheConfig, AppConfig.class);
            if (configBean.getConfig() != null && configBean.getConfig().getHome() != null) {
                AppConfig.ConfigBean.HomeBean homeBean = configBean.getConfig().getHome();
                titleColor = homeBean.getNavBgColor();
                titleTextColor = homeBean.getNavFontColor();
                themeColor = homeBean.getThemeColor();
            }
            return configBean;
        } else {
            return null;
        }
    }


    /**
     * True when the theme color's relative luminance is below 0.5: black (0.0) gives true, white
     * (1.0) gives false.
     */
    public static boolean colorIsLight() {
        return !(ColorUtils.calculateLuminance(getThemeColor()) >= 0.5);
    }


    /**
     * The view's background must be a GradientDrawable, such as a shape drawable, or the cast
     * throws ClassCastException; a null background makes setColor throw NullPointerException.
     */
    public static void setShapeColor(View view, int myColor) {
        Drawable drawable = view.getBackground();
        GradientDrawable gradientDrawable = (GradientDrawable) drawable;
        gradientDrawable.setColor(myColor);
    }

    public static void setShapeThemeColor(View view) {
        Drawable drawable = view.getBackground();
        GradientDrawable gradientDrawable = (GradientDrawable) drawable;
        gradientDrawable.setColor(AppColorUtils.getThemeColor());
    }


    public static void setTextViewSelectorColor(TextView textView) {


    }

}
