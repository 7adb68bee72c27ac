/*
 * Opens a type-0 news article from the home feed and passes custom-scheme and https links through
 * its WebViewClient with Reader.pageOpens. For each link, the test checks which activity the
 * detail screen started. Other tests follow a videoplay link into the player, an openarticle link
 * to an external-link article, and a push click to the special topic. Expected screens are matched
 * by class name on the started intent.
 */
package com.android.grrb.home.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.android.grrb.HomeActivity;
import com.android.grrb.NewsServerRule;
import com.android.grrb.home.bean.Article;
import com.android.grrb.umengpush.UmengPushClickActivity;

import cc.shinichi.library.ImagePreviewActivity;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The links an article page calls (the page itself is not served here: the test calls them as
 * the page would, through the app's WebViewClient) open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeLinksTest {

    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    /**
     * Taps the first type-0 row, builds the detail screen, and settles 500 before any link is sent
     * to it.
     */
    private static Activity articlePage(HomeActivity home) {
        Reader.tapRow(home, a -> a.getArticleType() == 0);
        Activity detail = Reader.next(home);
        NewsServerRule.settle(500);
        return detail;
    }

    @Test
    public void theArticlePagesLinksOpenTheirScreens() {
        Activity detail = articlePage(Reader.home());
        WebView page = Reader.web(detail);
        // The image lives on the rule's server, and Uri.encode escapes its colon and slashes
        // inside the imageview link.
        String image = SERVER.server().address() + "/img/43A047.png";
        // LinkedHashMap keeps the listed order, and each failure message names its link.
        Map<String, Class<?>> links = new LinkedHashMap<>();
        links.put("viewcolumn://281", ColumnsActivity.class);
        links.put("imageview://" + Uri.encode(image), ImagePreviewActivity.class);
        links.put("userlogin://", LoginActivity.class);
        links.put("uploadphoto://30", LoginActivity.class); // publishing asks a guest to log in first
        links.put("openarticle://1003", ImageActivity.class);
        links.put("https://www.example.org/other.html", LinkWebViewActivity.class);

        // getNextStartedActivity removes the intent it returns, so each pass reads the screen
        // started by its own link; every link must also be reported as handled.
        for (Map.Entry<String, Class<?>> link : links.entrySet()) {
            assertTrue(Reader.pageOpens(page, link.getKey()));
            Intent started = shadowOf(detail).getNextStartedActivity();
            assertEquals(link.getKey(), link.getValue().getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void aVideoLinkPlaysTheVideoInThePlayer() {
        Activity detail = articlePage(Reader.home());
        String video = SERVER.server().address() + "/video/3.mp4";

        Reader.pageOpens(Reader.web(detail), "videoplay://" + Uri.encode(video));
        Activity player = Reader.next(detail);

        assertTrue(player instanceof PlayerActivity);
        JzvdStd jzvd = Reader.find(player.getWindow().getDecorView(), JzvdStd.class);
        assertEquals(video, jzvd.jzDataSource.getCurrentUrl());
        // The player must have left its idle state after opening the video.
        assertNotEquals(Jzvd.STATE_IDLE, jzvd.state);
        Jzvd.releaseAllVideos(); // as the player does when the user leaves it
    }

    @Test
    public void anExternalLinkArticleOpenedFromThePageLoadsItsLink() {
        Activity detail = articlePage(Reader.home());

        // 1005 is an external link; the page knows only its id.
        Reader.pageOpens(Reader.web(detail), "openarticle://1005");
        Activity link = Reader.next(detail);

        assertTrue(link instanceof NewsLinkDetailsActivity);
        // The page passed only the id; the loaded URL is that article's link with ?t= appended.
        assertTrue(shadowOf(Reader.web(link)).getLastLoadedUrl().startsWith("https://www.example.org/news/4.html?t="));
    }

    @Test
    public void aPushedSpecialTopicOpensItsTopic() {
        HomeActivity home = Reader.home();
        // The body is JSON with the article id as a string under extra.aid; 1046 must lead to the
        // topic with link id 500.
        Intent push = new Intent().putExtra("body", "{\"extra\":{\"aid\":\"1046\"}}");

        Robolectric.buildActivity(UmengPushClickActivity.class, push).setup();
        NewsServerRule.settle(1000);
        // The started intent is read from home's shadow after the push screen is built and has
        // settled for 1000.
        Intent started = shadowOf(home).getNextStartedActivity();

        assertEquals(SpecialActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(500, ((Article) started.getSerializableExtra("intent_article")).getLinkID());
    }
}
