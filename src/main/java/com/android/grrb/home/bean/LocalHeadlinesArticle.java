/*
 * Article subtype carrying a list of articles as a single multi-type list entry with item type 15.
 */
package com.android.grrb.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class LocalHeadlinesArticle extends Article implements MultiItemEntity,Serializable {
    /**
     * Null until setArrayList runs; the setter keeps the caller's list reference.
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
        return 15;
    }
}
