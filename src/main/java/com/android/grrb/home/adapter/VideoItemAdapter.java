/*
 * Binds video Articles as cards: each bind sizes the cover image and its container from the
 * screen, loads the cover with Glide, then sets title and time. The sizing needs an Activity,
 * taken from the adapter's context on every bind and kept in mContext, which only convert reads.
 */
package com.android.grrb.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.grrb.R;
import com.android.grrb.home.bean.Article;
import com.android.grrb.utils.DateUtils;
import com.android.grrb.utils.MultipleImageItemUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import vellavio.android.com.depends.utils.DisplayUtil;

public class VideoItemAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {
    private Context mContext;

    public VideoItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        // Read on each bind: BRVAH 3.x has a context only once attached. It must be an Activity.
        mContext = getContext();
        RelativeLayout layoutItemVideo = helper.getView(R.id.layout_item_video);
        ImageView imageContent = helper.getView(R.id.image_content);
        float ratio;
        // The ratio comes from a string resource parsed with Float.valueOf, so the resource must
        // hold a plain decimal number or the bind throws NumberFormatException.
        String radio = mContext.getResources().getString(R.string.radio_2_4);
        ratio = Float.valueOf(radio);
        //计算imageContent宽高
        int width = MultipleImageItemUtils.getImageViewWidth((Activity) mContext, 1, 30);
        // Height comes from the helper given only the computed width and that ratio.
        int height = MultipleImageItemUtils.getImageViewHeight(width, ratio);
        imageContent.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

        // The container is made exactly as wide as the cover, with wrap-content height and 5 dp
        // margins on each side converted to pixels for the screen density.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DisplayUtil.dip2px((Activity)mContext, 5.0F);
        layoutParams.rightMargin = DisplayUtil.dip2px((Activity)mContext, 5.0F);
        layoutItemVideo.setLayoutParams(layoutParams);

        Glide.with(mContext)
                .asBitmap()
                .load(item.getPic1())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.new_list_nomal_item_image_big)
                .into(imageContent);

        TextView textTitle = helper.getView(R.id.text_title);
        TextView textTime = helper.getView(R.id.text_time);


        textTitle.setText(item.getTitle());
        textTime.setText(DateUtils.setDate_MD_HM(item.getPublishTime()));
    }
}
