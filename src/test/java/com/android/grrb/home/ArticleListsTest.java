/*
 * Calls the article list and search presenters directly against the NewsServerRule server.
 * articles fetches one page of column 281 from an offset and the id of the last row already shown.
 * It passes true as the flag only when the offset is 0.
 */
package com.android.grrb.home;

import com.android.grrb.Answer;
import com.android.grrb.NewsServerRule;
import com.android.grrb.home.bean.AllColumnMessage;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.present.AllColumnPresentImp;
import com.android.grrb.home.present.SearchArticlesPresent;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ArticleListsTest {

    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    private static List<Article> articles(int offset, int lastFileId) {
        Answer<AllColumnMessage> page = new Answer<>();
        new AllColumnPresentImp().getArticleList(281, "", offset, lastFileId, offset == 0, page);
        return page.await().value.getList();
    }

    @Test
    public void theSecondPageGoesOnWhereTheFirstEnds() {
        // As ArticleListFragment loads more: the rows it shows, and the last one's id.
        List<Article> first = articles(0, 0);
        // The second request starts at the first page's size and passes the id of its last row.
        List<Article> second = articles(first.size(), first.get(first.size() - 1).getFileID());

        assertEquals(20, first.size());
        assertFalse(second.isEmpty());
        // Publish times are compared as strings: the last row of page one is not older than the
        // first row of page two. The next line checks that no id appears on both pages.
        assertTrue(first.get(19).getPublishTime().compareTo(second.get(0).getPublishTime()) >= 0);
        second.forEach(article -> assertTrue(first.stream().noneMatch(a -> a.getFileID() == article.getFileID())));
    }

    @Test
    public void aSearchFindsTheArticlesWithTheKeyword() {
        Answer<AllColumnMessage> found = new Answer<>();
        new SearchArticlesPresent().searchAll(1, "北京", 0, true, found);

        List<Article> list = found.await().value.getList();
        assertFalse(list.isEmpty());
        // Each result must contain 北京 in its title or its abstract.
        list.forEach(article -> assertTrue(article.getTitle().contains("北京") || article.getAbstractX().contains("北京")));
    }
}
