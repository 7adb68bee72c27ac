/*
 * Shows the user's subscribed media in a toolbar screen with a fixed title, hosting one
 * MySubWeMediaFragment in the framelayout container.
 */
package com.android.grrb.wemedia.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.android.grrb.R;
import com.android.grrb.base.BaseActivity;

public class WeMediaSubScribeActivity extends BaseActivity {


    @Override
    protected int getLayout() {
        return R.layout.activity_special;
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
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FragmentManager manager=getSupportFragmentManager();
        // After a recreation the fragment manager has already restored the fragment into the
        // container. Looking it up first keeps a second copy from being added on top.
        MySubWeMediaFragment mySubWeMediaFragment = (MySubWeMediaFragment) manager.findFragmentById(R.id.framelayout);
        if (null==mySubWeMediaFragment){
            mySubWeMediaFragment = MySubWeMediaFragment.newInstance(new Bundle());
            manager.beginTransaction().add(R.id.framelayout,mySubWeMediaFragment).commit();
        }

    }
}
