/*
 * Checks the media article screen opened from the media page: liking, sharing its link, the page's
 * custom links and reloading after an error. openFirstArticle starts the app, taps the first 推荐
 * row and keeps that row's bean in the field row, which every test compares with what the screen
 * shows. page reaches the WebView the activity puts inside its AgentWeb, and link hands a URL
 * straight to that WebView's client, as a tap on a link in the page would.
 */
package com.android.grrb.workenum;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.home.view.ColumnsActivity;
import com.android.grrb.home.view.Reader;
import com.android.grrb.speechutils.PlayerView;
import com.android.grrb.wemedia.bean.ArticlesBean;
import com.android.grrb.wemedia.view.WeMediaDetailsActivity;
import com.android.grrb.workenum.adapter.MediaNewsListAdapter;
import com.android.grrb.workenum.view.WorkerNumNewsDetailsActivity;
import com.just.agentweb.AgentWeb;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import static com.android.grrb.workenum.MediaScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A media article (WorkerNumNewsDetailsActivity) opened from the media page: its bottom bar, share,
 * listen and the page's links.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaArticleTest {

    /**
     * One server for the whole class, set up before the first test and torn down after the last.
     */
    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    /**
     * Set by openFirstArticle; each test calls that before reading it.
     */
    private ArticlesBean row;

    /**
     * Taps the first article of the media page's "推荐" tab.
     */
    private WorkerNumNewsDetailsActivity openFirstArticle() {
        WorkerNumberFragment page = mediaPage(start());
        RecyclerView list = tab(page, "推荐").getView().findViewById(R.id.recycler);
        // Read before the tap, so the bean holds the values the article screen should start from.
        row = ((MediaNewsListAdapter) list.getAdapter()).getData().get(0);
        tapRow(list, 0, 0);
        // The fragment's host activity is the one that started the article screen.
        return next(page.getActivity(), WorkerNumNewsDetailsActivity.class);
    }

    private static WebView page(WorkerNumNewsDetailsActivity article) {
        // getWebView returns an AgentWeb here, and its WebCreator hands back the WebView that
        // AgentWeb placed in the layout.
        return ((AgentWeb) article.getWebView()).getWebCreator().getWebView();
    }

    /**
     * What the page's script does with a link: hands it to the app's WebViewClient.
     */
    private static void link(WorkerNumNewsDetailsActivity article, String url) {
        WebView web = page(article);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        NewsServerRule.settle(1000);
    }

    @Test
    public void aMediaArticleTakesALikeAndSharesItsLink() {
        WorkerNumNewsDetailsActivity article = openFirstArticle();
        TextView likes = article.findViewById(R.id.tv_detail_praise_num);
        // Before the like, the count matches the bean's.
        assertEquals(String.valueOf(row.getPraiseCount()), likes.getText().toString());

        article.findViewById(R.id.linear_great).performClick();
        NewsServerRule.settle(1000);
        // One like raises the shown count by exactly one.
        assertEquals(String.valueOf(row.getPraiseCount() + 1), likes.getText().toString());
        // The image for taking the like back shows once the article is liked.
        assertEquals(View.VISIBLE, article.findViewById(R.id.img_praise_cancle).getVisibility());

        // The toolbar's share asks the page for its share text, then opens the share board.
        article.findViewById(R.id.image_more).performClick();
        // The shadow keeps the callback passed to the last evaluateJavascript; answering it plays
        // the page's part. The value is a JSON string that wraps escaped JSON with title, imgUrl
        // and description, as evaluateJavascript delivers a string result.
        shadowOf(page(article)).getLastEvaluatedJavascriptCallback()
                .onReceiveValue("\"{\\\"title\\\":\\\"" + row.getTitle() + "\\\",\\\"imgUrl\\\":\\\"\\\",\\\"description\\\":\\\"\\\"}\"");
        NewsServerRule.settle(500);
        // The share board is the latest dialog shown.
        Dialog board = ShadowDialog.getLatestDialog();
        board.findViewById(R.id.relative_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) article.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying the link puts the article's page address, ending in its article id, on the
        // clipboard.
        assertTrue(clipboard.getText().toString().endsWith("/media-article.html?id=" + row.getArticleID()));
    }

    @Test
    public void thePagesLinksReadAloudAndOpenTheColumnAndTheAccount() {
        WorkerNumNewsDetailsActivity article = openFirstArticle();

        // Reports the overlay permission as granted for the read-aloud step that follows.
        ShadowSettings.setCanDrawOverlays(true);
        link(article, "startvoice://");
        // The static voiceBean holds the text to be read, which starts with the article's title.
        assertTrue(PlayerView.voiceBean.getContent().startsWith(row.getTitle()));

        link(article, "viewcolumn://284");
        // getNextStartedActivity only reads the intent; the column screen is not launched.
        Intent column = shadowOf(article).getNextStartedActivity();
        assertEquals(ColumnsActivity.class.getName(), column.getComponent().getClassName());
        assertEquals(284, column.getIntExtra("intent_src_column_id", 0));

        link(article, "viewmedia://" + row.getMediaID());
        WeMediaDetailsActivity profile = next(article, WeMediaDetailsActivity.class);
        assertEquals(row.getMediaName(), ((TextView) profile.findViewById(R.id.text_name)).getText().toString());
    }

    @Test
    public void aTapOnTheErrorViewLoadsTheArticleAgainInItsWebView() {
        WorkerNumNewsDetailsActivity article = openFirstArticle();
        WebView web = page(article);
        // Kept so the reload's URL can be told apart from the first load.
        String url = shadowOf(web).getLastLoadedUrl();
        // The page cannot be reached.
        Reader.pageFails(web);
        // A failed load hides the page behind the error view.
        View error = article.findViewById(R.id.layout_error);
        assertEquals(View.VISIBLE, error.getVisibility());

        // This time the page loads.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        error.performClick();
        NewsServerRule.settle(500);
        ViewGroup content = article.findViewById(R.id.layout_content_web);
        // The reload reuses the one WebView instead of adding a second one to the content layout.
        assertEquals(1, content.getChildCount());
        assertSame(web, Reader.find(content, WebView.class));
        String again = shadowOf(web).getLastLoadedUrl();
        // The reload asks for the same article with an added t parameter, so its URL differs from
        // the first; the URL is the failure message.
        assertTrue(again, again.contains("/media-article.html?id=" + row.getArticleID() + "&t=") && !again.equals(url));
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
    }
}
