package com.android.grrb.utils;

import android.app.Activity;

import vellavio.android.com.depends.utils.ActivityCollector;

public class ActivityStashManager {

    /**
     * Whether an activity of the class with this full name is alive.
     */
    public static boolean hasActivityInStack(String className) {
        for (Activity activity : ActivityCollector.activities) {
            if (activity.getClass().getName().equals(className) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
