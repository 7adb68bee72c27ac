/*
 * Builds the media-number tab page from a catalog list fetched by WorkerNumPresent. initNet starts
 * the request with this fragment as listener, and the result arrives in loadData, which fills the
 * pager adapter that initView created and bound. The page order is a "推荐" tab (tag 0), then one
 * tab per catalog carrying its catalog ID, then a "关注" follow tab (tag 1). The tab strip is
 * attached only after all pages are added.
 */
package com.android.grrb.workenum;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.android.grrb.HomeActivity;
import com.android.grrb.R;
import com.android.grrb.base.BaseFragment;
import com.android.grrb.workenum.adapter.WorkerViewPagerAdapter;
import com.android.grrb.workenum.bean.AllWeMediaCatalogBean;
import com.android.grrb.workenum.present.WorkerNumPresent;
import com.android.grrb.workenum.view.AddFollowFragment;
import com.android.grrb.workenum.view.HotMediaFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

public class WorkerNumberFragment extends BaseFragment implements WorkerNumPresent.LoadListener<AllWeMediaCatalogBean> {

    private HomeActivity homeActivity;
    private SlidingTabLayout mTablayout;
    private ViewPager mViewpager;
    private WorkerViewPagerAdapter workerViewPagerAdapter;
    private boolean isFirst = true;

    public static WorkerNumberFragment newInstance(Bundle bundle) {
        WorkerNumberFragment fragment = new WorkerNumberFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initNet() {
        // The fragment itself is the callback, so the outcome arrives in loadData or loadError.
        WorkerNumPresent.newInstance().getMediaClassify(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View view) {
        mTablayout = view.findViewById(R.id.tabLayout);
        mViewpager = view.findViewById(R.id.viewpager);
        workerViewPagerAdapter = new WorkerViewPagerAdapter(getChildFragmentManager());
        mViewpager.setAdapter(workerViewPagerAdapter);
    }

    @Override
    public void loadData(AllWeMediaCatalogBean bean) {
        List<AllWeMediaCatalogBean.ListBean> list = bean.getList();
        // A null or empty catalog list adds no tabs at all, not even the fixed "推荐" and "关注"
        // pages.
        if (list != null && list.size() > 0) {
            // Adapter and tab changes run through runOnUiThread, so this callback may be invoked
            // off the UI thread.
            mActivity.runOnUiThread(() -> {
                Bundle bundle = new Bundle();
                bundle.putInt("tag", 1);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("tag", 0);

                // The recommend page is always index 0. With three catalogs the catalogs take
                // indexes 1–3 and the follow page lands at index 4.
                workerViewPagerAdapter.addFragment(HotMediaFragment.newInstance(bundle1), "推荐");
                for (int i = 0; i < list.size(); i++) {
                    Bundle bundle2 = new Bundle();
                    AllWeMediaCatalogBean.ListBean catalogBean = list.get(i);
                    String catalogName = catalogBean.getCatalogName();

                    // Each catalog tab gets its catalog ID under the "intent_media_id" key that
                    // HotMediaFragment reads.
                    bundle2.putSerializable("intent_media_id", catalogBean.getCatalogID());
                    workerViewPagerAdapter.addFragment(HotMediaFragment.newInstance(bundle2), catalogName);
                }

                workerViewPagerAdapter.addFragment(AddFollowFragment.newInstance(bundle), "关注");
                workerViewPagerAdapter.notifyDataSetChanged();
                // setViewPager is called after notifyDataSetChanged so the tab strip reads the
                // final page count and titles.
                mTablayout.setViewPager(mViewpager);
            });
        }
    }

    @Override
    public void loadError(String errorMsg) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_worker_number;
    }
}
