package com.android.grrb.greenhouse.bean;

import com.android.grrb.base.BaseBean;

/**
 * Response to saveArticle, carrying the id of the new article.
 */
public class SaveAppArticleBean extends BaseBean {

    private int articleID;

    public int getArticleID() {
        return articleID;
    }
}
