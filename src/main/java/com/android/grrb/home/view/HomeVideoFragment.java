/*
 * Shows a tab strip over a view pager with one page per column returned for the column ID passed
 * as "intent_cid". initView creates the pager adapter, and initNet requests the columns with this
 * fragment as the callback. onSuccess adds a page for each column in list order, then attaches the
 * adapter to the pager and binds the tab strip to it. The page type is picked per column: short
 * video by column ID, live by column name, and an article list otherwise.
 */
package com.android.grrb.home.view;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.grrb.R;
import com.android.grrb.base.BaseFragment;
import com.android.grrb.home.adapter.HomeViewPagerAdapter;
import com.android.grrb.home.bean.ColumnsBean;
import com.android.grrb.home.bean.FirstLevelColumn;
import com.android.grrb.home.present.GetColumnsPresentImp;
import com.android.grrb.video.SmallVideoFragment;
import com.android.grrb.welcome.callback.RequestCallback;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

import vellavio.android.com.live.ui.LiveFragment;

public class HomeVideoFragment extends BaseFragment implements RequestCallback<FirstLevelColumn> {
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tablayout)
    SlidingTabLayout mTablayout;
    private GetColumnsPresentImp mPresent;
    private int mCid;
    private HomeViewPagerAdapter homeViewPagerAdapter;
    private List<ColumnsBean> columns;



    public static HomeVideoFragment newInstance(Bundle bundle) {
        HomeVideoFragment videoFragment= new HomeVideoFragment();
        videoFragment.setArguments(bundle);
        return videoFragment;
    }
    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // getInt gives 0 when the key is absent.
        mCid = bundle.getInt("intent_cid");
    }
    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // The adapter is created once here and must exist before onSuccess adds pages to it;
        // onSuccess never resets it, so each call appends.
        homeViewPagerAdapter = new HomeViewPagerAdapter(getChildFragmentManager());
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initNet() {
        super.initNet();
        mPresent = new GetColumnsPresentImp();
        mPresent.getColumns(mCid, this);
    }

    @Override
    public void onSuccess(FirstLevelColumn result) {
        columns = result.getColumns();
        for (int i = 0; i < columns.size(); i++) {
            ColumnsBean columnsBean = columns.get(i);
            String columnName = columnsBean.getColumnName();
            int cId = columnsBean.getColumnID();
            Bundle bundle=new Bundle();
            bundle.putInt("intent_cid",cId);
            if (cId==280){//短视频
                SmallVideoFragment smallVideoFragment = SmallVideoFragment.newInstance(bundle);
                homeViewPagerAdapter.addFragment(smallVideoFragment, columnName);
            }else if (columnName.equals("直播")){//直播

                try {
                    // LiveFragment is created by reflection from its class name; any exception is
                    // printed and this column gets no page, so the tab strip has no tab for it.
                    Class<?> aClass = Class.forName("vellavio.android.com.live.ui.LiveFragment");
                    LiveFragment o = (LiveFragment) aClass.newInstance();
                    o.setArguments(bundle);
                    homeViewPagerAdapter.addFragment(o, columnName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ArticleListFragment articleListFragment = ArticleListFragment.newInstance(bundle);
                homeViewPagerAdapter.addFragment(articleListFragment, columnName);
            }
        }
        // Attaching the adapter and then binding the tab strip to the pager builds one tab per
        // added page.
        mViewPager.setAdapter(homeViewPagerAdapter);
        mTablayout.setViewPager(mViewPager);
    }

    @Override
    public void onFail(String error) {

    }
}
