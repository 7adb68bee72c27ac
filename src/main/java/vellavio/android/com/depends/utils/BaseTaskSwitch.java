/*
 * Counts the app's activities that have started and not yet stopped, through the lifecycle
 * callbacks that init registers on the application. Only the count's moves between 0 and 1 reach
 * the listener. Each resumed activity is also recorded as the current one in MyActivityManager.
 */
package vellavio.android.com.depends.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app as a whole comes to the foreground (its first activity starts, at launch
 * too) and goes to the background (its last started activity stops).
 */
public class BaseTaskSwitch implements Application.ActivityLifecycleCallbacks {

    /**
     * Example: A starts (1), B starts (2), A stops (1); nothing is reported until B stops and the
     * count returns to 0.
     */
    private int mStarted;
    private OnTaskSwitchListener mListener;

    public static BaseTaskSwitch init(Application application) {
        BaseTaskSwitch taskSwitch = new BaseTaskSwitch();
        application.registerActivityLifecycleCallbacks(taskSwitch);
        return taskSwitch;
    }

    /**
     * With no listener the count is still kept, so a listener set later sees correct transitions.
     */
    public void setOnTaskSwitchListener(OnTaskSwitchListener listener) {
        mListener = listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old value, so only the step from 0 to 1 notifies.
        if (mStarted++ == 0 && mListener != null) {
            mListener.onTaskSwitchToForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement compares the new value, so only the step from 1 to 0 notifies.
        if (--mStarted == 0 && mListener != null) {
            mListener.onTaskSwitchToBackground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MyActivityManager.getInstance().setCurrentActivity(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface OnTaskSwitchListener {
        void onTaskSwitchToForeground();

        void onTaskSwitchToBackground();
    }
}
