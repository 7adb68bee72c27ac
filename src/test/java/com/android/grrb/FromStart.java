package com.android.grrb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.grrb.usercenter.view.SettingActivity;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start as a user makes it, for tests: the launcher activity, the consent tapped,
 * then Home; and following the screens the app starts from there, each driven through its life
 * cycle as Android would.
 */
public final class FromStart {

    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    private FromStart() {
    }

    /**
     * Launches the manifest's launcher activity against the stand-in and lets it settle.
     */
    public static Activity launch() {
        // As in a new process: the screens of an earlier test are gone (and off the EventBus),
        // no sticky event is left, and Glide starts afresh rather than in that test's folders.
        for (ActivityController<? extends Activity> controller : CONTROLLERS.values()) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        CONTROLLERS.clear();
        EventBus.getDefault().removeAllStickyEvents();
        Glide.tearDown();
        android.content.Context context = RuntimeEnvironment.getApplication();
        Activity splash = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        NewsServerRule.settle(1000);
        return splash;
    }

    /**
     * Launches the app, accepts the consent and returns the HomeActivity the splash opens,
     * settled.
     */
    public static HomeActivity home() {
        Activity splash = launch();
        settleUntil(() -> confirm() != null || shadowOf(splash).peekNextStartedActivity() != null);
        View confirm = confirm();
        if (confirm != null) {
            confirm.performClick();
        }
        return follow(splash, HomeActivity.class);
    }

    /**
     * Opens the settings from Home as a user does: the "我的" tab, then its settings row.
     */
    public static SettingActivity settings(HomeActivity home) {
        tab(home, "我的");
        home.findViewById(R.id.layout_setting).performClick();
        return follow(home, SettingActivity.class);
    }

    /**
     * Starts the activity {@code from} started last, which must be a {@code cls}, and lets it
     * settle; {@code from} is destroyed if it finished meanwhile.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        settleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T activity = cls.cast(start(next));
        if (from.isFinishing()) {
            controller(from).pause().stop().destroy();
        }
        NewsServerRule.settle(2000);
        return activity;
    }

    /**
     * Taps Home's bottom tab of that name.
     */
    public static void tab(HomeActivity home, String name) {
        ViewGroup tabs = home.findViewById(R.id.navigation_bottom);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View item = tabs.getChildAt(i).findViewById(R.id.ll_navigation_bottom_item_news);
            TextView title = item.findViewById(R.id.tv_navigation_bottom_item_title);
            if (name.contentEquals(title.getText())) {
                item.performClick();
                NewsServerRule.settle(1000);
                return;
            }
        }
        throw new AssertionError("no tab " + name);
    }

    /**
     * Goes back from {@code top}, a screen started from {@code below}: top closes and below comes
     * to the front again.
     */
    public static void back(Activity top, Activity below) {
        top.onBackPressed();
        controller(top).pause().stop().destroy();
        controller(below).pause().resume();
        NewsServerRule.settle(500);
    }

    /**
     * The controller of an activity FromStart started, to drive its life cycle.
     */
    public static ActivityController<? extends Activity> controller(Activity activity) {
        return CONTROLLERS.get(activity);
    }

    /**
     * Lets app time pass until the condition holds (at most 20 s of app time).
     */
    public static void settleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            NewsServerRule.settle(500);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("the app never got there");
        }
    }

    /**
     * The dialog shown last, if it is still showing.
     */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static Activity start(Intent intent) {
        assertNotNull(intent);
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static View confirm() {
        Dialog dialog = dialog();
        return dialog == null ? null : dialog.findViewById(R.id.text_confirm);
    }
}
