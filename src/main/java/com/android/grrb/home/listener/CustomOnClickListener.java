/*
 * Click listener for a view showing one article, which opens a screen through ActivityUtils based
 * on that article's fields. Picture URLs are copied at construction and used only to gate the
 * image route. On click it drops banner video and banner special articles and a zero file ID. It
 * then sends item type 2 to the worker-number route by file ID, and otherwise switches on article
 * type.
 */
package com.android.grrb.home.listener;

import android.text.TextUtils;
import android.view.View;

import com.android.grrb.ActivityUtils;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.BannerArticleSpecial;
import com.android.grrb.home.bean.BannerArticleVideo;
import com.android.grrb.utils.Loger;

public class CustomOnClickListener implements View.OnClickListener {

    //封装bean
    private Article mArticle;
    private String pic2;
    private String pic3;
    private String pic1;
    private int mColumnID;
    private String mColumnName;
    private String mArticleUrl;
    private String mVideoUrl;
    private int mArticleType;


    /**
     * Picture URLs are read once here, so later changes to the article's pictures do not affect
     * the image-route check.
     */
    public CustomOnClickListener(Article mArticles) {
        this.mArticle = mArticles;
        pic1 = mArticles.getPic1();
        pic2 = mArticles.getPic2();
        pic3 = mArticles.getPic3();
    }

    @Override
    public void onClick(View v) {
        if (mArticle instanceof BannerArticleVideo) {
            return;
        }
        if (mArticle instanceof BannerArticleSpecial) {
            return;
        }

        if (mArticle.getFileID() == 0) {
            return;
        }
        int type = mArticle.getItemType();
        // Item type 2 takes precedence over article type, so such an article never reaches the
        // switch below.
        if (type == 2) {
            ActivityUtils.routeWorkerNumNewsDetailsActivity(v.getContext(), mArticle.getFileID());
            return;
        }


        switch (mArticle.getArticleType()) {
            case 0:
                Loger.e("123", "--------跳转普通稿件---------");
                ActivityUtils.routeNewsDetailsActivity(v.getContext(), mArticle);
                break;
            case 1:
                // The image route needs all three picture URLs non-empty; if any is null or empty
                // the click does nothing.
                if (!TextUtils.isEmpty(pic1) && !TextUtils.isEmpty(pic2) && !TextUtils.isEmpty(pic3)) {
                    ActivityUtils.routeImageActivity(v.getContext(), mArticle);
                }
                break;
            case 2:
                //新闻详情
                ActivityUtils.routeNewsDetailsActivity(v.getContext(), mArticle);
                break;
            case 3:
                // Type 3 goes to the same news-details route as types 0 and 2, and types outside 0
                // to 4 start nothing.
                ActivityUtils.routeNewsDetailsActivity(v.getContext(), mArticle);
                break;
            case 4:
                //专题详情
                ActivityUtils.routeSpecialActivity(v.getContext(), mArticle, false);
                break;
        }
    }
}
