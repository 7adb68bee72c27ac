/*
 * Binds a grid of photo slots. A slot whose PhotoBean has an image URL shows that image with its
 * close button, while an empty slot shows a padded add icon with the close button hidden. Tapping
 * close reports the slot's layout position, captured at bind time, to the ClickCloseListener given
 * to the constructor.
 */
package com.android.grrb.greenhouse.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.grrb.R;
import com.android.grrb.greenhouse.bean.PhotoBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import vellavio.android.com.depends.utils.DisplayUtil;

public class PhotoAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {


    public interface ClickCloseListener {
        void click(int position);
    }

    /**
     * Public, so callers may replace it after construction; it is called without a null check.
     */
    public ClickCloseListener mListener;

    public PhotoAdapter(int layoutResId, ClickCloseListener listener) {
        super(layoutResId);
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoBean item) {
        View viewClose = helper.getView(R.id.layout_close);
        ImageView image = (ImageView) helper.getView(R.id.image_photo);
        final int layoutPosition = helper.getLayoutPosition();
        if (!TextUtils.isEmpty(item.getImageurl())) {
            // Padding is reset because a recycled view may still hold the 80dp padding of an add
            // slot.
            image.setPadding(0, 0, 0, 0);
            Glide.with(getContext()).load(item.getImageurl())
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.new_list_nomal_item_image_big)
                    .into(image);
            viewClose.setVisibility(View.VISIBLE);
        } else {
            // 80dp on every side shrinks the add icon inside the slot.
            int padding = DisplayUtil.dip2px(getContext(), 80);
            image.setPadding(padding, padding, padding, padding);
            Glide.with(getContext()).load(R.drawable.icon_add)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.new_list_nomal_item_image_big)
                    .into(image);
            viewClose.setVisibility(View.GONE);
        }
        // The listener is set in both cases, but only visible close buttons can be tapped.
        viewClose.setOnClickListener(v -> mListener.click(layoutPosition));
    }
}
