/*
 * Advances a ViewPager one page at a time on a Handler timer. addStartTimer lazily creates the
 * Handler and the runnable, then starts the loop; stopTimer removes pending posts. Until
 * addStartTimer has run, stopTimer does nothing.
 */
package com.android.grrb.home.utils;

import android.os.Handler;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

//自动滚动viewpager
public class AutoRollViewpager {
    private int currentIndex = 0;
    private Handler mHandler;

    private ViewPager mViewPager;
    private ArrayList mList;

    private AutoRollRunnable mAutoRollRunnable = null;

    private int mRollTime = 5000;

    public AutoRollViewpager(ViewPager viewPager, ArrayList list) {
        mViewPager = viewPager;
        mList = list;
    }

    /**
     * Must run on a thread with a Looper, because new Handler() binds to the calling thread's
     * looper. time is multiplied by 1000 before posting, so addStartTimer(3) waits 3000 ms between
     * pages.
     */
    public AutoRollViewpager addStartTimer(int time) {
        mRollTime = time;
        if (mHandler == null) {
            mHandler = new Handler();
        }
        if (mAutoRollRunnable == null) {
            mAutoRollRunnable = new AutoRollRunnable();
        }
        mAutoRollRunnable.start();
        return this;
    }

    public void stopTimer() {
        if (mAutoRollRunnable != null) {
            mAutoRollRunnable.stop();
        }
    }

    private class AutoRollRunnable implements Runnable {
        boolean isRunning = false;

        @Override
        public void run() {
            if (isRunning) {
                int current = mViewPager.getCurrentItem() + 1;
                mViewPager.setCurrentItem(current);
                // An empty list makes this modulo throw ArithmeticException.
                currentIndex = current % mList.size();
                mHandler.postDelayed(this, mRollTime * 1000);
            }
        }

        public void start() {
            if (!isRunning) {
                isRunning = true;
                // Clearing any pending post first keeps only one loop scheduled.
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, mRollTime * 1000);
            }
        }

        public void stop() {
            if (isRunning) {
                mHandler.removeCallbacks(this);
                isRunning = false;
            }
        }
    }
}
