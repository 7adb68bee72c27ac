/*
 * Slides view groups vertically by their own measured height to hide or show them. hideView moves
 * the view downward and marks it GONE when the animation ends. showView makes the view VISIBLE
 * first and slides it up into place. Neither animation keeps its final transform, so the view's
 * own visibility decides what remains on screen.
 */
package com.android.grrb.home.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.android.grrb.utils.Loger;

public class AnimationUtils {
    /**
     * Duration in milliseconds, shared by the default overloads and showView.
     */
    public static final int imageBottomAnimationTime = 700;


    public static void hideView(ViewGroup hideView){
        hideView(hideView,imageBottomAnimationTime,false);
    }
    public static void hideView(ViewGroup hideView,boolean fromTop){
        hideView(hideView,imageBottomAnimationTime,fromTop);
    }
    public static void hideView(final ViewGroup hideView, int time, boolean fromTop) {
        final int yFrom;
        if (fromTop){
            // With fromTop set, the slide starts 10 px above the resting position; otherwise it
            // starts at the view's own position.
            yFrom = -10;
        }else {
            yFrom = 0;
        }
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                0, 0,
                yFrom, hideView.getMeasuredHeight());
        mHiddenAction.setDuration(time);
        mHiddenAction.setFillAfter(false);
        mHiddenAction.setInterpolator(new AccelerateDecelerateInterpolator());
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Because fill-after is off, the view would snap back once the animation ends, so
                // it is hidden here. Alpha is reset to 1 so a later showView starts fully opaque.
                hideView.setVisibility(View.GONE);
                hideView.setAlpha(1.0f);
                if (hideView.getVisibility() == View.GONE){
                    Loger.e("123", "0000000000000000000隐藏-----------");
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        hideView.startAnimation(mHiddenAction);
    }

    public static void showView(ViewGroup showView) {
        // The view is made visible before animating so the slide from one height below up to its
        // place is drawn.
        showView.setVisibility(View.VISIBLE);
        TranslateAnimation mShowAction = new TranslateAnimation(
                0, 0,
                showView.getMeasuredHeight(), 0);
        mShowAction.setDuration(imageBottomAnimationTime);
        mShowAction.setFillAfter(false);
        showView.startAnimation(mShowAction);
        mShowAction.setInterpolator(new AccelerateDecelerateInterpolator());
        mShowAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
