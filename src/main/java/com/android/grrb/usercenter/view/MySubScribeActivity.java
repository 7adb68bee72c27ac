/*
 * Hosts the subscriptions list: it shows MySubWeMediaFragment in the framelayout of the same
 * shared layout that the history screen uses, titled 我的订阅, with a toolbar and back icon. initNet
 * is empty, so any loading is left to the fragment.
 */
package com.android.grrb.usercenter.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.android.grrb.R;
import com.android.grrb.base.BaseActivity;
import com.android.grrb.wemedia.view.MySubWeMediaFragment;

public class MySubScribeActivity extends BaseActivity {
    @Override
    protected void initNet() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        MySubWeMediaFragment articleFragment = (MySubWeMediaFragment) fragmentManager.findFragmentById(R.id.framelayout);
        // A fragment restored after recreation is reused, so a new one is created and added only
        // when the container is empty.
        if (articleFragment == null) {
            articleFragment = MySubWeMediaFragment.newInstance(new Bundle());
            fragmentManager.beginTransaction().add(R.id.framelayout, articleFragment).commit();
        }
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
    }

    @Override
    protected String initTitle() {
        return "我的订阅";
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
