/*
 * Binds a photo-picking grid like PhotoAdapter, but empty slots are checked against the count of
 * filled ones. Only the empty slot whose index equals that count, and is below nine, shows the add
 * icon; other empty slots show nothing. Filled slots show their image over a colored background
 * with a close button that reports the layout position from bind time.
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

import java.util.List;

import vellavio.android.com.depends.utils.DisplayUtil;

public class PhotoMultipleChoiceAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {


    public interface ClickCloseListener {
        void click(int position);
    }

    public ClickCloseListener mListener;

    public PhotoMultipleChoiceAdapter(int layoutResId, ClickCloseListener listener) {
        super(layoutResId);
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoBean item) {
        View viewClose = helper.getView(R.id.layout_close);
        ImageView image = (ImageView) helper.getView(R.id.image_photo);
        final int layoutPosition = helper.getLayoutPosition();
        if (!TextUtils.isEmpty(item.getImageurl())) {
            image.setPadding(0, 0, 0, 0);
            Glide.with(getContext()).load(item.getImageurl())
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.new_list_nomal_item_image_big)
                    .into(image);
            // The colored background appears wherever the loaded image leaves the view uncovered.
            image.setBackgroundColor(getContext().getResources().getColor(R.color.alivc_blue));
            viewClose.setVisibility(View.VISIBLE);
        }else {
            // Clearing cancels any earlier Glide load for this recycled view, so an old photo
            // cannot arrive after the slot has been reset.
            Glide.with(getContext()).clear(image);
            // only the first empty slot, and at most nine photos, shows the add icon
            if (helper.getLayoutPosition()<9) {
                // For example, with photos in slots 0 to 2, getRealData returns 3, so slot 3 shows
                // the add icon and slots 4 and up stay blank. The check assumes filled slots sit
                // at the front of the list.
                if (getRealData() == helper.getLayoutPosition()) {
                    int padding = DisplayUtil.dip2px(getContext(), 80);
                    image.setPadding(padding, padding, padding, padding);
                    image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_add));
                }else {
                    image.setImageDrawable(null);
                }
            }else {
                image.setImageDrawable(null);
            }
            viewClose.setVisibility(View.GONE);
        }
        // Set for every slot, though only filled slots show the close button.
        viewClose.setOnClickListener(v -> mListener.click(layoutPosition));
    }

    /**
     * Counts entries with a non-empty image URL by walking the whole list on each call; an empty
     * list gives 0.
     */
    public int getRealData(){
        List<PhotoBean> beans = getData();
        int count = 0;
        for (int i=0;i<beans.size();i++){
            if (!TextUtils.isEmpty(beans.get(i).getImageurl())){
                count = count + 1;
            }
        }
        return count;
    }
}
