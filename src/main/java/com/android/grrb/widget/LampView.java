/*
 * A frame that inflates the lamp layout, binds its VerticalLampView, passes it the pages from a
 * static list and starts its timer, all during construction.
 */
package com.android.grrb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.grrb.R;
import com.android.grrb.home.bean.Article;

import java.util.ArrayList;
import java.util.Random;

/**
 * 上下切换的控件
 */
public class LampView extends FrameLayout {
    /**
     * Shared by every instance and read only when a view is constructed. setData must run before
     * inflation, and later calls do not reach views that already exist.
     */
    private static ArrayList<ArrayList<Article>> mData = new ArrayList<>();
    @BindView(R.id.lamp_view)
    VerticalLampView lampView;


    public LampView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static void setData( ArrayList<ArrayList<Article>> data){
        mData = data;
    }

    private void init() {
        setView();
    }

    private void setView() {
        inflate(getContext(), R.layout.lamp_layout, this);
        ButterKnife.bind(this, this);
        initView();
    }

    public void initView() {
        lampView.setData(mData);
        lampView.setTextSize(12);
        lampView.setTimer(4000);
        lampView.start();
    }

    /**
     * Returns a value from 10000 through 99999.
     */
    int getRandomNumber() {
        return new Random().nextInt(90000) + 10000;
    }


}
