/*
 * Checks the Green House tab of a started HomeActivity. TabStart opens the tab, and page waits
 * first for the ViewPager's adapter and then for the chosen child page to show rows. The tests
 * read rows through each page's BaseQuickAdapter and act as a user would: loading more, switching
 * sub-column, ordering by likes, liking a row, and tapping a row to open NewsDetailsActivity.
 * openTab must run first in each test, because it sets the home and tab fields that the other
 * helpers read.
 */
package com.android.grrb.greenhouse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.grrb.HomeActivity;
import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.TabStart;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.view.NewsDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Green House tab ("绿房子", column style "greenbar") from the program's start: a page per
 * sub-column (职工风采 301, 生活 302).
 */
@RunWith(RobolectricTestRunner.class)
public class GreenHouseTabTest {

    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    private HomeActivity home;
    private GreenHouseFragment tab;

    /**
     * index picks among the tab's child fragments. The returned view is ready only once its
     * adapter holds at least one row.
     */
    private View page(int index) {
        ViewPager pager = tab.getView().findViewById(R.id.viewpager);
        TabStart.until(() -> pager.getAdapter() != null);
        Fragment page = tab.getChildFragmentManager().getFragments().get(index);
        TabStart.until(() -> page.getView() != null && !TabStart.rows(page.getView()).getData().isEmpty());
        return page.getView();
    }

    private View openTab() {
        home = TabStart.home();
        tab = TabStart.tab(home, "绿房子", GreenHouseFragment.class);
        return page(0);
    }

    /**
     * The first load holds 20 rows, so waiting for more than 20 waits for the next page to arrive.
     */
    private static void loadMore(View page) {
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoLoadMore();
        TabStart.until(() -> TabStart.rows(page).getData().size() > 20);
    }

    @Test
    public void eachSubColumnHasAPageThatLoadsMoreAndOpensThePhotoNews() {
        View workers = openTab();
        List<Article> rows = TabStart.<Article>rows(workers).getData();
        // Column 301's first page is 20 rows, every one from that sub-column.
        assertEquals(20, rows.size());
        assertTrue(rows.stream().allMatch(article -> article.getColumnID() == 301));
        loadMore(workers);
        // rows is the list taken before loading more. Seeing 22 here means the adapter appended
        // the next 2 rows into that same list.
        assertEquals(22, rows.size());

        tab.getView().findViewById(R.id.text_life).performClick();
        // The 生活 label moves the pager to page 1, whose rows all come from column 302.
        assertEquals(1, ((ViewPager) tab.getView().findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(TabStart.<Article>rows(page(1)).getData().stream().allMatch(article -> article.getColumnID() == 302));

        // A tap on a row, or on its text, opens the photo-news page.
        TabStart.row(workers, 0).performClick();
        assertOpensPhotoNews(rows.get(0));
        TabStart.row(workers, 1).findViewById(R.id.text_title).performClick();
        assertOpensPhotoNews(rows.get(1));
    }

    private void assertOpensPhotoNews(Article article) {
        Intent photoNews = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), photoNews.getComponent().getClassName());
        assertEquals(article.getFileID(), ((Article) photoNews.getSerializableExtra("article")).getFileID());
        // The photo-news page is opened with newstype 1 and a link to photonews.html carrying the
        // article's id.
        assertEquals(1, photoNews.getIntExtra("newstype", 0));
        assertTrue(photoNews.getStringExtra("link").endsWith("/tools/photonews.html?aid=" + article.getFileID()));
    }

    @Test
    public void hottestOrdersThePageByLikesAndLoadsMoreInThatOrder() {
        View workers = openTab();
        BaseQuickAdapter<Article, ?> rows = TabStart.rows(workers);
        int newest = rows.getData().get(0).getFileID();

        tab.getView().findViewById(R.id.layout_select).performClick();
        TabStart.withText(home.getWindow().getDecorView(), "最热").performClick();
        // newest is row 0 in the default order. Once row 0 holds another id, the likes ordering
        // has arrived.
        TabStart.until(() -> rows.getData().get(0).getFileID() != newest);
        assertEquals(20, rows.getData().size());
        loadMore(workers);

        List<Article> list = rows.getData();
        assertEquals(22, list.size());
        // 22 distinct ids across 22 rows means the page loaded after sorting repeats no row from
        // the first. The loop then checks that no row has more likes than the row above it.
        assertEquals(22, list.stream().mapToInt(Article::getFileID).distinct().count());
        for (int i = 1; i < list.size(); i++) {
            assertTrue(list.get(i - 1).getCountPraise() >= list.get(i).getCountPraise());
        }
    }

    @Test
    public void anArticleIsLikedOnce() {
        View workers = openTab();
        Article article = TabStart.<Article>rows(workers).getData().get(0);
        // article is the row object itself, so the wait below sees its like count rise in place.
        int likes = article.getCountPraise();

        TabStart.row(workers, 0).findViewById(R.id.layout_like).performClick();
        TabStart.until(() -> article.getCountPraise() == likes + 1);
        TextView shown = TabStart.row(workers, 0).findViewById(R.id.text_likenum);
        assertEquals(String.valueOf(likes + 1), shown.getText().toString());

        // This is a second tap on the same row. The settle lets its answer land before the toast
        // is read.
        TabStart.row(workers, 0).findViewById(R.id.layout_like).performClick();
        NewsServerRule.settle(500);
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
        ((SmartRefreshLayout) workers.findViewById(R.id.refreshLayout)).autoRefresh();
        // The refresh builds new row objects. Once row 0 is a different object, the server's count
        // still reads likes + 1, so the second tap added nothing.
        TabStart.until(() -> TabStart.<Article>rows(workers).getData().get(0) != article);
        assertEquals(likes + 1, TabStart.<Article>rows(workers).getData().get(0).getCountPraise());
    }
}
