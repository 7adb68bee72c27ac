/*
 * Drives the media account lists through Robolectric against the class's NewsServerRule server,
 * starting each test from the app's launch with the MediaScreens helpers. openFromTheGrid is the
 * shared path: it finds the media grid row in the home feed's 要闻 tab, taps one catalog, and
 * returns the WeMediaArticlesListActivity it starts. The tests then read adapters' data, tap rows
 * and open each started screen with next. Following needs a login, so a test taps follow once to
 * reach the login screen, signs in with logIn, and taps again.
 */
package com.android.grrb.wemedia;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.grrb.HomeActivity;
import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.home.adapter.NewsAdapter;
import com.android.grrb.home.bean.HomeWorkerNumArticle;
import com.android.grrb.home.view.HomeFragment;
import com.android.grrb.home.view.LoginActivity;
import com.android.grrb.wemedia.adapter.AllWeMediaArticlesAdapter;
import com.android.grrb.wemedia.adapter.WeMediaArtclesListAdapter;
import com.android.grrb.wemedia.adapter.WeMediaListAdapter;
import com.android.grrb.wemedia.bean.ArticlesBean;
import com.android.grrb.wemedia.view.AllWeMediaActivity;
import com.android.grrb.wemedia.view.WeMediaArticlesListActivity;
import com.android.grrb.workenum.adapter.MediaListLeftParentAdapter;
import com.android.grrb.workenum.bean.CatalogMediaTopBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vellavio.android.com.depends.widget.LetterView;

import static com.android.grrb.workenum.MediaScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The media accounts' lists reached from the home feed's account grid: a catalog's accounts with
 * their latest articles, the followed accounts' articles, all accounts by catalog.
 */
@RunWith(RobolectricTestRunner.class)
public class WeMediaListsTest {

    /**
     * As a JUnit class rule it is set up once before the first test of the class and torn down
     * after the last, so all three tests share one server.
     */
    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    /**
     * Taps the catalog of that position in the grid of the home feed's first column.
     */
    private static WeMediaArticlesListActivity openFromTheGrid(int position) {
        // A fresh launch each time, so the grid is reached the way a user reaches it.
        HomeActivity home = start();
        Fragment feed = tab(find(home.getSupportFragmentManager(), HomeFragment.class), "要闻");
        RecyclerView list = feed.getView().findViewById(R.id.recycler);
        NewsAdapter feedRows = (NewsAdapter) list.getAdapter();
        // The grid lives in the feed's first HomeWorkerNumArticle; adding the header count turns
        // its data index into an adapter position, e.g. one header and data index 3 give row 4.
        // orElseThrow fails the test when the feed has no such row.
        int row = feedRows.getHeaderLayoutCount() + feedRows.getData().indexOf(feedRows.getData().stream()
                .filter(article -> article instanceof HomeWorkerNumArticle).findFirst().orElseThrow());
        // findViewHolderForAdapterPosition returns null for a row with no laid-out view, so the
        // row is scrolled into view first.
        list.scrollToPosition(row);
        NewsServerRule.settle(200);
        // The grid is a RecyclerView nested inside that row, under the same id as the feed's list.
        RecyclerView grid = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.recycler);
        // Id 0 taps the grid cell itself rather than a view inside it.
        tapRow(grid, position, 0);
        return next(home, WeMediaArticlesListActivity.class);
    }

    @Test
    public void theGridOpensTheCatalogsAccountsAndTheFollowedTabAsksToLogIn() {
        // Cell 1 is the 行业 catalog, whose accounts the assertions below name.
        WeMediaArticlesListActivity lists = openFromTheGrid(1);

        RecyclerView top = tab(lists, "推荐").getView().findViewById(R.id.recycler);
        List<CatalogMediaTopBean.ListBean> rows = ((AllWeMediaArticlesAdapter) top.getAdapter()).getData();
        // 行业's accounts, each with its two newest articles, and the recommended accounts third.
        assertEquals(List.of("智造前线", "轨道先锋"), rows.stream().filter(row -> row.getItemType() == 0)
                .map(CatalogMediaTopBean.ListBean::getMediaName).collect(Collectors.toList()));
        // Row 0 is an account row, and its articles are cut to two.
        assertEquals(2, rows.get(0).getArticles().size());
        // Item type 0 marks account rows, which is why the filter above keeps only those; the
        // type-1 row is the recommended block.
        assertEquals(1, rows.get(2).getItemType());

        // Logged out, the 订阅 tab's list holds just the empty view as its first child.
        View empty = ((RecyclerView) tab(lists, "订阅").getView().findViewById(R.id.recycler)).getChildAt(0);
        assertEquals("未登录，请先点击登录！！", ((TextView) empty.findViewById(R.id.text)).getText().toString());
        // Tapping the empty view must start LoginActivity; next asserts the started intent's class
        // and launches it.
        empty.performClick();
        next(lists, LoginActivity.class);
    }

    @Test
    public void theLetterBarScrollsToTheLettersFirstCatalog() {
        // Cell 2 opens a different catalog; the letter bar is on AllWeMediaActivity, reached from
        // any catalog.
        WeMediaArticlesListActivity lists = openFromTheGrid(2);
        lists.findViewById(R.id.img_search).performClick();
        AllWeMediaActivity all = next(lists, AllWeMediaActivity.class);
        Fragment cities = tab(all, "城市");
        // recycler_left lists the catalogs in the same initial order as the bar's letters.
        RecyclerView catalogs = cities.getView().findViewById(R.id.recycler_left);
        LetterView letters = cities.getView().findViewById(R.id.letterview);

        // The catalogs by initial: 北京 包头 保定, 常州 成都, 广州 …; the bar: B C G H N S T W X.
        touch(letters, 1, 9);
        // Gives the list time to scroll to the chosen letter before its position is read.
        NewsServerRule.settle(500);

        // Index 1 of the nine letters is C, so the first visible catalog must be the first C
        // entry, 常州, at position 3 after the three B catalogs.
        int first = ((LinearLayoutManager) catalogs.getLayoutManager()).findFirstVisibleItemPosition();
        assertEquals("常州", ((MediaListLeftParentAdapter) catalogs.getAdapter()).getData().get(first).getCatalogName());
    }

    /**
     * A finger put down and lifted on the bar's letter of that index.
     */
    private static void touch(View bar, int index, int count) {
        // The middle of the letter's band when the height is split into count equal bands: a
        // 900-pixel bar, index 1 and count 9 give 900 × 1.5 / 9 = 150.
        float y = bar.getHeight() * (index + 0.5f) / count;
        // Both events share the same down time; the up follows 50 ms after the down, as one tap.
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
    }

    @Test
    public void anAccountFollowedFromTheListsShowsInTheFollowedTabsAndIsUnfollowedThere() {
        // Cell 1 again, so row 1 of 推荐 is 轨道先锋, the second account row.
        WeMediaArticlesListActivity lists = openFromTheGrid(1);
        RecyclerView top = tab(lists, "推荐").getView().findViewById(R.id.recycler);
        // Logged out, this first tap opens the login screen that logIn fills in; the second tap,
        // once signed in, follows.
        tapRow(top, 1, R.id.follow);
        logIn(lists, "13800000002", "654321");
        tapRow(top, 1, R.id.follow);
        // The row's follow button turns to 已关注 once the follow succeeds.
        assertEquals("已关注", ((TextView) top.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.follow)).getText().toString());

        // The followed accounts' articles: 轨道先锋's four.
        RecyclerView followed = tab(lists, "订阅").getView().findViewById(R.id.recycler);
        // The same list object is checked again at the end, so the adapter must empty this list
        // rather than swap in a new one.
        List<ArticlesBean> articles = ((WeMediaArtclesListAdapter) followed.getAdapter()).getData();
        assertEquals(4, articles.size());
        articles.forEach(article -> assertEquals("轨道先锋", article.getMediaName()));

        // All accounts, now with the followed ones first: unfollow there, and pull for more.
        lists.findViewById(R.id.img_search).performClick();
        AllWeMediaActivity all = next(lists, AllWeMediaActivity.class);
        Fragment mine = tab(all, "关注");
        RecyclerView accounts = mine.getView().findViewById(R.id.recycler);
        // The followed account comes first in the 关注 tab.
        assertEquals("轨道先锋", ((WeMediaListAdapter) accounts.getAdapter()).getData().get(0).getMediaName());
        SmartRefreshLayout refresh = mine.getView().findViewById(R.id.refreshLayout);
        // Loading more must end, leaving the layout in RefreshState.None rather than stuck
        // loading.
        refresh.autoLoadMore();
        NewsServerRule.settle(1000);
        assertEquals(RefreshState.None, refresh.getState());

        // Tapping follow on an already followed row unfollows it.
        tapRow(accounts, 0, R.id.follow);
        // 轨道先锋 was the only followed account, so both the 关注 list and the 订阅 articles become
        // empty.
        assertTrue(((WeMediaListAdapter) accounts.getAdapter()).getData().isEmpty());
        assertTrue(articles.isEmpty());
    }
}
