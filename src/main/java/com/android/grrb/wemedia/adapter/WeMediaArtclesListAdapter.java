/*
 * Binds article rows to one of two layouts. Item types 0 and 1 share an article layout whose title
 * and images are arranged by the item's picture status, and type 2 uses a video layout with a
 * cover image. A header with the media's name, avatar and summary is shown only when showTitle was
 * true and the adapter is not hosted in WeMediaDetailsActivity; otherwise the publish time moves
 * to a bottom-right slot. Tapping a row opens article details by article ID, and tapping the
 * header avatar opens the media details screen.
 */
package com.android.grrb.wemedia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.utils.DateUtils;
import com.android.grrb.utils.GlideUtils;
import com.android.grrb.utils.MultipleImageItemUtils;
import com.android.grrb.wemedia.bean.ArticlesBean;
import com.android.grrb.wemedia.view.WeMediaDetailsActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import vellavio.android.com.depends.utils.DisplayUtil;

public class WeMediaArtclesListAdapter extends BaseMultiItemQuickAdapter<ArticlesBean, BaseViewHolder> {

    /**
     * Set from the constructor and switched off during binding when hosted in
     * WeMediaDetailsActivity; nothing here sets it back to true.
     */
    private boolean mShowTitleLayout;

    private Context mContext;
    private int mediaID;


    public WeMediaArtclesListAdapter(List<ArticlesBean> data, boolean showTitle) {
        super(data);

        mShowTitleLayout = showTitle;
        addItemType(0, R.layout.item_wemedia_news_article);
        addItemType(1, R.layout.item_wemedia_news_article);
        addItemType(2, R.layout.item_wemedia_news_video);
        // Default row click; a caller such as AllWeMediaArticlesAdapter can replace it with its
        // own listener.
        setOnItemClickListener((adapter, view, position) -> {
            int articleID = (data.get(position)).getArticleID();
            ActivityUtils.routeWorkerNumNewsDetailsActivity(getContext(), articleID);
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticlesBean item) {
        mContext = getContext();

        // The host is checked on each bind. Inside WeMediaDetailsActivity the header is always
        // hidden and the flag is cleared, so the branch below takes the bottom-right time path.
        if (mContext instanceof WeMediaDetailsActivity) {
            mShowTitleLayout = false;
            helper.setGone(R.id.layout_title, true);
        } else {
            // setGone with true hides the view, so passing the negated flag shows the header only
            // when the flag is true.
            helper.setGone(R.id.layout_title, !mShowTitleLayout);
        }

        View follow = helper.getView(R.id.follow);
        View timeView = helper.getView(R.id.text_time_rightbottom);
        // In the header branch the follow button and the bottom-right time are hidden, because the
        // header carries its own name, time and avatar.
        if (mShowTitleLayout) {
            helper.setText(R.id.text_name, item.getMediaName())
                    .setText(R.id.text_time, DateUtils.format_1(DateUtils.getDate(item.getPublishTime())))
                    .setText(R.id.text_summary, item.getShortDescription());
            follow.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
            ImageView image = helper.getView(R.id.image);
            GlideUtils.get().loadImage(Glide.with(mContext), mContext, item.getMediaFace(), image, R.drawable.me_icon_head);
            image.setOnClickListener(v -> {
                Intent mIntent = new Intent(mContext, WeMediaDetailsActivity.class);
                mIntent.putExtra("intent_media_id", item.getMediaID());
                mContext.startActivity(mIntent);
            });
        } else {
            timeView.setVisibility(View.VISIBLE);
            helper.setText(R.id.text_time_rightbottom, DateUtils.format_1(DateUtils.getDate(item.getPublishTime())));
        }

        int itemType = helper.getItemViewType();
        switch (itemType) {
            case 0:
            case 1:
                setNormalView(helper, item);
                break;
            case 2:
                setVideoItem(helper, item);
                break;
            default:
                break;
        }
    }

    private void setNormalView(BaseViewHolder helper, ArticlesBean item) {

        int picStatus = item.getPicStatus();
        String titlePic1 = item.getTitlePic1();
        String titlePic2 = item.getTitlePic2();
        String titlePic3 = item.getTitlePic3();

        // For types 0 and 1 this overwrites, with format_normal, the format_1 text the header
        // branch wrote into the same text_time view.
        helper.setText(R.id.text_time, DateUtils.format_normal(item.getPublishTime()));

        View threeImageView = helper.getView(R.id.layout_threeimg);
        TextView title = helper.getView(R.id.text_title);
        title.setMaxLines(2);
        View threeLayout = helper.getView(R.id.layout_bigimg);
        // The big-image block is always hidden for these types; no branch here shows it.
        threeLayout.setVisibility(View.GONE);
        View singleLayout;
        ImageView headerImage;
        // The string resource picks the side of the single image: "0" uses the left slot and any
        // other value uses the right.
        if ((mContext.getString(R.string.wemeida_imageIsLeft)).equals("0")) {
            headerImage = helper.getView(R.id.image_left);
            singleLayout = helper.getView(R.id.layout_left);
        } else {

            headerImage = helper.getView(R.id.image_right);
            singleLayout = helper.getView(R.id.layout_right);
        }

        // picStatus 0 gives text only with 2–3 title lines, 1 gives one image with 1–2 lines, and
        // 3 gives a row of three images. Any other value keeps the image blocks' visibility and
        // min lines from the recycled row, with max lines left at 2 from above.
        if (picStatus == 0) {
            title.setMinLines(2);
            title.setMaxLines(3);
            singleLayout.setVisibility(View.GONE);
            threeImageView.setVisibility(View.GONE);
        } else if (picStatus == 1) {
            singleLayout.setVisibility(View.VISIBLE);
            title.setMinLines(1);
            title.setMaxLines(2);
            (Glide.with(mContext).load(titlePic1).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image_big)).into(headerImage);
            threeImageView.setVisibility(View.GONE);
        } else if (picStatus == 3) {
            title.setMinLines(1);
            title.setMaxLines(2);
            ImageView header1 = helper.getView(R.id.image_1);
            ImageView header2 = helper.getView(R.id.image_2);
            ImageView header3 = helper.getView(R.id.image_3);

            // The ratio is parsed from a string resource, so a non-numeric value throws
            // NumberFormatException during binding.
            float IMAGE_RATIO = Float.valueOf(mContext.getResources().getString(R.string.listThreeArticalImageShowNormalRatio));
            // The cast requires the adapter's context to be an Activity. All three images get the
            // same computed width, a height derived from that width and the ratio, and a 5dp right
            // margin.
            int measureWidth = MultipleImageItemUtils.getImageViewWidth((Activity) mContext, 3, 30);
            int createImageViewHeight = MultipleImageItemUtils.getImageViewHeight(measureWidth, IMAGE_RATIO);
            LinearLayout.LayoutParams showParam = new LinearLayout.LayoutParams(measureWidth, createImageViewHeight);
            showParam.rightMargin = DisplayUtil.dip2px(mContext, 5);
            header1.setLayoutParams(showParam);
            header2.setLayoutParams(showParam);
            header3.setLayoutParams(showParam);
            (Glide.with(mContext).load(titlePic1).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image_big)).into(header1);
            (Glide.with(mContext).load(titlePic2).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image_big)).into(header2);
            (Glide.with(mContext).load(titlePic3).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image_big)).into(header3);
            singleLayout.setVisibility(View.GONE);
            threeImageView.setVisibility(View.VISIBLE);
        }

        // The title text is set after the line limits above, for every picStatus.
        helper.setText(R.id.text_title, item.getTitle());
    }

    private void setVideoItem(BaseViewHolder helper, ArticlesBean item) {

        // Only the cover and title are bound here; the header and time handling in convert still
        // applies to video rows.
        ImageView headerImage = helper.getView(R.id.imageview);
        (Glide.with(mContext).load(item.getTitlePic1()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image_big)).into(headerImage);
        helper.setText(R.id.text_title, item.getTitle());
    }

    public void setMediaID(int mediaID) {
        this.mediaID = mediaID;
    }
}
