/*
 * Shows article search results in a list that can be refreshed by pulling and extended by loading
 * more. A non-empty key given to getNetSearch is kept in mSearchContent, so later refresh and
 * load-more gestures repeat that search. The presenter reports back through onSuccess for a first
 * page, loadMore for a following page, or the failure callbacks. Every callback stops the
 * indicator through over() and then passes the current list to setLoadMoreEnable. getNetSearch
 * uses mPresent, so initNet must have run before any search.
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
import com.android.grrb.home.present.SearchArticlesPresent;
import com.android.grrb.utils.SoftInputManager;
import vellavio.android.com.depends.utils.ToastUtils;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class HotNewsFragment extends BaseFragment implements RefreshLoadMoreCallback<AllColumnMessage> {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private NewsAdapter mNewsAdapter;

    /**
     * Offset of the first row to request: 0 on refresh, otherwise the number of articles already
     * shown, so with 20 shown the next page starts at row 20.
     */
    private int rowNum = 0;

    private ArrayList<Article> mData = new ArrayList<>();

    private SearchArticlesPresent mPresent;

    private String mSearchContent;

    private SoftInputManager softInputManager;


    public static HotNewsFragment newInstance(Bundle args){
        HotNewsFragment fragment = new HotNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initView(View view) {
        super.initView(view);

        setRefreshAndLoadMoreListener(refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        mNewsAdapter = new NewsAdapter(mData);
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity,RecyclerView.VERTICAL,false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);
        // The no-data layout takes the list's place when there are no articles.
        mNewsAdapter.setEmptyView(R.layout.layout_no_data_new);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }


    @Override
    protected void initNet() {
        super.initNet();
        mPresent = new SearchArticlesPresent();
    }

    /**
     * Reuses the last searched key. Before any search it is null, so getNetSearch only shows the
     * empty-input toast and ends the indicator.
     */
    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        getNetSearch(true, mSearchContent);
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        super.loadMoreListener(refreshLayout);
        getNetSearch(false,mSearchContent);
    }

    public void getNetSearch(boolean refesh, String key) {
        // An empty or null key only toasts and stops the indicator, and the previously stored key
        // stays in place for later gestures.
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showShort(mActivity, "请输入内容");
            over();
            return;
        }
        mSearchContent = key;
        if (refesh) {
            rowNum = 0;
        } else {
            rowNum = mData.size();
        }
        // The post_sid string resource is parsed on every call, so it must hold a plain integer or
        // parseInt throws NumberFormatException.
        mPresent.searchAll(Integer.parseInt(getString(R.string.post_sid)), mSearchContent, rowNum, refesh, this);
    }


    @Override
    public void loadMore(AllColumnMessage data) {
        ArrayList<Article> list = data.getList();
        // An empty page goes through onFail, which already calls over and setLoadMoreEnable, so
        // both run twice on this path.
        if (list == null || list.size() == 0) {
            onFail("没有更多数据!!");
        } else {
            mData.addAll(list);
            mNewsAdapter.notifyDataSetChanged();
        }
        over();
        setLoadMoreEnable(mData);
    }



    @Override
    public void onSuccess(AllColumnMessage data) {
        ArrayList<Article> list = data.getList();
        // An empty result leaves the previous results on screen and only shows a toast; a
        // non-empty one replaces the whole list.
        if (list == null || list.size() == 0) {
            onFail("未查询到相关稿件!!");
        } else {
            mData.clear();
            mData.addAll(list);
            mNewsAdapter.notifyDataSetChanged();
        }
        over();
        setLoadMoreEnable(mData);
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.showShort(mActivity,msg);
        over();
        setLoadMoreEnable(mData);
    }

    /**
     * Unlike onFail, a failed load-more shows no toast and only resets the indicator and load-more
     * state.
     */
    @Override
    public void loadMoreFail(String msg) {
        over();
        setLoadMoreEnable(mData);
    }
}
