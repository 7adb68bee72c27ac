package vellavio.android.com.depends;

import android.app.Application;
import android.graphics.Typeface;

/**
 * Application base of the shared parts: gives them the running application as a Context.
 */
public class DependsApplication extends Application {

    private static DependsApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static DependsApplication getInstance() {
        return instance;
    }

    /**
     * The app's own font; null keeps the system font.
     */
    public Typeface getTypeface() {
        return null;
    }
}
