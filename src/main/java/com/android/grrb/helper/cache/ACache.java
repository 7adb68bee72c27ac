package com.android.grrb.helper.cache;

import android.content.Context;

/**
 * The app's handle on the disk cache. It stores through vellavio.android.com.depends.cache.ACache,
 * so a value put through either class is read through the other.
 */
public class ACache {

    private final vellavio.android.com.depends.cache.ACache mCache;

    private ACache(vellavio.android.com.depends.cache.ACache cache) {
        mCache = cache;
    }

    public static ACache get(Context ctx) {
        return new ACache(vellavio.android.com.depends.cache.ACache.get(ctx));
    }

    public void put(String key, String value) {
        mCache.put(key, value);
    }

    public String getAsString(String key) {
        return mCache.getAsString(key);
    }
}
