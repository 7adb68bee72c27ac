/*
 * Checks the home tab's media page and the account profile: which accounts each catalog tab lists,
 * the recommended and followed accounts on the 关注 tab, following from the catalogs, and the
 * profile's tabs. Each test starts the app anew and moves by taps through the MediaScreens
 * helpers. articles reads a fragment's rows from its adapter, and accounts reduces those rows to
 * the media ids of article rows, so assertions compare which accounts a list holds regardless of
 * order or article count. The last test holds back the server's answers while a profile is
 * destroyed and collects RxJava's undeliverable errors.
 */
package com.android.grrb.workenum;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.wemedia.bean.ArticlesBean;
import com.android.grrb.wemedia.view.WeMediaDetailsActivity;
import com.android.grrb.workenum.adapter.MediaListAdapter;
import com.android.grrb.workenum.adapter.MediaNewsListAdapter;
import com.android.grrb.workenum.bean.MediaListBean;
import com.android.grrb.workenum.view.CategoryActivity;
import com.android.grrb.workenum.view.MediaDetailsActivity;
import com.android.grrb.workenum.view.WorkerNumSummaryFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.plugins.RxJavaPlugins;

import static com.android.grrb.workenum.MediaScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The home tab's media page (column 3868): its catalog tabs, the "关注" tab, following, profiles.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPageTest {

    /**
     * One server for the whole class, set up before the first test and torn down after the last.
     */
    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    /**
     * The fragment's recycler must use a MediaNewsListAdapter, or the cast fails the test.
     */
    private static List<ArticlesBean> articles(Fragment hotMedia) {
        RecyclerView list = hotMedia.getView().findViewById(R.id.recycler);
        return ((MediaNewsListAdapter) list.getAdapter()).getData();
    }

    private static Set<Integer> accounts(List<ArticlesBean> rows) {
        // Only type-0 rows are an account's article, so rows such as the type-99 one drop out; the
        // set ignores order and repeats, e.g. rows from accounts 5, 5 and 6 give {5, 6}.
        return rows.stream().filter(row -> row.getItemType() == 0).map(ArticlesBean::getMediaID).collect(Collectors.toSet());
    }

    @Test
    public void aCatalogTabListsThatCatalogsAccountsArticles() {
        WorkerNumberFragment page = mediaPage(start());

        List<ArticlesBean> all = articles(tab(page, "推荐"));
        // Each tab is selected before it is read, so its list has loaded.
        List<ArticlesBean> industry = articles(tab(page, "行业"));

        // 行业 holds the accounts 5 and 6 (制造业, 交通运输); 推荐 every account, a page of 20 with
        // the recommended accounts as the sixth row.
        assertEquals(Set.of(5, 6), accounts(industry));
        assertEquals(Set.of(1, 2, 3, 4, 5, 6, 7, 8), accounts(all));
        // Twenty article rows plus the one recommended row give 21.
        assertEquals(21, all.size());
        // Index 5 is the sixth row.
        assertEquals(99, all.get(5).getItemType());
    }

    @Test
    public void aRecommendedAccountsRowOpensItsProfile() {
        Fragment follow = tab(mediaPage(start()), "关注");
        RecyclerView accounts = follow.getView().findViewById(R.id.recycler_media);
        // Index 1 is the second recommended account; its bean is what the profile is checked
        // against.
        MediaListBean.ListBean second = ((MediaListAdapter) accounts.getAdapter()).getData().get(1);

        tapRow(accounts, 1, 0);
        // The profile is started from the home activity that hosts the 关注 fragment.
        WeMediaDetailsActivity profile = next(follow.getActivity(), WeMediaDetailsActivity.class);

        assertEquals(second.getMediaName(), ((TextView) profile.findViewById(R.id.text_name)).getText().toString());
        // The profile's 文章 tab lists only this account's articles.
        assertEquals(Set.of(second.getMediaID()), accounts(articles(tab(profile, "文章"))));
        Fragment summary = tab(profile, "简介");
        assertTrue(summary instanceof WorkerNumSummaryFragment);
        // The description is the account's name followed by a fixed sentence.
        assertEquals(second.getMediaName() + "是面向职工的资讯账号，发布本系统的最新动态。",
                ((TextView) summary.getView().findViewById(R.id.text_summary)).getText().toString());

        // Logged out, 关注 opens the login screen; logged in, it follows. The profile reloads on
        // both, and its pages still show the account's articles and description.
        profile.findViewById(R.id.follow).performClick();
        // The first tap started the login screen, so logIn signs in on that one.
        logIn(profile, "13800000001", "123456");
        profile.findViewById(R.id.follow).performClick();
        // The follow and reload are asynchronous, so the test waits for the button's text instead
        // of a fixed delay.
        NewsServerRule.idleUntil(() -> "已关注".contentEquals(((TextView) profile.findViewById(R.id.follow)).getText()));
        ViewPager pager = profile.findViewById(R.id.viewpager);
        Fragment articles = tab(profile, "文章");
        // After the reload the 文章 page must still sit inside the same ViewPager, not a detached
        // copy.
        assertSame(pager, articles.getView().getParent());
        // Waits until the reloaded list has rows, since it may be empty while the reload runs.
        NewsServerRule.idleUntil(() -> !articles(articles).isEmpty());
        assertEquals(Set.of(second.getMediaID()), accounts(articles(articles)));
        assertSame(pager, tab(profile, "简介").getView().getParent());
    }

    @Test
    public void anAccountFollowedFromTheCatalogsShowsUnderFollowed() {
        Fragment followed = tab(mediaPage(start()), "关注");
        // The add-follow header opens the catalogs screen.
        followed.getView().findViewById(R.id.header_addfollow).performClick();
        CategoryActivity catalogs = next(followed.getActivity(), CategoryActivity.class);
        RecyclerView industry = tab(catalogs, "行业").getView().findViewById(R.id.recycler);
        assertEquals("智造前线", ((MediaListAdapter) industry.getAdapter()).getData().get(0).getMediaName());

        // Logged out, 关注 opens the login screen; logged in, it follows.
        tapRow(industry, 0, R.id.follow);
        logIn(catalogs, "13800000002", "654321");
        // Signed in, the second tap on the same row follows 智造前线.
        tapRow(industry, 0, R.id.follow);

        assertEquals("已关注", ((TextView) industry.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.follow)).getText().toString());
        // recycler_news is on the home activity's 关注 tab, which updates without being reopened.
        RecyclerView news = followed.getView().findViewById(R.id.recycler_news);
        assertEquals(View.VISIBLE, news.getVisibility());
        List<ArticlesBean> rows = ((MediaNewsListAdapter) news.getAdapter()).getData();
        assertEquals(4, rows.size());
        // All four rows are account 5's, the one just followed.
        assertEquals(Set.of(5), accounts(rows));

        // Id 0 taps the row, which opens the account's profile.
        tapRow(industry, 0, 0);
        WeMediaDetailsActivity profile = next(catalogs, WeMediaDetailsActivity.class);
        assertEquals("智造前线", ((TextView) profile.findViewById(R.id.text_name)).getText().toString());
        // The profile shows the follow already made.
        assertEquals("已关注", ((TextView) profile.findViewById(R.id.follow)).getText().toString());
    }

    @Test
    public void leavingAProfileBeforeItsDescriptionArrivesIsNoCrash() {
        start();
        List<Throwable> crashes = new ArrayList<>();
        // RxJava sends errors it cannot deliver to this handler; collecting them lets the
        // assertion below see a failure that arrives after the screen is gone.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // The profile of an account the server no longer has, left while its 简介 tab waits.
            SERVER.server().hold();
            ActivityController<MediaDetailsActivity> profile = Robolectric.buildActivity(MediaDetailsActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MediaDetailsActivity.class).putExtra("intent_media_id", 999)).setup();
            NewsServerRule.settle(200);
            profile.pause().stop().destroy();
            // Released only after destroy, so every answer arrives at a finished screen.
            SERVER.server().release();
            NewsServerRule.settle(1000);
            // An empty list means no error reached RxJava's handler.
            assertEquals(List.of(), crashes);
        } finally {
            // Reset in finally so the collecting handler does not stay in place for later tests.
            RxJavaPlugins.reset();
        }
    }
}
