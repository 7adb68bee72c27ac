/*
 * Checks three ways of sharing. Copy link on an article page's sheet, and the last item on a photo
 * set's board, both put WEB_URL plus "/news.html?id=" and the tapped article's file id on the
 * clipboard, with a toast. For those two, Reader opens the screen from the home list. The third
 * test builds SpecialActivity directly, opens UmengShareUtils' board, picks 微信 and records what
 * the listener hears.
 */
package com.android.grrb.home.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.android.grrb.HomeActivity;
import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.view.Reader;
import com.android.grrb.home.view.SpecialActivity;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vellavio.android.com.depends.share.ShareInfoBean;
import vellavio.android.com.depends.share.UmengShareUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing an article: ShareHelper's sheet (article pages) and UmengShareUtils' board (photo sets,
 * special topics) over the share stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    /**
     * Base of every link these tests expect: both copied links and the bean in the third test
     * begin with it.
     */
    private static final String WEB_URL = "https://appres.news.example/h5";

    private static String clipboard(Activity activity) {
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    @Test
    public void copyLinkOnTheArticlesShareSheetPutsTheLinkOnTheClipboard() {
        HomeActivity home = Reader.home();
        // tapRow gives back the article whose row was tapped, and its file id ends the expected
        // link.
        Article article = Reader.tapRow(home, a -> a.getArticleType() == 0);
        // Reader.next gives the screen the tap started, here the article page whose menu opens the
        // share sheet.
        Activity detail = Reader.next(home);

        detail.findViewById(R.id.image_more).performClick();
        // The page tells its share data; this one has none.
        Reader.pageAnswers(Reader.web(detail), "null");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.relative_link).performClick();

        // Picking copy link also dismisses the sheet.
        assertFalse(sheet.isShowing());
        assertEquals(WEB_URL + "/news.html?id=" + article.getFileID(), clipboard(detail));
        assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyLinkOnAPhotoSetsShareBoardPutsTheLinkOnTheClipboard() {
        HomeActivity home = Reader.home();
        Article article = Reader.tapRow(home, a -> a.getArticleType() == 1);
        // The photo set's screen; after it, settle lets its pending work run before the share
        // button is tapped.
        Activity photos = Reader.next(home);
        NewsServerRule.settle(1000);

        photos.findViewById(R.id.linear_share).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(board.isShowing());
        // The board lists the platforms, then 复制链接.
        shadowOf(board).clickOnItem(board.getListView().getCount() - 1);

        assertEquals(WEB_URL + "/news.html?id=" + article.getFileID(), clipboard(photos));
        assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPlatformChosenOnTheBoardReportsBackThroughTheListener() {
        // An Article with only its default values, passed as the screen's intent_article.
        Article special = new Article();
        // As the splash leaves it, which every way to this screen passes.
        vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil.newInstance(
                org.robolectric.RuntimeEnvironment.getApplication(), "file_name_sp");
        Activity activity = Robolectric.buildActivity(SpecialActivity.class,
                new Intent().putExtra("intent_article", special)).setup().get();
        // Records each callback in order, so the final check covers both which callbacks ran and
        // their sequence.
        List<String> reports = new ArrayList<>();
        UMShareListener listener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                reports.add("start " + platform);
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                reports.add("result " + platform);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                reports.add("error " + platform);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                reports.add("cancel " + platform);
            }
        };
        ShareInfoBean bean = new ShareInfoBean();
        // The bean's url is the only field set, a link in the same form the copy-link tests
        // expect.
        bean.url = WEB_URL + "/news.html?id=1046";

        // The platform is set to null on the instance before shareTo opens the board, so the item
        // picked there decides the platform the reports name.
        UmengShareUtils.getInstance().setPlatform(null);
        UmengShareUtils.getInstance().shareTo(activity, bean, listener);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(board).clickOnItem(2); // 微信
        // Gives the share's start and error callbacks time to run before the reports are read.
        NewsServerRule.settle(200);

        // No WeChat here: the share starts and fails, and the listener hears both.
        assertEquals(List.of("start WEIXIN", "error WEIXIN"), reports);
    }
}
