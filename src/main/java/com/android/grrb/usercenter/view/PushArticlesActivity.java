/*
 * Hosts the push-message list as a single fragment under a titled toolbar with a back icon.
 */
package com.android.grrb.usercenter.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.android.grrb.R;
import com.android.grrb.base.BaseActivity;

public class PushArticlesActivity extends BaseActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        PushArticlesFragment articlesFragment = (PushArticlesFragment) fragmentManager.
                findFragmentById(R.id.framelayout);
        // After a configuration change the FragmentManager restores the fragment into
        // R.id.framelayout, so it is looked up first; adding it unconditionally would stack a
        // second copy.
        if (articlesFragment == null) {
            articlesFragment = PushArticlesFragment.newInstance(new Bundle());
            fragmentManager.beginTransaction()
                    .add(R.id.framelayout, articlesFragment).commit();
        }
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);

    }

    /**
     * Left empty because the fragment creates its own presenter and makes all requests.
     */
    @Override
    protected void initNet() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_special;
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "推送消息";
    }

}
