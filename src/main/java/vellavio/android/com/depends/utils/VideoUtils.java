package vellavio.android.com.depends.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import vellavio.android.com.depends.DependsApplication;

/**
 * Video cover pictures and saving pictures to files.
 */
public class VideoUtils {

    /**
     * Side of a {@link MediaStore.Images.Thumbnails#MICRO_KIND} thumbnail.
     */
    private static final int MICRO_SIZE = 96;

    private static VideoUtils sInstance;

    private VideoUtils() {
    }

    public static VideoUtils getInstance() {
        if (sInstance == null) {
            sInstance = new VideoUtils();
        }
        return sInstance;
    }

    /**
     * A frame of the video (the one Android picks as representative), cropped and scaled to
     * width x height; a {@link MediaStore.Images.Thumbnails#MICRO_KIND} thumbnail is 96 x 96
     * whatever the size asked. Null when the video cannot be read.
     *
     * @param kind {@link MediaStore.Images.Thumbnails#MINI_KIND}, {@code FULL_SCREEN_KIND} or
     *             {@code MICRO_KIND}
     */
    public Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            frame = retriever.getFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            // Not a video the retriever can read.
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                // Nothing left to free.
            }
        }
        if (frame == null) {
            return null;
        }
        if (kind == MediaStore.Images.Thumbnails.MICRO_KIND) {
            width = MICRO_SIZE;
            height = MICRO_SIZE;
        }
        return ThumbnailUtils.extractThumbnail(frame, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * Saves the picture as a JPEG named {@code name}.jpg in the app's pictures folder.
     *
     * @return the file's path, or "" when it could not be written
     */
    public static String saveBitmap(Bitmap bitmap, String name) {
        File dir = DependsApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(DependsApplication.getInstance().getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        File file = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }
}
