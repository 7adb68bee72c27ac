/*
 * Each test starts the app with Reader.home, taps a feed row of one article type or the first
 * banner page, and checks the screen that tap started. The screens covered are the signed news
 * detail page with its cookies, the photo set's captions and saving, the external link page, and
 * the special topic's sections. Reader.next builds that screen from the intent the home activity
 * last started. NewsServerRule.settle or idleUntil runs between actions and the reads of the
 * views.
 */
package com.android.grrb.home.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.grrb.HomeActivity;
import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.home.adapter.NewsAdapter;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.SpecialColumnTitle;
import com.android.grrb.home.bean.SpecialColumnLoadMore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tap on a row of the home feed opens the screen the article's type calls for, with the
 * stand-in's article.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleScreensTest {

    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    /**
     * The detail page's URL must start with this prefix, followed by the page path, the article's
     * file id and a t parameter.
     */
    private static final String WEB_URL = "https://appres.news.example/h5";

    @Test
    public void aNewsArticleLoadsItsSignedDetailPageWithCookies() {
        HomeActivity home = Reader.home();
        Article article = Reader.tapRow(home, a -> a.getArticleType() == 0);
        Activity detail = Reader.next(home);

        assertTrue(detail instanceof NewsDetailsActivity);
        String url = shadowOf(Reader.web(detail)).getLastLoadedUrl();
        // Only the part up to "&t=" is pinned; the value of t is left unchecked.
        assertTrue(url, url.startsWith(WEB_URL + "/app/html/new-article.html?id=" + article.getFileID() + "&t="));
        String cookies = CookieManager.getInstance().getCookie(url);
        // userID must be 0, while deviceID and deviceSign are checked only for presence.
        assertTrue(cookies, cookies.contains("userID=0") && cookies.contains("deviceID=") && cookies.contains("deviceSign="));
        // The article has a voice version (getVoiceArticle), so the title bar offers listening.
        NewsServerRule.idleUntil(() -> detail.findViewById(R.id.image_voice).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.image_more).getVisibility());
    }

    @Test
    public void aPhotoSetSwipesWithCaptionAndCounter() {
        HomeActivity home = Reader.home();
        Article article = Reader.tapRow(home, a -> a.getArticleType() == 1);
        Activity photos = Reader.next(home);
        // The photo screen is given 1000 to settle before its captions and counter are read.
        NewsServerRule.settle(1000);

        assertEquals(article.getTitle(), text(photos, R.id.tv_title));
        // The counter reads position/total, so the first of four photos shows 1/4 with its
        // caption; moving the pager to item 1 gives 2/4 and the second caption.
        assertEquals("1/4", text(photos, R.id.tv_num));
        assertEquals("图1：现场画面", text(photos, R.id.tv_desc));
        ((ViewPager) photos.findViewById(R.id.viewpager)).setCurrentItem(1);
        NewsServerRule.settle(500);
        assertEquals("2/4", text(photos, R.id.tv_num));
        assertEquals("图2：现场画面", text(photos, R.id.tv_desc));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savingAPhotoStoresItAndTellsTheGallery() {
        HomeActivity home = Reader.home();
        Reader.tapRow(home, a -> a.getArticleType() == 1);
        Activity photos = Reader.next(home);
        NewsServerRule.settle(1000);
        // A device's storage, with its camera folder, and the storage permission granted.
        new java.io.File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM).mkdirs();
        // Write and read storage are granted before the save, so the save path runs with both
        // permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        // A tap on the photo swaps the caption for the option bar, whose button saves the photo.
        Reader.find(photos.findViewById(R.id.viewpager), com.github.chrisbanes.photoview.PhotoView.class).performClick();
        NewsServerRule.settle(1000);
        assertEquals(View.VISIBLE, photos.findViewById(R.id.rl_down).getVisibility());
        photos.findViewById(R.id.iv_down).performClick();
        // The test waits until any toast exists; its text must then be the success message, and
        // some broadcast sent must be a media scanner scan request.
        NewsServerRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
    }

    @Test
    public void anExternalLinkLoadsTheLinkWithCookies() {
        HomeActivity home = Reader.home();
        Article article = Reader.tapRow(home, a -> a.getArticleType() == 3);
        Activity link = Reader.next(home);

        assertTrue(link instanceof NewsLinkDetailsActivity);
        String url = shadowOf(Reader.web(link)).getLastLoadedUrl();
        // The app appends ?t= directly to the article's own articleUrl.
        assertTrue(url, url.startsWith(article.getArticleUrl() + "?t="));
        assertTrue(CookieManager.getInstance().getCookie(url).contains("userID=0"));
    }

    @Test
    public void aSpecialTopicShowsItsSectionsScrollsToThemAndLoadsMore() {
        HomeActivity home = Reader.home();
        // The newest article, first in the banner: 春季安全生产专题, whose first section has six.
        Reader.tapBanner(home, 0);
        Activity special = Reader.next(home);
        // The started intent carries the topic's article under "intent_article", and link id 500
        // pins it to the topic from the first banner page.
        assertEquals(500, ((Article) special.getIntent().getSerializableExtra("intent_article")).getLinkID());
        NewsServerRule.settle(1500);

        assertEquals("安全生产责任重于泰山，本专题汇集政策解读、一线报道和图片故事。", text(special, R.id.text_describe));
        RecyclerView groups = special.findViewById(R.id.recycler_head);
        RecyclerView list = special.findViewById(R.id.recycler);
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        List<Article> rows = adapter.getData();
        List<Integer> titles = new ArrayList<>();
        // Collects the data index of each section title row: title at 0, five articles at 1 to 5,
        // the load-more row at 6, and the next title at 7.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof SpecialColumnTitle) {
                titles.add(i);
            }
        }
        // The header list's three groups match the three title rows.
        assertEquals(3, groups.getAdapter().getItemCount());
        assertEquals(3, titles.size());
        // Five articles under the first title, then its load more.
        assertEquals(Arrays.asList(0, 7), titles.subList(0, 2));
        assertTrue(rows.get(6) instanceof SpecialColumnLoadMore);

        // A tap on the second group scrolls its section to the top.
        groups.findViewHolderForAdapterPosition(1).itemView.performClick();
        NewsServerRule.settle(300);
        // Data indices are offset by the header count to compare with layout positions, as
        // Reader.tapRow does; after the tap, group 1's title must be the first visible row.
        assertEquals(titles.get(1) + adapter.getHeaderLayoutCount(),
                ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        // The first section's load more shows all six of its articles.
        list.scrollToPosition(6 + adapter.getHeaderLayoutCount());
        NewsServerRule.settle(300);
        // The load-more row at data index 6 was scrolled to first, so that its view holder exists
        // here.
        list.findViewHolderForAdapterPosition(6 + adapter.getHeaderLayoutCount()).itemView
                .findViewById(R.id.text_loadmore).performClick();
        NewsServerRule.settle(1500);
        // The five articles plus the load-more row become six articles at indices 1 to 6, so the
        // second title stays at index 7.
        assertTrue(rows.get(7) instanceof SpecialColumnTitle);
        assertTrue(rows.subList(1, 7).stream().noneMatch(a -> a instanceof SpecialColumnTitle || a instanceof SpecialColumnLoadMore));

        // The more button must open the share dialog titled 分享到.
        special.findViewById(R.id.image_more).performClick();
        assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /**
     * Casts the found view to TextView, so the id must name a text view present on that screen.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
