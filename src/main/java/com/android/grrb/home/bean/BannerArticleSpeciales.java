/*
 * Article subtype carrying a list of articles as one multi-type list entry with item type 16, the
 * value SpecialArticle also returns.
 */
package com.android.grrb.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 轮播图
 */

public class BannerArticleSpeciales extends Article implements MultiItemEntity,Serializable {
    /**
     * Null until setArrayList runs; the setter stores the caller's list reference, not a copy.
     */
    private List<Article> mArrayList;


    public List<Article> getArrayList() {
        return mArrayList;
    }

    public void setArrayList(List<Article> mArrayList) {
        this.mArrayList = mArrayList;
    }

    @Override
    public int getItemType() {
        return 16;
    }
}
