/*
 * Hosts a tab bar over a view pager of article lists for one media account. The media ID comes
 * from the launching intent, defaulting to 0. Each title in the workernum_indicator array becomes
 * one tab. The title "订阅" gets a MySubWeMediaArticleFragment with an empty bundle, and every other
 * title gets an AllWeMediaArticlesListFragment that carries the media ID. The page opens on the
 * last tab.
 */
package com.android.grrb.wemedia.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.base.BaseActivity;
import com.android.grrb.home.adapter.HomeViewPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;

public class WeMediaArticlesListActivity extends BaseActivity {

    @BindView(R.id.img_search)
    ImageView mImageSearch;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tablayout)
    SlidingTabLayout mTablayout;
    private HomeViewPagerAdapter mAdapter;
    private int mMediaID;

    @Override
    protected int getLayout() {
        return R.layout.activity_workernumlist;
    }

    @Override
    protected boolean showToolBar() {
        return false;
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // Read in initData, and used later in initView for the fragments and the search button.
        mMediaID = intent.getIntExtra("intent_media_id",0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        findViewById(R.id.back).setVisibility(View.VISIBLE);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        mImageSearch.setVisibility(View.VISIBLE);
        // Search opens the all-accounts page with the same media ID this page was started with.
        mImageSearch.setOnClickListener(v -> ActivityUtils.routeAllWeMediaActivity(this,mMediaID));
        mAdapter = new HomeViewPagerAdapter(getSupportFragmentManager());
        String[] strings = getResources().getStringArray(R.array.workernum_indicator);
        for (String s : strings) {
            // Only this exact title selects the followed-articles list; any other string,
            // including one with a different spelling, gets the full list.
            if(s.equals("订阅")){
                Bundle bundle = new Bundle();
                mAdapter.addFragment(MySubWeMediaArticleFragment.newInstance(bundle),s);
            }else {
                Bundle bundle = new Bundle();
                bundle.putInt("intent_media_id",mMediaID);
                mAdapter.addFragment(AllWeMediaArticlesListFragment.newInstance(bundle),s);
            }
        }
        mViewPager.setAdapter(mAdapter);
        mTablayout.setViewPager(mViewPager);
        // Selects the last tab, so the page opens on the fragment for the array's last title.
        mTablayout.setCurrentTab(mTablayout.getTabCount()-1);
    }
}
