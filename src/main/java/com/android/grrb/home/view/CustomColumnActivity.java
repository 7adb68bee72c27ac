package com.android.grrb.home.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.android.grrb.R;
import com.android.grrb.base.BaseActivity;

public class CustomColumnActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.layout_custom_column;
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
    protected String initTitle() {
        return "编辑栏目";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // After recreation the FragmentManager restores the fragment into the container. Adding
        // only when none is found avoids stacking a second copy.
        FragmentManager fm = getSupportFragmentManager();
        CustomColumnFragment fragment = (CustomColumnFragment) fm.findFragmentById(R.id.framelayout);
        if (fragment == null) {
            // Both callbacks are no-ops on this screen, so taps and close requests do nothing
            // here. The Intent's "intent_columns" (Home's columns) is the fragment's fallback list.
            fragment = CustomColumnFragment.newInstance(getIntent().getExtras(), new CustomColumnFragment.onCloseDrawerLayoutlistener() {
                @Override
                public void closeDrawerLayout() {

                }

                @Override
                public void clickItem(int position) {

                }
            });
            fm.beginTransaction().add(R.id.framelayout, fragment).commit();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The fragment's views exist from onStart on; the editor is filled then, as Home's drawer
        // is once the columns have loaded.
        ((CustomColumnFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout)).initListData();
    }
}
