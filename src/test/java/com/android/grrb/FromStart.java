package com.android.grrb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start as a user makes it, for tests: the launcher activity, the consent tapped,
 * then Home; and following the screens the app starts from there.
 */
public final class FromStart {

    private FromStart() {
    }

    /**
     * Launches the manifest's launcher activity against the stand-in, accepts the consent and
     * returns the HomeActivity the splash opens, settled.
     */
    public static HomeActivity home() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(launch);
        settleUntil(() -> confirm() != null || shadowOf(splash).peekNextStartedActivity() != null);
        View confirm = confirm();
        if (confirm != null) {
            confirm.performClick();
        }
        return follow(splash, HomeActivity.class);
    }

    /**
     * Starts the activity {@code from} started last, which must be a {@code cls}, and lets it
     * settle.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        settleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T activity = cls.cast(start(next));
        NewsServerRule.settle(2000);
        return activity;
    }

    /**
     * Lets app time pass until the condition holds (at most 20 s of app time).
     */
    public static void settleUntil(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            NewsServerRule.settle(500);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("the app never got there");
        }
    }

    private static Activity start(Intent intent) {
        assertNotNull(intent);
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static View confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.text_confirm) : null;
    }
}
