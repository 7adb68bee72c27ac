/*
 * Hosts the favourites list. On first creation it adds the list fragment to the shared container.
 * It supplies the title and turns on the toolbar and back icon. It loads nothing itself.
 */
package com.android.grrb.user.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.android.grrb.R;
import com.android.grrb.base.BaseActivity;

/**
 * 我的收藏
 */
public class CollectArticlesActivity extends BaseActivity{
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // When the activity is recreated, the FragmentManager has already restored the fragment,
        // so it is reused instead of adding a second copy.
        CollectArticlesFragment articleListFragment = (CollectArticlesFragment) fm.findFragmentById(R.id.framelayout);
        if (articleListFragment == null) {
            articleListFragment = CollectArticlesFragment.newInstance(new Bundle());
            fm.beginTransaction().add(R.id.framelayout, articleListFragment).commit();
        }
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
    }

    /**
     * Left empty because all network loading happens in the fragment.
     */
    @Override
    protected void initNet() {

    }

    @Override
    protected int getLayout() {
        // This layout must contain R.id.framelayout, the container the fragment is added to and
        // looked up in.
        return R.layout.activity_special;
    }

    @Override
    protected String initTitle() {
        return "我的收藏";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }
}
