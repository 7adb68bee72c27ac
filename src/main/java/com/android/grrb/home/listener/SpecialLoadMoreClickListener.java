package com.android.grrb.home.listener;

import com.android.grrb.home.bean.SpecialColumnLoadMore;

//类似事件的匿名函数，接收mArticle对象传值
public interface SpecialLoadMoreClickListener {
    /**
     * Invoked with the SpecialColumnLoadMore item and its list position on a load-more click.
     */
    void OnSpecialLoadMoreClickListener(SpecialColumnLoadMore mArticle, int position);
}
