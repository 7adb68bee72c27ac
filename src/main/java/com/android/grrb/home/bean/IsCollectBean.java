/*
 * BaseBean subtype adding one boolean favorite flag, which is false until setIsFavorite is called.
 */
package com.android.grrb.home.bean;

import com.android.grrb.base.BaseBean;

/**
 * 是否收藏bean
 */
public class IsCollectBean extends BaseBean {

    private boolean isFavorite;

    public boolean isIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }
}
