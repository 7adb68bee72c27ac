/*
 * Routes a tapped push notification's article to a screen through ActivityUtils, starting it from
 * the given context. It holds no state, so one instance can serve any number of calls. The checks
 * run in order: null arguments, then banner video or special subclasses, then a zero file ID, then
 * type 2 to the worker-number route, and last the article-type switch.
 */
package com.android.grrb.home.listener;

import android.content.Context;

import com.android.grrb.ActivityUtils;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.BannerArticleSpecial;
import com.android.grrb.home.bean.BannerArticleVideo;

/**
 * Description 推送通知栏信息点击跳转
 */

public class PushMessageClick {
    public PushMessageClick() {
    }

    public void clickRoute(Context mContext, Article article) {
        // A null context or article returns before any getter is called, so neither can throw
        // here.
        if (mContext == null || article == null) {
            return;
        }
        // 文章ID
        int fileID = article.getFileID();
        // 文章类型
        int articleType = article.getArticleType();
        article.getArticleUrl();
        article.getVideoUrl();
        article.getColumnID();
        article.getColumnName();
        article.getPic1();
        article.getPic2();
        article.getPic3();
        int type = article.getType();

        if (article instanceof BannerArticleVideo) {
            return;
        }
        if (article instanceof BannerArticleSpecial) {
            return;
        }

        if (fileID == 0) {
            return;
        }
        // Type 2 wins over any article type; for example, type 2 with article type 4 still goes to
        // the worker-number route.
        if (type == 2) {
            ActivityUtils.routeWorkerNumNewsDetailsActivity(mContext, article.getFileID());
            return;
        }

        // Values outside 0 to 4 fall through the switch and start nothing.
        switch (articleType) {
            case 0:
                ActivityUtils.routeNewsDetailsActivity(mContext, article);
                break;
            case 1:
                ActivityUtils.routeImageActivity(mContext, article);
                break;
            case 2:
                //新闻详情
                ActivityUtils.routeNewsDetailsActivity(mContext, article);
                break;
            case 3:
                //外链详情
                ActivityUtils.routeNewsLinkDetailsActivity(mContext, article);
                break;
            case 4:
                //专题详情
                ActivityUtils.routeSpecialActivity(mContext, article, false);
                break;
        }
    }
}
