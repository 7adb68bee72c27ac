/*
 * Shows the signed-in user's own published articles in a pull-to-refresh list, in pages requested
 * with a size argument of 20. The first load and every refresh start at offset 0 and replace the
 * list. Load-more starts at the current item count and appends. Results come back through the
 * RefreshLoadMoreCallback methods. Each of these changes mData, notifies the adapter and calls
 * over(). If no account is found, no request is made: the user is routed to login and the activity
 * is closed.
 */
package com.android.grrb.user.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.base.BaseFragment;
import com.android.grrb.home.adapter.UserArtilcesAdapter;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.MyCollectArticleBean;
import com.android.grrb.home.listener.NewsAdapterClickListener;
import com.android.grrb.home.present.GetMyCreatArticlesPresent;
import com.android.grrb.utils.Loger;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/*个人中心，我发布的列表页面*/
public class MyCreatArticlesFragment extends BaseFragment implements RefreshLoadMoreCallback<MyCollectArticleBean> {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private UserArtilcesAdapter mNewsAdapter;
    /**
     * Offset for the next request. It is 0 for the first load and for refreshes, and the loaded
     * row count for load-more.
     */
    private int rowNum = 0;
    private int lastFileId = 0;
    /**
     * Given to both the adapter and the click listener, and only mutated in place, so both keep
     * working on the rows currently shown.
     */
    private ArrayList<Article> mData = new ArrayList<>();
    private  GetMyCreatArticlesPresent mPresent;
    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        // Hooks the refresh and load-more gestures up through the base class, which calls the two
        // listener methods below.
        setRefreshAndLoadMoreListener(refreshLayout);

        mNewsAdapter = new UserArtilcesAdapter(R.layout.item_usercenter_article);
        mNewsAdapter.setNewData(mData);
        mNewsAdapter.setOnItemClickListener(new NewsAdapterClickListener(mData));
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);
        // The no-data layout is shown whenever mData holds no rows.
        mNewsAdapter.setEmptyView(R.layout.layout_no_data_new);
        refreshLayout.setEnableLoadMore(true);
    }

    public static MyCreatArticlesFragment newInstance(Bundle bundle) {
        final MyCreatArticlesFragment articleFragment = new MyCreatArticlesFragment();
        articleFragment.setArguments(bundle);
        return articleFragment;
    }

    @Override
    protected void getBundle(Bundle savedInstanceState) {
        super.getBundle(savedInstanceState);
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        // A refresh starts again at offset 0 and uses the refresh callbacks, so onSuccess replaces
        // the whole list.
        rowNum = 0;
        mPresent.getMyCreatArticles(mUid, rowNum, 20,true,MyCreatArticlesFragment.this);
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        super.loadMoreListener(refreshLayout);
        // With 40 rows loaded, this sends rowNum 40 together with the page size 20.
        rowNum = mData.size();
        mPresent.getMyCreatArticles(mUid, rowNum, 20,false,MyCreatArticlesFragment.this);
    }

    @Override
    protected void initNet() {
        // Created before the login check, so later gestures never find mPresent null.
        mPresent = new GetMyCreatArticlesPresent();
        // Without account info the screen cannot load; the method returns before any request is
        // made.
        if (getAccountInfo() == null) {
            ActivityUtils.routeLoginActivity(mActivity);
            mActivity.finish();
            return;
        }
        mPresent.getMyCreatArticles(mUid, rowNum, 20,true,MyCreatArticlesFragment.this);
    }

    @Override
    public void onSuccess(MyCollectArticleBean response) {
        ArrayList<Article> tempData = response.getList();
        // A refresh clears the old rows before adding the new page, so the list mirrors only the
        // latest first page.
        mData.clear();
        mData.addAll(tempData);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void onFail(String info) {
        // A failure is only logged; the rows already shown stay as they are.
        Loger.e("123", "列表加载错误---------" + info);
        over();
    }


    @Override
    public void loadMore(MyCollectArticleBean response) {
        ArrayList<Article> tempData = response.getList();
        // New rows are appended after the existing ones, and the offset for the next load grows by
        // their count.
        mData.addAll(tempData);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void loadMoreFail(String info) {
        over();
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }

}
