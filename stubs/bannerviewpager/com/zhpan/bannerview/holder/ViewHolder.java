// Stand-in for zhpan's BannerViewPager (com.zhpan.bannerview), which no registry serves here.
package com.zhpan.bannerview.holder;

import android.view.View;

/**
 * A page binder of the older banner API: the layout of a page and how one item fills it.
 */
public interface ViewHolder<T> {

    int getLayoutId();

    void onBind(View itemView, T data, int position, int size);
}
