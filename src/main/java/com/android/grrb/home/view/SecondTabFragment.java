/*
 * Builds a tab strip with one ArticleListFragment page for each child column of the column mCid.
 * getBundle reads mCid, initView attaches an empty HomeViewPagerAdapter to the pager, and initNet
 * asks GetColumnsPresentImp for the columns. onSuccess then adds one page per column, titled with
 * its name, and links the SlidingTabLayout to the pager.
 */
package com.android.grrb.home.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.grrb.R;
import com.android.grrb.base.BaseFragment;
import com.android.grrb.home.adapter.HomeViewPagerAdapter;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.ColumnsBean;
import com.android.grrb.home.bean.FirstLevelColumn;
import com.android.grrb.home.present.GetColumnsPresentImp;
import com.android.grrb.welcome.callback.RequestCallback;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * Home页面tab2模块所有页面
 * */
public class SecondTabFragment extends BaseFragment implements RequestCallback<FirstLevelColumn> {

    @BindView(R.id.tablayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.textview_empty)
    TextView textViewEmpty;
    private int mCid;
    private GetColumnsPresentImp mPresent = new GetColumnsPresentImp();
    private ArrayList<Article> mData = new ArrayList<>();
    private HomeViewPagerAdapter mAdapter;
    /**
     * Pages keyed by column id, checked before a new page is built.
     */
    private HashMap<Integer, ArticleListFragment> mArticleListHashMap = new HashMap<>();

    public SecondTabFragment() {
    }

    public static SecondTabFragment newInstance(Bundle bundle) {
        SecondTabFragment secondLevelFragment = new SecondTabFragment();
        secondLevelFragment.setArguments(bundle);
        return secondLevelFragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // Bundle.getInt gives 0 when the key is absent, and that id is then requested.
        mCid = bundle.getInt("intent_cid");
    }

    @Override
    protected void initNet() {
        mPresent.getColumns(mCid, this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The child fragment manager makes the pages belong to this fragment rather than the
        // activity.
        mAdapter = new HomeViewPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_second;
    }

    @Override
    public void onSuccess(FirstLevelColumn secondLevelColumn) {
        List<ColumnsBean> columnsBeans = secondLevelColumn.getColumns();
        ArticleListFragment articleListFragment;
        for (ColumnsBean bean : columnsBeans) {
            // A page already kept for this column id is used again; otherwise a new one gets the
            // column id as its argument.
            if (mArticleListHashMap.get(bean.getColumnID()) == null) {
                Bundle bundle = new Bundle();
                bundle.putInt("intent_cid", bean.getColumnID());
                articleListFragment = ArticleListFragment.newInstance(bundle);
            } else {
                articleListFragment = mArticleListHashMap.get(bean.getColumnID());
            }
            // Pages are added in the order the columns arrive, with each column's name as the tab
            // title.
            mAdapter.addFragment(articleListFragment, bean.getColumnName());
        }
        mAdapter.notifyDataSetChanged();
        // Linked after notifyDataSetChanged, so the tabs are built from the filled adapter.
        tabLayout.setViewPager(viewpager);
    }

    @Override
    public void onFail(String error) {

    }
}
