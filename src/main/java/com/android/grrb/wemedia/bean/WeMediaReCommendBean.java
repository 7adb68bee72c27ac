/*
 * Catalog top-list entry that also holds a list of media entries, set and read through setList and
 * getList, for use in a multi-type recycler adapter.
 */
package com.android.grrb.wemedia.bean;

import com.android.grrb.workenum.bean.CatalogMediaTopBean;
import com.android.grrb.workenum.bean.MediaListBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class WeMediaReCommendBean
        extends CatalogMediaTopBean.ListBean
        implements MultiItemEntity {

    private List<MediaListBean.ListBean> mData;

    public void setList(List<MediaListBean.ListBean> list) {
        this.mData = list;
    }

    public List<MediaListBean.ListBean> getList() {
        return mData;
    }

    @Override
    public int getItemType() {
        // Fixed view type 1 for every instance.
        return 1;
    }
}
