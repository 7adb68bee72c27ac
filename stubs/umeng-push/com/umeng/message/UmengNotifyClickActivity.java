// Stand-in for the Umeng push SDK (com.umeng.message), which no registry serves here.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The screen a tapped push notification opens. It hands the Intent it was started with (the
 * message in its extras) to {@link #onMessage(Intent)}, as the push service would.
 */
public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    /** Called with the Intent that carries the push message. */
    public void onMessage(Intent intent) {
    }
}
