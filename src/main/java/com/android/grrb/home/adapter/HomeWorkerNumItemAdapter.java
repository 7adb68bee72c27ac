/*
 * Binds each media account entry as an icon and a name. Glide decodes the icon as a bitmap and
 * caches it on disk in both its source and transformed forms. A default head image is shown until
 * the icon loads.
 */
package com.android.grrb.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.grrb.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import vellavio.android.com.depends.bean.AppConfig;

public class HomeWorkerNumItemAdapter extends BaseQuickAdapter<AppConfig.ConfigBean.WemediaBean, BaseViewHolder> {
    public HomeWorkerNumItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppConfig.ConfigBean.WemediaBean item) {
        ImageView media_icon = helper.getView(R.id.media_icon);
        TextView media_name = helper.getView(R.id.media_name);
        Glide.with(getContext()).asBitmap()
                .load(item.getUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.me_icon_head)
                .into(media_icon);
        media_name.setText(item.getName());
    }
}
