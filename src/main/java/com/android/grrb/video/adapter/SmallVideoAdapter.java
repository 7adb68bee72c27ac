/*
 * Binds one article to a cell of the short-video grid. Glide loads the article's first picture as
 * a bitmap into the cover image, showing a placeholder until it arrives, and the title is set as
 * text.
 */
package com.android.grrb.video.adapter;

import android.widget.ImageView;

import com.android.grrb.R;
import com.android.grrb.home.bean.Article;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 短视频网格的一格：封面图和标题。点击由页面的 item 点击处理，打开详情。
 */
public class SmallVideoAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {

    /**
     * The layout must contain image_content and text_title, because convert looks both up by id.
     */
    public SmallVideoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        ImageView imageContent = helper.getView(R.id.image_content);
        // DiskCacheStrategy.ALL keeps both the source and the resized image on disk.
        Glide.with(getContext())
                .asBitmap()
                .load(item.getPic1())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.new_list_nomal_item_image_big)
                .into(imageContent);
        helper.setText(R.id.text_title, item.getTitle());
    }
}
