/*
 * Shows a tabbed pager of media catalogs fetched from the network, and can open on a catalog named
 * by the launching intent. initData reads the target catalog and child IDs before initNet requests
 * the catalog list. onSuccess then builds one page per catalog, puts an extra page first when an
 * account is signed in, attaches the adapter to the pager and tab strip, and moves to the
 * requested tab.
 */
package com.android.grrb.wemedia.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.grrb.R;
import com.android.grrb.base.BaseActivity;
import com.android.grrb.helper.AccountHelper;
import com.android.grrb.home.adapter.AllWeMediaPageAdapter;
import com.android.grrb.welcome.callback.RequestCallback;
import com.android.grrb.wemedia.present.CatalogMediaPresent;
import com.android.grrb.workenum.bean.AllWeMediaCatalogBean;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

public class AllWeMediaActivity extends BaseActivity implements RequestCallback<AllWeMediaCatalogBean> {

    @BindView(R.id.tablayout)
    SlidingTabLayout mTablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private AllWeMediaPageAdapter mAdapter;
    @BindView(R.id.img_search)
    ImageView mImageSearch;
    /**
     * Catalog ID to preselect; the extra defaults to 0, and 0 means no preselection.
     */
    private int mMediaID;
    /**
     * Passed on only to the page whose catalog ID matches mMediaID.
     */
    private int mChildID;
    /**
     * Index of the matching catalog within the server list, not the adapter; stays 0 when no
     * catalog matches.
     */
    private int mCurrentTabIndex;
    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mMediaID = intent.getIntExtra("intent_media_id", 0);
        mChildID = intent.getIntExtra("intent_catalog_id", 0);
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        findViewById(R.id.back).setVisibility(View.VISIBLE);
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_workernumlist;
    }

    @Override
    protected void initNet() {
        super.initNet();
        CatalogMediaPresent.getAllWeMediaCatalog(this);
    }

    @Override
    protected boolean showToolBar() {
        return false;
    }

    @Override
    public void onSuccess(AllWeMediaCatalogBean allWeMediaCatalogBean) {
        List<AllWeMediaCatalogBean.ListBean> list = allWeMediaCatalogBean.getList();
        // With no catalogs the pager never gets an adapter and the tab strip stays empty.
        if(list == null || list.size() == 0){
            return;
        }
        mAdapter = new AllWeMediaPageAdapter(getSupportFragmentManager());
        // A signed-in account adds a subscription page at position 0, which moves every catalog
        // page one position to the right.
        if(AccountHelper.get().getAccountInfo() != null){
            Bundle bundle = new Bundle();
            bundle.putInt("tag",1);
            mAdapter.addFragment(MySubWeMediaFragment.newInstance(bundle),"\u5173\u6ce8");
        }
        for(int i= 0;i<list.size(); i++){
            Bundle bundle = new Bundle();
            AllWeMediaCatalogBean.ListBean listBean = list.get(i);
            bundle.putSerializable("intent_media_data",listBean);
            if(mMediaID != 0 && listBean.getCatalogID() == mMediaID){
                mCurrentTabIndex = i;
                bundle.putInt("intent_select_child_id",mChildID);
            }
            mAdapter.addFragment(AllWeMediaFragment.newInstance(bundle),listBean.getCatalogName());
        }
        mViewPager.setAdapter(mAdapter);
        mTablayout.setViewPager(mViewPager);
        if(mMediaID != 0){
            // The adapter count equals the list size only when no extra page was added. For
            // example, with the match at list index 2 and a signed-in user, tab 3 is selected.
            if(mAdapter.getCount() == list.size()){
                mTablayout.setCurrentTab(mCurrentTabIndex);
            }else {
                mTablayout.setCurrentTab(mCurrentTabIndex + 1);
            }
        }
    }

    @Override
    public void onFail(String s) {

    }
}
