/*
 * An image view that clips its drawing to a rectangle with separately sized rounded corners and
 * can force a width-to-height ratio. init reads the radii and the ratio from styled attributes,
 * and any corner read as 0 takes the shared radius. onLayout caches the size, onMeasure applies
 * the ratio, and onDraw builds the corner path from the cached size and clips the canvas before
 * the image is drawn.
 */
package com.android.grrb.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.android.grrb.R;

/**
 * 自定义四角可设置圆角和该控件要的宽高比
 */
public class CustomFourCornerRoundImageView extends AppCompatImageView {
    /**
     * Cached in onLayout and 0 until the first layout. With 0 the size check in onDraw fails and
     * nothing is clipped.
     */
    private int mViewWidth;
    private int mViewHeight;
    private float allRadius;
    private float leftTopRadius;
    private float rightTopRadius;
    private float leftBottomRadius;
    private float rightBottomRadius;


    /**
     * 宽度除以高度的比
     */
    private float ratio;

    /**
     * A corner equal to this value inherits allRadius. With allRadius 8 and the top-left corner
     * read as 0, that corner becomes 8, so a zero corner cannot be kept alongside a nonzero shared
     * radius.
     */
    private float defaultRadius = 0.0f;


    public CustomFourCornerRoundImageView(Context context) {
        super(context);
    }

    public CustomFourCornerRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomFourCornerRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the two-argument constructor calls this. Views built through the other constructors
     * keep every radius and the ratio at 0.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.CustomFourCornerStyle);
        leftTopRadius = t.getFloat(2, 0.0f);
        leftBottomRadius = t.getFloat(1, 0.0f);
        rightTopRadius = t.getFloat(5, 0.0f);
        rightBottomRadius = t.getFloat(4, 0.0f);
        allRadius = t.getFloat(0, 0.0f);
        ratio = t.getFloat(3, 0.0f); // 0.0表示不生效

        if (leftTopRadius == defaultRadius) {
            leftTopRadius = allRadius;
        }
        if (rightTopRadius == defaultRadius) {
            rightTopRadius = allRadius;
        }
        if (leftBottomRadius == defaultRadius) {
            leftBottomRadius = allRadius;
        }
        if (rightBottomRadius == defaultRadius) {
            rightBottomRadius = allRadius;
        }

        t.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mViewWidth = getWidth();
        mViewHeight = getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio == 0.0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // ratio is width over height, and the incoming height spec is ignored. For example, width
        // 1080 with ratio 1.5 gives height 720.
        int height = (int) (width / ratio);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxTopRaiusWidth = Math.max(leftTopRadius, rightTopRadius);
        float maxBottomRadiusWidth = Math.max(leftBottomRadius, rightBottomRadius);

        float maxLeftRadiusHeight = Math.max(leftTopRadius, leftBottomRadius);
        float maxRightRadiusHeight = Math.max(rightTopRadius, rightBottomRadius);
        float maxRadiusWidth = Math.max(maxTopRaiusWidth, maxBottomRadiusWidth);
        float maxRadiusHeight = Math.max(maxLeftRadiusHeight, maxRightRadiusHeight);
        // Clipping happens only when the view is larger than its biggest radius in both
        // directions. Otherwise the image draws with square corners.
        if (mViewWidth > maxRadiusWidth && mViewHeight > maxRadiusHeight) {
            //圆角的半径依次为左上角xy半径，右上角，右下角，左下角
            Path path = new Path();
            // The path runs clockwise from the end of the top-left curve. Each quadTo uses the
            // corner point as its control point, giving a curve that stands in for a quarter
            // circle of that corner's radius.
            path.moveTo(leftTopRadius, 0);
            path.lineTo(mViewWidth - rightTopRadius, 0);
            path.quadTo(mViewWidth, 0, mViewWidth, rightTopRadius);
            path.lineTo(mViewWidth, mViewHeight - rightBottomRadius);
            path.quadTo(mViewWidth, mViewHeight, mViewWidth - rightBottomRadius, mViewHeight);
            path.lineTo(leftBottomRadius, mViewHeight);
            path.quadTo(0, mViewHeight, 0, mViewHeight - leftBottomRadius);
            path.lineTo(0, leftTopRadius);
            path.quadTo(0, 0, leftTopRadius, 0);
            //关键语句
            canvas.clipPath(path);
        }
        super.onDraw(canvas);

    }

    /**
     * requestLayout makes onMeasure apply the new ratio and invalidate redraws. A ratio of 0
     * restores normal measuring.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
        invalidate();
    }
}
