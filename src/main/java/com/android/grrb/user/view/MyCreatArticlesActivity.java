/*
 * Hosts the "my published" page as web content. On first creation it adds a WebViewFragment to the
 * shared container and gives it a URL built from the app's web base address. It supplies the title
 * and enables the toolbar and back icon.
 */
package com.android.grrb.user.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.android.grrb.R;
import com.android.grrb.base.BaseActivity;
import com.android.grrb.web.WebViewFragment;

/**
 * 我的发布
 */
public class MyCreatArticlesActivity extends BaseActivity{
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        // Looked up first so that after recreation the restored fragment is reused instead of
        // being added again.
        WebViewFragment fragment = (WebViewFragment) fm.findFragmentById(R.id.framelayout);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            // The page path is appended to whatever getWebUrl returns, and the result is passed
            // under the key "intent_url".
            bundle.putString("intent_url", getWebUrl()+"/myPublish.html");
            fragment = WebViewFragment.newInstance(bundle);
            fm.beginTransaction().add(R.id.framelayout,  fragment).commit();

        }

    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_special;
    }

    /**
     * Left empty because the web fragment loads its own content.
     */
    @Override
    protected void initNet() {

    }

    @Override
    protected String initTitle() {
        return "我的发布";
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
