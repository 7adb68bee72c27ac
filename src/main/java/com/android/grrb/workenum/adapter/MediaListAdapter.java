/*
 * Binds media rows: the name, the fan count, the summary indented with four spaces, and a
 * Glide-loaded avatar with a placeholder. The follow button's look and click payload depend on the
 * tag set by setTag. With tag 0 every row shows as followed. Any other tag follows each item's
 * isSubscribed value. Clicks are forwarded to the supplied ClickAddFollowListener with the media
 * ID, the subscribed state and the row's position.
 */
package com.android.grrb.workenum.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.grrb.R;
import com.android.grrb.workenum.bean.MediaListBean;
import com.android.grrb.workenum.inter.ClickAddFollowListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MediaListAdapter extends BaseQuickAdapter<MediaListBean.ListBean, BaseViewHolder> {

    private Context mContext;
    /**
     * -1 by default; only 0 is treated specially, every other value means "use the item's own
     * subscription flag".
     */
    private int tag = -1;
    private ClickAddFollowListener mListener;

    public MediaListAdapter(int layoutResId, ClickAddFollowListener listener) {
        super(layoutResId);
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MediaListBean.ListBean item) {
        // Re-read on each bind; it is used for Glide and for colour lookups.
        mContext = getContext();
        helper.setText(R.id.text_name, item.getMediaName())
                .setText(R.id.text_fansnum, "" + item.getFansCount())
                .setText(R.id.text_summary, "    " + item.getShortDescription());

        TextView textView = helper.getView(R.id.follow);
        ImageView imageView = helper.getView(R.id.image);

        // The listener is set again on every bind because row views are recycled.
        // getLayoutPosition is read at click time, so it reports the row's current position.
        textView.setOnClickListener(v -> {
            if (tag == 0) {
                int mediaID = item.getMediaID();
                // On a tag-0 list the state sent is always 1, whatever the item's isSubscribed
                // field holds.
                mListener.onClickAddFollow(mediaID, 1, helper.getLayoutPosition());
            } else {
                int mediaID = item.getMediaID();
                int isSubscribed = item.getIsSubscribed();
                mListener.onClickAddFollow(mediaID, isSubscribed, helper.getLayoutPosition());
            }
        });

        Glide.with(mContext)
                .asBitmap()
                .load(item.getMediaFace())
                .diskCacheStrategy(DiskCacheStrategy.ALL) //缓存全尺寸
                .placeholder(R.drawable.me_icon_head)
                .into(imageView);

        if (tag == 0) {
            textView.setSelected(true);
            textView.setText("已关注");
            textView.setTextColor(mContext.getResources().getColor(R.color.text_color_bbbb));
        } else {
            if (item.getIsSubscribed() == 1) {
                textView.setSelected(true);
                textView.setText("已关注");
                textView.setTextColor(mContext.getResources().getColor(R.color.text_color_bbbb));
            } else if (item.getIsSubscribed() == 0) {
                textView.setSelected(false);
                textView.setText("关注");
                textView.setTextColor(mContext.getResources().getColor(R.color.red));
            }
        }
    }

    /**
     * This does not refresh the list; only rows bound after the call use the new value.
     */
    public void setTag(int tag) {
        this.tag = tag;
    }

}
