package com.android.grrb.speechutils;

import android.app.Activity;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.grrb.HomeActivity;
import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.view.Reader;

import java.util.Arrays;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTextToSpeech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Listening to an article: the detail page's voice icon opens the player with the text from
 * getVoiceArticle and the device's speech engine reads it piece by piece; the player pauses and
 * goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenTest {

    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    @Test
    public void listeningStartsPausesAndGoesOn() {
        HomeActivity home = Reader.home();
        Article article = Reader.tapRow(home, a -> a.getArticleType() == 0);
        Activity detail = Reader.next(home);
        NewsServerRule.settle(1000);
        ShadowSettings.setCanDrawOverlays(true);

        detail.findViewById(R.id.image_voice).performClick();
        PopupWindow player = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(player.isShowing());
        TextView play = player.getContentView().findViewById(R.id.text_voice_play);
        // The engine starts; reading begins with the first sentence, and the user pauses it.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        while (shadowOf(tts).getSpokenTextList().isEmpty()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("暂停", play.getText().toString());
        play.performClick();
        NewsServerRule.settle(500);

        assertTrue(shadowOf(tts).isStopped());
        assertEquals("播放", play.getText().toString());
        assertEquals(Arrays.asList(article.getTitle() + "。"), shadowOf(tts).getSpokenTextList());

        // Play reads the interrupted sentence again and goes on to the end.
        play.performClick();
        NewsServerRule.settle(500);
        assertEquals(Arrays.asList(article.getTitle() + "。", article.getTitle() + "。", article.getAbstractX()),
                shadowOf(tts).getSpokenTextList());
        assertEquals("播放", play.getText().toString());
        player.getContentView().findViewById(R.id.text_voice_close).performClick();
        assertTrue(shadowOf(tts).isShutdown());
    }
}
