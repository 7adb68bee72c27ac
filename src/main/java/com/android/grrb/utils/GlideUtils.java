/*
 * Loads images into ImageViews through a Glide RequestManager that the caller supplies, and clears
 * Glide's memory and disk caches. A LoadOption chooses the placeholder, error image, caching and
 * size. Both public loadImage overloads go through initLoadImage with LOAD_ORIGIN, and the second
 * one also passes a placeholder resource. The single instance comes from get().
 */
package com.android.grrb.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.android.grrb.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GlideUtils {
    private static GlideUtils sInstance;
    public static GlideUtils get() {
        if (sInstance == null) sInstance = new GlideUtils();
        return sInstance;
    }

    private GlideUtils() {
    }

    public enum LoadOption {
        LOAD_ORIGIN,//原图
        LOAD_MEDIUM,//中图
        LOAD_SMALL,//小图
        LOAD_AVATAR,//用户头像
        LOAD_GIF,//gif
        LOAD_BLUR//Blur
    }

    public void loadImage(RequestManager manager, Context context,String imageUrl, ImageView image) {
        initLoadImage(manager,context, imageUrl, image, LoadOption.LOAD_ORIGIN,0);
    }

    public void loadImage(RequestManager manager, Context context,String imageUrl, ImageView image,int defaultImage) {
        initLoadImage(manager,context, imageUrl, image, LoadOption.LOAD_ORIGIN,defaultImage);
    }

    /**
     * Returns without loading when the context is an Activity that is already destroyed, so no
     * request starts for a dead screen. LOAD_AVATAR and LOAD_BLUR fall to default and load
     * nothing.
     */
    private void initLoadImage(RequestManager manager,Context context, String imageUrl, ImageView image, LoadOption option,int defaultImage) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        switch (option) {
            case LOAD_GIF:
                manager.load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(image);
                break;

            case LOAD_ORIGIN:
                // A defaultImage of 0 means none was given. loadImage(manager, ctx, url, view)
                // passes 0 and gets the big list placeholder, while passing R.drawable.x shows x
                // until the bitmap arrives.
                manager.asBitmap().load(imageUrl)
                        .error(R.drawable.new_list_nomal_item_image_big)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存源资源和转换后的资源
                        .placeholder(defaultImage == 0 ? R.drawable.new_list_nomal_item_image_big : defaultImage)
                        .dontAnimate()
                        .into(image);
                break;
            case LOAD_MEDIUM:
                // override asks Glide for a 500 by 500 pixel result instead of the view's measured
                // size; LOAD_SMALL does the same at 300.
                manager.load(imageUrl)
                        .error(R.drawable.new_list_nomal_item_image_big)
                        .override(500,500)
                        .dontAnimate()
                        .into(image);
                break;
            case LOAD_SMALL:
                manager.load(imageUrl)
                        .error(R.drawable.new_list_nomal_item_image_big)
                        .override(300,300)
                        .dontAnimate()
                        .into(image);
                break;
            default:
                break;
        }
    }

    //清理缓存
    public void clearMemory(Context context) {
        //需要在主线程中调用
        Glide.get(context).clearMemory();//清理内存缓存
        //推荐采用，在子线程中执行清理硬盘缓存。
        new Thread(new Runnable() {
            // The thread is started and never joined, so clearMemory returns before the disk cache
            // is empty.
            @Override
            public void run() {
                //清理磁盘缓存，需要在子线程中执行
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }
}
