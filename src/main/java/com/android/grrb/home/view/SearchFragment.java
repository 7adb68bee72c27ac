/*
 * Shows article search results in a refreshable list. getNetSearch checks the keyword, picks a row
 * offset and calls SearchArticlesPresent.searchAll, and the answer comes back through the
 * RefreshLoadMoreCallback methods below. Refresh results replace mData and load-more results
 * append to it; every callback path ends with over and setLoadMoreEnable. The refresh and
 * load-more gestures reuse the keyword kept in mSearchContent. mPresent is created only in
 * initNet, so that must run before getNetSearch.
 */
package com.android.grrb.home.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.grrb.R;
import com.android.grrb.base.BaseFragment;
import com.android.grrb.home.adapter.NewsAdapter;
import com.android.grrb.home.bean.AllColumnMessage;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.HotNewsBean;
import com.android.grrb.home.inter.SearchOverListener;
import com.android.grrb.home.present.SearchArticlesPresent;
import com.android.grrb.utils.SoftInputManager;
import vellavio.android.com.depends.utils.ToastUtils;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class SearchFragment extends BaseFragment implements RefreshLoadMoreCallback<AllColumnMessage> {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The list handed to NewsAdapter at construction; the code changes it and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<Article> mData = new ArrayList<>();
    private NewsAdapter mNewsAdapter;
    private SearchArticlesPresent mPresent;
    /**
     * Offset sent to searchAll: 0 on refresh, otherwise the number of rows already in mData.
     */
    private int rowNum = 0;
    /**
     * Last searched keyword; the gestures search it again, and getNetSearch compares against it to
     * spot a new keyword.
     */
    private String mSearchContent;
    private SoftInputManager softInputManager;
    /**
     * Called with searchOver(true) only when onSuccess receives at least one row.
     */
    private SearchOverListener mListener;

    public SearchFragment() {
    }

    /**
     * The given bundle becomes the fragment's arguments.
     */
    public static SearchFragment newInstance(Bundle bundle) {
        SearchFragment searchArticlesFragment = new SearchFragment();
        searchArticlesFragment.setArguments(bundle);
        return searchArticlesFragment;
    }

    public void setSearchOverListener(SearchOverListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setRefreshAndLoadMoreListener(refreshLayout);
        refreshLayout.setEnableRefresh(true);
        // Load-more starts off, since no rows exist yet to continue from.
        refreshLayout.setEnableLoadMore(false);
        mNewsAdapter = new NewsAdapter(mData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(linearLayoutManager);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);
        mNewsAdapter.setEmptyView(R.layout.layout_no_data_new);
    }

    @Override
    protected void initNet() {
        super.initNet();
        // Created here and reused by every later getNetSearch call.
        mPresent = new SearchArticlesPresent();
        mPresent.getHotNews(new RefreshLoadMoreCallback<HotNewsBean>() {
            @Override
            public void onSuccess(HotNewsBean request) {

            }

            @Override
            public void loadMore(HotNewsBean request) {

            }

            @Override
            public void loadMoreFail(String error) {

            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshlayout) {
        super.refreshListenner(refreshlayout);
        // Refresh reruns the stored keyword from offset 0; if none was ever set, getNetSearch
        // shows its toast and stops.
        getNetSearch(true, mSearchContent);
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshlayout) {
        super.loadMoreListener(refreshlayout);
        // Load-more continues the stored keyword from the current row count.
        getNetSearch(false, mSearchContent);
    }

    public void getNetSearch(boolean refresh, String content) {
        // Null or empty keyword: a toast, then over, and no request is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(mActivity, "请输入内容");
            over();
            return;
        }
        // The rows of another keyword go before its search, so a failed or empty result leaves
        // none for load-more to take its offset from.
        if (refresh && !content.equals(mSearchContent)) {
            mData.clear();
            mNewsAdapter.notifyDataSetChanged();
        }
        // Assigned only after the comparison above, so that check still sees the previous keyword.
        mSearchContent = content;
        if (refresh) {
            rowNum = 0;
        } else {
            // Example: with 20 rows shown, the next request asks from offset 20.
            rowNum = mData.size();
        }
        // The post_sid string resource must parse as an int, or Integer.parseInt throws
        // NumberFormatException.
        mPresent.searchAll(
                Integer.parseInt(getString(R.string.post_sid)), mSearchContent, rowNum, refresh, this);
    }

    @Override
    public void loadMore(AllColumnMessage request) {
        ArrayList<Article> list = request.getList();
        // A null or empty page is reported through onFail with a no-more-data message, and mData
        // is left unchanged.
        if (null == list || list.size() == 0) {
            onFail("没有更多数据!!");
        } else {
            // Appending keeps mData.size() equal to the offset the next load-more sends.
            mData.addAll(list);
            mNewsAdapter.notifyDataSetChanged();

        }
        over();
        setLoadMoreEnable(mData);
    }

    @Override
    public void onSuccess(AllColumnMessage request) {
        ArrayList<Article> list = request.getList();
        if (null == list || list.size() == 0) {
            // An empty refresh result goes to onFail as a toast; mData keeps its rows unless a
            // keyword change already cleared them.
            onFail("未查询到相关稿件!!");
        } else {
            // Clearing first means refreshing the same keyword does not duplicate rows.
            mData.clear();
            mData.addAll(list);
            mNewsAdapter.notifyDataSetChanged();
            if (mListener != null) {
                mListener.searchOver(true);
            }

        }
        over();
        setLoadMoreEnable(mData);
    }

    @Override
    public void onFail(String error) {
        ToastUtils.showShort(mActivity, error);
        over();
        setLoadMoreEnable(mData);
    }

    @Override
    public void loadMoreFail(String error) {
        over();
        setLoadMoreEnable(mData);
    }


}
