package com.android.grrb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.grrb.home.view.LoginActivity;
import com.android.grrb.welcome.view.SplashActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start as a user goes through it (README): the launcher's splash screen, the tap
 * on the consent, the home screen it opens; then the bottom tabs a user taps, and the sign-in a
 * button asks for.
 */
public final class TabStart {

    private TabStart() {
    }

    /**
     * Launches the splash screen against the stand-in, agrees to the consent if asked and returns
     * the home screen the splash starts.
     */
    public static HomeActivity home() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The consent shows on the first start only (the app keeps that it was given).
        until(() -> consent() != null || shadowOf(splash).peekNextStartedActivity() != null);
        if (consent() != null) {
            consent().findViewById(R.id.text_confirm).performClick();
        }
        until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    private static Dialog consent() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.text_confirm) != null ? dialog : null;
    }

    /**
     * Taps the bottom tab with this name and returns the fragment the tab shows.
     */
    public static <F extends Fragment> F tab(HomeActivity home, String name, Class<F> type) {
        ViewGroup bottom = home.findViewById(R.id.navigation_bottom);
        for (int i = 0; i < bottom.getChildCount(); i++) {
            View item = bottom.getChildAt(i);
            TextView title = item.findViewById(R.id.tv_navigation_bottom_item_title);
            if (name.contentEquals(title.getText())) {
                item.findViewById(R.id.ll_navigation_bottom_item_news).performClick();
                NewsServerRule.settle(200);
                return fragment(home, type);
            }
        }
        throw new AssertionError("no bottom tab " + name);
    }

    /**
     * Taps a button that needs an account: when the app sends the user to the login screen first,
     * signs in there as the seed's first user and taps the button again. Returns the screen the
     * button then starts.
     */
    public static Intent tapSignedIn(Activity host, View button) {
        button.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        if (next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
            ((EditText) login.findViewById(R.id.edt_phone)).setText("13800000001");
            ((EditText) login.findViewById(R.id.edt_password)).setText("123456");
            ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
            login.findViewById(R.id.text_login).performClick();
            until(login::isFinishing);
            button.performClick();
            next = shadowOf(host).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Lets the app's time pass (the server answering, delayed posts running) until the condition
     * holds.
     */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            NewsServerRule.settle(100);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("the app did not get there");
        }
    }

    /**
     * The activity's fragment of this class.
     */
    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /**
     * The rows of the list (R.id.recycler) in this view.
     */
    @SuppressWarnings("unchecked")
    public static <T> BaseQuickAdapter<T, ?> rows(View root) {
        RecyclerView list = root.findViewById(R.id.recycler);
        return (BaseQuickAdapter<T, ?>) list.getAdapter();
    }

    /**
     * The shown row view of this position in the list (R.id.recycler) in this view.
     */
    public static View row(View root, int position) {
        RecyclerView list = root.findViewById(R.id.recycler);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The view in this tree showing exactly this text (a menu entry, a label), or null.
     */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
