/*
 * Drives the app's launch through Robolectric against the server held by the class rule. Each test
 * builds SplashActivity, handles the consent dialog a first start shows, and follows the intent
 * the splash starts into HomeActivity. start builds an activity and lets pending work settle, and
 * follow consumes the next started intent and starts that class the same way. The outage tests
 * point ServerAddressInterceptor.PROPERTY at an unreachable address and restore it to the rule's
 * server in finally, because a system property outlives the test that set it.
 */
package com.android.grrb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.grrb.network.interceptor.ServerAddressInterceptor;
import com.android.grrb.welcome.view.SplashActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as a user meets it: splash, consent, Home with the server's bottom tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * One server for the whole class; its address is what PROPERTY is restored to after each
     * outage test.
     */
    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    /**
     * setup() takes the activity through create, start and resume before settle gives the server's
     * answers and delayed posts time to run.
     */
    private static Activity start(Class<? extends Activity> cls, Intent intent) {
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        NewsServerRule.settle(3000);
        return activity;
    }

    /**
     * getNextStartedActivity consumes the intent, so a second follow on the same activity without
     * a new start fails the assertNotNull; the intent itself is passed on so its extras reach the
     * new screen.
     */
    private static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), next);
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Agrees to the terms and waits out the splash ad's countdown.
     */
    private static Activity agree(Dialog consent, Activity splash) {
        consent.findViewById(R.id.text_confirm).performClick();
        NewsServerRule.settle(7000);
        // The splash starts the next screen only after the countdown ends, so follow must come
        // after the wait.
        return follow(splash);
    }

    /**
     * The latest dialog may already be dismissed, so a dialog that is not showing counts as none.
     */
    private static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Each child of this container is one tab item holding a title view.
     */
    private static LinearLayout bottomTabs(Activity home) {
        return home.findViewById(R.id.navigation_bottom);
    }

    @Test
    public void firstStartAsksConsentThenHomeShowsTheServersTabs() {
        // The launch intent is null here, so the splash runs without extras.
        Activity splash = start(SplashActivity.class, null);
        Dialog consent = showingDialog();
        assertNotNull(consent);
        Activity home = agree(consent, splash);

        assertTrue(home instanceof HomeActivity);
        LinearLayout tabs = bottomTabs(home);
        // The titles are expected in this order; the count check fails on a missing or extra tab
        // before any title is compared.
        String[] names = {"首页", "要闻", "活动", "绿房子", "直播", "视频", "数字报", "我的"};
        assertEquals(names.length, tabs.getChildCount());
        for (int i = 0; i < names.length; i++) {
            TextView title = tabs.getChildAt(i).findViewById(R.id.tv_navigation_bottom_item_title);
            assertEquals(names[i], title.getText().toString());
        }

        // A later start goes on without asking again.
        ShadowDialog.reset();
        Activity again = start(SplashActivity.class, null);
        // The dialogs were reset just before, so a showing dialog here could only come from this
        // second start.
        assertNull(showingDialog());
        // Nothing is tapped, so the wait alone has to outlast the countdown.
        NewsServerRule.settle(7000);
        assertTrue(follow(again) instanceof HomeActivity);
    }

    @Test
    public void cancellingConsentClosesTheApp() {
        Activity splash = start(SplashActivity.class, null);
        showingDialog().findViewById(R.id.text_cancel).performClick();
        assertTrue(splash.isFinishing());
        // Cancel finishes the splash without starting any screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withTheServerDownACachedConfigStillStartsTheApp() throws Exception {
        // This start only lets the splash fetch and cache the config; its consent is never
        // confirmed, so the next start asks again, which agree relies on.
        start(SplashActivity.class, null);
        ShadowDialog.reset();
        // An address where the connection is expected to fail, so every request errors.
        System.setProperty(ServerAddressInterceptor.PROPERTY, "http://127.0.0.1:1");
        try {
            Activity splash = start(SplashActivity.class, null);
            // Eight tabs, as in the first test, shows the full config came from the cache.
            assertEquals(8, bottomTabs(agree(showingDialog(), splash)).getChildCount());
        } finally {
            System.setProperty(ServerAddressInterceptor.PROPERTY, SERVER.server().address());
        }
    }

    @Test
    public void withTheServerDownAndNoConfigTheAppSaysSoAndEnds() {
        // Robolectric gives each test a fresh application, so no config is cached yet.
        System.setProperty(ServerAddressInterceptor.PROPERTY, "http://127.0.0.1:1");
        try {
            Activity splash = start(SplashActivity.class, null);
            assertEquals("无网络,获取服务器配置文件失败,请重新打开app尝试!!", ShadowToast.getTextOfLatestToast());
            assertTrue(splash.isFinishing());
        } finally {
            System.setProperty(ServerAddressInterceptor.PROPERTY, SERVER.server().address());
        }
    }

    @Test
    public void eachTabShowsItsFragmentAndKeepsIt() {
        Activity splash = start(SplashActivity.class, null);
        HomeActivity home = (HomeActivity) agree(showingDialog(), splash);
        LinearLayout tabs = bottomTabs(home);
        // Before any tap the content frame holds HomeFragment.
        androidx.fragment.app.Fragment first = visibleFragment(home);
        assertTrue(first instanceof com.android.grrb.home.view.HomeFragment);

        // Listed in the bottom tabs' order, one per tab.
        String[] fragments = {"HomeFragment", "ArticleListFragment", "ActiveFragment", "GreenHouseFragment",
                "LiveFragment", "PhotographerFragment", "WebViewFragment", "UserCenterFragment"};
        for (int i = 0; i < fragments.length; i++) {
            tabs.getChildAt(i).performClick();
            NewsServerRule.settle(1000);
            assertEquals(fragments[i], visibleFragment(home).getClass().getSimpleName());
        }
        tabs.getChildAt(0).performClick();
        NewsServerRule.settle(500);
        // assertSame proves the first fragment was kept and shown again, not rebuilt.
        assertSame(first, visibleFragment(home));

        // Back once warns; back again within two seconds leaves.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // No time passes between the two presses, so the second one falls inside the two-second
        // window.
        assertTrue(home.isFinishing());
    }

    @Test
    public void aTapOnTheAdsCountdownSkipsIt() {
        Activity splash = start(SplashActivity.class, null);
        showingDialog().findViewById(R.id.text_confirm).performClick();
        // Only 1000 ms pass, well short of the 7000 used elsewhere, so the countdown is still
        // running and nothing has started.
        NewsServerRule.settle(1000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_time).getVisibility());
        splash.findViewById(R.id.layout_time).performClick();
        // The tap starts Home at once, without the wait agree uses.
        assertTrue(follow(splash) instanceof HomeActivity);
    }

    /**
     * The fragment manager can keep hidden fragments of earlier tabs, so only a visible one in the
     * content frame counts; null when none is.
     */
    private static androidx.fragment.app.Fragment visibleFragment(HomeActivity home) {
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.frame_content && f.isVisible()) {
                return f;
            }
        }
        return null;
    }
}
