/*
 * Binds each media account to a caller-chosen layout showing its name, fan count, summary, avatar
 * and a follow button. A tag of 0 set through setTag makes every row show and report the followed
 * state regardless of the item's own flag; otherwise the item's subscription flag drives both the
 * look and the reported value. Follow taps go to the ClickAddFollowListener with the media ID,
 * that subscription value and the holder's layout position.
 */
package com.android.grrb.wemedia.adapter;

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

public class WeMediaListAdapter extends BaseQuickAdapter<MediaListBean.ListBean,BaseViewHolder> {

    private ClickAddFollowListener mListener;
    /**
     * The default of -1 means the item's own flag is used; only 0 changes behaviour.
     */
    private int tag = -1;
    private Context mContext;


    public WeMediaListAdapter(int layoutResId, ClickAddFollowListener listener) {
        super(layoutResId);
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaListBean.ListBean item) {
        mContext = getContext();

        helper.setText(R.id.text_name,item.getMediaName())
                .setText(R.id.text_fansnum,item.getFansCount()+"")
                .setText(R.id.text_summary,"    "+item.getShortDescription());
        TextView follow = helper.getView(R.id.follow);
        ImageView image = helper.getView(R.id.image);

        follow.setOnClickListener(v -> {

            if (tag == 0){
                // With tag 0 the listener always receives 1, matching the followed look drawn
                // below.
                mListener.onClickAddFollow(item.getMediaID(),1, helper.getLayoutPosition());
            }else {
                mListener.onClickAddFollow(item.getMediaID(),item.getIsSubscribed(), helper.getLayoutPosition());
            }
        });
        (Glide.with(mContext)
                .asBitmap()
                .load(item.getMediaFace())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.me_icon_head)).into(image);

        if (tag == 0){
            follow.setSelected(true);
            follow.setText("已关注");
            follow.setTextColor(mContext.getResources().getColor(R.color.text_color_bbbb));
        }else {
            // Values other than 1 and 0 leave the recycled button look unchanged.
            if (item.getIsSubscribed() == 1){
                follow.setSelected(true);
                follow.setText("已关注");
                follow.setTextColor(mContext.getResources().getColor(R.color.text_color_bbbb));
            }else if (item.getIsSubscribed() == 0){
                follow.setSelected(false);
                follow.setText("关注");
                follow.setTextColor(mContext.getResources().getColor(R.color.red));
            }
        }

    }
    /**
     * Rows already bound keep their look until rebound, while follow taps read the tag when they
     * fire.
     */
    public void setTag(int tag) {
        this.tag = tag;
    }
}
