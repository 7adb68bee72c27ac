/*
 * Text span that forwards clicks to a supplied OnClickListener and paints its text in a fixed
 * color.
 */
package com.android.grrb.home.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class Clickable extends ClickableSpan {
    private View.OnClickListener mListener;
    private int mColor;

    public Clickable(View.OnClickListener listener, int color) {
        this.mListener = listener;
        this.mColor = color;
    }

    @Override
    public void onClick(View view) {
        view.getContext();
        mListener.onClick(view);

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so ClickableSpan's default link styling is skipped and only mColor
        // is applied.
        ds.setColor(mColor);
    }
}
