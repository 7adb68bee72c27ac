/*
 * Covers the live tab and a live room, the invite-code screen that leads to live pushing, and how
 * a push click opens an article. Before each test, the server config is fetched through
 * ConfigPresentImp and awaited. start builds an activity and settles 2000, next takes the intent
 * an activity started and checks its class, and list finds a room tab's RecyclerView. logIn writes
 * a user into ACache under "login", and pushed builds push bodies as JSON with the article id
 * under extra.aid.
 */
package com.android.grrb.live;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.grrb.Answer;
import com.android.grrb.FromStart;
import com.android.grrb.HomeActivity;
import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.ReadApplication;
import com.android.grrb.helper.cache.ACache;
import com.android.grrb.home.view.NewsDetailsActivity;
import com.android.grrb.umengpush.UmengPushClickActivity;
import com.android.grrb.usercenter.view.PushCodePageActivity;
import com.android.grrb.welcome.present.ConfigPresentImp;
import com.android.grrb.welcome.view.SplashActivity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import demo.ui.activity.PushConfigActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vellavio.android.com.live.adapter.LiveRoomRecyclerAdapter;
import vellavio.android.com.live.ui.ChatRoomFragment;
import vellavio.android.com.live.ui.LiveDetailsActivity;
import vellavio.android.com.live.ui.LiveRoomFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live tab and rooms, the reporter's live push, and a pushed article.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAndPushTest {

    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    @Before
    public void configFetched() {
        // As the splash leaves it: the server's config cached.
        Answer<vellavio.android.com.depends.bean.AppConfig> config = new Answer<>();
        // getConfig is called with "1", a 720 by 1280 size and the Answer as callback; the test
        // goes on only when await returns.
        new ConfigPresentImp().getConfig("1", 720, 1280, config);
        config.await();
    }

    /**
     * setup drives the activity through create, start and resume before the settle.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        NewsServerRule.settle(2000);
        return activity;
    }

    /**
     * The intent is consumed, so a later call sees only screens started after it; both its
     * presence and its class are asserted.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The list of the room's tab of that class.
     */
    private static RecyclerView list(LiveDetailsActivity details, Class<?> tab) {
        // Returns the recycler of the first fragment of that class the room holds; that fragment's
        // view must already exist.
        for (androidx.fragment.app.Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.recycler);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    private static void logIn() {
        // Written after the row tap and before the room is built, so the user is in the cache when
        // the room is created.
        ACache.get(ReadApplication.getInstance()).put("login", "{\"uid\":1,\"nickName\":\"读者一\",\"mobile\":\"13800000001\"}");
    }

    @Test
    public void theLiveTabListsRoomsAndARoomShowsItsMessagesAndTakesAComment() {
        HomeActivity home = FromStart.home();
        android.widget.LinearLayout tabs = home.findViewById(R.id.navigation_bottom);
        // Child 4 of the bottom bar is the tab tapped here.
        tabs.getChildAt(4).performClick();
        NewsServerRule.settle(2000);
        RecyclerView live = home.findViewById(R.id.recycler_live);
        assertTrue(live.getAdapter().getItemCount() > 0);
        // Measuring and laying out at 720 by 1280 gives the list a size, so a view holder exists
        // for position 0.
        live.measure(0, 0);
        live.layout(0, 0, 720, 1280);
        android.view.View row = live.findViewHolderForAdapterPosition(0).itemView;
        // The room live now: no replay icon, and it opens live, with the newest message first.
        assertEquals(android.view.View.INVISIBLE, row.findViewById(R.id.iv_play).getVisibility());
        row.performClick();

        logIn();
        LiveDetailsActivity details = FromStart.follow(home, LiveDetailsActivity.class);
        assertEquals("春季招聘会现场直播", ((android.widget.TextView) details.findViewById(R.id.text_live_title)).getText().toString());
        assertTrue(((android.widget.TextView) details.findViewById(R.id.text_live_time)).getText().toString().startsWith("直播中"));
        RecyclerView messages = list(details, LiveRoomFragment.class);
        LiveRoomRecyclerAdapter adapter = (LiveRoomRecyclerAdapter) messages.getAdapter();
        // Item 0 is the newest message, the fifth.
        assertTrue(adapter.getItem(0).getText().startsWith("第5条"));
        // Messages with 1, 0 and 2 images, bound in turn to one recycled row.
        BaseViewHolder recycled = adapter.createViewHolder(messages, adapter.getItemViewType(0));
        int[] images = {1, 0, 2};
        for (int i = 0; i < images.length; i++) {
            adapter.bindViewHolder(recycled, i);
            assertEquals(images[i], adapter.getItem(i).getImages().size());
            assertEquals(images[i] == 1 ? View.VISIBLE : View.GONE, recycled.getView(R.id.liveroom_image).getVisibility());
            assertEquals(images[i] > 1 ? View.VISIBLE : View.GONE, recycled.getView(R.id.image_grid).getVisibility());
        }

        ((EditText) details.findViewById(R.id.edit_live_comment)).setText("现场直播很清楚");
        details.findViewById(R.id.text_live_send).performClick();
        NewsServerRule.settle(2000);
        RecyclerView chat = list(details, ChatRoomFragment.class);
        boolean shown = false;
        // Scans every chat row for the sent text; any match passes.
        for (int i = 0; i < chat.getAdapter().getItemCount(); i++) {
            shown |= ((vellavio.android.com.live.adapter.ChatRoomRecyclerAdapter) chat.getAdapter()).getItem(i).getContent().equals("现场直播很清楚");
        }
        assertTrue(shown);
    }

    @Test
    public void aRightInviteCodeOpensThePushScreenAndAWrongOneShowsTheServersMessage() {
        PushCodePageActivity page = start(PushCodePageActivity.class, null);
        ((EditText) page.findViewById(R.id.edit_code)).setText("nope");
        // The wrong code "nope" must show the server's message as a toast and start nothing.
        page.findViewById(R.id.text_true).performClick();
        NewsServerRule.settle(2000);
        assertEquals("直播码无效", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        // The camera, Bluetooth, audio, phone state and storage permissions are granted only
        // before the second try, with the right code.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ((EditText) page.findViewById(R.id.edit_code)).setText("LIVE001");
        page.findViewById(R.id.text_true).performClick();
        NewsServerRule.settle(2000);
        Intent push = next(page, PushConfigActivity.class);
        // The defaults 0 and -1 differ from the expected values, so a missing extra fails; the
        // push URL must end in /live/push/LIVE001.
        assertEquals(1, push.getIntExtra("LiveID", 0));
        assertEquals("LIVE001", push.getStringExtra("Code"));
        assertTrue(push.getStringExtra("PushUrl").endsWith("/live/push/LIVE001"));
        assertEquals(1, push.getIntExtra("liveStatus", -1));
    }

    private static Intent pushed(int aid) {
        return new Intent().putExtra("body", "{\"extra\":{\"aid\":\"" + aid + "\"}}");
    }

    @Test
    public void aPushedArticleOpensOnceOverARunningHome() {
        HomeActivity home = start(HomeActivity.class, null);
        // Drains what home started on its own, so that afterward only what the push starts is
        // checked.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // What Home opened on its own start.
        }
        // The push must start exactly one NewsDetailsActivity from home; the null check after it
        // rules out a second start.
        start(UmengPushClickActivity.class, pushed(1001));
        next(home, NewsDetailsActivity.class);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aPushedArticleOpensOnceFromAColdStart() {
        UmengPushClickActivity click = start(UmengPushClickActivity.class, pushed(1001));
        // From a cold start, the click screen starts the splash and finishes; home, built next,
        // opens the article once.
        Intent splash = next(click, SplashActivity.class);
        assertTrue(click.isFinishing());
        // The splash goes on to Home, which opens the article that waited for it.
        HomeActivity home = start(HomeActivity.class, null);
        next(home, NewsDetailsActivity.class);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNotNull(splash);
    }

    @Test
    public void aPushWithoutANumericArticleJustCloses() {
        // One body has no extra, and the other has an aid that is not a number; each must finish
        // the click screen and start nothing.
        for (String body : new String[] {"{\"title\":\"x\"}", "{\"title\":\"x\",\"extra\":{\"aid\":\"x\"}}"}) {
            UmengPushClickActivity click = start(UmengPushClickActivity.class, new Intent().putExtra("body", body));
            assertTrue(body, click.isFinishing());
            assertNull(body, shadowOf(click).getNextStartedActivity());
        }
    }
}
