/*
 * Opens the e-paper in the in-app browser from the home screen's digital reports view. Links are
 * then played into its WebView through Reader.pageOpens, as a tap in the page would send them. The
 * first test follows an e-paper article to its own screen and listen popup. The second follows the
 * page's login link through the login screen, checks the JavaScript the app sends back, then posts
 * a refresh event on EventBus. Results are read from the Robolectric shadows of the WebView and
 * the application.
 */
package com.android.grrb.home.view;

import android.app.Activity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.grrb.HomeActivity;
import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app browser (LinkWebViewActivity): the e-paper from the home screen, its articles with
 * their listen button, and the page's login and refresh bridges.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkPagesTest {

    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    /**
     * The app must append t, deviceID and deviceSign to this base URL, in that order.
     */
    private static final String EPAPER = "https://appres.news.example/h5/epaper.html?id=1";

    private static Activity ePaper(HomeActivity home) {
        home.findViewById(R.id.text_digitalreports).performClick();
        return Reader.next(home);
    }

    @Test
    public void anEPaperArticleOpensWithItsSignedLinkAndCanBeListenedTo() {
        Activity paper = ePaper(Reader.home());
        String url = shadowOf(Reader.web(paper)).getLastLoadedUrl();
        // \Q...\E quotes the base URL so its dots and ? match literally; t must be digits, and the
        // device fields must be word characters.
        assertTrue(url, url.matches("\\Q" + EPAPER + "\\E&t=\\d+&deviceID=\\w+&deviceSign=\\w+"));
        assertTrue(CookieManager.getInstance().getCookie(url).contains("userID=0"));
        assertEquals(View.VISIBLE, paper.findViewById(R.id.image_more).getVisibility());
        // The e-paper page shows the more button but not the voice button.
        assertEquals(View.GONE, paper.findViewById(R.id.image_voice).getVisibility());

        // An article of the e-paper: its content id is the one it is read aloud by.
        String article = "https://appres.news.example/h5/enews/article.html?content=1006&page=1";
        Reader.pageOpens(Reader.web(paper), article);
        Activity page = Reader.next(paper);
        NewsServerRule.settle(500);
        // The article link keeps its own query and gets deviceID and deviceSign, but no t.
        assertTrue(shadowOf(Reader.web(page)).getLastLoadedUrl().matches("\\Q" + article + "\\E&deviceID=\\w+&deviceSign=\\w+"));
        NewsServerRule.idleUntil(() -> page.findViewById(R.id.image_voice).getVisibility() == View.VISIBLE);

        // Lets the app draw overlays before the tap that opens the player popup; the close click
        // must hide that same popup.
        ShadowSettings.setCanDrawOverlays(true);
        page.findViewById(R.id.image_voice).performClick();
        PopupWindow player = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(player.isShowing());
        assertEquals("北京发布职工疗休养新政策。",
                ((TextView) player.getContentView().findViewById(R.id.text_voice_title)).getText().toString());
        player.getContentView().findViewById(R.id.text_voice_close).performClick();
        assertTrue(!player.isShowing());
    }

    @Test
    public void theBridgesTellThePageWhoLoggedInAndToRefresh() {
        Activity paper = ePaper(Reader.home());
        WebView web = Reader.web(paper);

        // The page asks for a login; the user logs in.
        Reader.pageOpens(web, "userlogin://");
        Activity login = Reader.next(paper);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        ((EditText) login.findViewById(R.id.edt_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edt_password)).setText("123456");
        login.findViewById(R.id.text_login).performClick();
        // The script on the page is read only after the login screen is finishing.
        NewsServerRule.idleUntil(login::isFinishing);

        String js = shadowOf(web).getLastEvaluatedJavascript();
        // loginSuccess receives the user as a JSON string; only its start and userID 1 are
        // checked.
        assertTrue(js, js.startsWith("loginSuccess('{") && js.contains("\"userID\":1"));
        // A photo published from the page (uploadphoto://) makes the page refresh.
        EventBus.getDefault().post(new MessageEvent.NotifyWebViewJsRefreshNotify());
        // Posting that event on the default EventBus must make the screen call refreshNotify on
        // the page.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("refreshNotify('"));
    }
}
