/*
 * Builds a tabbed pager of CategoryFragment pages and can open it on one chosen catalog. initView
 * adds the fixed tabs: "我的" (tag 0) only when logged in, then "推荐" (tag 1). loadData then appends
 * one tab for each catalog from getMediaClassify, each page carrying its catalog bean under
 * "data". When a catalog's ID matches the "intent_media_id" extra, that tab is selected, counted
 * past the fixed tabs in front of it.
 */
package com.android.grrb.workenum.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.android.grrb.R;
import com.android.grrb.base.BaseActivity;
import com.android.grrb.workenum.adapter.WorkerViewPagerAdapter;
import com.android.grrb.workenum.bean.AllWeMediaCatalogBean;
import com.android.grrb.workenum.present.WorkerNumPresent;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

public class CategoryActivity extends BaseActivity implements WorkerNumPresent.LoadListener<AllWeMediaCatalogBean> {


    private SlidingTabLayout mTablayout;
    private ViewPager mViewpager;
    private WorkerViewPagerAdapter workerViewPagerAdapter;
    //默认选项
    private int mMediaID;

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // When the extra is absent the value defaults to 0, which is still compared against every
        // catalog ID in loadData.
        mMediaID = intent.getIntExtra("intent_media_id", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTablayout = findViewById(R.id.tablayout);
        mViewpager = findViewById(R.id.viewpager);
        workerViewPagerAdapter = new WorkerViewPagerAdapter(getSupportFragmentManager());
        if (getAccountInfo() != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("tag", 0);
            workerViewPagerAdapter.addFragment(CategoryFragment.newInstance(bundle), "我的");
        }
        Bundle bundle = new Bundle();
        bundle.putInt("tag", 1);
        workerViewPagerAdapter.addFragment(CategoryFragment.newInstance(bundle), "推荐");

        mViewpager.setAdapter(workerViewPagerAdapter);//给ViewPager设置适配器
        mTablayout.setViewPager(mViewpager);//将TabLayout和ViewPager关联起来。

    }

    @Override
    public void initNet() {
        WorkerNumPresent.newInstance().getMediaClassify(this);

    }


    @Override
    public void loadData(AllWeMediaCatalogBean bean) {
        List<AllWeMediaCatalogBean.ListBean> list = bean.getList();
        if (list != null && list.size() > 0) {
            runOnUiThread(() -> {
                // Stays -1 when no catalog matches, and then the tab selection is left as it is.
                int mCurrentIndex = -1;
                for (int i = 0; i < list.size(); i++) {
                    Bundle bundle = new Bundle();
                    AllWeMediaCatalogBean.ListBean childrenBean = list.get(i);
                    String title = childrenBean.getCatalogName();//标题
                    int catalogID = childrenBean.getCatalogID();
                    bundle.putSerializable("data", childrenBean);
                    workerViewPagerAdapter.addFragment(CategoryFragment.newInstance(bundle), title);
                    // If more than one catalog has a matching ID, the last one wins.
                    if (catalogID == mMediaID) {//跳转到对应的页
                        mCurrentIndex = i;
                    }
                }
                // Catalog tabs are added after setViewPager has run in initView, so both the pager
                // adapter and the tab strip must be told the data changed, or the new tabs don't
                // appear.
                workerViewPagerAdapter.notifyDataSetChanged();
                mTablayout.notifyDataSetChanged();
                if (mCurrentIndex == -1) {
                    return;
                }
                // Logged-out example: a match at catalog index 2 selects tab 3, since only "推荐"
                // comes before it. Logged in, the same match selects tab 4. Login is checked again
                // here, so the offset matches the fixed tabs only if the login state hasn't
                // changed since initView.
                if (getAccountInfo() == null) {//设置选中第几项
                    mTablayout.setCurrentTab(mCurrentIndex + 1);
                } else {
                    //前面还有“我的”和“推荐”两个标签
                    mTablayout.setCurrentTab(mCurrentIndex + 2);
                }
            });
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_follow;
    }

    @Override
    protected String initTitle() {
        return "检务号";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }



    /**
     * Failures are ignored, and the pager keeps only its fixed tabs.
     */
    @Override
    public void loadError(String msg) {

    }
}
