package com.android.grrb.home.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.grrb.HomeActivity;
import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.home.adapter.NewsAdapter;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.HomeWorkerNumArticle;
import com.zhpan.bannerview.BannerViewPager;

import java.util.Collections;
import java.util.Map;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a reader does in the tests: starts the app (splash, consent, home), taps a row of the home
 * feed, and opens the screens the app starts.
 */
public final class Reader {

    private Reader() {
    }

    /**
     * The program's start as a user makes it: the launcher activity, the consent's confirm, the
     * splash's wait, then the home screen with its feed loaded.
     */
    public static HomeActivity home() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = open(launch);
        NewsServerRule.settle(1000);
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            consent.findViewById(R.id.text_confirm).performClick();
        }
        NewsServerRule.idleUntil(() -> {
            NewsServerRule.settle(500);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        HomeActivity home = (HomeActivity) open(shadowOf(splash).getNextStartedActivity());
        NewsServerRule.settle(3000);
        return home;
    }

    /** Builds the activity the intent names, as Android would start it. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen the activity started last, after letting the app's time pass. */
    public static Activity next(Activity from) {
        NewsServerRule.settle(500);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), intent);
        return open(intent);
    }

    /** Taps the first row of the home feed whose article matches, and returns that article. */
    public static Article tapRow(Activity activity, Predicate<Article> which) {
        RecyclerView list = feed(activity.getWindow().getDecorView());
        assertNotNull("no news list on " + activity.getClass().getSimpleName(), list);
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            Article article = adapter.getData().get(i);
            // The media accounts' grid is a row, not an article.
            if (which.test(article) && !(article instanceof HomeWorkerNumArticle)) {
                int position = i + adapter.getHeaderLayoutCount();
                list.scrollToPosition(position);
                NewsServerRule.settle(200);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                assertNotNull(holder);
                holder.itemView.performClick();
                return article;
            }
        }
        throw new AssertionError("no such row in the feed");
    }

    /** Taps page {@code page} of the home feed's top banner. */
    public static void tapBanner(Activity activity, int page) {
        BannerViewPager<?> banner = find(activity.getWindow().getDecorView(), BannerViewPager.class);
        assertNotNull("no banner on " + activity.getClass().getSimpleName(), banner);
        ViewPager2 pager = find(banner, ViewPager2.class);
        pager.setCurrentItem(page, false);
        NewsServerRule.settle(200);
        RecyclerView pages = find(pager, RecyclerView.class);
        pages.findViewHolderForAdapterPosition(page).itemView.performClick();
    }

    /** Taps the bottom tab with that name on the home screen. */
    public static void tab(HomeActivity home, String name) {
        ViewGroup bar = home.findViewById(R.id.navigation_bottom);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View item = bar.getChildAt(i);
            TextView title = item.findViewById(R.id.tv_navigation_bottom_item_title);
            if (name.contentEquals(title.getText())) {
                item.findViewById(R.id.ll_navigation_bottom_item_news).performClick();
                NewsServerRule.settle(1000);
                return;
            }
        }
        throw new AssertionError("no tab " + name);
    }

    /** The web view the screen shows (the first one in its views). */
    public static WebView web(Activity activity) {
        WebView web = find(activity.getWindow().getDecorView(), WebView.class);
        assertNotNull("no web view on " + activity.getClass().getSimpleName(), web);
        return web;
    }

    /** The page opens a link, as a tap in it would: the app's WebViewClient decides. */
    public static boolean pageOpens(WebView web, String url) {
        boolean handled = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(url));
        NewsServerRule.settle(500);
        return handled;
    }

    /** The web view's request for that URL, made by a tap in the page. */
    public static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /** The page last loaded cannot be reached: its host is not found. */
    public static void pageFails(WebView web) {
        shadowOf(web).getWebViewClient().onReceivedError(web, request(shadowOf(web).getLastLoadedUrl()), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return android.webkit.WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
    }

    /** The page answers the JavaScript the app ran last (null: the page has no such function). */
    public static void pageAnswers(WebView web, String value) {
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(value);
        NewsServerRule.settle(200);
    }

    /** The first view of that class in the tree, or null. */
    public static <T> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RecyclerView feed(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof NewsAdapter && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = feed(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
