package com.android.grrb.video.adapter;

import android.widget.ImageView;

import com.android.grrb.R;
import com.android.grrb.greenhouse.listener.PraiseClickListener;
import com.android.grrb.home.bean.Article;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 摄影作品瀑布流的一格：图片、标题、作者和点赞数。点赞交给 PraiseClickListener，点击其余部分由页面的
 * item 点击处理。
 */
public class PhotographerAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {

    private PraiseClickListener mListener;

    public PhotographerAdapter(int layoutResId, PraiseClickListener listener) {
        super(layoutResId);
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        ImageView image = helper.getView(R.id.image);
        // The image keeps its own aspect ratio, so the cells of the staggered grid differ in height.
        Glide.with(getContext())
                .load(item.getPic1())
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.new_list_nomal_item_image_big)
                .into(image);
        helper.setText(R.id.text_title, item.getTitle())
                .setText(R.id.text_name, item.getCreateUser())
                .setText(R.id.text_likenum, item.getCountPraise() + "");
        // The position is read at click time; the page updates the praise count of that row.
        helper.getView(R.id.layout_like).setOnClickListener(v -> mListener.praiseClick(helper.getLayoutPosition(), item));
    }
}
