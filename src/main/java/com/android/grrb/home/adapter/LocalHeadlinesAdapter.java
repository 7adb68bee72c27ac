/*
 * Binds one Article per row of a headline list: the title, a publish time formatted by
 * DateUtils.format_normal, an optional left image loaded by Glide, and an optional source-column
 * label that opens that column when tapped. BaseQuickAdapter calls convert for each shown row, and
 * rows are recycled, so every view state is set again on every bind.
 */
package com.android.grrb.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.home.bean.Article;
import com.android.grrb.utils.DateUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class LocalHeadlinesAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {
    public LocalHeadlinesAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        String relativeDate = DateUtils.format_normal(item.getPublishTime());
        View layoutLeft = helper.getView(R.id.layout_left);
        TextView textTitle = helper.getView(R.id.text_title);
        ImageView imageLeft = helper.getView(R.id.image_left);

        TextView textSource = helper.getView(R.id.text_source);
        TextView textTime = helper.getView(R.id.text_time);
        textTitle.setText(item.getTitle());

        String pic1 = item.getPic1();
        // An empty or null pic1 hides the whole left block with GONE so the title takes its space;
        // the else branch must set VISIBLE again because a recycled row may still be hidden.
        if (TextUtils.isEmpty(pic1)) {
            layoutLeft.setVisibility(View.GONE);
        } else {
            layoutLeft.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .load(pic1)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.new_list_nomal_item_image_big)
                    .into(imageLeft);
        }

        if (TextUtils.isEmpty(item.getSrcColumnName())) {
            textSource.setVisibility(View.GONE);
        } else {
            textSource.setText(item.getSrcColumnName());
            textSource.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind so a recycled row routes to its current item's
        // column id; while the label is GONE it receives no taps.
        textSource.setOnClickListener(v -> {
            int id = item.getSrcColumnID();
            ActivityUtils.routeColumnsActivity( getContext(), false, id);
        });
        textTime.setText(relativeDate);
    }
}
