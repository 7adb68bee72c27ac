/*
 * Binds each image item by sizing its ImageView from the item's height and width values and the
 * screen width, then loading the image URL with Glide.
 */
package com.android.grrb.home.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.grrb.R;
import com.android.grrb.home.bean.HomeImageBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class HomeImageAdapter extends BaseQuickAdapter<HomeImageBean.DataBean, BaseViewHolder> {


    private final DisplayMetrics dm;
    private final int heightPixels;
    private final int widthPixels;

    public HomeImageAdapter(Activity activity, int layoutResId) {
        super(layoutResId);
        // Screen size is read once, so every row is sized from the width the screen had when the
        // adapter was created.
        dm = activity.getResources().getDisplayMetrics();
        heightPixels = dm.heightPixels;
        widthPixels = dm.widthPixels;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeImageBean.DataBean item) {
        helper.getView(R.id.relative);
        ImageView image = helper.getView(R.id.image);
        double height = item.getHeight();
        double width = item.getWidth();
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        // height is a ratio of the screen width; width keeps the image's aspect ratio
        layoutParams.height = Double.valueOf(widthPixels * height).intValue();
        layoutParams.width = Double.valueOf(layoutParams.height * (width / height)).intValue();
        image.setLayoutParams(layoutParams);
        Glide.with(getContext()).load(item.getImgUrl()).into(image);
    }
}
