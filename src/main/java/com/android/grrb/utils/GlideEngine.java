/*
 * Adapts Glide to the ImageEngine interface of the EasyPhotos picker, so the picker's images are
 * drawn by Glide, and hands out one shared instance through getInstance.
 */
package com.android.grrb.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class GlideEngine implements ImageEngine {

    private static GlideEngine instance = null;

    private GlideEngine() {
    }


    /**
     * The unlocked test skips the monitor once the instance exists, and the second test inside the
     * lock stops two first callers racing in from each building one.
     */
    public static GlideEngine getInstance() {
        if (null == instance) {
            synchronized (GlideEngine.class) {
                if (null == instance) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    //加载图片
    @Override
    public void loadPhoto(Context context, String uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }

    //加载gif图片
    @Override
    public void loadGifAsBitmap(Context context, String uri, ImageView imageView) {
        // asBitmap makes Glide decode a GIF to one still frame instead of the animated drawable
        // that loadGif below gets.
        Glide.with(context).asBitmap().load(uri).into(imageView);
    }

    //加载gif图片
    @Override
    public void loadGif(Context context, String uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(Context context, String uri, int width, int height) throws Exception {
        return null;
    }

}
