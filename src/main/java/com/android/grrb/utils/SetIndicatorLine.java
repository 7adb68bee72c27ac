/*
 * Reads TabLayout's private tab container through reflection. It then lays out each tab to take an
 * equal share of the width, with left and right margins given in dip.
 */
package com.android.grrb.utils;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class SetIndicatorLine {
    public static void setIndicator(TabLayout tabLayout, int leftDip, int rightDip){
        Class<?> tabLayoutWidth = tabLayout.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField searches only the exact runtime class, so a TabLayout subclass, or
            // a TabLayout with no mTabStrip, lands in the catch and nothing changes.
            tabStrip = tabLayoutWidth.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout p = null;
        try {
            p = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // 转换成px(实现:适配屏幕尺寸）
        int leftDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        // The conversion uses the system display metrics and truncates, so 10 dip at density 2.75
        // gives 27 px.
        int  rightDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < p.getChildCount(); i++) {
            View tabView = p.getChildAt(i);
            tabView.setPadding(0, 0, 0, 0);
            // Width 0, height -1 (MATCH_PARENT) and weight 1 give every tab an equal share of the
            // strip's width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0,-1,1);
            params.leftMargin = leftDp;
            params.rightMargin =rightDp;
            tabView.setLayoutParams(params);
            tabView.invalidate();
        }
    }
}
