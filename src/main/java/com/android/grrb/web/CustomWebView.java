/*
 * Wraps a WebView so a host can learn when the page first scrolls and which image the user
 * long-pressed. Only the constructor that takes an OpenScrollBoundaryDecider wires a callback.
 * That constructor opens the decider right away, and onScrollChanged closes it again on every
 * scroll. The attribute-set constructors, used when the view is inflated, leave the callback null,
 * so they report nothing and add no long-press handling.
 */
package com.android.grrb.web;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.android.grrb.utils.Loger;

public class CustomWebView extends WebView {
    private OpenScrollBoundaryDecider mListener;
    /**
     * Starts false and turns true at the first scroll; nothing resets it.
     */
    private boolean isList = false;

    public boolean isList() {
        return isList;
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The decider must not be null, since it is called straight away before any check.
     */
    public CustomWebView(Context context, OpenScrollBoundaryDecider openScrollBoundaryDecider) {
        super(context);
        this.mListener = openScrollBoundaryDecider;
        this.mListener.setScrollBoundaryDeciderOpen(true);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                HitTestResult result = getHitTestResult();
                if (null == result)
                    return false;
                int type = result.getType();
                // Only image hits are consumed; a long press on plain text, for example, returns
                // false and leaves the default handling in place. An image with an empty URL is
                // still consumed but is not passed on.
                if (type == HitTestResult.IMAGE_TYPE || type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    String url = result.getExtra();
                    Loger.e("123", "------长按的图片url-------------url----" + url);
                    if (!TextUtils.isEmpty(url)) {
                        mListener.setOnLongClickReturnImageUrl(url);
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        this.isList = true;
        if (mListener != null) {
            mListener.setScrollBoundaryDeciderOpen(false);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public interface OpenScrollBoundaryDecider {
        void setScrollBoundaryDeciderOpen(boolean isOpen);

        void setOnLongClickReturnImageUrl(String url);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        return super.onInterceptTouchEvent(ev);
    }
}
