// Stand-in for zhpan's BannerViewPager (com.zhpan.bannerview), which no registry serves here.
package com.zhpan.bannerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.base.IIndicator;

import java.util.List;

/**
 * A banner: a ViewPager2 paging through its adapter's items. Set it up with the setters, then
 * {@link #create(List)} hands it the items. It tells its indicator the page count and the page
 * shown, turns the pages by itself every interval when auto-play is on (not while a finger is on
 * it), and reports page clicks.
 */
public class BannerViewPager<T> extends FrameLayout {

    /** Page style: one page fills the banner. Any other style shows the neighbours' edges. */
    private static final int PAGE_STYLE_NORMAL = 0;
    /** Indicator gravity values (the indicator sits at the bottom). */
    private static final int GRAVITY_START = 2;
    private static final int GRAVITY_END = 4;

    /**
     * Told which page the user clicked.
     */
    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager2 mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T> mAdapter;
    private IIndicator mIndicator;
    private OnPageClickListener mPageClickListener;
    private int mInterval = 3000;
    private boolean mCanLoop = true;
    private boolean mAutoPlay;
    private int mScrollDuration = 500;
    private int mPageStyle = PAGE_STYLE_NORMAL;
    private int mPageMargin;
    private int mRevealWidth;
    private int mIndicatorGravity;
    private Integer mNormalSliderColor;
    private int mCheckedSliderColor;
    private boolean mPlaying;

    private final Runnable mLoopTask = new Runnable() {
        @Override
        public void run() {
            int count = mAdapter == null ? 0 : mAdapter.getItemCount();
            if (count > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                if (next < count) {
                    scrollToNext();
                } else {
                    // Past the last page: looping scrolls on to the first page, otherwise the
                    // banner jumps back to it.
                    mViewPager.setCurrentItem(0, mCanLoop);
                }
            }
            mHandler.postDelayed(this, mInterval);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager2(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (mIndicator != null) {
                    mIndicator.onPageSelected(position);
                }
            }
        });
    }

    public BannerViewPager<T> setInterval(int interval) {
        mInterval = interval;
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    /** How long, in ms, auto-play takes to turn a page. */
    public BannerViewPager<T> setScrollDuration(int scrollDuration) {
        mScrollDuration = scrollDuration;
        return this;
    }

    public BannerViewPager<T> setPageStyle(int pageStyle) {
        mPageStyle = pageStyle;
        return this;
    }

    public BannerViewPager<T> setPageMargin(int pageMargin) {
        mPageMargin = pageMargin;
        return this;
    }

    /** How much, in px, of the neighbouring pages shows beside the page (not in the normal style). */
    public BannerViewPager<T> setRevealWidth(int revealWidth) {
        mRevealWidth = revealWidth;
        return this;
    }

    /**
     * The indicator to keep up to date. An indicator view that is in no layout yet is put at the
     * banner's bottom, placed by {@link #setIndicatorGravity(int)}.
     */
    public BannerViewPager<T> setIndicatorView(IIndicator indicator) {
        mIndicator = indicator;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        mNormalSliderColor = normalColor;
        mCheckedSliderColor = checkedColor;
        return this;
    }

    public BannerViewPager<T> setIndicatorGravity(int gravity) {
        mIndicatorGravity = gravity;
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        mAdapter = adapter;
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        mPageClickListener = listener;
        return this;
    }

    /**
     * Shows the items, from the first page on.
     */
    public void create(List<T> data) {
        stopLoop();
        RecyclerView pages = (RecyclerView) mViewPager.getChildAt(0);
        if (mPageStyle != PAGE_STYLE_NORMAL) {
            int padding = mRevealWidth + mPageMargin;
            pages.setPadding(padding, 0, padding, 0);
            pages.setClipToPadding(false);
        }
        if (mPageMargin > 0) {
            mViewPager.setPageTransformer(new MarginPageTransformer(mPageMargin));
        }
        mAdapter.setPageClickListener(mPageClickListener);
        mAdapter.setData(data);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0, false);
        if (mIndicator != null) {
            if (mNormalSliderColor != null) {
                mIndicator.setSliderColor(mNormalSliderColor, mCheckedSliderColor);
            }
            mIndicator.setPageSize(mAdapter.getItemCount());
            mIndicator.onPageSelected(0);
            if (mIndicator instanceof View && ((View) mIndicator).getParent() == null) {
                int horizontal = mIndicatorGravity == GRAVITY_START ? Gravity.START
                        : mIndicatorGravity == GRAVITY_END ? Gravity.END : Gravity.CENTER_HORIZONTAL;
                addView((View) mIndicator, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | horizontal));
            }
        }
        startLoop();
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    private void startLoop() {
        if (mAutoPlay && !mPlaying && mAdapter != null && mAdapter.getItemCount() > 1) {
            mPlaying = true;
            mHandler.postDelayed(mLoopTask, mInterval);
        }
    }

    private void stopLoop() {
        mPlaying = false;
        mHandler.removeCallbacks(mLoopTask);
    }

    /**
     * Turns to the next page in the scroll duration, by dragging the pager one page width.
     */
    private void scrollToNext() {
        RecyclerView pages = (RecyclerView) mViewPager.getChildAt(0);
        int pageWidth = pages.getWidth() - pages.getPaddingLeft() - pages.getPaddingRight();
        if (pageWidth <= 0 || !mViewPager.beginFakeDrag()) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, pageWidth);
        animator.setDuration(mScrollDuration);
        final int[] dragged = {0};
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            mViewPager.fakeDragBy(-(value - dragged[0]));
            dragged[0] = value;
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mViewPager.endFakeDrag();
            }
        });
        animator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopLoop();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startLoop();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }
}
