/*
 * Binds comment entries to a sectioned list. Header rows show the group title plus a full comment,
 * and ordinary rows show only the comment, and both kinds go through setView. setView loads the
 * avatar with Glide, fills in the name, time, text and praise count, and shows a quoted parent
 * block only for replies.
 */
package com.android.grrb.comment.adapter;

import android.view.View;
import android.widget.ImageView;

import com.android.grrb.R;
import com.android.grrb.comment.bean.CommentListBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CommentAdapter extends BaseSectionQuickAdapter<CommentListBean.ListBean,BaseViewHolder> {
    /**
     * The two layout IDs reach the superclass in the opposite order to this constructor's own
     * parameters.
     */
    public CommentAdapter(int topicLayoutResId, int sectionHeadResId, List<CommentListBean.ListBean> data) {
        super(sectionHeadResId, topicLayoutResId, data);
    }
    //分组头部
    @Override
    protected void convertHeader(BaseViewHolder helper, CommentListBean.ListBean item) {
        helper.setText(R.id.text_head,item.getHeader());
        // The header row is filled with the same comment fields, so the header layout needs the
        // item views as well as text_head.
        setView(helper, item);
    }

    //评论item
    @Override
    protected void convert(BaseViewHolder helper, CommentListBean.ListBean item) {
        setView(helper, item);
    }

    private void setView(BaseViewHolder helper, CommentListBean.ListBean item) {
        ImageView imageView = (ImageView) helper.getView(R.id.image_head);
        Glide.with(getContext()).asBitmap().load(item.getFaceUrl()).placeholder(R.drawable.me_icon_head)
                .into(imageView);

        helper.setText(R.id.text_name,item.getUserName())
                .setText(R.id.text_time,item.getCreateTime())
                .setText(R.id.text_content,item.getContent())
                .setText(R.id.text_great_count,String.valueOf(item.getCountPraise()));

        // A parent ID of 0 marks a top-level comment. Visibility is set both ways because a
        // recycled row may still show an earlier reply's quote.
        helper.getView(R.id.layout_parent_comment)
                .setVisibility(item.getParentID()==0?View.GONE:View.VISIBLE);
        if(item.getParentID()!=0){
            helper.setText(R.id.text_parent_name,item.getParentUserName())
                  .setText(R.id.text_parent_content,item.getParentContent());
        }
    }
}
