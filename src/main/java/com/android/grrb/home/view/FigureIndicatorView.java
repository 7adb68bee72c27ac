/*
 * Draws a page indicator as a row of flat bars, one per page, with the current page's bar in the
 * checked color and the rest in the normal color. Sizes start from dp values converted through
 * IndicatorUtils, and the row is centered on the screen width, which is read once at construction.
 * The setters change sizes only for later draws.
 */
package com.android.grrb.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;

import com.zhpan.indicator.base.BaseIndicatorView;

import core.view.seekbar.IndicatorUtils;

/**
 * @describe 自定义指示器
 */
public class FigureIndicatorView extends BaseIndicatorView {
    private int itemWidth;
    private int itemHeight;
    private int marginRight;
    private int normalColor;
    private int checkedColor;
    private int widthPixels;
    private Paint paintNormal;
    private Paint paintChecked;

    public FigureIndicatorView(Context context) {
        this(context, null);
    }

    public FigureIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FigureIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemWidth = dp2px(context, 25);
        itemHeight = dp2px(context, 2);
        marginRight = dp2px(context, 3);
        normalColor = Color.parseColor("#B6B4B7");
        checkedColor = Color.parseColor("#cc0003");
        widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        paintNormal = new Paint();
        paintNormal.setStrokeWidth(1);
        paintChecked = new Paint();
        paintChecked.setStrokeWidth(1);
        // Colors are applied to the paints here; a changed normalColor or checkedColor needs
        // another setPaint call to take effect.
        setPaint();
    }


    /**
     * Convert dp to px
     *
     * @param context context
     * @param dpValue dpValue
     * @return pix
     */
    public int dp2px(Context context, int dpValue) {
        return IndicatorUtils.dp2px(context, dpValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemCount = getPageSize();
        // Total row width: n bars plus n-1 gaps.
        int conSumItemWidth = itemCount * itemWidth + marginRight * (itemCount - 1);
        // A row wider than the screen is logged and nothing is drawn.
        if (widthPixels < conSumItemWidth) {
            Log.e("FigureIndicatorView", "条目的宽度大于屏幕的宽度");
            return;
        }
        // Example: if the conversions yield a 50px bar and a 6px gap, five pages need
        // 5*50+6*4=274px; on a 1080px screen startX is (1080-274)/2=403, and bar 2 spans 515 to
        // 565.
        int startX = (widthPixels - conSumItemWidth) / 2;
        for (int i = 0; i < itemCount; i++) {
            int left = i * marginRight + startX + (itemWidth * i);
            int right = left + itemWidth;
            // Each bar runs from the top edge down to itemHeight.
            canvas.drawRect(
                    left,
                    0,
                    right,
                    itemHeight,
                    i == getCurrentPosition() ? paintChecked : paintNormal
            );
        }
    }

    /**
     * The setters don't call invalidate, so a new value shows on the next draw.
     */
    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setPaint() {
        paintNormal.setColor(normalColor);
        paintChecked.setColor(checkedColor);
    }
}
