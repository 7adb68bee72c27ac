/*
 * Lists the user's pushed articles in a pull-to-refresh list, paged by offset at 20 rows per
 * request. initNet loads the first page, pull-down refresh reloads from offset 0, and load-more
 * asks for rows starting at the current list size. Results come back through the
 * RefreshLoadMoreCallback methods. These replace or extend the mData list shared with the adapter
 * and click listener, then call over().
 */
package com.android.grrb.usercenter.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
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
import com.android.grrb.usercenter.present.GetPushArticlesPresent;
import com.android.grrb.utils.Loger;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class PushArticlesFragment extends BaseFragment implements RefreshLoadMoreCallback<MyCollectArticleBean> {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private UserArtilcesAdapter mNewsAdapter;
    private GetPushArticlesPresent mPresent;
    /**
     * Offset of the first requested row: 0 for a refresh and mData.size() for load-more, for
     * example 40 after two full pages.
     */
    private int rowNum = 0;
    private int lastFileId = 0;
    private ArrayList<Article> mData = new ArrayList<>();

    @Override
    protected void initView(View view) {
        super.initView(view);
        setRefreshAndLoadMoreListener(refreshLayout);
        mNewsAdapter = new UserArtilcesAdapter(R.layout.item_usercenter_article);
        mNewsAdapter.setNewData(mData);
        // The adapter and the click listener both receive mData, which is why the callbacks edit
        // it in place instead of assigning a new list.
        mNewsAdapter.setOnItemClickListener(new NewsAdapterClickListener(mData));
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecycler.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);
        refreshLayout.setEnableLoadMore(true);
    }

    public static PushArticlesFragment newInstance(Bundle arguments) {
        PushArticlesFragment articlesFragment = new PushArticlesFragment();
        articlesFragment.setArguments(arguments);
        return articlesFragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
    }
    /**
     * 下拉刷新
     */
    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        // Resets the offset so the list starts again from its first row.
        rowNum = 0;
        mPresent.getPushArticles(rowNum, 20, true, this);
    }

    /**
     * 加载
     */
    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        super.loadMoreListener(refreshLayout);
        rowNum = mData.size();
        mPresent.getPushArticles(rowNum, 20, false, this);
    }

    @Override
    protected void initNet() {
        mPresent = new GetPushArticlesPresent();
        // With no account the login screen opens and this activity finishes, yet the first-page
        // request below is still issued.
        if (getAccountInfo() == null) {
            ActivityUtils.routeLoginActivity(mActivity);
            mActivity.finish();
        }
        mPresent.getPushArticles(rowNum, 20, true, this);
    }

    @Override
    public void onSuccess(MyCollectArticleBean data) {
        ArrayList<Article> list = data.getList();
        // Refresh results replace the whole list rather than adding to it.
        mData.clear();
        mData.addAll(list);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void onFail(String errMsg) {
        Loger.e("123", "列表加载错误---------" + errMsg);
        over();
    }

    @Override
    public void loadMore(MyCollectArticleBean data) {
        ArrayList<Article> list = data.getList();
        // Next-page rows are appended after those already shown, so the next offset grows by their
        // count.
        mData.addAll(list);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void loadMoreFail(String errMsg) {
        // Nothing needs undoing on failure, since the next load-more recomputes rowNum from mData.
        over();
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }
}
