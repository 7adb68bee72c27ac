/*
 * Checks the event tab reached through TabStart's full start path. openTab launches to Home, taps
 * the tab and keeps the tab's view and list adapter in fields that loadMore and both tests reuse,
 * so it must run first. The first page holds 20 rows, and loading more brings the total to 24. A
 * refresh while the server is unreachable leaves the cached first page.
 */
package com.android.grrb.active;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.grrb.HomeActivity;
import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.TabStart;
import com.android.grrb.active.view.ActiveFragment;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.view.NewsLinkDetailsActivity;
import com.android.grrb.network.interceptor.ServerAddressInterceptor;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The event tab ("活动", column style "activity") from the program's start.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveTabTest {

    /**
     * One server for the class; PROPERTY is restored to its address after the outage.
     */
    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    /**
     * Set by openTab and read by loadMore and the assertions.
     */
    private View tab;
    private BaseQuickAdapter<Article, ?> rows;

    private HomeActivity openTab() {
        HomeActivity home = TabStart.home();
        tab = TabStart.tab(home, "活动", ActiveFragment.class).getView();
        rows = TabStart.rows(tab);
        // Waits, within until's limit, for the first page to reach the adapter.
        TabStart.until(() -> !rows.getData().isEmpty());
        return home;
    }

    private void loadMore() {
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoLoadMore();
        // More than 20 rows means a second page was appended.
        TabStart.until(() -> rows.getData().size() > 20);
    }

    @Test
    public void theEventsShowTheirStatusLoadMoreAndOpenTheirPage() {
        HomeActivity home = openTab();

        assertEquals(20, rows.getData().size());
        String[] labels = {home.getString(R.string.active_state_0), home.getString(R.string.active_state_1),
                home.getString(R.string.active_state_2)};
        for (int i = 0; i < 3; i++) {
            TextView state = TabStart.row(tab, i).findViewById(R.id.text_state);
            // Each row's status value indexes the three labels, so it must lie between 0 and 2.
            assertEquals(labels[rows.getData().get(i).getActivityStatus()], state.getText().toString());
        }
        loadMore();
        assertEquals(24, rows.getData().size());
        // 24 distinct ids among 24 rows: the second page repeats none of the first.
        assertEquals(24, rows.getData().stream().mapToInt(Article::getFileID).distinct().count());

        TabStart.row(tab, 1).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsLinkDetailsActivity.class.getName(), page.getComponent().getClassName());
        // The tapped row's Article travels to the detail screen as the serializable "article"
        // extra.
        assertEquals("春季健步走活动", ((Article) page.getSerializableExtra("article")).getTitle());
    }

    @Test
    public void aFailedRefreshShowsTheCachedFirstPage() {
        openTab();
        loadMore();
        // The server can't be reached while the list refreshes.
        System.setProperty(ServerAddressInterceptor.PROPERTY, "http://127.0.0.1:1");
        try {
            ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
            // Dropping from 24 back to 20 shows the failed refresh replaced the list with the
            // cached first page.
            TabStart.until(() -> rows.getData().size() == 20);
        } finally {
            System.setProperty(ServerAddressInterceptor.PROPERTY, SERVER.server().address());
        }
        assertEquals("职工读书分享会报名中", rows.getData().get(0).getTitle());
        // None means the layout ended its refresh even though the request failed.
        assertEquals(RefreshState.None, ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).getState());
    }
}
