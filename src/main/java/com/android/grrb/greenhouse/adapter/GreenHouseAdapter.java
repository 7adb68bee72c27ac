/*
 * Binds each Article to a list row. It chooses between no picture, one large picture, or a row of
 * two or three thumbnails from the article's picture URLs, and it loads the author's avatar. It
 * shows the abstract, truncated with a clickable tail when long, or else the title, and puts the
 * name, formatted publish time and praise count into text views. Title and praise taps go to the
 * PraiseClickListener with the row's layout position, captured when the row is bound.
 */
package com.android.grrb.greenhouse.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.grrb.R;
import com.android.grrb.greenhouse.listener.PraiseClickListener;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.listener.ArticleRouteListener;
import com.android.grrb.home.listener.Clickable;
import com.android.grrb.utils.DateUtils;
import com.android.grrb.utils.MultipleImageItemUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

import vellavio.android.com.depends.utils.DisplayUtil;

public class GreenHouseAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {
    /**
     * Receives title taps and praise taps from every row.
     */
    private PraiseClickListener mListener;
    private ArrayList<Article> mData;
    private int mType = 0;
    /**
     * layoutResId is the row layout handed to the base adapter; listener must be non-null, since
     * the click handlers call it without a check.
     */
    public GreenHouseAdapter(int layoutResId,int type, PraiseClickListener listener) {
        super(layoutResId);
        mType = type;
        mListener = listener;
    }
    public void setData(ArrayList<Article> data){
        mData = data;
    }
    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        new ArticleRouteListener(item);
        // Captured at bind time, so the click callbacks report the position the row had when it
        // was last bound.
        final int position = helper.getLayoutPosition();
        String image1 = item.getPic1();
        String image2 = item.getPic2();
        String image3 = item.getPic3();
        ImageView bigImg = (ImageView) helper.getView(R.id.big_image);
        LinearLayout layoutImages = (LinearLayout) helper.getView(R.id.linear_imagecontent);
        FrameLayout layoutBigImg = (FrameLayout) helper.getView(R.id.frame_bigimage);
        ImageView shortImg1 = (ImageView) helper.getView(R.id.image_1);
        ImageView shortImg2 = (ImageView) helper.getView(R.id.image_2);
        ImageView shortImg3 = (ImageView) helper.getView(R.id.image_3);
        // No pic1 hides both picture areas, pic1 with pic2 shows the thumbnail row, and pic1 alone
        // shows the large picture. For example, pic1 and pic2 set with pic3 empty gives two
        // thumbnails and hides the third.
        if (TextUtils.isEmpty(image1)){
            layoutBigImg.setVisibility(View.GONE);
            layoutImages.setVisibility(View.GONE);
        }else {
            if (!TextUtils.isEmpty(image2)){
                layoutBigImg.setVisibility(View.GONE);
                layoutImages.setVisibility(View.VISIBLE);
                // Thumbnails get fresh layout params from getImageParams, so their size is
                // computed from the screen rather than taken from the layout file.
                shortImg1.setLayoutParams(getImageParams());
                Glide.with(getContext()).asBitmap().load(image1)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.new_list_nomal_item_image_big)
                        .into(shortImg1);
                shortImg2.setLayoutParams(getImageParams());
                Glide.with(getContext()).asBitmap().load(image2)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.new_list_nomal_item_image_big)
                        .into(shortImg2);
                // Visibility is set in both branches because recycled rows may carry the state of
                // an earlier article.
                if (TextUtils.isEmpty(image3)){
                    shortImg3.setVisibility(View.GONE);
                }else {
                    shortImg3.setVisibility(View.VISIBLE);
                    shortImg3.setLayoutParams(getImageParams());
                    Glide.with(getContext()).asBitmap().load(image3)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.new_list_nomal_item_image_big)
                            .into(shortImg3);
                }

            }else {
                layoutImages.setVisibility(View.GONE);
                layoutBigImg.setVisibility(View.VISIBLE);
                Glide.with(getContext()).asBitmap().load(image1)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.new_list_nomal_item_image_big)
                        .into(bigImg);
            }
        }
        ImageView imageHead = (ImageView) helper.getView(R.id.image);
        // The avatar URL is built by appending the author ID as the uid query value.
        Glide.with(getContext()).asBitmap().load("https://media.example/api/userFace?uid="+item.getAuthorID())
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_user_head)
                .into(imageHead);
        String text = item.getAbstractX();
        final TextView content = (TextView) helper.getView(R.id.text_title);
        // An abstract of 150 or more characters keeps its first 150 and gets the string resource
        // appended, and the clickable span covers the last two characters of the combined text. A
        // 200-character abstract therefore shows 150 characters plus the suffix.
        if (!TextUtils.isEmpty(text)&&text.length()>=150){
            String textAll = text.substring(0, 150) + getContext().getString(R.string.greenhouse_all_article);
            SpannableString spanableInfo = new SpannableString(textAll);
            content.setHighlightColor(getContext().getResources().getColor(R.color.colorAccent_blue));
            spanableInfo.setSpan(new Clickable(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // Tags the view before reporting, because the view's own click listener below
                  // may also fire for the same tap. That listener sees the tag, clears it and
                  // returns, so clickTextTitle runs once.
                  v.setTag(R.id.text_title, Boolean.TRUE);
                  mListener.clickTextTitle(position);
              }
          },getContext().getResources().getColor(R.color.colorAccent_blue)),
                    textAll.length() - 2, textAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what routes taps on the text to the span.
            content.setMovementMethod(LinkMovementMethod.getInstance());
            content.setText(spanableInfo);
        }else if (TextUtils.isEmpty(text)){
            content.setText(item.getTitle());
        }else {
            content.setText(text);
        }
        content.setOnClickListener(v -> {
            if (Boolean.TRUE.equals(v.getTag(R.id.text_title))) {
                v.setTag(R.id.text_title, null);
                return;
            }
            mListener.clickTextTitle(position);
        });
        // The praise count is turned into a string by concatenation, so setText takes it as text
        // rather than as a resource ID.
        helper.setText(R.id.text_name,item.getCreateUser())
                .setText(R.id.text_time,DateUtils.format_normal(item.getPublishTime()))
                .setText(R.id.text_likenum,item.getCountPraise()+"");
        // Praise taps pass both the position and the bound item, so the listener need not look the
        // article up.
        helper.getView(R.id.layout_like).setOnClickListener(v -> mListener.praiseClick(position,item));
    }

    private LinearLayout.LayoutParams getImageParams() {
        // The ratio string resource must parse as a float, or Float.valueOf throws
        // NumberFormatException.
        float ratio = Float.valueOf(getContext().getResources().getString(R.string.leftImageShowNormalRatio));
        // getContext() must be an Activity for this cast; the width comes from the utility, and
        // the height comes from that width and the ratio.
        int imageViewWidth = MultipleImageItemUtils.getImageViewWidth((Activity) getContext(), 3, 30);
        int imageViewHeight = MultipleImageItemUtils.getImageViewHeight(imageViewWidth, ratio);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageViewWidth, imageViewHeight);
        // A 5dp right margin separates neighbouring thumbnails.
        layoutParams.rightMargin = DisplayUtil.dip2px(getContext(), 5);
        return layoutParams;
    }

}
