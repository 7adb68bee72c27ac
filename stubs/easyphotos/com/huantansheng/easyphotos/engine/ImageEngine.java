// Stand-in for EasyPhotos (com.huantansheng.easyphotos), which no registry serves here.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * How the album loads images, given by the app.
 */
public interface ImageEngine {

    void loadPhoto(Context context, String uri, ImageView imageView);

    void loadGifAsBitmap(Context context, String uri, ImageView imageView);

    void loadGif(Context context, String uri, ImageView imageView);

    Bitmap getCacheBitmap(Context context, String uri, int width, int height) throws Exception;
}
