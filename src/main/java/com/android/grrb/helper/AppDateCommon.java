/*
 * Holds app-wide state shared through one lazily built instance: the parent column list, a
 * background flag and a cache opened on the application context.
 */
package com.android.grrb.helper;

import com.android.grrb.helper.cache.ACache;
import com.android.grrb.home.NewColumn;

import java.util.ArrayList;

import vellavio.android.com.depends.DependsApplication;

public class AppDateCommon {
    private volatile static AppDateCommon instance;
    public ArrayList<NewColumn> parentColumns = new ArrayList<>();
    public boolean isBackground = false;
    public ACache mCache;

    private AppDateCommon() {
        mCache = ACache.get(DependsApplication.getInstance());

    }

    public static AppDateCommon getInstance() {
        if (instance == null) {
            // Double-checked locking; the volatile field lets other threads see a fully built
            // instance.
            synchronized (AppDateCommon.class) {
                if (instance == null)
                    instance = new AppDateCommon();
            }
        }
        return instance;
    }

}
