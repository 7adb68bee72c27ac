package com.android.grrb.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;

/**
 * Builds a dialog from a layout: {@code init} first, then any of the setters, and
 * {@link #setViewClick} last, which hands back the dialog (not yet shown).
 */
public class DialogHelper {

    private Dialog mDialog;
    private View mRootView;

    /**
     * Gives the laid-out content once, so callers can fill or hide views before the dialog shows.
     */
    public interface OnViewListener {
        void onView(View view);
    }

    /**
     * A click on a view of the layout: the layout's root view and the id of the clicked view.
     */
    public interface OnViewClickListener {
        void onClick(View rootView, int viewId);
    }

    public DialogHelper init(Context context, int themeRes) {
        mDialog = new Dialog(context, themeRes);
        return this;
    }

    /**
     * Sets the layout as the dialog's content.
     *
     * @param width     window width in px, or a {@link ViewGroup.LayoutParams} constant (-1 fills the width)
     * @param forceGray 1 shows the content in greys (the server's mourning-day setting), 0 in colour
     */
    public DialogHelper setLayout(int layoutRes, int width, int forceGray) {
        mRootView = LayoutInflater.from(mDialog.getContext()).inflate(layoutRes, null);
        if (forceGray == 1) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            mRootView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        mDialog.setContentView(mRootView);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public DialogHelper setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * Where the window sits on the screen, a {@link android.view.Gravity} value.
     */
    public DialogHelper setGravity(int gravity) {
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
        return this;
    }

    public DialogHelper setView(OnViewListener listener) {
        listener.onView(mRootView);
        return this;
    }

    /**
     * Reports clicks on every view of the layout that has an id (the root and lists excepted:
     * an {@link AdapterView} takes no click listener).
     *
     * @return the dialog, ready to show
     */
    public Dialog setViewClick(OnViewClickListener listener) {
        if (mRootView instanceof ViewGroup) {
            bindClicks((ViewGroup) mRootView, listener);
        }
        return mDialog;
    }

    private void bindClicks(ViewGroup group, OnViewClickListener listener) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() != View.NO_ID && !(child instanceof AdapterView)) {
                child.setOnClickListener(v -> listener.onClick(mRootView, v.getId()));
            }
            if (child instanceof ViewGroup) {
                bindClicks((ViewGroup) child, listener);
            }
        }
    }
}
