/*
 * Settings screen that hosts one SettingFragment in the framelayout container of the
 * activity_special layout, under a toolbar with a back icon and a title.
 */
package com.android.grrb.usercenter.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.android.grrb.R;
import com.android.grrb.base.BaseActivity;

public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_special;
    }

    /**
     * Left empty and super is not called, so the base class's network setup does not run for this
     * screen.
     */
    @Override
    protected void initNet() {

    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looks for an existing fragment first. After recreation the fragment manager restores the
        // old one, and adding another would stack a second copy in the container.
        SettingFragment settingFragment = (SettingFragment) fragmentManager.findFragmentById(R.id.framelayout);
        if (settingFragment == null) {
           // Create the fragment
            Bundle args=new Bundle();
            // The fragment is created with an empty Bundle as its arguments.
            settingFragment = SettingFragment.newInstance(args);
            fragmentManager.beginTransaction()
                    .add(R.id.framelayout, settingFragment)
                    .commit();
        }
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);

    }


    @Override
    protected String initTitle() {
        return "设置";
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
