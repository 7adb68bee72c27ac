package com.android.grrb.home.broadcast;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the tap on, or the swipe away of, the app-update download notification
 * ({@link com.android.grrb.home.services.UpdateService}) and takes the notification down.
 */
public class DownReceiver extends BroadcastReceiver {

    private static final String ACTION_NOTIFICATION_CANCEL = "notification_cancel";

    /**
     * The id UpdateService posts its download notification under.
     */
    private static final int NOTIFICATION_ID = 1234;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_NOTIFICATION_CANCEL.equals(intent.getAction())) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancel(NOTIFICATION_ID);
            }
        }
    }
}
