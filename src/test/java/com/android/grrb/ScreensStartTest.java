package com.android.grrb;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.grrb.base.BaseActivity;
import com.android.grrb.home.bean.AllColumnMessage;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.ColumnsBean;
import com.android.grrb.home.bean.FirstLevelColumn;
import com.android.grrb.home.present.AllColumnPresentImp;
import com.android.grrb.home.present.GetColumnsPresentImp;
import com.android.grrb.usercenter.bean.LoginBean;
import com.android.grrb.usercenter.present.UserCenterPresentImp;
import com.android.grrb.greenhouse.view.PublishMultipleChoiceActivity;
import com.android.grrb.umengpush.UmengPushClickActivity;
import com.android.grrb.usercenter.view.MySubScribeActivity;
import com.android.grrb.usercenter.view.PhoneActivity;
import com.android.grrb.welcome.present.ConfigPresentImp;
import com.android.grrb.welcome.view.SplashActivity;
import com.android.grrb.welcome.view.SplashImageActivity;
import com.android.grrb.workenum.view.MediaDetailsActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.live.LiveActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every activity of the manifest starts with the Intent the app builds for it (its route in
 * ActivityUtils, called from a running screen, or the Intent its starter builds) against the news
 * server's stand-in, and shows its layout's key view once its requests are answered.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensStartTest {

    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    /** How a user's screen starts the one under test. */
    interface Route {
        void start(Activity from, ScreensStartTest data);
    }

    private static final class Screen {
        final Route route;
        final int viewId;

        Screen(Route route, int viewId) {
            this.route = route;
            this.viewId = viewId;
        }
    }

    /** A media account and a live room of the seed. */
    private static final int MEDIA_ID = 1;
    private static final int LIVE_ID = 1;

    /** The screen started, the way it is started, and the view its layout shows. */
    private static Map<String, Screen> screens() {
        Map<String, Screen> m = new LinkedHashMap<>();
        m.put("SplashActivity", new Screen((a, d) -> ActivityUtils.routeSplashActivity(a), R.id.image_advertisement));
        // SplashActivity and SplashImageActivity start the home screen with a plain Intent.
        m.put("HomeActivity", new Screen((a, d) -> a.startActivity(new Intent(a, HomeActivity.class)), R.id.navigation_bottom));
        m.put("NewsDetailsActivity", new Screen((a, d) -> ActivityUtils.routeNewsDetailsActivity(a, d.article(0)), R.id.layout_content_web));
        m.put("ImageActivity", new Screen((a, d) -> ActivityUtils.routeImageActivity(a, d.article(1)), R.id.viewpager));
        m.put("NewsLinkDetailsActivity", new Screen((a, d) -> ActivityUtils.routeNewsLinkDetailsActivity(a, d.article(3)), R.id.layout_content_web));
        m.put("SpecialActivity", new Screen((a, d) -> ActivityUtils.routeSpecialActivity(a, d.article(4), false), R.id.recycler));
        // Nothing calls this route; the root column's groups have sub-columns to show.
        m.put("AllColumnsActivity", new Screen((a, d) -> ActivityUtils.routeAllColumnsActivity(a, 1), R.id.recycler));
        m.put("ColumnsActivity", new Screen((a, d) -> ActivityUtils.routeColumnsActivity(a, false, 282), R.id.tablayout));
        // CustomColumnActivity is reached only from Home once it has saved its columns: home/CustomColumnTest.
        m.put("CommentActivity", new Screen((a, d) -> ActivityUtils.routeCommentActivity(a, d.article(0)), R.id.recycler));
        m.put("SearchArticleActivity", new Screen((a, d) -> ActivityUtils.routeSearchActivity(a), R.id.recycler_hot));
        m.put("LinkWebViewActivity", new Screen((a, d) -> ActivityUtils.routeLinkWebviewActivity(a, d.config.getWebUrl() + "/appshare.html"), R.id.layout_content_web));
        m.put("PlayerActivity", new Screen((a, d) -> ActivityUtils.routePlayerActivity(a, d.article(2).getVideoUrl()), R.id.player_video));
        m.put("LoginActivity", new Screen((a, d) -> ActivityUtils.routeLoginActivity(a), R.id.text_login));
        m.put("RegistActivity", new Screen((a, d) -> ActivityUtils.routeRegistActivity(a), R.id.btn_regist));
        m.put("ForgetPwdActivity", new Screen((a, d) -> ActivityUtils.routeForgetPwdActivity(a), R.id.btn_regist));
        m.put("UserInfoActivity", new Screen((a, d) -> ActivityUtils.routeUserInfoActivity(a), R.id.image_head));
        // UserInfoActivity starts it with a plain Intent when the phone number is tapped.
        m.put("PhoneActivity", new Screen((a, d) -> a.startActivity(new Intent(a, PhoneActivity.class)), R.id.btn_regist));
        m.put("SettingActivity", new Screen((a, d) -> ActivityUtils.routeSettingActivity(a), R.id.layout_clean));
        m.put("HistoryActivity", new Screen((a, d) -> ActivityUtils.routeHistoryActivity(a), R.id.recycler));
        m.put("PushArticlesActivity", new Screen((a, d) -> ActivityUtils.routePushArticlesActivity(a), R.id.recycler));
        m.put("PushCodePageActivity", new Screen((a, d) -> ActivityUtils.routePushCodePageActivity(a), R.id.edit_code));
        m.put("CollectArticlesActivity", new Screen((a, d) -> ActivityUtils.routeCollectActivity(a), R.id.recycler));
        m.put("MyCreatArticlesActivity", new Screen((a, d) -> ActivityUtils.routeMyCreatArticleActivity(a), R.id.layout_content_web));
        m.put("UserCenterCommentActivity", new Screen((a, d) -> ActivityUtils.routeUsercenterCommentActivity(a), R.id.recycler));
        // The video tab's publish button sends its column, 40.
        m.put("PublishActivity", new Screen((a, d) -> ActivityUtils.routePublishActivity(a, 40), R.id.edit_title));
        m.put("WeMediaSubScribeActivity", new Screen((a, d) -> ActivityUtils.routeWorkerNumSubSribeActivity(a), R.id.recycler));
        m.put("WeMediaDetailsActivity", new Screen((a, d) -> ActivityUtils.routeMediaDetailsActivity(a, MEDIA_ID), R.id.text_name));
        m.put("WeMediaArticlesListActivity", new Screen((a, d) -> ActivityUtils.routeWeMeidaArticlesListActivity(a, MEDIA_ID), R.id.tablayout));
        m.put("AllWeMediaActivity", new Screen((a, d) -> ActivityUtils.routeAllWeMediaActivity(a, MEDIA_ID), R.id.tablayout));
        m.put("CategoryActivity", new Screen((a, d) -> ActivityUtils.routeCategoryActivity(a, 0), R.id.tablayout));
        m.put("WorkerNumNewsDetailsActivity", new Screen((a, d) -> ActivityUtils.routeWorkerNumNewsDetailsActivity(a, d.article(0).getFileID()), R.id.content_bottom));
        m.put("LiveDetailsActivity", new Screen((a, d) -> ActivityUtils.routeLiveDetailsActivity(a, LIVE_ID), R.id.text_live_title));
        // Nothing in the app starts these: they get a plain Intent.
        m.put("MainActivity2", new Screen((a, d) -> a.startActivity(new Intent(a, MainActivity2.class)), R.id.viewflipper));
        m.put("SplashImageActivity", new Screen((a, d) -> a.startActivity(new Intent(a, SplashImageActivity.class)), R.id.image_content));
        m.put("MySubScribeActivity", new Screen((a, d) -> a.startActivity(new Intent(a, MySubScribeActivity.class)), R.id.recycler));
        m.put("PublishMultipleChoiceActivity", new Screen((a, d) -> a.startActivity(new Intent(a, PublishMultipleChoiceActivity.class)), R.id.edit_title));
        m.put("MediaDetailsActivity", new Screen((a, d) -> a.startActivity(new Intent(a, MediaDetailsActivity.class)), R.id.tablayout));
        m.put("LiveActivity", new Screen((a, d) -> a.startActivity(new Intent(a, LiveActivity.class)), android.R.id.content));
        // A tapped push notification carries the message in "body"; with no layout of its own,
        // it fetches the article and hands it on by way of the splash screen.
        m.put("UmengPushClickActivity", new Screen((a, d) -> a.startActivity(new Intent(a, UmengPushClickActivity.class)
                .putExtra("body", "{\"extra\":{\"aid\":\"" + d.article(0).getFileID() + "\"}}")), 0));
        return m;
    }

    @Parameters(name = "{0}")
    public static List<Object[]> names() {
        List<Object[]> names = new ArrayList<>();
        screens().keySet().forEach(name -> names.add(new Object[]{name}));
        return names;
    }

    private final String name;
    private final List<ActivityController<?>> started = new ArrayList<>();
    private AppConfig config;
    private List<Article> articles;
    private List<ColumnsBean> columns;

    public ScreensStartTest(String name) {
        this.name = name;
    }

    /** As the app has it by the time a user gets there: the config fetched, a user signed in. */
    @Before
    public void startTheApp() {
        Answer<AppConfig> config = new Answer<>();
        new ConfigPresentImp().getConfig(ReadApplication.getInstance().getString(R.string.post_sid), 1080, 1920, config);
        this.config = config.await().value;
        Answer<LoginBean> login = new Answer<>();
        new UserCenterPresentImp().login(1, "13800000001", "e10adc3949ba59abbe56e057f20f883e", "sign", 0, login);
        assertNotNull(login.await().value);
        Answer<AllColumnMessage> list = new Answer<>();
        new AllColumnPresentImp().getArticleList(281, "", 0, 0, true, list);
        articles = list.await().value.getList();
        Answer<FirstLevelColumn> first = new Answer<>();
        new GetColumnsPresentImp().getColumns(1, first);
        columns = first.await().value.getColumns();
        // As HomeFragment keeps the first of its columns when it shows them.
        ReadApplication.getInstance().setmFistColumn(columns.get(0));
    }

    /** The first article of that type in the home feed. */
    private Article article(int type) {
        return articles.stream().filter(a -> a.getArticleType() == type).findFirst().get();
    }

    @Test
    public void startsAndShowsItsLayout() throws Exception {
        Screen screen = screens().get(name);
        Activity from = started(Robolectric.buildActivity(From.class).setup()).get();
        screen.route.start(from, this);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(name, cls.getSimpleName());

        Activity activity = started(Robolectric.buildActivity(cls, intent).setup()).get();
        NewsServerRule.settle(3000);
        finishPages(activity.getWindow().getDecorView());
        NewsServerRule.settle(1500);

        if (screen.viewId == 0) {
            assertTrue(activity.isFinishing());
            assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            return;
        }
        assertFalse("finished", activity.isFinishing());
        View view = activity.findViewById(screen.viewId);
        assertNotNull("no " + activity.getResources().getResourceEntryName(screen.viewId), view);
        assertTrue(view.getClass().getSimpleName() + " not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(view.getClass().getSimpleName() + " empty", !(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() > 0);
    }

    private ActivityController<?> started(ActivityController<?> controller) {
        started.add(0, controller);
        return controller;
    }

    /** Closes the screens, so that none stays in the app's activity stack for the next test. */
    @After
    public void closeTheScreens() {
        started.forEach(c -> c.pause().stop().destroy());
        NewsServerRule.settle(500);
    }

    /** Plays the web engine's part: each web view tells its client its page has loaded. */
    private static void finishPages(View view) {
        if (view instanceof WebView) {
            WebView web = (WebView) view;
            if (shadowOf(web).getLastLoadedUrl() != null) {
                shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                finishPages(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The screen a user comes from: any of the app's screens. */
    public static class From extends BaseActivity {
        @Override
        protected int getLayout() {
            return R.layout.activity_special;
        }
    }
}
