/*
 * Base for comment fragments: subclasses report their article type, and hosts receive comment taps
 * through CommentItemClickCallback.
 */
package com.android.grrb.comment.base;

import com.android.grrb.base.BaseFragment;

public abstract class CommentBaseFragment extends BaseFragment {

    /**
     * 获取评论的类型
     */
    public abstract int getArticleType();

    /**
     * 点击评论内容的接口
     */
    public interface CommentItemClickCallback{
        void clickComment(int commentID,String v);
    }
}
