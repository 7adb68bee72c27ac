/*
 * Binds each Article into the row layout passed to the constructor: a state label chosen from its
 * activity status, the title text, and pic1 loaded by Glide.
 */
package com.android.grrb.active.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.grrb.R;
import com.android.grrb.home.bean.Article;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ActiveListAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {
    private Context mContext;

    public ActiveListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        // Taken from the adapter on each bind; convert is the only place it is set.
        mContext = getContext();
        TextView tvState=helper.getView(R.id.text_state);
        // Only statuses 0, 1 and 2 set a label. Any other value clears and hides it.
        switch (item.getActivityStatus()) {
            case 0:
                tvState.setText(mContext.getResources().getText(R.string.active_state_0));
                break;
            case 1:
                tvState.setText(mContext.getResources().getText(R.string.active_state_1));
                break;
            case 2:
                tvState.setText(mContext.getResources().getText(R.string.active_state_2));
                break;
            default:
                tvState.setText("");
                break;
        }

        // Hides the label whenever the switch left it empty, so rows without a known status take
        // no space.
        tvState.setVisibility(tvState.length() > 0 ? View.VISIBLE : View.GONE);
        helper.setText(R.id.text_title,item.getTitle());

        // Glide shows the placeholder until pic1 loads, so a recycled row does not briefly show
        // the previous row's image.
        Glide.with(mContext)
                .load(item.getPic1())
                .placeholder(R.drawable.image_bg_livefragment_placehold)
                .into(((ImageView)helper.getView(R.id.image_content)));
    }
}
