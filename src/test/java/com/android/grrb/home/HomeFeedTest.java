package com.android.grrb.home;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.grrb.HomeActivity;
import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.home.adapter.NewsAdapter;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.HomeWorkerNumArticle;
import com.android.grrb.home.view.FigureIndicatorView;
import com.android.grrb.home.view.ImageActivity;
import com.android.grrb.home.view.LinkWebViewActivity;
import com.android.grrb.home.view.NewsDetailsActivity;
import com.android.grrb.home.view.NewsLinkDetailsActivity;
import com.android.grrb.home.view.SpecialActivity;
import com.android.grrb.workenum.view.WorkerNumNewsDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;
import java.util.function.Predicate;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's first column as a user browses it from the start.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    private static NewsAdapter rows(Fragment page) {
        return (NewsAdapter) ((RecyclerView) page.getView().findViewById(R.id.recycler)).getAdapter();
    }

    private static SmartRefreshLayout refresh(Fragment page) {
        return page.getView().findViewById(R.id.refreshLayout);
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /**
     * Taps the first row whose article matches and returns the screen that opens, checking that it
     * is given that article.
     */
    private static String tap(HomeActivity home, Fragment page, Predicate<Article> which) {
        NewsAdapter adapter = rows(page);
        List<Article> data = adapter.getData();
        // The media accounts' grid is a row, not an article.
        int row = data.indexOf(data.stream().filter(which.and(a -> !(a instanceof HomeWorkerNumArticle))).findFirst().get());
        RecyclerView list = page.getView().findViewById(R.id.recycler);
        list.findViewHolderForAdapterPosition(row + adapter.getHeaderLayoutCount()).itemView.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        Article given = (Article) (opened.hasExtra("article") ? opened.getSerializableExtra("article")
                : opened.hasExtra("intent_article") ? opened.getSerializableExtra("intent_article") : null);
        int id = given != null ? given.getFileID() : opened.getIntExtra("news_data", 0);
        assertEquals(data.get(row).getFileID(), id);
        return opened.getComponent().getClassName();
    }

    @Test
    public void theFirstColumnShowsItsTopAndLoadsItsNextPages() {
        HomeActivity home = HomeStart.home().get();
        Fragment page = HomeStart.page(home, 0);
        List<Article> data = rows(page).getData();

        // 要闻 (topCount 3): three articles in the banner, the other 17 of the first page below it
        // with the media accounts' grid as the third row, the 快讯 (3803) and 独家策划 (3804)
        // flippers between them.
        assertEquals(3, ((FigureIndicatorView) page.getView().findViewById(R.id.indicator_view)).getPageSize());
        assertEquals(18, data.size());
        assertTrue(text(page, R.id.text_newscontent_1).startsWith("【快讯】"));
        assertTrue(text(page, R.id.text_content_1).startsWith("独家策划"));

        // A pull at the end appends the next page: new articles, older than the shown ones.
        refresh(page).autoLoadMore();
        NewsServerRule.settle(1000);
        assertEquals(38, data.size());
        assertEquals(38, data.stream().map(Article::getFileID).distinct().count());
        assertTrue(data.get(17).getPublishTime().compareTo(data.get(18).getPublishTime()) >= 0);

        // Past the last page the list says so, and a pull down starts over from the first page.
        refresh(page).autoLoadMore();
        NewsServerRule.settle(1000);
        refresh(page).autoLoadMore();
        NewsServerRule.settle(1000);
        assertEquals(46, data.size());
        assertEquals("没有更多稿件！！", ShadowToast.getTextOfLatestToast());
        refresh(page).autoRefresh();
        NewsServerRule.settle(1000);
        assertEquals(18, data.size());

        // The image strip over the list opens its link.
        RecyclerView strip = home.findViewById(R.id.recycler_image);
        strip.getChildAt(0).performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(LinkWebViewActivity.class.getName(), link.getComponent().getClassName());
        assertTrue(link.getStringExtra("intent_url").startsWith("https://www.example.org/float/spring.html"));

        // A tap on a row opens the screen the article's kind calls for.
        assertEquals(NewsDetailsActivity.class.getName(), tap(home, page, a -> a.getType() == 0 && a.getArticleType() == 0));
        assertEquals(ImageActivity.class.getName(), tap(home, page, a -> a.getArticleType() == 1));
        assertEquals(NewsDetailsActivity.class.getName(), tap(home, page, a -> a.getArticleType() == 2));
        assertEquals(NewsLinkDetailsActivity.class.getName(), tap(home, page, a -> a.getArticleType() == 3));
        assertEquals(SpecialActivity.class.getName(), tap(home, page, a -> a.getArticleType() == 4));
        assertEquals(WorkerNumNewsDetailsActivity.class.getName(), tap(home, page, a -> a.getType() == 2));
    }

    @Test
    public void comingBackAfterMoreThanAnHourReloadsTheFirstColumn() {
        ActivityController<HomeActivity> home = HomeStart.home();
        Fragment page = HomeStart.page(home.get(), 0);
        List<Article> data = rows(page).getData();
        refresh(page).autoLoadMore();
        NewsServerRule.settle(1000);
        assertEquals(38, data.size());

        // Away for a moment: the list stays as it was.
        home.pause().stop();
        home.restart().resume();
        NewsServerRule.settle(1000);
        assertEquals(38, data.size());

        // Away for 61 minutes (the times the app saved are set back, as the clock can't run an
        // hour here): the first column starts over from its first page.
        home.pause().stop();
        SharedPreferencesUtil.newInstance(home.get(), "file_name_sp_time");
        long left = Long.parseLong(SharedPreferencesUtil.getString("sp_key_background_time", ""));
        SharedPreferencesUtil.saveString("sp_key_background_time", "" + (left - 61 * 60_000L));
        SharedPreferencesUtil.saveString("sp_key_homepage_refresh_time", "" + (left - 62 * 60_000L));
        home.restart().resume();
        NewsServerRule.settle(1000);
        assertEquals(18, data.size());

        // A pull at the end then goes on from that first page: no article comes twice.
        refresh(page).autoLoadMore();
        NewsServerRule.settle(1000);
        assertEquals(38, data.size());
        assertEquals(38, data.stream().map(Article::getFileID).distinct().count());
    }
}
