/*
 * Binds one Article into a topic banner page. The image is set to full screen width, with a height
 * derived from a ratio string resource, then filled by Glide and shown under the article title;
 * getLayoutId supplies the page layout.
 */
package com.android.grrb.home.viewholder;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.grrb.R;
import com.android.grrb.home.bean.Article;
import com.android.grrb.utils.MultipleImageItemUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhpan.bannerview.holder.ViewHolder;
import com.zhpan.bannerview.provider.ViewStyleSetter;

/**
 * Description：专题轮播图
 */
public class SpecialBannerViewholder implements ViewHolder<Article> {

  @Override
  public void onBind(View view, Article data, int position, int size) {

    ImageView imageView = (ImageView) view.findViewById(R.id.banner_image);
    // The ratio resource must parse as a float, or Float.valueOf throws NumberFormatException.
    float v = Float.valueOf(view.getContext().getResources().getString(R.string.radio_3_68));
    // The cast requires the view's context to be an Activity.
    int screenWidth = MultipleImageItemUtils.getScreenWidth((Activity) view.getContext());
    int imageViewHeight = MultipleImageItemUtils.getImageViewHeight(screenWidth, v);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth,
        imageViewHeight);
    imageView.setLayoutParams(params);

    // dontAnimate skips Glide's fade-in, and the placeholder shows until data.getPic1() loads.
    Glide.with(view.getContext())
        .load(data.getPic1())
        .dontAnimate()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(R.drawable.new_list_nomal_item_image_big)
        .into(imageView);

    TextView textViewArticleTitle = (TextView) view.findViewById(R.id.text_title);
    textViewArticleTitle.setText(data.getTitle());

  }


  public void setRoundCorner(int roundCorner, View view) {
    // Below API 21 the view is left unrounded.
    if (android.os.Build.VERSION.SDK_INT >= 21) {
      ViewStyleSetter viewStyleSetter = new ViewStyleSetter(view);
      viewStyleSetter.setRoundRect(roundCorner);
    }
  }

  @Override
  public int getLayoutId() {
    // This layout must contain banner_image and text_title, which onBind looks up.
    return R.layout.item_home_special_banner;
  }
}
