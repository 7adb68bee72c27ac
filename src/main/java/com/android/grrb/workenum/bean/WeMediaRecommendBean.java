/*
 * Recommend row item that carries a list of media accounts inside an ArticlesBean so it can share
 * a list with article rows.
 */
package com.android.grrb.workenum.bean;

import com.android.grrb.wemedia.bean.ArticlesBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Description: 自媒体推荐
 */
public class WeMediaRecommendBean extends ArticlesBean implements MultiItemEntity {


    private List<MediaListBean.ListBean> data;
    /**
     * Static field, so setItemType on any instance changes the type that every instance returns.
     */
    private static int itemType;
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setData(List<MediaListBean.ListBean> data) {
        this.data = data;
    }

    public List<MediaListBean.ListBean> getData() {
        return data;
    }

    @Override
    public void setItemType(int itemType) {
        WeMediaRecommendBean.itemType = itemType;
    }
}
