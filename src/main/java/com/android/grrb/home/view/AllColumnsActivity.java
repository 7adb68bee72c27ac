/*
 * Hosts an AllColumnFragment, below the toolbar, for the column id carried by the launching
 * intent.
 */
package com.android.grrb.home.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.android.grrb.R;
import com.android.grrb.base.BaseActivity;

/**
 * 专题下的全部栏目列表
 */
public class AllColumnsActivity extends BaseActivity {

    private int mCid;

    @Override
    protected int getLayout() {
        return R.layout.activity_special;
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // Defaults to 0 when the extra is missing.
        mCid = intent.getIntExtra("intent_columns_id", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FragmentManager manager = getSupportFragmentManager();
        // The fragment is added only when the container holds none, e.g. after recreation the
        // fragment manager restores the earlier one, and a second copy is not stacked on top of
        // it.
        AllColumnFragment fragmentById = (AllColumnFragment) manager.findFragmentById(R.id.framelayout);
        if (fragmentById == null){
            Bundle bundle = new Bundle();
            // Stored as a serializable Integer under the key that the fragment reads with getInt.
            bundle.putSerializable("intent_columns_id", mCid);
            AllColumnFragment fragment = AllColumnFragment.newInstance(bundle);
            manager.beginTransaction().add(R.id.framelayout, fragment).commit();
        }
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }
}
