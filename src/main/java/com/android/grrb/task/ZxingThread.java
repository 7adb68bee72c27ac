package com.android.grrb.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.grrb.home.view.LongClickDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Handles a long press on an image of a page: loads the image, looks for a QR code in it and opens
 * the long-press menu ({@link LongClickDialog}) with the code's text and the image.
 * <p>
 * No QR decoder is in this build, so the search finds no code: the menu opens with an empty text,
 * which hides its "scan" entry.
 */
public class ZxingThread extends Thread {

    private final Activity mActivity;
    private final String mImageUrl;

    public ZxingThread(Activity activity, String imageUrl) {
        mActivity = activity;
        mImageUrl = imageUrl;
    }

    /**
     * Callers run this directly rather than through start(); the image is loaded by Glide, which
     * is started on the main thread and reports back there.
     */
    @Override
    public void run() {
        mActivity.runOnUiThread(() -> {
            if (mActivity.isFinishing() || mActivity.isDestroyed()) {
                return;
            }
            Glide.with(mActivity).asBitmap().load(mImageUrl).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (mActivity.isFinishing() || mActivity.isDestroyed()) {
                        return;
                    }
                    LongClickDialog.getInstance().show(mActivity, decode(resource), resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        });
    }

    /**
     * The text of the QR code in the image, or "" when none is found.
     */
    private String decode(Bitmap bitmap) {
        return "";
    }
}
