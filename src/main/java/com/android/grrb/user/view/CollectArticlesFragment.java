/*
 * Shows the signed-in user's favourite articles in a pull-to-refresh list. On start it requests
 * the first page. A refresh asks again from offset 0 and replaces the list. A load-more asks from
 * the current item count and appends. Replies come back through the RefreshLoadMoreCallback
 * methods. Each of these only changes the shared mData list, notifies the adapter and calls
 * over(). If no account is found, the fragment sends the user to login and closes its activity
 * before any request is made.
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
import com.android.grrb.home.present.CollectPresent;
import com.android.grrb.utils.Loger;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**个人中心，我的收藏文章页面*/
public class CollectArticlesFragment extends BaseFragment implements RefreshLoadMoreCallback<MyCollectArticleBean> {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private UserArtilcesAdapter mNewsAdapter;
    /**
     * Offset sent with each request. It is 0 for the first load and for refreshes, and equal to
     * the number of loaded items for load-more.
     */
    private int rowNum = 0;
    private int lastFileId = 0;
    /**
     * The same instance is given to the adapter and the click listener, and is only cleared or
     * added to, never reassigned, so both always see the current rows.
     */
    private ArrayList<Article> mData = new ArrayList<>();
    private CollectPresent mPresent;
    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        // Registers the refresh and load-more gestures with the base class, which then calls
        // refreshListenner and loadMoreListener below.
        setRefreshAndLoadMoreListener(refreshLayout);

        mNewsAdapter = new UserArtilcesAdapter(R.layout.item_usercenter_article);
        mNewsAdapter.setNewData(mData);
        mNewsAdapter.setOnItemClickListener(new NewsAdapterClickListener(mData));
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);
        // The no-data layout appears whenever mData is empty, including after the first load
        // returns nothing.
        mNewsAdapter.setEmptyView(R.layout.layout_no_data_new);
        refreshLayout.setEnableLoadMore(true);
    }

    public static CollectArticlesFragment newInstance(Bundle bundle) {
        final CollectArticlesFragment articleFragment = new CollectArticlesFragment();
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
        // Resetting to 0 makes the reply go through onSuccess, which replaces the whole list
        // instead of appending to it.
        rowNum = 0;
        mPresent.getMyCollect(mUid, rowNum,true,CollectArticlesFragment.this);
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        super.loadMoreListener(refreshLayout);
        // Uses the current size as the next offset; with 20 rows loaded, the request goes out with
        // rowNum 20.
        rowNum = mData.size();
        mPresent.getMyCollect(mUid, rowNum,false,CollectArticlesFragment.this);
    }

    @Override
    public void loadMoreFail(String info) {
        // A failed or empty page keeps the existing rows; over() is the only action taken.
        over();
    }

    @Override
    protected void initNet() {
        // Created before the login check, so mPresent is set before any later refresh or load-more
        // gesture uses it.
        mPresent = new CollectPresent();
        // With no account info, no request is sent: the user is routed to login and the host
        // activity is finished.
        if (getAccountInfo() == null) {
            ActivityUtils.routeLoginActivity(mActivity);
            mActivity.finish();
            return;
        }

        mPresent.getMyCollect(mUid, rowNum,true,CollectArticlesFragment.this);
    }


    @Override
    public void onSuccess(MyCollectArticleBean response) {
        ArrayList<Article> tempData = response.getList();
        // A refresh result replaces every row, so rows that are no longer in the server's list
        // disappear.
        mData.clear();
        mData.addAll(tempData);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void onFail(String info) {
        // The failure is only logged; the user sees no message and the current rows stay.
        Loger.e("123", "列表加载错误---------" + info);
        over();
    }


    @Override
    public void loadMore(MyCollectArticleBean response) {
        // Appends the new page to the end without checking whether any rows are already in the
        // list.
        ArrayList<Article> tempData = response.getList();
        mData.addAll(tempData);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }

}
