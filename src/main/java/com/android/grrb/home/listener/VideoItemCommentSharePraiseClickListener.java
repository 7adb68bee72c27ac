package com.android.grrb.home.listener;

import com.android.grrb.home.bean.Article;

public interface VideoItemCommentSharePraiseClickListener {

    /**
     * Each action passes the article and its list position to the handler.
     */
    void onClickComment(Article article, int position);

    void onClickShare(Article article, int position);

    void onClickPraise(Article article, int position);
}
