/*
 * Article subtype that holds a list of AppConfig WemediaBean entries, rather than articles, as one
 * multi-type list entry with item type 10.
 */
package com.android.grrb.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

import vellavio.android.com.depends.bean.AppConfig;

/**
 * 工作者个人号
 */

public class HomeWorkerNumArticle extends Article implements MultiItemEntity,Serializable {
    /**
     * Null until setArrayList runs; the stored list is the caller's own reference.
     */
    private List<AppConfig.ConfigBean.WemediaBean> mArrayList;


    public List<AppConfig.ConfigBean.WemediaBean> getArrayList() {
        return mArrayList;
    }

    public void setArrayList(List<AppConfig.ConfigBean.WemediaBean> mArrayList) {
        this.mArrayList = mArrayList;
    }

    @Override
    public int getItemType() {
        return 10;
    }
}
