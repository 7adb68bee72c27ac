/*
 * Binds each Article into one banner page of the zhpan banner view. Each page's image is sized to
 * the full screen width, with a height derived from a ratio resource. The image is loaded from
 * pic1 through Glide with a placeholder, and the title is shown below it.
 */
package com.android.grrb.home.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.grrb.R
import com.android.grrb.home.bean.Article
import com.android.grrb.utils.MultipleImageItemUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/**
 * 专栏逻辑
 */
class SpecialBannerAdapter : BaseBannerAdapter<Article>() {

    /**
     * Every page uses this one layout, whatever viewType is passed.
     */
    override fun getLayoutId(viewType: Int) = R.layout.item_home_special_banner

    /**
     * data is forced non-null by the !! in the Glide call, so a null item throws
     * NullPointerException.
     */
    override fun bindData(itemView: BaseViewHolder<Article>, data: Article?, position: Int, pageSize: Int) {

        val imageView: ImageView = itemView.findViewById<ImageView>(R.id.banner_image)

        // 设置图片高度固定
        val imageRatio: Float =
            itemView.itemView.context.resources.getString(R.string.radio_3_68).toFloat()
        // The holder's context is cast to Activity, so binding throws ClassCastException if the
        // banner was inflated with any other context.
        val imageWidth: Int = MultipleImageItemUtils.getScreenWidth(itemView.itemView.context as Activity)
        // The ratio resource string must parse as a Float, or toFloat throws
        // NumberFormatException.
        val imageHeight: Int = MultipleImageItemUtils.getImageViewHeight(imageWidth, imageRatio)
        // This replaces the XML layout params, so the image keeps this fixed size whatever bitmap
        // Glide loads.
        imageView.layoutParams = RelativeLayout.LayoutParams(imageWidth, imageHeight)

        // 加载图片
        Glide.with(itemView.itemView.context).load(data!!.pic1)
            .dontAnimate()//不要显示动画
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.new_list_nomal_item_image_big)
            .into(imageView)

        // 标题
        val titleTextView: TextView = itemView.findViewById<TextView>(R.id.text_title)
        // data is smart-cast to non-null here because the !! above already checked it.
        titleTextView.text = data.title
    }
}
