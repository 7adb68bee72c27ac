package com.android.grrb.umeng;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Start-up of the push and statistics services. Before the user's consent only the pre-init runs;
 * init, after consent, registers the device and gives it the token that the push service knows it
 * by. No push or statistics service can be reached here, so the registration is kept on the
 * device alone.
 */
public class UmengHelper {

    private static String sAppToken;

    /**
     * Takes up the token of a registration made on an earlier start.
     */
    public static void preInit(Context context) {
        sAppToken = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE)
                .getString("device_token", null);
    }

    public static void init(Application application) {
        SharedPreferences sp = application.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = sp.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_token", token).apply();
        }
        sAppToken = token;
    }

    /**
     * The device token of the push service; null until the device has been registered.
     */
    public static String getAppToken() {
        return sAppToken;
    }
}
