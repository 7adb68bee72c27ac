/*
 * Opens ColumnsActivity through ActivityUtils.routeColumnsActivity from HomeActivity, then checks
 * a column among its siblings and its subscription through login. open captures the intent the
 * router starts, builds the screen from it, and waits two seconds for its loads. Subscription is
 * read by visibility: text_unsubscrib showing means the current page's column is subscribed.
 */
package com.android.grrb.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.grrb.ActivityUtils;
import com.android.grrb.HomeActivity;
import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.home.view.ColumnsActivity;
import com.android.grrb.home.view.LoginActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A column opened as the app opens one (a viewcolumn:// link goes through
 * ActivityUtils.routeColumnsActivity), and its subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class ColumnsActivityTest {

    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    private static ColumnsActivity open(Activity from, int columnId) {
        ActivityUtils.routeColumnsActivity(from, false, columnId);
        Intent intent = shadowOf(from).getNextStartedActivity();
        ColumnsActivity columns = Robolectric.buildActivity(ColumnsActivity.class, intent).setup().get();
        NewsServerRule.settle(2000);
        return columns;
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aColumnShowsItsSiblingsAndIsSubscribedOnceLoggedIn() {
        HomeActivity home = HomeStart.home().get();
        ColumnsActivity columns = open(home, 2822);

        // 国际 (2822) among the tabs of its parent 时政, and chosen.
        ViewPager pager = columns.findViewById(R.id.viewpager);
        assertEquals("时政", ((TextView) columns.findViewById(R.id.title_text)).getText().toString());
        // The parent has two sub-columns, and the pager starts on the one that was asked for.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("国际", pager.getAdapter().getPageTitle(pager.getCurrentItem()));

        // Logged out, subscribing asks for the login first.
        columns.findViewById(R.id.text_subscrib).performClick();
        Intent login = shadowOf(columns).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent is built into a real LoginActivity, and the agreement checkbox is
        // ticked before the login tap.
        Activity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) loginScreen.findViewById(R.id.edt_phone)).setText("13800000001");
        ((EditText) loginScreen.findViewById(R.id.edt_password)).setText("123456");
        ((CheckBox) loginScreen.findViewById(R.id.checkbox)).setChecked(true);
        loginScreen.findViewById(R.id.text_login).performClick();
        NewsServerRule.settle(2000);
        // A finishing login screen means the login went through.
        assertTrue(loginScreen.isFinishing());

        columns.findViewById(R.id.text_subscrib).performClick();
        NewsServerRule.settle(1000);
        // After this tap, the unsubscribe button showing means the column is now subscribed.
        assertTrue(shown(columns, R.id.text_unsubscrib));

        // The server keeps it: the column opened again shows it subscribed, as its sibling 国内
        // that the user subscribed before.
        ColumnsActivity again = open(home, 2822);
        // This is a fresh screen for the same column, so the state shown comes from the server
        // rather than from the first screen.
        assertTrue(shown(again, R.id.text_unsubscrib));
        ((ViewPager) again.findViewById(R.id.viewpager)).setCurrentItem(0);
        // Page 0 is 国内, which was already subscribed in the seed data.
        assertTrue(shown(again, R.id.text_unsubscrib));

        ((ViewPager) again.findViewById(R.id.viewpager)).setCurrentItem(1);
        again.findViewById(R.id.text_unsubscrib).performClick();
        NewsServerRule.settle(1000);
        // Unsubscribing 国际 on page 1 brings the subscribe button back.
        assertTrue(shown(again, R.id.text_subscrib));
    }
}
