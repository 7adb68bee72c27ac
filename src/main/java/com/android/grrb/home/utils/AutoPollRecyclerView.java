package com.android.grrb.home.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that keeps scrolling by itself, a few pixels a frame, once {@link #start()} is called.
 * Its adapter should report an endless count.
 */
public class AutoPollRecyclerView extends RecyclerView {

    private static final long FRAME_DELAY = 16;
    private static final int STEP_PX = 2;

    private boolean mRunning;

    private final Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            if (mRunning) {
                scrollBy(STEP_PX, STEP_PX);
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Starts scrolling (again).
     */
    public void start() {
        removeCallbacks(mPollTask);
        mRunning = true;
        postDelayed(mPollTask, FRAME_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        mRunning = false;
        removeCallbacks(mPollTask);
        super.onDetachedFromWindow();
    }
}
