// Stand-in for BigImageViewPager (cc.shinichi.library), which no registry serves here.
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cc.shinichi.library.bean.ImageInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens a full-screen preview of images. Set it up with the setters, then {@link #start()}; the
 * settings hold until the preview screen closes, then return to their defaults.
 */
public class ImagePreview {

    /**
     * Told of a long press on an image of the preview; returns whether it took the press.
     */
    public interface OnBigImageLongClickListener {
        boolean onLongClick(Activity activity, View view, int position);
    }

    private static final ImagePreview INSTANCE = new ImagePreview();

    private WeakReference<Context> mContext;
    private List<ImageInfo> mImageInfoList = new ArrayList<>();
    private int mIndex;
    private boolean mShowDownButton = true;
    private OnBigImageLongClickListener mLongClickListener;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        mContext = new WeakReference<>(context);
        return this;
    }

    public ImagePreview setImageInfoList(List<ImageInfo> imageInfoList) {
        mImageInfoList = new ArrayList<>(imageInfoList);
        return this;
    }

    /** The image shown first, counted from 0. */
    public ImagePreview setIndex(int index) {
        mIndex = index;
        return this;
    }

    /** Whether the preview offers a button that saves the image shown. */
    public ImagePreview setShowDownButton(boolean showDownButton) {
        mShowDownButton = showDownButton;
        return this;
    }

    public ImagePreview setBigImageLongClickListener(OnBigImageLongClickListener listener) {
        mLongClickListener = listener;
        return this;
    }

    public void start() {
        Context context = mContext.get();
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    List<ImageInfo> getImageInfoList() {
        return mImageInfoList;
    }

    int getIndex() {
        return mIndex;
    }

    boolean isShowDownButton() {
        return mShowDownButton;
    }

    OnBigImageLongClickListener getLongClickListener() {
        return mLongClickListener;
    }

    void reset() {
        mContext = null;
        mImageInfoList = new ArrayList<>();
        mIndex = 0;
        mShowDownButton = true;
        mLongClickListener = null;
    }
}
