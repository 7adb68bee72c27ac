/*
 * Hosts the live screen; on creation it restores saved state and inflates the activity_live
 * layout.
 */
package vellavio.android.com.live;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class LiveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
    }
}
