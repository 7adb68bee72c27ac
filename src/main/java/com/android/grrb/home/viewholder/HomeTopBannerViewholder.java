/*
 * Fills each top-banner page with an Article's title and picture. bindData finds the content
 * frame, title and image in item_home_top_banner, rounds the frame and the image with a radius of
 * 15, then loads the picture through Glide. setRoundCorner applies rounding only on API 21 or
 * later.
 */
package com.android.grrb.home.viewholder;

import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.grrb.R;
import com.android.grrb.home.bean.Article;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;
import com.zhpan.bannerview.provider.ViewStyleSetter;

public class HomeTopBannerViewholder extends BaseBannerAdapter<Article> {
	@Override
	public int getLayoutId(int viewType) {
		return R.layout.item_home_top_banner;
	}
	@Override
	protected void bindData(BaseViewHolder<Article> holder, Article article, int position, int pageSize) {
		FrameLayout contentLayout = holder.findViewById(R.id.layout_content);
		TextView title = holder.findViewById(R.id.text_title);
		title.setText(article.getTitle());
		ImageView image = holder.findViewById(R.id.banner_image);
		setRoundCorner(15, contentLayout);
		setRoundCorner(15, image);
		//先使用高清图，高清图获取不到时使用低清图
		String imgUrl = article.getPic2();
		// The fallback to pic1 happens only when pic2 is null.
		if(null == imgUrl) imgUrl = article.getPic1();
		// dontAnimate shows the loaded image without a transition, and ALL caches both the
		// original and the transformed image on disk.
		Glide.with(holder.itemView.getContext())
				.load(imgUrl)
				.dontAnimate()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.drawable.new_list_nomal_item_image_big)
				.into(image);
	}
	
	public void setRoundCorner(int roundCorner, View view) {
		// Below API 21 nothing is applied, so the views keep square corners.
		if (Build.VERSION.SDK_INT >= 21) {
			ViewStyleSetter.applyRoundCorner(view, roundCorner);      // 设置本体的圆角度数
		}
	}
}
