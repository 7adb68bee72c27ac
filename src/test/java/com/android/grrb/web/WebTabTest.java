/*
 * Starts home with Reader against the local server and switches to the 数字报 tab, whose
 * WebViewFragment webTab finds among the visible fragments. The first test checks that the page
 * loads with an appended t= query and a userID cookie, and that a refresh loads it again with
 * another t value. The second shows a failed load revealing the error view, whose tap puts in a
 * new WebView and loads the page again. The third follows the links the page opens to
 * LinkWebViewActivity or NewsLinkDetailsActivity, with their extras. The last loads My
 * publications for a cached login, with signed cookies.
 */
package com.android.grrb.web;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.grrb.HomeActivity;
import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.home.view.LinkWebViewActivity;
import com.android.grrb.home.view.NewsLinkDetailsActivity;
import com.android.grrb.home.view.Reader;
import com.android.grrb.user.view.MyCreatArticlesActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vellavio.android.com.depends.cache.ACache;
import vellavio.android.com.depends.utils.MD5Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web tab (column style "web", here 数字报, whose page asks for pull to refresh) and My
 * publications: WebViewFragment's page, refresh, error view and links.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTabTest {

    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    /**
     * The tab's address up to where the fragment appends its &t= query.
     */
    private static final String EPAPER = "https://web.app.epaper.example/epaper.html?id=1&pullRefresh=1";

    /**
     * Switches to the tab, then returns the view of the visible WebViewFragment; throws
     * AssertionError if no such fragment is visible.
     */
    private static View webTab(HomeActivity home) {
        Reader.tab(home, "数字报");
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WebViewFragment && fragment.isVisible()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no web tab");
    }

    @Test
    public void theWebTabLoadsItsPageWithCookiesAndPullsToRefresh() {
        View tab = webTab(Reader.home());
        WebView page = Reader.find(tab, WebView.class);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(EPAPER + "&t="));
        // No one is signed in here, so the cookie carries userID=0.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("userID=0"));

        // Lets the first load's time pass before pulling, so the refresh starts from a loaded
        // page.
        NewsServerRule.settle(1000);
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        NewsServerRule.settle(500);

        String again = shadowOf(page).getLastLoadedUrl();
        assertTrue(again.startsWith(EPAPER + "&t="));
        // A refresh loads the address with a new t value, so the URL differs, and the refresh has
        // finished by then.
        assertNotEquals(url, again);
        assertTrue(!refresh.isRefreshing());
    }

    @Test
    public void aPageThatFailsShowsTheErrorViewAndATapLoadsItAgain() {
        View tab = webTab(Reader.home());
        WebView page = Reader.find(tab, WebView.class);
        // The page cannot be reached.
        Reader.pageFails(page);
        View error = tab.findViewById(R.id.layout_error);
        assertEquals(View.VISIBLE, error.getVisibility());

        error.performClick();
        NewsServerRule.settle(500);
        assertEquals(View.GONE, error.getVisibility());
        WebView retry = Reader.find(tab, WebView.class);
        // The retry replaces the failed WebView with a new one, so the test finds it again instead
        // of reusing page.
        assertNotEquals(page, retry);
        assertTrue(shadowOf(retry).getLastLoadedUrl().startsWith(EPAPER + "&t="));
        // This time the page loads.
        shadowOf(retry).getWebViewClient().onPageFinished(retry, shadowOf(retry).getLastLoadedUrl());
        // onPageFinished on the new view brings the web content back into view.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_content_web).getVisibility());
    }

    @Test
    public void theWebTabsLinksOpenTheirScreens() {
        HomeActivity home = Reader.home();
        WebView page = Reader.find(webTab(home), WebView.class);

        // An e-paper article: opened as the page gives it, with its id for listening.
        String article = "https://web.app.epaper.example/enews/Article.html?content=1006&page=1";
        Reader.pageOpens(page, article);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(LinkWebViewActivity.class.getName(), started.getComponent().getClassName());
        // Checked with startsWith because the app may append parameters to the address it
        // forwards.
        assertTrue(started.getStringExtra("intent_url").startsWith(article));
        // An external-link article the page knows by its id.
        Reader.pageOpens(page, "openarticle://1005");
        Activity link = Reader.next(home);
        assertTrue(link instanceof NewsLinkDetailsActivity);
        assertTrue(shadowOf(Reader.web(link)).getLastLoadedUrl().startsWith("https://www.example.org/news/4.html?t="));

        // An article of the livelihood (民生) page is no live room, from the tab or from a link page.
        String livelihood = "https://web.app.epaper.example/livelihood/Article.html?content=1007&page=2";
        Reader.pageOpens(page, livelihood);
        Activity linked = Reader.next(home);
        assertTrue(linked.getIntent().getStringExtra("intent_url").startsWith(livelihood));
        Reader.pageOpens(Reader.web(linked), livelihood);
        started = shadowOf(linked).getNextStartedActivity();
        assertEquals(LinkWebViewActivity.class.getName(), started.getComponent().getClassName());
        // The page's content=1007 reaches the link screen as intent_voice_id 1007; a missing extra
        // would read 0.
        assertEquals(1007, started.getIntExtra("intent_voice_id", 0));
    }

    @Test
    public void myPublicationsShowTheUsersPageWithTheirSignedCookies() {
        HomeActivity home = Reader.home();
        // Logged in as the app's login stores it.
        ACache.get(home).put("login", "{\"uid\":1,\"mobile\":\"13800000001\",\"nickName\":\"张明\"}");
        Reader.tab(home, "我的");
        home.findViewById(R.id.layout_publish).performClick();
        Activity mine = Reader.next(home);
        NewsServerRule.settle(500);

        assertTrue(mine instanceof MyCreatArticlesActivity);
        String url = shadowOf(Reader.web(mine)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://appres.news.example/h5/myPublish.html?t="));
        String cookies = CookieManager.getInstance().getCookie(url);
        // userIDSign is the MD5 of the uid followed by the key string, so uid 1 signs
        // md5("1APP_KEY_PLACEHOLDER").
        assertTrue(cookies, cookies.contains("userID=1") && cookies.contains("userIDSign=" + MD5Util.md5("1APP_KEY_PLACEHOLDER")));
    }
}
