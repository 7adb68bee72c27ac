/*
 * Article subtype that holds a list of articles and a separate list of TextView widgets, and
 * reports item type 16, the value BannerArticleSpeciales also returns.
 */
package com.android.grrb.home.bean;

import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class SpecialArticle extends Article implements MultiItemEntity,Serializable {
    private List<Article> mArrayList;
    private List<TextView> mArrayLists;


    public List<Article> getArrayList() {
        return mArrayList;
    }

    public  List<TextView> getArraysList() {
        return mArrayLists;
    }

    public void setArrayList(List<Article> mArrayList) {
        this.mArrayList = mArrayList;
    }
    /**
     * Takes a list and stores it in mArrayLists; the no-argument getArraysList returns it.
     */
    public void getArraysList(List<TextView> mArrayLists) {
        this.mArrayLists = mArrayLists;
    }




    @Override
    public int getItemType() {
        return 16;
    }
}
