package com.android.grrb.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.grrb.HomeActivity;
import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.home.view.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's way through the app for the account tests: the app's start (launcher, consent, home)
 * to the "我的" tab, then the screens the app starts as the user taps. Destroys every screen it
 * opened when the test ends, so none stays subscribed to the app's events.
 */
class UserCentre extends ExternalResource {

    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /** Home, showing the user-centre tab. */
    HomeActivity home;

    @Override
    protected void after() {
        for (ActivityController<? extends Activity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Launches the app, agrees to the consent dialog, waits for home and taps its "我的" tab.
     */
    HomeActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // The consent shows on the app's first start only (the app's preferences stay in memory
        // from one test to the next).
        settleUntil(() -> ShadowDialog.getLatestDialog() != null || shadowOf(splash).peekNextStartedActivity() != null);
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();
        }
        home = next(splash, HomeActivity.class);
        View tab = find(home.findViewById(android.R.id.content), "我的");
        ((View) tab.getParent()).performClick();
        shadowOf(home.getMainLooper()).idle();
        return home;
    }

    /**
     * Follows the screen the activity started (letting the app's time pass until it does).
     */
    <T extends Activity> T next(Activity from, Class<T> expected) {
        settleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return expected.cast(open(intent));
    }

    /** Lets the app's time pass, up to 20 seconds of it, until the condition holds. */
    static void settleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            NewsServerRule.settle(500);
        }
    }

    private Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            opened.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * From the header's "登录 / 注册", signs in as a user would: agrees to the protocol, types the
     * mobile and the password and taps 登录. Returns the login screen once it has closed.
     */
    LoginActivity logIn(String mobile, String password) {
        tap(home, R.id.layout_login);
        LoginActivity login = next(home, LoginActivity.class);
        agree(login, true);
        type(login, R.id.edt_phone, mobile);
        type(login, R.id.edt_password, password);
        tap(login, R.id.text_login);
        NewsServerRule.idleUntil(login::isFinishing);
        return login;
    }

    /**
     * Ticks or unticks the protocol box as a user would. The app remembers the tick, and its
     * preferences stay in memory from one test to the next.
     */
    static void agree(LoginActivity login, boolean agreed) {
        CheckBox box = login.findViewById(R.id.checkbox);
        if (box.isChecked() != agreed) {
            box.performClick();
        }
    }

    /**
     * The name the header shows under the face: the user's, or "点击登录" after a log-out; null
     * while it shows "登录 / 注册" instead (no one has signed in yet).
     */
    String headerName() {
        TextView name = home.findViewById(R.id.text_name);
        return name.getVisibility() == View.VISIBLE ? name.getText().toString() : null;
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps a view of the dialog on top. */
    static void tapDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /**
     * Taps the view and waits for the toast the screen shows in answer; returns its text.
     */
    static String tapForToast(Activity activity, int id) {
        int shown = ShadowToast.shownToastCount();
        tap(activity, id);
        NewsServerRule.idleUntil(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
