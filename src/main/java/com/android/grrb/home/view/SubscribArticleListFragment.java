/*
 * Lists articles from the logged-in account's subscribed columns, or shows a login prompt when
 * there is no account. The initial load, pull-to-refresh and an EventBus notification all go
 * through getNetData, which resets paging and requests the first 20 articles. Load more sends the
 * current row count and the last article's file ID as the cursor for the next 20. onSuccess and
 * onFail replace the list, while loadMore and loadMoreFail keep what is loaded; all four end the
 * refresh state and switch the empty view from its loading text to the no-data text when the list
 * is empty.
 */
package com.android.grrb.home.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.base.BaseFragment;
import com.android.grrb.home.adapter.NewsAdapter;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.MySubArticlesBean;
import com.android.grrb.home.listener.NewsAdapterClickListener;
import com.android.grrb.home.present.GetMySubScribArticlesPresent;
import com.android.grrb.utils.BindEventBus;
import com.android.grrb.utils.Loger;
import com.android.grrb.utils.MessageEvent;
import vellavio.android.com.depends.utils.ToastUtils;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订阅的 文章
 */
@BindEventBus
public class SubscribArticleListFragment extends BaseFragment implements RefreshLoadMoreCallback<MySubArticlesBean> {


    private GetMySubScribArticlesPresent mPresent;
    /**
     * File ID of the last loaded article, sent as the paging cursor; it is 0 for the first page.
     */
    private int lastFileId = 0;
    private int mColumnId = 0;

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private ArrayList<Article> mData = new ArrayList();
    private TextView mEmptyText;
    private NewsAdapter mNewsAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Number of rows already loaded, sent with each page request. For example, after a first page
     * of 20, load more sends 20 and the 20th article's file ID.
     */
    private int rowNumber = 0;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist_subscrib;
    }

    @BindView(R.id.layout_not_login)
    View mLayoutNotLogin;
    @BindView(R.id.text)
    TextView mTextTip;

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        setRefreshAndLoadMoreListener(refreshLayout);
        mNewsAdapter = new NewsAdapter(mData);
        // The adapter and the click listener both hold mData itself, so the callbacks change mData
        // and then only notify.
        mNewsAdapter.setNewData(mData);
        mNewsAdapter.setOnItemClickListener(new NewsAdapterClickListener(mData));
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity,
                RecyclerView.VERTICAL, false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);
        // Until a response arrives, the empty view shows a loading message; the callbacks replace
        // it with the no-data string when the list stays empty.
        mNewsAdapter.setEmptyView(R.layout.layout_no_data_new);
        mEmptyText = mNewsAdapter.getEmptyLayout().findViewById(R.id.text);
        mEmptyText.setText("正在加载,请稍等");
        setView();
        // The login prompt opens the login screen; once an account exists, the next getNetData
        // call switches the view back through setView.
        mLayoutNotLogin.setOnClickListener(v -> ActivityUtils.routeLoginActivity(mActivity));
    }

    /**
     * Chooses between the list and the login prompt from getAccountInfo. Load more is off in both
     * branches here, and the callbacks then pass mData to setLoadMoreEnable.
     */
    private void setView() {
        if (getAccountInfo() == null) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
            mRecycler.setVisibility(View.GONE);
            mLayoutNotLogin.setVisibility(View.VISIBLE);
            mTextTip.setText("请点击登录，查看我的订阅信息");
        } else {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(false);
            mRecycler.setVisibility(View.VISIBLE);
            mLayoutNotLogin.setVisibility(View.GONE);
            mTextTip.setText("点击查看更多栏目！！");
        }
    }


    public static SubscribArticleListFragment newInstance(Bundle bundle) {

        SubscribArticleListFragment articleListFragment = new SubscribArticleListFragment();
        articleListFragment.setArguments(bundle);
        return articleListFragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        getNetData();
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        super.loadMoreListener(refreshLayout);
        // With no account there is no UID to send, so nothing is requested.
        if (getAccountInfo() == null) return;
        rowNumber = mData.size();
        // Relies on mData holding at least one article, since the cursor is taken from its last
        // element.
        lastFileId = mData.get(mData.size() - 1).getFileID();
        mPresent.getMySubScribArticles(getAccountInfo().getUid(),
                rowNumber, lastFileId, 20, false, this);
    }

    @Override
    protected void initNet() {
        getNetData();
    }

    private void getNetData() {
        // A new presenter is made on every reload, and loadMoreListener later uses this most
        // recent one.
        mPresent = new GetMySubScribArticlesPresent();
        rowNumber = 0;
        lastFileId = 0;
        // Checks login state again on each reload, so logging in or out is reflected by a refresh
        // or by the EventBus event.
        setView();
        // When logged out, no request is made, so none of the callbacks run for this reload.
        if (getAccountInfo() != null)
            mPresent.getMySubScribArticles(getAccountInfo().getUid(),
                    rowNumber, lastFileId, 20, true, this);
    }

    @Override
    public void onSuccess(MySubArticlesBean articlesBean) {
        // A first-page result replaces the whole list rather than appending to it.
        ArrayList<Article> articles = articlesBean.getList();
        mData.clear();
        mData.addAll(articles);
        mNewsAdapter.notifyDataSetChanged();
        over();
        setLoadMoreEnable(mData);

        if (mData == null || mData.size() == 0) {
            mEmptyText.setText(mActivity.getString(R.string.str_no_data));
        }
    }

    @Override
    public void onFail(String msg) {
        Loger.e("123", "列表加载错误---------" + msg);
        // A failed first-page load leaves the list empty, so the no-data text shows and stale rows
        // are not left behind.
        mData.clear();
        mNewsAdapter.notifyDataSetChanged();
        over();
        ToastUtils.showShort(mActivity, msg);
        setLoadMoreEnable(mData);

        if (mData == null || mData.size() == 0) {
            mEmptyText.setText(mActivity.getString(R.string.str_no_data));
        }
    }

    @Override
    public void loadMore(MySubArticlesBean articlesBean) {
        Loger.e("123", "上拉加载成功---------" + articlesBean.getList().size());
        ArrayList<Article> articles = articlesBean.getList();
        mData.addAll(articles);
        mNewsAdapter.notifyDataSetChanged();
        over();
        setLoadMoreEnable(mData);
        if (mData == null || mData.size() == 0) {
            mEmptyText.setText(mActivity.getString(R.string.str_no_data));
        }
    }

    @Override
    public void loadMoreFail(String msg) {
        Loger.e("123", "上拉加载 列表加载错误---------" + msg);
        over();
        setLoadMoreEnable(mData);
        if (mData == null || mData.size() == 0) {
            mEmptyText.setText(mActivity.getString(R.string.str_no_data));
        }
    }

    /**
     * Runs on the main thread through EventBus and reloads from the first page whenever the
     * subscriptions change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshArticlesList(MessageEvent.NotifyMySubColumnsArticles event) {
        getNetData();
    }
}
