package com.android.grrb.video;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.grrb.HomeActivity;
import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.TabStart;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.view.NewsDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video tab ("视频", column style "video") from the program's start: the two-column gallery of
 * column 40 and its sub-column 280. Its publish button is followed in PublishTest.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {

    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    private HomeActivity home;
    private View tab;
    private BaseQuickAdapter<Article, ?> rows;

    private void openTab() {
        home = TabStart.home();
        tab = TabStart.tab(home, "视频", PhotographerFragment.class).getView();
        rows = TabStart.rows(tab);
        TabStart.until(() -> !rows.getData().isEmpty());
        NewsServerRule.settle(300);
    }

    /**
     * Two cells a row: each even position starts a row on the left, the odd one beside it.
     */
    private void assertTwoColumnsInOrder() {
        for (int position = 0; position + 1 < 6; position += 2) {
            View left = TabStart.row(tab, position);
            View right = TabStart.row(tab, position + 1);
            assertEquals(left.getTop(), right.getTop());
            assertTrue(left.getLeft() < right.getLeft());
            TextView title = left.findViewById(R.id.text_title);
            assertEquals(rows.getData().get(position).getTitle(), title.getText().toString());
        }
    }

    @Test
    public void theGalleryShowsTwoColumnsLoadsMoreLikesAndOpensAVideo() {
        openTab();
        assertEquals(20, rows.getData().size());
        assertTwoColumnsInOrder();
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoLoadMore();
        TabStart.until(() -> rows.getData().size() > 20);
        assertEquals(22, rows.getData().size());

        Article first = rows.getData().get(0);
        int likes = first.getCountPraise();
        TabStart.row(tab, 0).findViewById(R.id.layout_like).performClick();
        TabStart.until(() -> first.getCountPraise() == likes + 1);
        assertEquals(String.valueOf(likes + 1),
                ((TextView) TabStart.row(tab, 0).findViewById(R.id.text_likenum)).getText().toString());

        TabStart.row(tab, 1).performClick();
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(rows.getData().get(1).getFileID(), ((Article) video.getSerializableExtra("article")).getFileID());
    }

    @Test
    public void aRefreshShowsTheNewRowsInTheirColumns() {
        openTab();
        RecyclerView list = tab.findViewById(R.id.recycler);
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoLoadMore();
        TabStart.until(() -> rows.getData().size() > 20);
        // Pulled at the top; while the answer is on its way the user scrolls down the old rows,
        // and comes back up once the new ones are there.
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
        list.scrollBy(0, 3000);
        TabStart.until(() -> rows.getData().size() == 20);
        NewsServerRule.settle(300);
        list.scrollBy(0, -6000);
        NewsServerRule.settle(300);

        assertTwoColumnsInOrder();
    }
}
