/*
 * Drives the search screen under Robolectric against the NewsServerRule server. Each test reaches
 * SearchArticleActivity by clicking Home's search icon and following the started intent, then
 * types a keyword and fires the keyboard's search action. The helpers form one flow: openSearch
 * yields the activity, search submits text and waits, rows reads the list straight from the
 * adapter's data, and opened checks that the next started intent targets NewsDetailsActivity and
 * returns its serialized article. Assertions compare the adapter data with bound row views and
 * started intents, so the outcomes depend on what the rule's server returns for each query.
 */
package com.android.grrb.search;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.grrb.FromStart;
import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.view.NewsDetailsActivity;
import com.android.grrb.home.view.SearchArticleActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search from Home's search icon: the hot list first, then the paged results of a keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    /**
     * Taps the search icon on a home screen built by FromStart.home and returns the activity that
     * FromStart.follow builds from the intent Home started.
     */
    private static SearchArticleActivity openSearch() {
        com.android.grrb.HomeActivity home = FromStart.home();
        home.findViewById(R.id.image_search).performClick();
        return FromStart.follow(home, SearchArticleActivity.class);
    }

    /**
     * Submits the keyword through the editor's search action rather than a button, then settles
     * 2000 ms so the request and the list update can finish before the caller asserts.
     */
    private static void search(SearchArticleActivity search, String keyword) {
        EditText edit = search.findViewById(R.id.et_search);
        edit.setText(keyword);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        NewsServerRule.settle(2000);
    }

    /**
     * The unchecked cast assumes the recycler's adapter is a BaseQuickAdapter of Article; the
     * paging test keeps one reference to the returned list and expects it to grow from 20 to 40,
     * so it must be the adapter's own list.
     */
    @SuppressWarnings("unchecked")
    private static List<Article> rows(RecyclerView recycler) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<Article, ?>) recycler.getAdapter()).getData();
    }

    /**
     * Pops the next started activity from the shadow, so each call consumes one intent; it fails
     * unless that intent targets NewsDetailsActivity, and returns the Article passed as the
     * "article" extra.
     */
    private static Article opened(SearchArticleActivity search) {
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), next.getComponent().getClassName());
        return (Article) next.getSerializableExtra("article");
    }

    /**
     * Before any search the hot section is visible with 10 rows; the first row's bound text must
     * equal its Article's title, and clicking it must open details for the same file ID.
     */
    @Test
    public void theHotListShowsBeforeTheFirstSearchAndOpensItsArticles() {
        SearchArticleActivity search = openSearch();

        RecyclerView hot = search.findViewById(R.id.recycler_hot);
        assertEquals(View.VISIBLE, search.findViewById(R.id.linear_hot).getVisibility());
        List<Article> hotRows = rows(hot);
        assertEquals(10, hotRows.size());
        // Position 0 is read without scrolling, which relies on the first row already being laid
        // out.
        TextView first = hot.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_content);
        assertEquals(hotRows.get(0).getTitle(), first.getText().toString());

        first.performClick();
        assertEquals(hotRows.get(0).getFileID(), opened(search).getFileID());
    }

    /**
     * Results replace the hot list: the first page has 20 rows that all contain the keyword, and
     * one load-more adds another 20.
     */
    @Test
    public void aKeywordFindsArticlesPageByPageAndARowOpensItsArticle() {
        SearchArticleActivity search = openSearch();
        search(search, "记者");

        RecyclerView results = search.findViewById(R.id.recycler);
        assertEquals(View.GONE, search.findViewById(R.id.linear_hot).getVisibility());
        List<Article> found = rows(results);
        assertEquals(20, found.size());
        // The check runs on title and abstract joined, so a row whose title lacks the keyword
        // still passes when its abstract has it.
        found.forEach(a -> assertTrue((a.getTitle() + a.getAbstractX()).contains("记者")));

        ((SmartRefreshLayout) search.findViewById(R.id.refreshLayout)).autoLoadMore();
        NewsServerRule.settle(2000);
        assertEquals(40, found.size());
        // Forty distinct file IDs among 40 rows means the second page shares no article with the
        // first.
        assertEquals(40, found.stream().mapToInt(Article::getFileID).distinct().count());

        // Skips rows whose articleType is not 0 or whose type is 2; e.g. if rows 0 and 1 are type
        // 2, row ends at 2. Only such a row is expected to open NewsDetailsActivity.
        int row = 0;
        while (found.get(row).getArticleType() != 0 || found.get(row).getType() == 2) {
            row++;
        }
        // The chosen row may lie below the visible area, so it is scrolled into view and given 200
        // ms; otherwise its view holder could be null and the click would throw.
        results.scrollToPosition(row);
        NewsServerRule.settle(200);
        results.findViewHolderForAdapterPosition(row).itemView.performClick();
        assertEquals(found.get(row).getFileID(), opened(search).getFileID());
    }

    /**
     * A keyword of spaces is refused with a toast; a keyword with no matches leaves the results
     * empty, shows the no-more toast and keeps the hot list visible.
     */
    @Test
    public void aKeywordThatFindsNothingSaysSoAndAnEmptyOneSendsNothing() {
        SearchArticleActivity search = openSearch();

        // Three spaces rather than an empty string, so the check must treat whitespace-only input
        // as empty.
        search(search, "   ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        search(search, "无此关键词");
        assertEquals("没有更多稿件了！！！", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(search.findViewById(R.id.recycler)).isEmpty());
        assertEquals(View.VISIBLE, search.findViewById(R.id.linear_hot).getVisibility());
    }

    /**
     * Builds the activity itself from Home's intent so it can recreate it, then checks that a
     * search on the rebuilt screen still hides the hot list and fills 20 rows.
     */
    @Test
    public void afterARecreationTheResultsStillReplaceTheHotList() {
        com.android.grrb.HomeActivity home = FromStart.home();
        home.findViewById(R.id.image_search).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // setup runs create through resume, recreate destroys and rebuilds the activity, and get
        // returns the new instance, so search works on the recreated one.
        SearchArticleActivity search = Robolectric.buildActivity(SearchArticleActivity.class, intent)
                .setup().recreate().get();
        // Lets the rebuilt screen finish its own loading before the keyword is typed.
        NewsServerRule.settle(2000);

        search(search, "记者");
        assertEquals(View.GONE, search.findViewById(R.id.linear_hot).getVisibility());
        assertEquals(20, rows(search.findViewById(R.id.recycler)).size());
    }
}
