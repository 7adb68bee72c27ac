// Stand-in for zhpan's viewpagerindicator (com.zhpan.indicator), which no registry serves here.
package com.zhpan.indicator.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * A page indicator view: it keeps the page count, the current page and the slider colours the
 * pager hands it, and redraws when they change. Subclasses draw it in onDraw.
 */
public class BaseIndicatorView extends View implements IIndicator {

    private int mPageSize;
    private int mCurrentPosition;
    private int mNormalSliderColor = Color.LTGRAY;
    private int mCheckedSliderColor = Color.WHITE;

    public BaseIndicatorView(Context context) {
        this(context, null);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPosition = position;
        invalidate();
    }

    @Override
    public void setSliderColor(int normalColor, int checkedColor) {
        mNormalSliderColor = normalColor;
        mCheckedSliderColor = checkedColor;
        invalidate();
    }

    public int getPageSize() {
        return mPageSize;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    protected int getNormalSliderColor() {
        return mNormalSliderColor;
    }

    protected int getCheckedSliderColor() {
        return mCheckedSliderColor;
    }
}
