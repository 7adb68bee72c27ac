/*
 * Binds a mixed list of media entries to two row layouts. Type 0 rows show one media account with
 * its follow button, its articles in a nested vertical list and an optional block of child
 * accounts. Type 1 rows show recommended accounts inflated into a LinearLayout. Follow taps are
 * forwarded to the ClickAddFollowListener with the row position. The "more" and "all" links route
 * with the mediaID given to setMediaID together with the item's catalog ID, and for those routes
 * mContext, refreshed from getContext() on every bind, is cast to Activity.
 */
package com.android.grrb.wemedia.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.wemedia.bean.ArticlesBean;
import com.android.grrb.wemedia.bean.WeMediaReCommendBean;
import com.android.grrb.workenum.bean.CatalogMediaTopBean;
import com.android.grrb.workenum.bean.MediaListBean;
import com.android.grrb.workenum.inter.ClickAddFollowListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AllWeMediaArticlesAdapter extends BaseMultiItemQuickAdapter<CatalogMediaTopBean.ListBean, BaseViewHolder> {

    private ClickAddFollowListener mListener;
    private Context mContext;
    /**
     * Passed unchanged to the all-media route and stays 0 until setMediaID is called.
     */
    private int mediaID;


    /**
     * The numbers 0 and 1 must match the item type each ListBean reports, because the base adapter
     * picks the layout from that value.
     */
    public AllWeMediaArticlesAdapter(List<CatalogMediaTopBean.ListBean> data, ClickAddFollowListener listener) {
        super(data);
        addItemType(0, R.layout.item_wemedia_top);
        addItemType(1, R.layout.item_layout_recommend);
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CatalogMediaTopBean.ListBean item) {
        // Cached on each bind so the view helpers and the click lambdas they create use the
        // context of the list this adapter is attached to.
        mContext = getContext();

        int itemType = helper.getItemViewType();
        switch (itemType) {
            case 0:
                setNormalView(helper, item);
                break;
            case 1:
                setRecommendView(helper, item);
                break;
            default:
                break;
        }
    }

    private void setRecommendView(BaseViewHolder helper, CatalogMediaTopBean.ListBean item) {
        LinearLayout linearLayout = helper.getView(R.id.linearlayout);
        // A type 1 row whose item is not a WeMediaReCommendBean keeps whatever child views the
        // recycled holder already had.
        if (item instanceof WeMediaReCommendBean) {
            List<MediaListBean.ListBean> recommenddatas = ((WeMediaReCommendBean) item).getList();

            TextView moreTxt = helper.getView(R.id.more);
            moreTxt.setOnClickListener(v -> {
                ActivityUtils.routeAllWeMediaActivity((Activity) mContext, mediaID, item.getCatalogID());
            });
            // Rows are recycled, so old child views are cleared before one view per recommended
            // account is inflated; without this every rebind would append duplicates.
            linearLayout.removeAllViews();
            for (int i = 0; i < recommenddatas.size(); i++) {
                MediaListBean.ListBean b = recommenddatas.get(i);
                // Inflated with a null parent, so the root layout params from the item XML are
                // dropped and addView applies the LinearLayout defaults.
                View v = (LayoutInflater.from(mContext)).inflate(R.layout.item_recommend_workernumber, null);
                linearLayout.addView(v);
                ImageView mediaIcon = v.findViewById(R.id.media_icon);
                TextView mediaName = v.findViewById(R.id.media_name);
                (Glide.with(mContext).asBitmap().load(b.getMediaFace()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.me_icon_head)).into(mediaIcon);
                mediaName.setText(b.getMediaName());
                v.setOnClickListener(v1 -> {
                    ActivityUtils.routeMediaDetailsActivity(mContext, b.getMediaID());
                });
            }
        }
    }

    private void setNormalView(BaseViewHolder helper, CatalogMediaTopBean.ListBean item) {
        helper.setText(R.id.text_name, item.getMediaName())
                .setText(R.id.text_summary, "    " + item.getShortDescription());
        TextView follow = helper.getView(R.id.follow);
        follow.setOnClickListener(v -> {
            // The subscription flag is read from the item at tap time, and the holder's layout
            // position is the current one, which can differ from the bind-time position after
            // inserts or removals.
            mListener.onClickAddFollow(item.getMediaID(), item.getIsSubscribed(), helper.getLayoutPosition());
        });
        ImageView image = helper.getView(R.id.image);
        (Glide.with(mContext).load(item.getMediaFace()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.me_icon_head)).into(image);
        image.setOnClickListener(v -> {
            ActivityUtils.routeMediaDetailsActivity(mContext, item.getMediaID());
        });

        // Only 1 and 0 are handled; any other value leaves the button with the look of the row it
        // was recycled from.
        if (item.getIsSubscribed() == 1) {
            follow.setSelected(true);
            follow.setText("已关注");
            follow.setTextColor(mContext.getResources().getColor(R.color.text_color_bbbb));
        } else if (item.getIsSubscribed() == 0) {
            follow.setSelected(false);
            follow.setText("关注");
            follow.setTextColor(mContext.getResources().getColor(R.color.red));
        }

        List<ArticlesBean> articles = item.getArticles();
        ((RecyclerView) helper.getView(R.id.recycler_article)).setAdapter(null);
        if (articles != null) {
            if (articles.size() > 0) {
                Log.e("123", "-----articles.size()-------" + articles.size());
                RecyclerView recyclerView = helper.getView(R.id.recycler_article);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                mLayoutManager.setAutoMeasureEnabled(true);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setHasFixedSize(true);
                recyclerView.setFocusable(false);
                // A new nested adapter is built on every bind; false makes each article hide its
                // media header block and show its publish time at the bottom right instead.
                WeMediaArtclesListAdapter adapter = new WeMediaArtclesListAdapter(articles, false);

                recyclerView.setAdapter(adapter);
                recyclerView.requestLayout();
                recyclerView.invalidate();
                // Replaces the default click listener the nested adapter sets in its own
                // constructor; both open article details by article ID.
                adapter.setOnItemClickListener((adapter1, view, position) -> {
                    ArticlesBean item1 = (ArticlesBean) adapter1.getData().get(position);
                    int articleID = item1.getArticleID();
                    ActivityUtils.routeWorkerNumNewsDetailsActivity(mContext, articleID);
                });
            }
        }
        LinearLayout linearLayout = helper.getView(R.id.layout_recommend);
        List<MediaListBean.ListBean> childs = item.getChilds();
        // Child accounts appear only when the list is non-null and non-empty; otherwise the whole
        // recommend block is hidden.
        if (childs != null && childs.size() > 0) {
            linearLayout.setVisibility(View.VISIBLE);
            LinearLayout linearLayout_media_num_layout = helper.getView(R.id.linearlayout_list);
            LinearLayout linear_all = helper.getView(R.id.linear_all);
            linearLayout_media_num_layout.setVisibility(View.VISIBLE);
            linearLayout_media_num_layout.removeAllViews();
            for (int i = 0; i < childs.size(); i++) {
                MediaListBean.ListBean b = childs.get(i);
                View v = (LayoutInflater.from(mContext)).inflate(R.layout.item_wemedianum_mysub, null);

                ImageView mediaIcon = v.findViewById(R.id.media_icon);
                TextView mediaName = v.findViewById(R.id.media_name);
                mediaName.setText(b.getMediaName());
                (Glide.with(mContext).asBitmap().load(b.getMediaFace()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.me_icon_head)).into(mediaIcon);
                v.setOnClickListener(v1 -> {
                    ActivityUtils.routeMediaDetailsActivity(mContext, b.getMediaID());
                });
                linearLayout_media_num_layout.addView(v);
            }
            // Routes with the adapter-wide mediaID, not a child's or the item's own media ID, plus
            // this item's catalog ID.
            linear_all.setOnClickListener(v -> {
                ActivityUtils.routeAllWeMediaActivity((Activity) mContext, mediaID, item.getCatalogID());
            });
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Takes effect for later taps on the "more" and "all" links, since their handlers read the
     * field when they fire.
     */
    public void setMediaID(int mediaID) {
        this.mediaID = mediaID;
    }
}
