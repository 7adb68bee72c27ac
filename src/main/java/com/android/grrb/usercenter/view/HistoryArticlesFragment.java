/*
 * Shows the user's reading history as a list with pull-to-refresh and load-more. The adapter and
 * the click listener hold the same mData list, so results are written into that list in place and
 * then the adapter is notified. A refresh requests 20 items from offset 0 and replaces the list;
 * load-more requests 20 from the current size and appends. initNet sends the first request unless
 * no account is present, in which case it opens login and closes the host activity. Every success
 * and failure callback ends with over().
 */
package com.android.grrb.usercenter.view;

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
import com.android.grrb.usercenter.present.GetReadHistoryArticlesPresent;
import com.android.grrb.utils.Loger;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class HistoryArticlesFragment extends BaseFragment implements RefreshLoadMoreCallback<MyCollectArticleBean> {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private UserArtilcesAdapter mNewsAdapter;

    /**
     * Offset of the first item to request: 0 for a refresh, otherwise the number of items already
     * shown.
     */
    private int rowNum = 0;
    private int lastFileId = 0;

    /**
     * Passed to both the adapter and NewsAdapterClickListener, so it must be changed in place and
     * never replaced by another list.
     */
    private ArrayList<Article> mData = new ArrayList<>();

    private GetReadHistoryArticlesPresent mPresent;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setRefreshAndLoadMoreListener(refreshLayout);

        mNewsAdapter = new UserArtilcesAdapter(R.layout.item_usercenter_article);
        mNewsAdapter.setNewData(mData);
        mNewsAdapter.setOnItemClickListener(new NewsAdapterClickListener(mData));

        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);

        mRecycler.setAdapter(mNewsAdapter);
        mNewsAdapter.setEmptyView(R.layout.layout_no_data_new);

        refreshLayout.setEnableLoadMore(true);

    }


    public static HistoryArticlesFragment newInstance(Bundle bundle) {
        HistoryArticlesFragment fragment = new HistoryArticlesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshlayout) {
        super.refreshListenner(refreshlayout);
        // Resets the offset, and the final argument true makes the response arrive through
        // onSuccess, which replaces the list.
        rowNum = 0;
        mPresent.getMyReadHistoryArticles(mUid, mUserdesign, rowNum, 20, true, this);
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshlayout) {
        super.loadMoreListener(refreshlayout);
        // Continues from what is loaded so far, e.g. after two pages of 20 the next request starts
        // at offset 40.
        rowNum = mData.size();
        mPresent.getMyReadHistoryArticles(mUid, mUserdesign, rowNum, 20, false, this);
    }


    @Override
    protected void initNet() {
        mPresent = new GetReadHistoryArticlesPresent();
        // Without account info no request is made; the user is sent to login and the host activity
        // is finished.
        if (getAccountInfo() == null) {
            ActivityUtils.routeLoginActivity(mActivity);
            mActivity.finish();
            return;
        }
        mPresent.getMyReadHistoryArticles(mUid, mUserdesign, rowNum, 20, true, this);
    }

    @Override
    public void onSuccess(MyCollectArticleBean data) {
        ArrayList<Article> list = data.getList();
        // A refresh result replaces the whole list, so any items loaded earlier through load-more
        // are dropped.
        mData.clear();
        mData.addAll(list);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void onFail(String msg) {
        Loger.e("123", "列表加载错误---------" + msg);
        over();
    }

    @Override
    public void loadMore(MyCollectArticleBean data) {
        ArrayList<Article> list = data.getList();
        // Appends without checking for duplicates, so items already in the list may appear twice
        // if the history changed between pages.
        mData.addAll(list);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void loadMoreFail(String msg) {
        over();
    }
}
