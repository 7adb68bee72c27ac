/*
 * Binds ArticlesBean rows through BaseMultiItemQuickAdapter and picks a layout by item type: type
 * 0 is an article card and type 99 is a row of recommended media accounts. convert passes each
 * item to setNormalView or setRecommendItem. Both attach click handlers that open media detail
 * screens. The follow button reports back through the ClickAddFollowListener given to the
 * constructor. The host should call setMediaID before a recommend row's more button is tapped,
 * because until then that button routes with 0.
 */
package com.android.grrb.workenum.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.utils.DateUtils;
import com.android.grrb.utils.MultipleImageItemUtils;
import com.android.grrb.wemedia.bean.ArticlesBean;
import com.android.grrb.wemedia.view.WeMediaDetailsActivity;
import com.android.grrb.workenum.bean.MediaListBean;
import com.android.grrb.workenum.bean.WeMediaRecommendBean;
import com.android.grrb.workenum.inter.ClickAddFollowListener;
import com.android.grrb.workenum.view.AddFollowFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import vellavio.android.com.depends.utils.DisplayUtil;

public class MediaNewsListAdapter extends BaseMultiItemQuickAdapter<ArticlesBean, BaseViewHolder> {

    private Activity activity;
    private ClickAddFollowListener mListener;
    private final Context mContext;
    /**
     * Category id used only by the recommend row's more button; it stays 0 until setMediaID is
     * called.
     */
    private int mediaID;

    /**
     * Registers one layout per item type, 0 and 99, and keeps the activity as both the Glide host
     * and mContext.
     */
    public MediaNewsListAdapter(List<ArticlesBean> data, Activity activity, ClickAddFollowListener addFollowFragment) {
        super(data);
        addItemType(0, R.layout.item_workernum_news);
        addItemType(99,R.layout.item_layout_recommend);
        this.activity = activity;
        mListener = addFollowFragment;
        mContext = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticlesBean item) {

        // Items whose type is neither 0 nor 99 are not bound, so a reused holder keeps what it
        // showed before.
        switch (item.getItemType()) {
            case 0:
                setNormalView(helper, item);
                break;
            case 99:
                setRecommendItem(helper, item);
                break;
        }

    }

    private void setRecommendItem(BaseViewHolder helper, ArticlesBean item) {
        // A type-99 item that is not a WeMediaRecommendBean has no account list, so nothing is
        // bound.
        if(!(item instanceof WeMediaRecommendBean))
            return;
        helper.getView(R.id.more).setOnClickListener(v -> {
            ActivityUtils.routeCategoryActivity(mContext,mediaID);
        });

        LinearLayout linearlayout = helper.getView(R.id.linearlayout);
        List<MediaListBean.ListBean> data = ((WeMediaRecommendBean) item).getData();
        // A null list returns before the old children are removed, so a reused row keeps its
        // previous icons.
        if(data == null) return;
        // Holders are reused, so without this clear each bind would append another full set of
        // icons.
        linearlayout.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            MediaListBean.ListBean b = data.get(i);
            // The view is inflated without a parent, so its layout params come from the addView
            // call below.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_environment_icon_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.media_icon);
            TextView textView = (TextView) view.findViewById(R.id.media_name);
            Glide.with(mContext).asBitmap().load(b.getMediaFace()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.me_icon_head).into(imageView);
            textView.setText(b.getMediaName());

            linearlayout.addView(view);
            // Each icon captures its own bean b, so a tap opens that account's details rather than
            // the last one in the loop.
            view.setOnClickListener(v -> ActivityUtils.routeMediaDetailsActivity(mContext,b.getMediaID()));
        }
    }

    /**
     * Fills an article card with text, counts, the avatar, follow state and the cover images
     * chosen by article type and picStatus.
     */
    private void setNormalView(BaseViewHolder helper, ArticlesBean item) {
        // Counts are concatenated with "" so they are shown as text and not looked up as string
        // resource ids.
        helper.setText(R.id.text_name, item.getMediaName())
                .setText(R.id.text_time, DateUtils.format_1(DateUtils.getDate(item.getPublishTime())))
                .setText(R.id.text_summary, item.getShortDescription())
                .setText(R.id.text_content, item.getTitle())
                .setText(R.id.text_share, item.getShareCount() + "")
                .setText(R.id.text_comment, item.getCommentCount() + "")
                .setText(R.id.text_like, item.getPraiseCount() + "");
        // The header and the avatar below both start WeMediaDetailsActivity with the same id and
        // name extras.
        helper.getView(R.id.title_layout).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WeMediaDetailsActivity.class);
            intent.putExtra("intent_media_id", item.getMediaID());
            intent.putExtra("intent_media_NAME", item.getMediaName());
            mContext.startActivity(intent);
        });

        ImageView imageView = helper.getView(R.id.image);
        Glide.with(activity).asBitmap().load(item.getMediaFace()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.me_icon_head).into(imageView);

        imageView.setOnClickListener(v ->
        {
            Intent intent = new Intent(mContext, WeMediaDetailsActivity.class);
            intent.putExtra("intent_media_id", item.getMediaID());
            intent.putExtra("intent_media_NAME", item.getMediaName());
            mContext.startActivity(intent);

        });

        TextView follow = helper.getView(R.id.follow);
        follow.setOnClickListener(v -> {
            // The position is read when the button is tapped, so it reflects any moves made since
            // the row was bound.
            mListener.onClickAddFollow(item.getMediaID(),item.getIsSubscribed(),helper.getLayoutPosition());
        });
        // The follow button is hidden on the media detail screen and inside AddFollowFragment;
        // everywhere else it is shown.
        if (activity instanceof WeMediaDetailsActivity || mListener instanceof AddFollowFragment) {
            follow.setVisibility(View.GONE);
        } else {
            follow.setVisibility(View.VISIBLE);
        }
        // 1 shows the selected, grey subscribed state and 0 the unselected red state. Any other
        // value leaves the text and colour from the holder's last use.
        if (item.getIsSubscribed() == 1) {
            follow.setSelected(true);
            follow.setTextColor(mContext.getResources().getColor(R.color.text_color_bbbb));
            follow.setText("已关注");
        } else if (item.getIsSubscribed() == 0) {
            follow.setSelected(false);
            follow.setTextColor(mContext.getResources().getColor(R.color.red));
            follow.setText("关注");
        }

        ImageView image_0 = helper.getView(R.id.image_0);
        ImageView image_1 = helper.getView(R.id.image_1);
        ImageView image_2 = helper.getView(R.id.image_2);
        ImageView image_3 = helper.getView(R.id.image_3);
        View linear_imagecontent = helper.getView(R.id.linear_imagecontent);
        // Types 0 and 1 lay out images by picStatus, and type 2 always shows one cover. Other
        // types leave image visibility as it was.
        switch (item.getArticleType()) {
            case 0://文字新闻
            case 1://图集
                // picStatus 0 hides every image, 1 shows one large image, and 3 shows the row of
                // three. Other values change no visibility.
                if (item.getPicStatus() == 0) {//没有图片
                    image_0.setVisibility(View.GONE);
                    linear_imagecontent.setVisibility(View.GONE);
                } else if (item.getPicStatus() == 1) {//显示一张大图
                    image_0.setVisibility(View.VISIBLE);
                    linear_imagecontent.setVisibility(View.GONE);
                    Glide.with(activity).asBitmap().load(item.getTitlePic1()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image).into(image_0);
                } else if (item.getPicStatus() == 3) {//三张图
                    image_0.setVisibility(View.GONE);
                    linear_imagecontent.setVisibility(View.VISIBLE);
                    // The ratio is parsed from a string resource, so a non-numeric value there
                    // throws NumberFormatException.
                    float rightImageShowNomalRatio = Float.valueOf(mContext.getResources().getString(R.string.leftImageShowNormalRatio));
                    // All three thumbnails get the same width, and the height is derived from that
                    // width and the ratio.
                    int imageViewWidth = MultipleImageItemUtils.getImageViewWidth(activity, 3, 30);
                    int imageViewHeight = MultipleImageItemUtils.getImageViewHeight(imageViewWidth, rightImageShowNomalRatio);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageViewWidth, imageViewHeight);
                    // Only the first two images get a 5 dp right margin, so the gaps fall between
                    // images and not after the last one.
                    layoutParams.rightMargin = DisplayUtil.dip2px(mContext,5);
                    image_1.setLayoutParams(layoutParams);
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(imageViewWidth, imageViewHeight);
                    layoutParams1.rightMargin = DisplayUtil.dip2px(mContext,5);
                    image_2.setLayoutParams(layoutParams1);
                    image_3.setLayoutParams(new LinearLayout.LayoutParams(imageViewWidth, imageViewHeight));
                    Glide.with(activity).asBitmap().load(item.getTitlePic1()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image).into(image_1);
                    Glide.with(activity).asBitmap().load(item.getTitlePic2()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image).into(image_2);
                    Glide.with(activity).asBitmap().load(item.getTitlePic3()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image).into(image_3);
                }
                break;
            case 2://视频新闻
                Glide.with(activity).asBitmap().load(item.getTitlePic1()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image).into(image_0);
                image_0.setVisibility(View.VISIBLE);
                linear_imagecontent.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets the id the recommend row's more button passes to routeCategoryActivity; rows already
     * bound read it at tap time.
     */
    public void setMediaID(int mediaID) {
        this.mediaID = mediaID;
    }
}
