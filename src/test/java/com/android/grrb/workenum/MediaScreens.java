package com.android.grrb.workenum;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.grrb.HomeActivity;
import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.home.view.HomeFragment;
import com.android.grrb.home.view.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The media screens as a user reaches them: the app's start (splash, consent, home), the home
 * tab's "记者号" page, the screens the taps open.
 */
public final class MediaScreens {

    private MediaScreens() {
    }

    /**
     * Launches the launcher activity, accepts the consent if asked and follows it to the home
     * screen.
     */
    public static HomeActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = launch(launch);
        // The consent is asked on the first start only.
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            consent.findViewById(R.id.text_confirm).performClick();
        }
        for (int i = 0; i < 20 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            NewsServerRule.settle(500);
        }
        return next(splash, HomeActivity.class);
    }

    /**
     * The home tab's media page (column 3868), its tab selected as a user taps it.
     */
    public static WorkerNumberFragment mediaPage(HomeActivity home) {
        Fragment homeFragment = find(home.getSupportFragmentManager(), HomeFragment.class);
        select(homeFragment.getView().findViewById(R.id.viewpager), "记者号");
        return find(homeFragment.getChildFragmentManager(), WorkerNumberFragment.class);
    }

    /**
     * Selects the pager's tab of that title and returns the fragment it shows.
     */
    public static Fragment tab(Fragment host, String title) {
        return page(host.getView().findViewById(R.id.viewpager), title);
    }

    public static Fragment tab(Activity host, String title) {
        return page(host.findViewById(R.id.viewpager), title);
    }

    private static Fragment page(ViewPager pager, String title) {
        int index = select(pager, title);
        // The pager's adapter hands back the fragment it already shows there.
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        pager.getAdapter().finishUpdate(pager);
        return fragment;
    }

    private static int select(ViewPager pager, String title) {
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.contentEquals(pager.getAdapter().getPageTitle(i))) {
                pager.setCurrentItem(i);
                NewsServerRule.settle(1500);
                return i;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Taps the view of that id in the row at that adapter position (the row itself for 0).
     */
    public static void tapRow(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        NewsServerRule.settle(200);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        NewsServerRule.settle(1500);
    }

    /**
     * Opens the activity the last one started, which must be of that type.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }

    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            NewsServerRule.settle(2000);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Signs in on the login screen the app opened, as a user types it.
     */
    public static void logIn(Activity from, String mobile, String password) {
        LoginActivity login = next(from, LoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        // The user agreement ticked (it stays ticked from an earlier login).
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.text_login).performClick();
        NewsServerRule.settle(2000);
    }
}
