package com.android.grrb;

import org.greenrobot.eventbus.EventBus;

import vellavio.android.com.depends.utils.ActivityCollector;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

/**
 * The application Robolectric makes for each test in place of ReadApplication (its Test- name):
 * each test starts as a fresh start of the app, without what static fields kept from the tests
 * before (activities, preferences, cookies, EventBus subscribers and sticky events).
 */
public class TestReadApplication extends ReadApplication {

    @Override
    public void onCreate() {
        ActivityCollector.activities.clear();
        android.webkit.CookieManager.getInstance().removeAllCookies(null);
        try {
            for (String name : new String[]{"mInstance", "sp", "fileName", "mContext"}) {
                java.lang.reflect.Field field = SharedPreferencesUtil.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
