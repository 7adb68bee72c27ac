/*
 * Starts the app once with the server up so its pages are cached, and records the rows of the
 * local-news page at tab 5. It then points the network at a closed local port and starts again.
 * The second start must still show eight tabs, the first column's 18 rows with both flippers, and
 * the same local page with its tip. The finally block puts the server address back so later tests
 * reach the running server.
 */
package com.android.grrb.home;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.grrb.HomeActivity;
import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.home.adapter.NewsAdapter;
import com.android.grrb.home.bean.Article;
import com.android.grrb.network.interceptor.ServerAddressInterceptor;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A start with the server unreachable shows what the last start cached: the home tabs, the first
 * column with its flippers, and the local-news page.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerDownTest {

    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    private static List<Article> rows(Fragment page) {
        return ((NewsAdapter) ((RecyclerView) page.getView().findViewById(R.id.recycler)).getAdapter()).getData();
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void aStartWithTheServerDownShowsTheCachedPages() throws IOException {
        ActivityController<HomeActivity> first = HomeStart.home();
        Fragment local = HomeStart.page(first.get(), 5);
        List<Article> found = rows(local);
        // Checks that the local page found on the first start is Beijing's, which the tip text
        // checked later names.
        assertTrue(found.get(0).getTitle().contains("北京"));
        // The first run ends as a user leaving would, through pause, stop and destroy, before the
        // second start.
        first.pause().stop().destroy();

        int closedPort;
        // Port 0 asks the system for a free port; the socket closes at the end of the block, so
        // nothing listens there when the app connects.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(ServerAddressInterceptor.PROPERTY, "http://127.0.0.1:" + closedPort);
        try {
            HomeActivity home = HomeStart.home().get();
            assertEquals(8, HomeStart.tabs(home).size());

            Fragment news = HomeStart.page(home, 0);
            assertEquals(18, rows(news).size());
            // Each flipper shows its own column's cached page: 快讯 (3803) and 独家策划 (3804).
            assertTrue(text(news, R.id.text_newscontent_1).startsWith("【快讯】"));
            assertTrue(text(news, R.id.text_content_1).startsWith("独家策划"));

            Fragment localAgain = HomeStart.page(home, 5);
            // The articles come from a new load, so they are compared by file id rather than as
            // objects.
            assertEquals(found.get(0).getFileID(), rows(localAgain).get(0).getFileID());
            assertEquals("已经为您推荐北京市新闻", text(localAgain, R.id.text_tip));
        } finally {
            System.setProperty(ServerAddressInterceptor.PROPERTY, SERVER.server().address());
        }
    }
}
