package com.android.grrb;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.grrb.home.bean.AllColumnMessage;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.listener.ArticleRouteListener;
import com.android.grrb.home.present.AllColumnPresentImp;
import com.android.grrb.usercenter.bean.LoginBean;
import com.android.grrb.usercenter.present.UserCenterPresentImp;
import com.android.grrb.welcome.present.ConfigPresentImp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.utils.MD5Util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does on the way to the article screens' bottom bar and the user centre: signing in,
 * opening an article of the home feed, following the screens the app starts, tapping list rows.
 */
public final class UserSteps {

    private UserSteps() {
    }

    /**
     * Signs in the seed's user 13800000001 as LoginActivity does (the password's MD5); the
     * presenter stores the login.
     */
    public static void signIn() {
        Answer<LoginBean> answer = new Answer<>();
        new UserCenterPresentImp().login(1, "13800000001", MD5Util.md5("123456"), "", 0, answer);
        assertNull(answer.await().error);
    }

    /**
     * The home screen as the start leaves it: the splash has fetched and cached the server's
     * config (its bottom tabs), then the home's first requests are answered.
     */
    public static HomeActivity home() {
        Answer<AppConfig> config = new Answer<>();
        new ConfigPresentImp().getConfig(RuntimeEnvironment.getApplication().getString(R.string.post_sid), 1080, 1920, config);
        assertNull(config.await().error);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NewsServerRule.settle(1000);
        return home;
    }

    /**
     * Opens the article of the home feed's first column (281) with that id, as a tap on its row
     * routes it, and returns the screen it opens.
     */
    public static <T extends Activity> T openFromFeed(Activity home, int fileId) {
        Answer<AllColumnMessage> page = new Answer<>();
        new AllColumnPresentImp().getArticleList(281, "", 0, 0, true, page);
        for (Article article : page.await().value.getList()) {
            if (article.getFileID() == fileId) {
                new ArticleRouteListener(article).onClick(home);
                return follow(home);
            }
        }
        throw new AssertionError("no article " + fileId + " in the feed");
    }

    /**
     * Starts the screen the given one started last, as the system would, and lets the server
     * answer its requests.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T next = Robolectric.buildActivity(screen, intent).setup().get();
            NewsServerRule.settle(1500);
            return next;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps the home screen's bottom tab of that name.
     */
    public static void tapTab(Activity home, String name) {
        View tab = viewWithText(home.findViewById(R.id.navigation_bottom), name);
        assertNotNull("no tab " + name, tab);
        ((View) tab.getParent()).performClick();
        NewsServerRule.settle(500);
    }

    /**
     * The row of the list whose view of that id shows the text; null if none does.
     */
    public static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
