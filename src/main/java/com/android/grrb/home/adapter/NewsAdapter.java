/*
 * Binds a mixed feed of Article items into RecyclerView rows. The constructor registers one of
 * eleven row layouts per item type, and convert fills each row. convert first sets the parts
 * several layouts share (bottom divider, source label, time text). A switch on the view type then
 * fills the type-specific views, and private helpers build the nested grids, the title flipper and
 * the banner. Whole-row clicks go to NewsAdapterClickListener; nested titles and banner pages go
 * to ArticleRouteListener; the optional video and load-more listeners are set through the two
 * setters. convert stores the context and the last bound video list in fields that scrollVideoItem
 * and the helpers read later.
 */
package com.android.grrb.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.android.grrb.ActivityUtils;
import com.android.grrb.HomeActivity;
import com.android.grrb.R;
import com.android.grrb.ReadApplication;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.SpecialColumnTitle;
import com.android.grrb.home.bean.SpecialColumnLoadMore;
import com.android.grrb.home.bean.BannerArticleSpecial;
import com.android.grrb.home.bean.BannerArticleVideo;
import com.android.grrb.home.bean.HomeWorkerNumArticle;
import com.android.grrb.home.bean.SpecialArticle;
import com.android.grrb.home.listener.ArticleRouteListener;
import com.android.grrb.home.listener.NewsAdapterClickListener;
import com.android.grrb.home.listener.SpecialLoadMoreClickListener;
import com.android.grrb.home.listener.VideoItemCommentSharePraiseClickListener;
import com.android.grrb.home.view.FigureIndicatorView;
import com.android.grrb.home.view.SpecialActivity;
import com.android.grrb.user.view.CollectArticlesActivity;
import com.android.grrb.user.view.MyCreatArticlesActivity;
import com.android.grrb.usercenter.view.HistoryActivity;
import com.android.grrb.usercenter.view.PushArticlesActivity;
import com.android.grrb.utils.DateUtils;
import com.android.grrb.utils.Loger;
import com.android.grrb.utils.MultipleImageItemUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.utils.DisplayUtil;

/**
 * 新闻界面的适配器
 */

public class NewsAdapter extends BaseMultiItemQuickAdapter<Article, BaseViewHolder> {

    /**
     * Refreshed from getContext() at the start of every convert call; the helpers and click
     * lambdas read it and often cast it to Activity, so the adapter must be attached to a list
     * hosted in an Activity.
     */
    private Context mContext;
    /**
     * Each of these view fields holds the view from the most recently bound row of its type, so
     * with several such rows only the last one is kept.
     */
    private RecyclerView mRecyclerWorkerNum;
    private Article article;
    private ViewFlipper mSecondFlipper;
    /**
     * Read by scrollVideoItem; it stays null until a type 11 row has been bound once.
     */
    private RecyclerView mReyclerVideoBanner;
    private VideoItemCommentSharePraiseClickListener mVideoClickListener;
    private RecyclerView mRecyclerSpecials;
    private SpecialLoadMoreClickListener mSpecialLoadMoreClickListener;
    private HomeVideoBannerAdapter mAdapter;

    /**
     * Keys are the item types returned by each Article; convert switches on the same numbers, so a
     * new type needs both an addItemType entry and a case. The row click listener is given the
     * same list object that backs the adapter.
     */
    public NewsAdapter(ArrayList<Article> data) {
        super(data);
        addItemType(0, R.layout.item_news_article);
        addItemType(1, R.layout.item_news_three_images);
        addItemType(2, R.layout.item_news_video);
        addItemType(4, R.layout.item_news_specials);
        addItemType(3, R.layout.item_news_link);
        addItemType(10, R.layout.item_layout_environment);
        addItemType(11, R.layout.layout_home_video);
        addItemType(12, R.layout.item_special_banner);
        addItemType(13, R.layout.item_special_head);
        addItemType(14, R.layout.item_layout_loadmore);
        addItemType(16, R.layout.item_special_view);
        this.setOnItemClickListener(new NewsAdapterClickListener(data));
    }


    /**
     * Optional; while it is null, taps on the load-more row of type 14 do nothing.
     */
    public void setSpecialLoadMoreListener(SpecialLoadMoreClickListener specialLoadMoreClickListener) {
        mSpecialLoadMoreClickListener = specialLoadMoreClickListener;
    }


    /**
     * Optional; while it is null, the comment and share buttons on video rows (type 2) do nothing.
     */
    public void setVideoCommentSharePraiselistener(VideoItemCommentSharePraiseClickListener mClickListener) {
        mVideoClickListener = mClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, Article article) {
        // Stored before any case runs because the helpers called below read mContext rather than
        // taking the context as a parameter.
        mContext = getContext();
        String img1 = article.getPic1();
        String img2 = article.getPic2();
        String img3 = article.getPic3();
        // A value of 1 selects the large-image layout in the switch below; any other value selects
        // a side thumbnail or the three-image row.
        int picColumn = article.getBigPic();
        View viewBottom = holder.findView(R.id.view_bottom);
        if (viewBottom != null) {
            if (article.getColumnID() == ReadApplication.getInstance().getmFistColumn().getColumnID()) {
                boolean isHome = getContext() instanceof HomeActivity;
            }
        }
        if (viewBottom != null) {
            // Only special pages manage the divider. A layout position equal to the data size
            // hides it. A smaller position checks the item at that same index, and hides the
            // divider for column titles and load-more items. For example, with 8 items a holder at
            // position 8 is hidden, and at position 3 the divider is hidden only if item 3 is a
            // title or load-more item.
            if (getContext() instanceof SpecialActivity) {
                if (holder.getLayoutPosition() == getData().size()) {
                    viewBottom.setVisibility(View.GONE);
                } else if (holder.getLayoutPosition() < getData().size()) {
                    if (getData().get(holder.getLayoutPosition()) instanceof SpecialColumnTitle || getData().get(holder.getLayoutPosition()) instanceof SpecialColumnLoadMore) {
                        viewBottom.setVisibility(View.GONE);
                    } else {
                        viewBottom.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        if ((holder.findView(R.id.text_source)) != null) {
            TextView mText = (TextView) holder.findView(R.id.text_source);
            Drawable drawable = mText.getBackground();
            // mutate() gives this label its own drawable copy, so changing the stroke colour does
            // not change the background of other rows that share the same resource.
            GradientDrawable gradientDrawable = (GradientDrawable) drawable.mutate();
            // Priority order: any positive source ID hides the label, then exclusive flag 1 or 2
            // picks a label text with matching text and stroke colour, and any other value hides
            // it.
            if (article.getSourceID() > 0) {
                mText.setVisibility(View.GONE);
            } else if (article.getIsExclusive() == 1) {
                mText.setVisibility(View.VISIBLE);
                mText.setText("原创");
                mText.setTextColor(Color.parseColor("#cc0003"));
                gradientDrawable.setStroke(2, Color.parseColor("#cc0003"));
            } else if (article.getIsExclusive() == 2) {
                mText.setVisibility(View.VISIBLE);
                mText.setText("独家");
                mText.setTextColor(Color.parseColor("#E57721"));
                gradientDrawable.setStroke(2, Color.parseColor("#E57721"));
            } else {
                mText.setVisibility(View.GONE);
            }
        }
        if ((holder.findView(R.id.text_time)) != null) {
            // The timestamp depends on the hosting screen: favourite time on the collection page,
            // creation time on the history page, push time on the push list, and publish time on
            // the user's own articles page and everywhere else.
            holder.setText(R.id.text_time, getContext() instanceof CollectArticlesActivity ? DateUtils.setDate_MD_HM(article.getFavoriteTime()) : getContext() instanceof MyCreatArticlesActivity ? DateUtils.setDate_MD_HM(article.getPublishTime()) : getContext() instanceof HistoryActivity ? DateUtils.setDate_MD_HM(article.getCreateTime()) : getContext() instanceof PushArticlesActivity ? DateUtils.setDate_MD_HM(article.getPushTime()) : DateUtils.setDate_MD_HM(article.getPublishTime()));
        }
        switch (holder.getItemViewType()) {
            case 0:
                // 普通新闻：大图、单图或三图
                View mImageLayout;
                ImageView mImageView;
                LinearLayout mThreeView = (LinearLayout) holder.findView(R.id.layout_threeimg);
                TextView mTextTitle = (TextView) holder.findView(R.id.text_title);
                int maxLines = 3;
                mTextTitle.setMaxLines(maxLines);
                // Big-image mode hides both side thumbnails and the bottom info row, and honours
                // the hide-title flag; otherwise the side chosen by the newListImageIsLeft string
                // ("0" means left) supplies the image views.
                if (picColumn == 1) {
                    mImageView = (ImageView) holder.findView(R.id.image_big);
                    mImageLayout = holder.findView(R.id.layout_bigimg);
                    holder.findView(R.id.layout_left).setVisibility(View.GONE);
                    holder.findView(R.id.layout_right).setVisibility(View.GONE);
                    holder.findView(R.id.relative_bottom).setVisibility(View.GONE);
                    if (article.getHideTitle() == 1) {
                        mTextTitle.setVisibility(View.GONE);
                    } else {
                        mTextTitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.findView(R.id.layout_bigimg).setVisibility(View.GONE);
                    if (mContext.getString(R.string.newListImageIsLeft).equals("0")) {
                        mImageView = (ImageView) holder.findView(R.id.image_left);
                        mImageLayout = holder.findView(R.id.layout_left);
                    } else {
                        mImageView = (ImageView) holder.findView(R.id.image_right);
                        mImageLayout = holder.findView(R.id.layout_right);
                    }
                    holder.findView(R.id.relative_bottom).setVisibility(View.VISIBLE);
                }
                // With no first image, both the single-image layout and the three-image row are
                // hidden, and the title may shrink to zero minimum lines.
                if (TextUtils.isEmpty(img1)) {
                    mImageLayout.setVisibility(View.GONE);
                    mThreeView.setVisibility(View.GONE);
                    mTextTitle.setMinLines(0);
                } else {
                    mImageLayout.setVisibility(View.VISIBLE);
                    // Because img1 is known to be non-empty here, only a non-empty img3 selects
                    // the three-image row. This also happens when picColumn is 1, so a big-image
                    // article with three pictures still shows the row.
                    if (TextUtils.isEmpty(img1) == true || TextUtils.isEmpty(img3) == false) {
                        ImageView oneImageView = (ImageView) holder.findView(R.id.image_1);
                        ImageView twoImageView = (ImageView) holder.findView(R.id.image_2);
                        ImageView threeImageView = (ImageView) holder.findView(R.id.image_3);
                        mTextTitle.setMinLines(1);
                        String ratioStr = mContext.getResources().getString(R.string.listThreeArticalImageShowNormalRatio);
                        float ratio = Float.valueOf(ratioStr);
                        // Each of the three views gets the width that getImageViewWidth returns
                        // for 3 images and 30, and a height derived from that width and the
                        // configured ratio. One LayoutParams object with a 5dp right margin is
                        // shared by all three views.
                        int width = MultipleImageItemUtils.getImageViewWidth((Activity) mContext, 3, 30);
                        int height = MultipleImageItemUtils.getImageViewHeight(width, ratio);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                        layoutParams.rightMargin = DisplayUtil.dip2px(mContext, 5);
                        oneImageView.setLayoutParams(layoutParams);
                        twoImageView.setLayoutParams(layoutParams);
                        threeImageView.setLayoutParams(layoutParams);
                        Glide.with(mContext).load(img1).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image_big).into(oneImageView);
                        Glide.with(mContext).load(img2).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image_big).into(twoImageView);
                        Glide.with(mContext).load(img3).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image_big).into(threeImageView);
                        mImageLayout.setVisibility(View.GONE);
                        mThreeView.setVisibility(View.VISIBLE);
                    } else {
                        // Single-image path: the big image allows a one-line title, while a side
                        // thumbnail forces at least three title lines.
                        if (picColumn == 1) {
                            mTextTitle.setMinLines(1);
                            if (article.getHideTitle() == 1) {
                                mTextTitle.setVisibility(View.GONE);
                            } else {
                                mTextTitle.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mTextTitle.setMinLines(3);
                        }
                        Glide.with(mContext).load(img1).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image_big).into(mImageView);
                        mThreeView.setVisibility(View.GONE);
                    }
                }
                holder.setText(R.id.text_title, article.getTitle());
                break;
            case 1:
                // 三图新闻
                View mBigView = holder.findView(R.id.layout_bigimg);
                View mThreeImageView = holder.findView(R.id.layout_threeimg);
                ImageView imageBig = holder.findView(R.id.image_big);
                TextView text_title = holder.findView(R.id.text_title);
                View mLeftView = holder.findView(R.id.layout_left);
                View mRightView = holder.findView(R.id.layout_right);
                ImageView imageLeft = holder.findView(R.id.image_left);
                ImageView imageRight = holder.findView(R.id.image_right);
                ImageView image_1 = holder.findView(R.id.image_1);
                ImageView image_2 = holder.findView(R.id.image_2);
                ImageView image_3 = holder.findView(R.id.image_3);
                // Case 1 chooses among three layouts: big image when bigPic is 1; a single side
                // thumbnail when only img1 is set; otherwise the three-image row. That last branch
                // also covers the case where img1 and img3 are both empty.
                if (article.getBigPic() == 1) {
                    mBigView.setVisibility(View.VISIBLE);
                    mThreeImageView.setVisibility(View.GONE);
                    mLeftView.setVisibility(View.GONE);
                    mRightView.setVisibility(View.GONE);
                    Glide.with(mContext).load(img1).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image_big).into(imageBig);

                    if (article.getHideTitle() == 1) {
                        text_title.setVisibility(View.GONE);
                    } else {
                        text_title.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (!TextUtils.isEmpty(img1) && TextUtils.isEmpty(img3)) {
                        mRightView.setVisibility(mContext.getString(R.string.newListImageIsLeft).equals("0") ? View.GONE : View.VISIBLE);
                        mLeftView.setVisibility(mContext.getString(R.string.newListImageIsLeft).equals("0") ? View.VISIBLE : View.GONE);
                        mBigView.setVisibility(View.GONE);
                        mThreeImageView.setVisibility(View.GONE);
                        if (mContext.getString(R.string.newListImageIsLeft).equals("0")) {
                            Glide.with(mContext).load(img1).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image_big).into(imageLeft);
                        } else {
                            Glide.with(mContext).load(img1).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image_big).into(imageRight);
                        }
                    } else {
                        mBigView.setVisibility(View.GONE);
                        mThreeImageView.setVisibility(View.VISIBLE);
                        mRightView.setVisibility(View.GONE);
                        mLeftView.setVisibility(View.GONE);
                        String ratioStr = mContext.getResources().getString(R.string.listThreeArticalImageShowNormalRatio);
                        float ratio = Float.valueOf(ratioStr);
                        int width = MultipleImageItemUtils.getImageViewWidth((Activity) mContext, 3, 30);
                        int height = MultipleImageItemUtils.getImageViewHeight(width, ratio);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                        Loger.e("123", "--------imageViewWidth-----" + width + "-------imageViewHeight----" + height);
                        layoutParams.rightMargin = DisplayUtil.dip2px(mContext, 5);

                        image_1.setLayoutParams(layoutParams);
                        image_2.setLayoutParams(layoutParams);
                        image_3.setLayoutParams(layoutParams);
                        Glide.with(mContext).load(img1).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image_big).into(image_1);
                        Glide.with(mContext).load(img2).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image_big).into(image_2);
                        Glide.with(mContext).load(img3).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image_big).into(image_3);
                    }
                }
                // On special pages this layout never shows the source label, overriding the
                // visibility chosen above.
                if (getContext() instanceof SpecialActivity) {
                    holder.setVisible(R.id.text_source, false);
                }
                text_title.setText(article.getTitle());

                break;
            case 2:
                // 视频新闻
                JzvdStd videoPlayer = (JzvdStd) holder.findView(R.id.player_video);
                // The player is configured with the article's video URL and an empty title, and
                // the first picture is loaded as its poster scaled to fill the view.
                videoPlayer.setUp(article.getVideoUrl(), "", 0);
                videoPlayer.posterImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getContext())
                        .load(img1)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.new_list_nomal_item_image_big)
                        .into(videoPlayer.posterImageView);
                holder.setText(R.id.text_title, article.getTitle());
                // The position is read when the button is tapped, not when the row is bound, so it
                // stays correct after the list above this row changes.
                holder.findView(R.id.iv_comment).setOnClickListener(view -> {
                    if (mVideoClickListener != null) {
                        mVideoClickListener.onClickComment(article, holder.getLayoutPosition());
                    }
                });
                holder.findView(R.id.iv_share).setOnClickListener(view -> {
                    if (mVideoClickListener != null) {
                        mVideoClickListener.onClickShare(article, holder.getLayoutPosition());
                    }
                });
                break;
            case 3:
                // 外链新闻
                TextView text_title1 = (TextView) holder.findView(R.id.text_title);
                holder.setText(R.id.text_title, article.getTitle());
                View mLayoutimg = holder.findView(R.id.layout_image);
                ImageView imageView;
                View mLayout;
                // The side thumbnail follows the same newListImageIsLeft rule as case 0.
                if (mContext.getString(R.string.newListImageIsLeft).equals("0")) {
                    imageView = holder.findView(R.id.image_left);
                    mLayout = holder.findView(R.id.layout_left);
                } else {
                    imageView = holder.findView(R.id.image_right);
                    mLayout = holder.findView(R.id.layout_right);
                }

                String url_content = article.getArticleUrl();
                // bigPic 0 uses the side layout with the time and bottom rows visible. Any other
                // value switches to the large image view, hides the play and live icons, the time
                // and the bottom rows, and honours the hide-title flag.
                if (article.getBigPic() == 0) {
                    mLayout.setVisibility(View.VISIBLE);
                    mLayoutimg.setVisibility(View.GONE);
                    holder.findView(R.id.text_time).setVisibility(View.VISIBLE);
                    holder.findView(R.id.relative_bottom).setVisibility(View.VISIBLE);
                    holder.findView(R.id.containers).setVisibility(View.VISIBLE);
                    // 小图模式下，后面的显隐控制作用于左/右侧图片布局
                    mLayoutimg = mLayout;
                } else {
                    mLayout.setVisibility(View.GONE);
                    mLayoutimg.setVisibility(View.VISIBLE);
                    imageView = holder.findView(R.id.image);
                    holder.findView(R.id.image_play).setVisibility(View.GONE);
                    holder.findView(R.id.image_content_live).setVisibility(View.GONE);
                    holder.findView(R.id.text_time).setVisibility(View.GONE);
                    holder.findView(R.id.relative_bottom).setVisibility(View.GONE);
                    holder.findView(R.id.containers).setVisibility(View.GONE);
                    if (article.getHideTitle() == 1) {
                        text_title1.setVisibility(View.GONE);
                    } else {
                        text_title1.setVisibility(View.VISIBLE);
                    }
                }
                // mLayoutimg is now either the large layout or, in small mode, the side layout, so
                // an empty img1 hides whichever one is in use.
                if (TextUtils.isEmpty(img1)) {
                    mLayoutimg.setVisibility(View.GONE);
                } else {
                    mLayoutimg.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(img1).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image_big).into(imageView);
                }
                break;
            case 10:
                //工号
                mRecyclerWorkerNum = holder.findView(R.id.recycler);
                insertWorkerNumView(article, mRecyclerWorkerNum);
                break;
            case 11:
                // 视频轮播
                mReyclerVideoBanner = holder.findView(R.id.recycler);
                initVideoItem(mReyclerVideoBanner, article);
                break;
            case 12:
                //专题广告
                holder.findView(R.id.view).setVisibility(View.GONE);
                FrameLayout frame_content = holder.findView(R.id.frame_content);
                View relative_click = holder.findView(R.id.relative_click);
                BannerViewPager<Article> mBannerView = holder.findView(R.id.banner_view);
                FigureIndicatorView indicator_view = holder.findView(R.id.indicator_view);
                initSpecailBanner(indicator_view, mBannerView, article, relative_click);
                break;
            case 13:
                // 专题栏目头
                holder.setText(R.id.text_head, article.getColumnName());
                break;
            case 14:
                // 专题加载更多
                TextView mTextLoadMore = holder.findView(R.id.text_loadmore);
                mTextLoadMore.setOnClickListener(view -> {
                    // The counter is raised before the callback, so the listener gets the article
                    // already carrying the next value. Nothing happens if no listener is set or
                    // the item is not a SpecialColumnLoadMore.
                    if(mSpecialLoadMoreClickListener != null&&article instanceof SpecialColumnLoadMore){
                        SpecialColumnLoadMore loadMore = (SpecialColumnLoadMore) article;
                        int intTag = loadMore.getIntTag();
                        loadMore.setIntTag(intTag+1);
                        mSpecialLoadMoreClickListener.OnSpecialLoadMoreClickListener(loadMore, holder.getLayoutPosition());
                    }
                });
                break;
            case 4:
                // 专题内容
                TextView textTitle = holder.findView(R.id.text_title);
                View mLayout_image = holder.findView(R.id.layout_image);
                ImageView image = holder.findView(R.id.image);
                int maxLine = 2;
                textTitle.setMaxLines(maxLine);
                textTitle.setMinLines(1);
                textTitle.setVisibility(View.GONE);
                // This reads the image container's existing LayoutParams, so the bottom margin set
                // below changes that params object directly.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLayout_image.getLayoutParams();
                if (TextUtils.isEmpty(img1)) {
                    mLayout_image.setVisibility(View.GONE);
                } else {
                    mLayout_image.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(img1).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image_big).into(image);
                }
                textTitle.setText(article.getTitle());

                // A hidden title gives the image a 10dp bottom margin; a visible title sets the
                // margin to zero so the text sits directly under the image.
                if (article.getHideTitle() == 1) {
                    layoutParams.bottomMargin = DisplayUtil.dip2px(mContext, 10);
                    textTitle.setVisibility(View.GONE);
                } else {
                    layoutParams.bottomMargin = 0;
                    textTitle.setVisibility(View.VISIBLE);
                }
                break;
            case 16:
                // 专题滚动标题
                mSecondFlipper = holder.findView(R.id.viewflipper);
                initSpecialView(article, mSecondFlipper);
                break;
            default:
                break;
        }
    }

    /**
     * 专题
     *
     * @param article
     * @param viewFlipper
     */
    private void initSpecialView(Article article, ViewFlipper viewFlipper) {
        // Returns without touching the flipper when the item is not a SpecialArticle, so any pages
        // from an earlier bind stay in place.
        if (!(article instanceof SpecialArticle)) {
            return;
        }
        List<Article> data = ((SpecialArticle) article).getArrayList();
        int size = data.size();
        Log.e("123---", size + "");
        // 利用取余运算得到有多少页 因为是3个一页
        int temp = size % 3;
        // 一共有多少页
        int repeater = (size / 3) + (temp > 0 ? 1 : 0);
        // Clearing first stops a rebind of the same row from appending a second set of pages.
        viewFlipper.removeAllViews();
        for (int i = 0; i < repeater; i++) {
            // 设置一页的布局
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_flipper_special, null);
            TextView textView = view.findViewById(R.id.text_newscontent);
            TextView textView1 = view.findViewById(R.id.text_newscontent_two);
            TextView textView2 = view.findViewById(R.id.text_newscontent_three);
            // 为的时候最后一页只显示剩余的数据，例如有5个数据，第一页显示3个，第二页显示2个，这个时候就需要判断
            if (temp == 1 && i == repeater - 1) {
                textView.setText(data.get(i * 3).getTitle());
                textView1.setVisibility(View.INVISIBLE);
                textView2.setVisibility(View.INVISIBLE);
                //做点击事件的跳转
                Article article1 = data.get(i * 3);
                // Each line captures its own article, so a tap opens the title that line shows,
                // whichever page is visible.
                textView.setOnClickListener(view1 -> {
                    new ArticleRouteListener(article1).onClick(mContext);
                });
            } else if (temp == 2 && i == repeater - 1) {
                textView.setText(data.get(i * 3).getTitle());
                textView1.setText(data.get(i * 3 + 1).getTitle());
                textView2.setVisibility(View.INVISIBLE);
                //做点击事件的跳转
                Article article1 = data.get(i * 3);
                Article article2 = data.get(i * 3 + 1);
                textView.setOnClickListener(view1 -> {
                    new ArticleRouteListener(article1).onClick(mContext);
                });
                textView1.setOnClickListener(view1 -> {
                    new ArticleRouteListener(article2).onClick(mContext);
                });
            } else {
                textView.setText(data.get(i * 3).getTitle());
                textView1.setText(data.get(i * 3 + 1).getTitle());
                textView2.setText(data.get(i * 3 + 2).getTitle());
                //做点击事件的跳转
                Article article1 = data.get(i * 3);
                Article article2 = data.get(i * 3 + 1);
                Article article3 = data.get(i * 3 + 2);
                textView.setOnClickListener(view1 -> {
                    new ArticleRouteListener(article1).onClick(mContext);
                });
                textView1.setOnClickListener(view1 -> {
                    new ArticleRouteListener(article2).onClick(mContext);
                });
                textView2.setOnClickListener(view1 -> {
                    new ArticleRouteListener(article3).onClick(mContext);
                });
            }
            // Each page is added to the flipper, and flipping
            // restarts every 4 seconds.
            viewFlipper.addView(view);
            viewFlipper.setFlipInterval(4000);
            viewFlipper.startFlipping();
            viewFlipper.setAutoStart(true);
        }
    }

    /**
     * 插入工号
     *
     * @param article
     * @param recyclerWorkerNum
     */
    private void insertWorkerNumView(Article article, RecyclerView recyclerWorkerNum) {
        // Items of any other class leave the grid unchanged.
        if (!(article instanceof HomeWorkerNumArticle)) {
            return;
        }
        List<AppConfig.ConfigBean.WemediaBean> arrayList = ((HomeWorkerNumArticle) article).getArrayList();
        // The grid has four columns. Nested scrolling is disabled so the grid scrolls with the
        // outer feed instead of on its own.
        recyclerWorkerNum.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerWorkerNum.setNestedScrollingEnabled(false);
        recyclerWorkerNum.setHasFixedSize(true);
        recyclerWorkerNum.setFocusable(false);
        HomeWorkerNumItemAdapter homeWorkerNumItemAdapter = new HomeWorkerNumItemAdapter(R.layout.item_environment_icon_item);
        homeWorkerNumItemAdapter.setNewData(arrayList);
        recyclerWorkerNum.setAdapter(homeWorkerNumItemAdapter);
        List<AppConfig.ConfigBean.WemediaBean> list = new ArrayList<>();
        list.addAll(arrayList);
        // position indexes the same list that was given to the item adapter, and the selected
        // entry's value is passed to the route that opens that media's article list.
        homeWorkerNumItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            ActivityUtils.routeWeMeidaArticlesListActivity((Activity) mContext, arrayList.get(position).getValue());

        });
    }

    /**
     * Called with scroll deltas from outside. The horizontal video list scrolls by the same
     * amount, but only once its top edge is at or above half the screen height. Example: on a
     * 1920-pixel screen the limit is 960, so a list whose top is at y=700 scrolls and one at
     * y=1200 does not. Nothing happens before a video row has been bound.
     */
    public void scrollVideoItem(int dx, int dy) {
        int height = MultipleImageItemUtils.getScreenHeight((Activity) mContext) / 2;
        if (mReyclerVideoBanner != null) {
            int[] location_new = new int[2];
            mReyclerVideoBanner.getLocationOnScreen(location_new);
            if (location_new[1] <= height) {
                mReyclerVideoBanner.scrollBy(dx, dy);
            }
        }
    }

    /**
     * 视频实现轮播效果
     *
     * @param recyclerWorkerNum
     * @param article
     */
    private void initVideoItem(RecyclerView recyclerWorkerNum, Article article) {
        // Items of any other class leave the list unchanged.
        if (!(article instanceof BannerArticleVideo)) {
            return;
        }
        List<Article> arrayList = ((BannerArticleVideo) article).getArrayList();
        ArrayList<Article> list = new ArrayList<>();
        // At most the first 10 videos are shown; a shorter list is copied whole.
        if (arrayList.size() > 10) {
            list = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                list.add(arrayList.get(i));
            }
        } else {
            list.addAll(arrayList);
        }

        recyclerWorkerNum.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        recyclerWorkerNum.setNestedScrollingEnabled(false);
        recyclerWorkerNum.setHasFixedSize(true);
        recyclerWorkerNum.setFocusable(false);
        VideoItemAdapter videoItemAdapter = new VideoItemAdapter(R.layout.item_news_video_banner);
        videoItemAdapter.setNewData(list);
        recyclerWorkerNum.setAdapter(videoItemAdapter);
        // The click listener receives the shortened list, so a tapped position maps to the video
        // actually shown at that index.
        videoItemAdapter.setOnItemClickListener(new NewsAdapterClickListener(list));
    }

    /**
     * 专题轮播广告
     *
     * @param indicatorView
     * @param mBannerView
     * @param article
     * @param relativeClick
     */
    private void initSpecailBanner(FigureIndicatorView indicatorView, BannerViewPager<Article> mBannerView, Article article, View relativeClick) {
        // No type check here, unlike the other helpers; a different Article subclass would fail
        // this cast with ClassCastException.
        List<Article> arrayList = ((BannerArticleSpecial) article).getArrayList();
        List<Article> list = new ArrayList<>();
        int bannerCount = 5;
        // At most the first 5 articles become banner pages; for example, 8 articles give pages for
        // indexes 0 to 4.
        if (arrayList.size() > bannerCount) {
            list = new ArrayList<>();
            for (int i = 0; i < bannerCount; i++) {
                list.add(arrayList.get(i));
            }
        } else {
            list.addAll(arrayList);
        }
        // The banner is as wide as the screen. Its height comes from the width and the configured
        // ratio via getImageViewHeight, plus 30dp of extra space below the image.
        float ratio = Float.valueOf(mContext.getString(R.string.radio_3_68));
        int itemWith = MultipleImageItemUtils.getScreenWidth((Activity) mContext);
        int itemHeight = MultipleImageItemUtils.getImageViewHeight(itemWith, ratio);
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(itemWith, itemHeight + DisplayUtil.dip2px(mContext, 30)));

        // A lambda can only capture effectively final locals, and list is reassigned above, so
        // this final copy is what the page click reads.
        List<Article> finalList = list;

        // Pages change automatically every 3000 ms with a 1000 ms scroll animation. Looping is
        // off, and indicatorView shows the current page.
        mBannerView.setInterval(3000)
                .setAdapter(new SpecialBannerAdapter())
                .setCanLoop(false)
                .setAutoPlay(true)
                .setScrollDuration(1000)
                .setPageStyle(0)
                .setIndicatorView(indicatorView)
                .setOnPageClickListener((view, position) -> {
                    //处理点击事件
                    Article article1 = finalList.get(position);
                    new ArticleRouteListener(article1).onClick(((Activity) getContext()));
                })
                .create(list);

        // The current page index is looked up in the full list. This lands on the same article as
        // the page click, because the banner list is the first entries of that list in the same
        // order.
        relativeClick.setOnClickListener(view -> {
            int pos = mBannerView.getCurrentItem();
            Article article1 = arrayList.get(pos);
            new ArticleRouteListener(article1).onClick((Activity) mContext);
        });
    }

}
