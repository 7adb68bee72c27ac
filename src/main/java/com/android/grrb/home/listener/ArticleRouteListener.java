/*
 * Routes a click on one article to a screen chosen by its article type, through ActivityUtils. The
 * article is fixed at construction and read again on each click, and no other state is kept. The
 * two onClick overloads, one taking an Activity and one a Context, run the same checks in the same
 * order. Banner video or banner special subclasses and a zero file ID end the click with no
 * navigation, and after those the article type picks the route.
 */
package com.android.grrb.home.listener;

import android.app.Activity;
import android.content.Context;

import com.android.grrb.ActivityUtils;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.BannerArticleSpecial;
import com.android.grrb.home.bean.BannerArticleVideo;

/**
 * 文章点击路由类
 */
public class ArticleRouteListener {
    /**
     * Set once in the constructor; a null article passes both instanceof checks as false and then
     * throws at getFileID.
     */
    private Article mArticle;

    public ArticleRouteListener(Article mArticle) {
        this.mArticle = mArticle;
    }

    public void onClick(Activity context) {
        if (mArticle instanceof BannerArticleVideo) {
            return;
        }
        if (mArticle instanceof BannerArticleSpecial) {
            return;
        }

        // A file ID of 0 ends the click with no route, before the article type is consulted.
        if (mArticle.getFileID() == 0) {
            return;
        }

        // Types 0 and 2 share the news-details route, 1 takes the image route, 3 the link route
        // and 4 the special route with false; any other type, for example 7, starts nothing.
        switch (mArticle.getArticleType()) {
            case 0:
                ActivityUtils.routeNewsDetailsActivity(context, mArticle);
                break;
            case 1:
                ActivityUtils.routeImageActivity(context, mArticle);
                break;
            case 2:
                //新闻详情
                ActivityUtils.routeNewsDetailsActivity(context, mArticle);
                break;
            case 3:
                //外链详情
                ActivityUtils.routeNewsLinkDetailsActivity(context, mArticle);
                break;
            case 4:
                //专题详情
                ActivityUtils.routeSpecialActivity(context, mArticle, false);
                break;
            default:
                break;
        }
    }

    /**
     * Same checks and routing as the Activity overload, for callers that only hold a Context.
     */
    public void onClick(Context context) {
        if (mArticle instanceof BannerArticleVideo) {
            return;
        }
        if (mArticle instanceof BannerArticleSpecial) {
            return;
        }

        if (mArticle.getFileID() == 0) {
            return;
        }

        switch (mArticle.getArticleType()) {
            case 0:
                ActivityUtils.routeNewsDetailsActivity(context, mArticle);
                break;
            case 1:
                ActivityUtils.routeImageActivity(context, mArticle);
                break;
            case 2:
                //新闻详情
                ActivityUtils.routeNewsDetailsActivity(context, mArticle);
                break;
            case 3:
                //外链详情
                ActivityUtils.routeNewsLinkDetailsActivity(context, mArticle);
                break;
            case 4:
                //专题详情
                ActivityUtils.routeSpecialActivity(context, mArticle, false);
                break;
            default:
                break;
        }
    }


}
