// Stand-in for EasyPhotos (com.huantansheng.easyphotos), which no registry serves here.
package com.huantansheng.easyphotos;

import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Photo picking. The chosen photos come back to the activity's onActivityResult as an
 * ArrayList of {@link com.huantansheng.easyphotos.models.album.entity.Photo} under
 * {@link #RESULT_PHOTOS}.
 */
public class EasyPhotos {

    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    /**
     * An album to pick photos from. The stand-in picks through the system's picker, which draws
     * its own thumbnails, so the image engine is not needed; it offers no camera either.
     */
    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity);
    }
}
