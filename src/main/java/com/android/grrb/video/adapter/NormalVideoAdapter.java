/*
 * Fills each row from an Article: the row's JzvdStd is set up in normal, non-fullscreen mode with
 * the article's video URL, Glide loads its poster, and the title is written. Comment, share and
 * praise clicks go, with the article and row position, to the listener given to
 * setVideoCommentSharePraiselistener.
 */
package com.android.grrb.video.adapter;

import android.widget.ImageView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.android.grrb.R;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.listener.VideoItemCommentSharePraiseClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 视频栏目列表：每行一个可在列表内播放的视频，下面是标题和评论、分享、点赞入口。
 */
public class NormalVideoAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {

    /**
     * Null until set; clicks before then do nothing. The lambdas read this field when the click
     * happens, so a listener set after binding still receives them.
     */
    private VideoItemCommentSharePraiseClickListener mVideoClickListener;

    public NormalVideoAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setVideoCommentSharePraiselistener(VideoItemCommentSharePraiseClickListener mClickListener) {
        mVideoClickListener = mClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, Article article) {
        // convert runs again each time a recycled row is bound, so every step below overwrites
        // what the row showed for an earlier article.
        JzvdStd videoPlayer = holder.getView(R.id.player_video);
        // The player gets an empty title; the poster is the article's first picture.
        videoPlayer.setUp(article.getVideoUrl(), "", Jzvd.SCREEN_NORMAL);
        // FIT_XY stretches the poster to fill the player and ignores the picture's aspect ratio.
        videoPlayer.posterImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The placeholder shows until the picture arrives. DiskCacheStrategy.ALL keeps both the
        // source and the resized image on disk.
        Glide.with(getContext())
                .load(article.getPic1())
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.new_list_nomal_item_image_big)
                .into(videoPlayer.posterImageView);
        // Each click handler below checks the listener for null on every click.
        holder.setText(R.id.text_title, article.getTitle());
        // The position is read when the click happens, so it follows later inserts and removals.
        holder.getView(R.id.iv_comment).setOnClickListener(view -> {
            if (mVideoClickListener != null) {
                mVideoClickListener.onClickComment(article, holder.getLayoutPosition());
            }
        });
        holder.getView(R.id.iv_share).setOnClickListener(view -> {
            if (mVideoClickListener != null) {
                mVideoClickListener.onClickShare(article, holder.getLayoutPosition());
            }
        });
        holder.getView(R.id.iv_praise).setOnClickListener(view -> {
            if (mVideoClickListener != null) {
                mVideoClickListener.onClickPraise(article, holder.getLayoutPosition());
            }
        });
    }
}
