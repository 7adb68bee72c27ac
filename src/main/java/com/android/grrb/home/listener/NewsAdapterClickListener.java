/*
 * Item-click handler for a BaseQuickAdapter list that looks up the clicked article by position in
 * the list it was given. getMessage stores that article, its file ID, article type and type in
 * fields, and onItemClick then routes from those fields through ActivityUtils. Because the fields
 * are shared between the two methods, getMessage must run first on each click. Banner video or
 * special articles and a zero file ID stop routing, and type 2 goes to the worker-number route.
 */
package com.android.grrb.home.listener;

import android.view.View;

import com.android.grrb.ActivityUtils;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.BannerArticleSpecial;
import com.android.grrb.home.bean.BannerArticleVideo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

public class NewsAdapterClickListener implements OnItemClickListener {

    /**
     * Held by reference, so later additions or removals by the caller change which article a
     * position maps to.
     */
    private ArrayList<Article> mData;
    private Article mArticle;


    private int mArticleFileID;
    private int mArticleType;
    private int type;

    public NewsAdapterClickListener(ArrayList<Article> mData) {
        this.mData = mData;
    }

    /**
     * On a null or empty list it returns without touching the fields, so the values from the
     * previous click remain.
     */
    private void getMessage(int position) {
        if (mData == null || mData.size() <= 0) {
            return;
        }
        // position indexes mData directly; a position at or past size() throws
        // IndexOutOfBoundsException from ArrayList.get.
        mArticle = mData.get(position);
        // 文章ID
        mArticleFileID = mArticle.getFileID();
        // 文章类型
        mArticleType = mArticle.getArticleType();
        mArticle.getArticleUrl();
        mArticle.getVideoUrl();
        mArticle.getColumnID();
        mArticle.getColumnName();
        mArticle.getPic1();
        mArticle.getPic2();
        mArticle.getPic3();
        type = mArticle.getType();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        getMessage(position);
        if (mArticle instanceof BannerArticleVideo) {
            return;
        }
        if (mArticle instanceof BannerArticleSpecial) {
            return;
        }

        if (mArticleFileID == 0) {
            return;
        }
        // type here comes from getType(); a value of 2 skips the article-type switch and routes by
        // file ID alone.
        if (type == 2){
            ActivityUtils
                    .routeWorkerNumNewsDetailsActivity(view.getContext(), mArticle.getFileID());
            return;
        }

        // 0 and 2 open news details, 1 images, 3 the link route and 4 the special route; other
        // values do nothing.
        switch (mArticleType) {
            case 0:
                ActivityUtils.routeNewsDetailsActivity(view.getContext(), mArticle);
                break;
            case 1:
                ActivityUtils.routeImageActivity(view.getContext(), mArticle);
                break;
            case 2:
                //新闻详情
                ActivityUtils.routeNewsDetailsActivity(view.getContext(), mArticle);
                break;
            case 3:
                //外链详情
                ActivityUtils.routeNewsLinkDetailsActivity(view.getContext(), mArticle);
                break;
            case 4:
                //专题详情
                ActivityUtils.routeSpecialActivity(view.getContext(), mArticle, false);
                break;
        }
    }
}
