/*
 * Drives the article detail screen through Reader: a feed row of a chosen article type is tapped,
 * and the test checks the one-time touch tip and the font size the page's JavaScript receives. The
 * font test first seeds the cached setting. It then fires the WebChromeClient's progress callback
 * at 100 and fakes two-finger gestures built by pinch and twoFingers. Results are read back from
 * the WebView's last evaluated script, the latest toast and the cache. SERVER is a class rule, so
 * one NewsServerRule serves every test of the class.
 */
package com.android.grrb.home.view;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.android.grrb.HomeActivity;
import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.helper.cache.ACache;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The article page's own touches: the one-time tip and the font size by pinch.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlePageTest {

    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    /**
     * Taps the first feed row whose article has that type and builds the screen the home activity
     * started from that tap; Reader.next fails the test if nothing was started.
     */
    private static Activity open(HomeActivity home, int articleType) {
        Reader.tapRow(home, a -> a.getArticleType() == articleType);
        return Reader.next(home);
    }

    @Test
    public void theTouchTipShowsOnTheFirstArticleOnly() {
        HomeActivity home = Reader.home();
        Activity first = open(home, 0);
        View tip = first.findViewById(R.id.layout_firsttips);
        assertEquals(View.VISIBLE, tip.getVisibility());

        // Clicking the tip hides it on this screen.
        tip.performClick();
        assertEquals(View.GONE, tip.getVisibility());
        // On the next article opened, here one of type 2, the tip view is absent from the layout,
        // not merely hidden.
        assertNull(open(home, 2).findViewById(R.id.layout_firsttips));
    }

    @Test
    public void thePageTakesTheSetFontSizeAndAPinchChangesIt() {
        HomeActivity home = Reader.home();
        // The setting chose 大 (index 2), as the settings screen stores it.
        ACache.get(home).put("detailFontSize", "2");
        Activity detail = open(home, 0);
        WebView page = Reader.web(detail);

        // The page gets its font only when loading reports 100, so the test calls the chrome
        // client directly; the stored index 2 arrives as zoomFont('lg').
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals("zoomFont('lg')", shadowOf(page).getLastEvaluatedJavascript());

        // Spreading from 200 to 400 px moves the index from 2 to 3, which the page gets as 'hg',
        // the toast names and the cache stores as "3"; the pinch from 400 to 100 moves it back to
        // 2.
        pinch(detail, 200, 400); // fingers spread
        assertEquals("zoomFont('hg')", shadowOf(page).getLastEvaluatedJavascript());
        assertEquals("当前字号：超大", ShadowToast.getTextOfLatestToast());
        assertEquals("3", ACache.get(home).getAsString("detailFontSize"));
        pinch(detail, 400, 100); // and pinched
        assertEquals("zoomFont('lg')", shadowOf(page).getLastEvaluatedJavascript());
        assertEquals("2", ACache.get(home).getAsString("detailFontSize"));
    }

    /** Two fingers touch {@code from} px apart and lift {@code to} px apart. */
    private static void pinch(Activity activity, float from, float to) {
        // Both events share one time, and the screen sees only these two, so the gesture it reads
        // is the spread at pointer down against the spread at pointer up.
        long time = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(twoFingers(time, MotionEvent.ACTION_POINTER_DOWN, from));
        activity.dispatchTouchEvent(twoFingers(time, MotionEvent.ACTION_POINTER_UP, to));
        NewsServerRule.settle(100);
    }

    private static MotionEvent twoFingers(long time, int action, float distance) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Pointer 0 sits at x=100 and pointer 1 at 100+distance, both at y=600, so their gap
            // equals distance; for example, 200 gives x 100 and 300.
            coords[i].x = 100 + i * distance;
            coords[i].y = 600;
        }
        // The action is or'ed with pointer index 1 in the index bits, so the down or up is the
        // second finger's; the trailing arguments are metaState 0, buttonState 0, precision 1 by
        // 1, deviceId 0, edgeFlags 0, source 0 and flags 0.
        return MotionEvent.obtain(time, time, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
