/*
 * Drives the settings screen end to end under Robolectric against the local news server that the
 * class rule starts. Each test starts home through FromStart, opens settings from it and taps
 * views as a user would. It then checks the effect somewhere else: the script the article page
 * runs, the cache and the login, the window alpha of both screens, or the URL a linked page
 * receives. The helpers text and alpha read a label and a window's alpha. openArticle uses feed to
 * walk the view tree to the visible news list, then opens its first plain article.
 */
package com.android.grrb.usercenter;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.grrb.Answer;
import com.android.grrb.FromStart;
import com.android.grrb.HomeActivity;
import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.ReadApplication;
import com.android.grrb.home.adapter.NewsAdapter;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.view.LinkWebViewActivity;
import com.android.grrb.home.view.NewsDetailsActivity;
import com.android.grrb.usercenter.bean.LoginBean;
import com.android.grrb.usercenter.present.UserCenterPresentImp;
import com.android.grrb.usercenter.view.SettingActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vellavio.android.com.depends.cache.ACache;
import vellavio.android.com.depends.utils.FileUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings, opened from the user centre's tab: the article font size, clearing the cache,
 * night mode and the pages they link to.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * JUnit requires a class rule to be static; the server is started once and serves every test
     * of the class.
     */
    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    /**
     * Reads a label by id; a view of any other type under that id throws ClassCastException.
     */
    private static String text(SettingActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    /**
     * The window's alpha is 1 on a normal screen and 0.5 while night mode dims it, as the
     * night-mode test checks.
     */
    private static float alpha(android.app.Activity activity) {
        return activity.getWindow().getAttributes().alpha;
    }

    /**
     * Taps the first plain article of the feed Home shows and returns its detail screen.
     */
    private static NewsDetailsActivity openArticle(HomeActivity home) {
        // The search starts at the decor view because the list sits inside the home tab's fragment
        // rather than in the activity's own layout.
        RecyclerView feed = feed(home.getWindow().getDecorView());
        NewsAdapter adapter = (NewsAdapter) feed.getAdapter();
        List<Article> rows = adapter.getData();
        int row = 0;
        // Skips banners and special rows until it reaches item type 0, article type 0 and a type
        // other than 2. If row 0 is a banner with item type 1 and row 1 is plain, row ends at 1.
        // If no row matches, get throws IndexOutOfBoundsException.
        while (rows.get(row).getItemType() != 0 || rows.get(row).getArticleType() != 0 || rows.get(row).getType() == 2) {
            row++;
        }
        // Adapter positions count header views before the data, so one header and row 1 give
        // position 2.
        int position = adapter.getHeaderLayoutCount() + row;
        feed.scrollToPosition(position);
        // findViewHolderForAdapterPosition returns null for a row that isn't bound, so the scroll
        // must be laid out before the click.
        NewsServerRule.settle(200);
        feed.findViewHolderForAdapterPosition(position).itemView.performClick();
        return FromStart.follow(home, NewsDetailsActivity.class);
    }

    /**
     * Depth-first search that returns the first shown RecyclerView whose adapter is a non-empty
     * NewsAdapter, or null. isShown leaves out the lists of tabs that are hidden.
     */
    private static RecyclerView feed(View view) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() instanceof NewsAdapter
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = feed(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theFontSizeChosenIsTheOneTheArticleShowsIn() {
        HomeActivity home = FromStart.home();
        SettingActivity settings = FromStart.settings(home);
        // A fresh start shows the middle size, 中.
        assertEquals("中", text(settings, R.id.text_fonstsize));

        settings.findViewById(R.id.layout_fontsize).performClick();
        Dialog dialog = FromStart.dialog();
        // radioButton3 is the choice the label then reads as 大; text_ok both saves it and closes
        // the dialog.
        dialog.findViewById(R.id.radioButton3).performClick();
        dialog.findViewById(R.id.text_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("大", text(settings, R.id.text_fonstsize));

        FromStart.back(settings, home);
        FromStart.tab(home, "首页");
        NewsDetailsActivity detail = openArticle(home);
        WebView web = detail.getWebView().getWebCreator().getWebView();
        // The page has loaded (Robolectric's WebView loads nothing by itself).
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        // Once loading reports 100, the detail page applies the saved size by evaluating zoomFont,
        // so 大 shows up as the code 'lg'.
        assertEquals("zoomFont('lg')", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void clearingTheCacheRemovesTheCachedPagesTheirSizeAndTheLogin() {
        HomeActivity home = FromStart.home();
        Answer<LoginBean> login = new Answer<>();
        // Signing in through the presenter stores the login in the cache, where the assertions
        // below find it under "login".
        new UserCenterPresentImp().login(1, "13800000001", "e14fcd72fc01736928c70c08a0328de5", "sign", 0, login);
        assertNull(login.await().error);
        ACache cache = ACache.get(home);
        // The first column's article list is cached under this prefix followed by its column id.
        String page = "file_name_article_cache_" + ReadApplication.getInstance().getmFistColumn().getColumnID();
        assertNotNull(cache.getAsString(page));
        assertNotNull(cache.getAsString("login"));

        SettingActivity settings = FromStart.settings(home);
        File photos = Glide.getPhotoCacheDir(settings);
        // A non-zero size shows that the feed's pictures have been downloaded, so clearing them
        // has something to remove.
        assertTrue(FileUtils.getFilesAndFolderSize(photos) > 0);
        // Pictures may still be arriving, so the size shown is not compared to the byte.
        assertNotEquals("0B", text(settings, R.id.text_length));

        settings.findViewById(R.id.layout_clean).performClick();
        // text_2 cancels: the dialog closes and the cached page is left in place.
        FromStart.dialog().findViewById(R.id.text_2).performClick();
        assertNull(FromStart.dialog());
        assertNotNull(cache.getAsString(page));

        settings.findViewById(R.id.layout_clean).performClick();
        // text_1 confirms; the clearing ends with the toast, so the test waits for it before
        // reading the results.
        FromStart.dialog().findViewById(R.id.text_1).performClick();
        FromStart.settleUntil(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(FromStart.dialog());
        assertEquals("0B", text(settings, R.id.text_length));
        assertEquals(0, FileUtils.getFilesAndFolderSize(photos));
        assertNull(cache.getAsString(page));
        // Clearing the cache also removes the login, so the app has no user after it.
        assertNull(ReadApplication.getInstance().getUserInfo());
    }

    @Test
    public void nightModeDimsTheScreensUntilItIsTurnedOff() {
        HomeActivity home = FromStart.home();
        SettingActivity settings = FromStart.settings(home);
        SwitchCompat night = settings.findViewById(R.id.switch_night_mode);
        assertFalse(night.isChecked());
        assertEquals(1f, alpha(settings), 0f);

        night.performClick();
        // Switching night mode on dims the settings window at once, and home is dimmed too after
        // going back.
        assertEquals(0.5f, alpha(settings), 0f);
        FromStart.back(settings, home);
        assertEquals(0.5f, alpha(home), 0f);

        settings = FromStart.settings(home);
        night = settings.findViewById(R.id.switch_night_mode);
        // The switch is shown checked when settings is reopened, so the choice outlives the
        // screen.
        assertTrue(night.isChecked());
        assertEquals(0.5f, alpha(settings), 0f);

        night.performClick();
        assertEquals(1f, alpha(settings), 0f);
        // The settings window returns to full brightness at once, while the toast says the change
        // takes effect on going back.
        assertEquals("关闭夜间模式，返回生效", ShadowToast.getTextOfLatestToast());
        FromStart.back(settings, home);
        assertEquals(1f, alpha(home), 0f);
    }

    @Test
    public void aboutUsTheProtocolAndThePrivacyPolicyOpenTheirPages() {
        HomeActivity home = FromStart.home();
        SettingActivity settings = FromStart.settings(home);
        // The about page's address is built on the config's web URL, so the test reads that URL
        // from the screen itself.
        String web = settings.getConfigInfo().getWebUrl();

        settings.findViewById(R.id.btn_setting_mine).performClick();
        assertTrue(FromStart.follow(settings, LinkWebViewActivity.class).getIntent().getStringExtra("intent_url")
                .startsWith(web + "/aboutus.html?v=1.5.9&type=android"));
        settings.findViewById(R.id.layout_protocol).performClick();
        // The protocol and privacy pages are checked with contains, because only their paths are
        // fixed here.
        assertTrue(FromStart.follow(settings, LinkWebViewActivity.class).getIntent().getStringExtra("intent_url")
                .contains("/h5/protocol.html"));
        settings.findViewById(R.id.layout_privacy).performClick();
        assertTrue(FromStart.follow(settings, LinkWebViewActivity.class).getIntent().getStringExtra("intent_url")
                .contains("/h5/privacy.html"));
    }
}
