/*
 * Hosts the reading-history list: it shows HistoryArticlesFragment in the layout's framelayout
 * under a titled toolbar with a back icon. initNet is empty because the fragment makes its own
 * requests.
 */
package com.android.grrb.usercenter.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.android.grrb.R;
import com.android.grrb.base.BaseActivity;

public class HistoryActivity extends BaseActivity {
    @Override
    protected void initNet() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        HistoryArticlesFragment articleFragment = (HistoryArticlesFragment) fragmentManager.findFragmentById(R.id.framelayout);
        // After a configuration change the fragment manager restores the earlier fragment, so a
        // new one is added only when none is found, which avoids stacked duplicates.
        if (articleFragment == null) {
            articleFragment = HistoryArticlesFragment.newInstance(new Bundle());
            fragmentManager.beginTransaction().add(R.id.framelayout, articleFragment).commit();
        }
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
    }

    @Override
    protected String initTitle() {
        return "我的浏览";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_special;
    }
}
