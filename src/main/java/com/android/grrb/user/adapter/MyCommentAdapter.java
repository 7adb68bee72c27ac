/*
 * Binds one comment row per item: it loads the author's avatar, shows the name, a relative
 * timestamp and the comment text, and shows the quoted topic only when there is one. A shared
 * selection-mode flag decides whether each row shows a checkbox image. Each item's own delete flag
 * picks which checkbox image is drawn.
 */
package com.android.grrb.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.grrb.R;
import com.android.grrb.user.bean.MyCommentBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import vellavio.android.com.depends.utils.DateUtils;

public class MyCommentAdapter extends BaseQuickAdapter<MyCommentBean.ListBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Read only inside convert, so a change shows up only on rows that bind again after it; the
     * setter does not notify the adapter itself.
     */
    private boolean isShowSelect = false;
    public boolean getShowSelect() {
        return isShowSelect;
    }

    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
    }

    public MyCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCommentBean.ListBean item) {
        // Refreshed on every bind from the adapter's attached context, so it is set before the
        // Glide and resource calls below use it.
        mContext = getContext();
        ImageView image_user = helper.getView(R.id.image_user);
        TextView text_name = helper.getView(R.id.text_name);
        TextView text_time = helper.getView(R.id.text_time);
        TextView text_comment_content = helper.getView(R.id.text_comment_content);
        TextView text_article_content =  helper.getView(R.id.text_article_content);
        ImageView ima_select =  helper.getView(R.id.imag_select);

        // Loads the avatar as a bitmap and shows the default head icon while the image is loading.
        Glide.with(mContext)
                .asBitmap()
                .load(item.getFaceUrl())
                .placeholder(R.drawable.comment_user_head_icon)
                .into(image_user);
        text_name.setText(item.getUserName());
        text_time.setText(DateUtils.transRelativeTime(item.getCreateTime()));
        text_comment_content.setText(item.getContent());
        // TextUtils.isEmpty is true for both null and "", so a missing topic hides the row. A
        // present topic is shown after the prefix string resource; a topic "X" becomes prefix +
        // "X".
        if(!TextUtils.isEmpty(item.getTopic())){
            text_article_content.setVisibility(View.VISIBLE);
            text_article_content.setText(String.format("%s%s",mContext.getResources().getString(R.string.setting_yuanwen), item.getTopic()));
        }else {
            text_article_content.setVisibility(View.GONE);
        }
        //是否显示选择框
        ima_select.setVisibility(isShowSelect?View.VISIBLE:View.GONE);

        // The icon is set even while the checkbox is hidden, so each row already shows its current
        // mark when selection mode is turned on.
        if(item.isDeletTag()){
            ima_select.setImageDrawable(mContext.getResources().getDrawable(R.drawable.comment_select));
        }else {
            ima_select.setImageDrawable(mContext.getResources().getDrawable(R.drawable.comment_no_select));
        }

    }
}
