/*
 * Exercises the like and favourite buttons on an article's bottom bar through UserSteps. home()
 * caches the config and builds Home directly, openFromFeed opens an article by id from column
 * 281's feed, and tap clicks a bar view and waits 1000 ms for the server. Likes are read back from
 * the shown count, which must not rise on a second like, even after reopening the article.
 * Favourites follow a signIn, and the favourited article then appears in the user centre's
 * favourites list.
 */
package com.android.grrb.comment;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.HomeActivity;
import com.android.grrb.NewsServerRule;
import com.android.grrb.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.android.grrb.UserSteps.follow;
import static com.android.grrb.UserSteps.home;
import static com.android.grrb.UserSteps.openFromFeed;
import static com.android.grrb.UserSteps.row;
import static com.android.grrb.UserSteps.signIn;
import static com.android.grrb.UserSteps.tapTab;
import static com.android.grrb.UserSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The like and favourite buttons of an article's bottom bar (CommentBaseActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleBarTest {

    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    private static int likes(Activity article) {
        // Parses the shown count; text that is not a plain integer throws NumberFormatException.
        return Integer.parseInt(text(article.getWindow().getDecorView(), R.id.tv_detail_praise_num));
    }

    private static void tap(Activity article, int id) {
        article.findViewById(id).performClick();
        NewsServerRule.settle(1000);
    }

    @Test
    public void aSecondLikeOfAnArticleIsNotCounted() {
        HomeActivity home = home();
        Activity article = openFromFeed(home, 1008);
        int before = likes(article);
        tap(article, R.id.linear_great);
        assertEquals(before + 1, likes(article));
        // The visible cancel image marks the article as liked.
        assertEquals(View.VISIBLE, article.findViewById(R.id.img_praise_cancle).getVisibility());

        tap(article, R.id.linear_great);
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
        Activity again = openFromFeed(home, 1008);
        // A new screen for the same article still shows the raised count and the liked image, so
        // the like state outlives the first screen.
        assertEquals(before + 1, likes(again));
        assertEquals(View.VISIBLE, again.findViewById(R.id.img_praise_cancle).getVisibility());
        tap(again, R.id.linear_great);
        // A tap on the reopened screen leaves the count unchanged.
        assertEquals(before + 1, likes(again));
    }

    @Test
    public void aMediaArticleIsLikedThroughTheMediaEvent() {
        HomeActivity home = home();
        // This article is opened by route, not from the feed; follow then starts the screen the
        // route launched.
        ActivityUtils.routeWorkerNumNewsDetailsActivity(home, 9001);
        Activity mediaArticle = follow(home);
        int before = likes(mediaArticle);
        tap(mediaArticle, R.id.linear_great);
        assertEquals(before + 1, likes(mediaArticle));
    }

    @Test
    public void aFavouriteIsListedInMyFavouritesAndTapsToggleIt() {
        // Signs in before Home is built, so the account is stored when the favourite is tapped.
        signIn();
        HomeActivity home = home();
        Activity photoSet = openFromFeed(home, 1012);
        tap(photoSet, R.id.frame_collect);
        assertEquals("收藏成功!!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, photoSet.findViewById(R.id.img_collect_cancel).getVisibility());
        // After a favourite, the cancel image replaces the collect image.
        assertEquals(View.GONE, photoSet.findViewById(R.id.img_collect).getVisibility());

        tapTab(home, "我的");
        home.findViewById(R.id.layout_collect).performClick();
        Activity favourites = follow(home);
        RecyclerView list = favourites.findViewById(R.id.recycler);
        // The row is matched by title among the list's attached rows only.
        assertNotNull(row(list, R.id.text_title, "快递小哥职业技能等级认定开展"));

        // The earlier screen is still alive, and tapping the favourite again removes it.
        tap(photoSet, R.id.frame_collect);
        assertEquals("取消收藏!!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, photoSet.findViewById(R.id.img_collect).getVisibility());
    }
}
