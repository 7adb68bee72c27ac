/*
 * One page of media articles plus BaseBean's reply fields; WorkerNumPresent passes it on even when
 * the page is empty.
 */
package com.android.grrb.workenum.bean;

import com.android.grrb.base.BaseBean;
import com.android.grrb.wemedia.bean.ArticlesBean;

import java.util.List;

/**
 * One page of media articles.
 */
public class MediaNewsListBean extends BaseBean {

    private List<ArticlesBean> list;

    public List<ArticlesBean> getList() {
        return list;
    }
}
