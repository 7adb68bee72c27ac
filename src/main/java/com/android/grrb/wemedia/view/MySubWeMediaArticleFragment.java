/*
 * Shows the articles of the user's subscribed media accounts, with paging and a logged-out state.
 * initView must run before the other methods, because it captures the empty view and the text view
 * that initNet and loadMoreListener write to. When no account exists, the empty view asks the user
 * to log in and opens the login screen on tap. Otherwise, initNet, a refresh or the
 * ReLoadMysubscribeWeMedia event loads the first page into onSuccess, and loadMoreListener pages
 * on from the last loaded article into loadMore. Each outcome calls setLoadMoreEnable with the
 * current rows.
 */
package com.android.grrb.wemedia.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.base.BaseFragment;
import com.android.grrb.helper.AccountHelper;
import com.android.grrb.utils.BindEventBus;
import com.android.grrb.utils.Loger;
import com.android.grrb.utils.MessageEvent;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;
import com.android.grrb.wemedia.adapter.WeMediaArtclesListAdapter;
import com.android.grrb.wemedia.bean.ArticlesBean;
import com.android.grrb.wemedia.present.SubWeMediaMessagePresent;
import com.android.grrb.workenum.bean.MediaNewsListBean;
import com.android.grrb.workenum.inter.ClickAddFollowListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.utils.ToastUtils;

/**
 * 我的订阅界面 订阅号界面 自媒体号文章页面
 */
@BindEventBus
public class MySubWeMediaArticleFragment extends BaseFragment implements RefreshLoadMoreCallback<MediaNewsListBean>, ClickAddFollowListener {

    private List<ArticlesBean> mNewsData = new ArrayList<>();
    private WeMediaArtclesListAdapter mNewsAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * Empty layout of the adapter. It doubles as a login button while logged out, and initNet
     * removes that click handler once an account exists.
     */
    private View mEmptyView;
    private TextView mEmptyText;

    public static MySubWeMediaArticleFragment newInstance(Bundle bundle) {
        MySubWeMediaArticleFragment fragment = new MySubWeMediaArticleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        initNet();
    }

    /**
     * While logged out, no page is requested: the login prompt is set and load-more is updated
     * from the current rows.
     */
    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        super.loadMoreListener(refreshLayout);

        if (AccountHelper.get().getAccountInfo() == null) {
            mEmptyText.setText("未登录，请先点击登录！！");
            mEmptyView.setOnClickListener(view -> {
                ActivityUtils.routeLoginActivity(mActivity);
            });
            setLoadMoreEnable(mNewsData);
            return;
        }
       // Paging is keyed by the last row. For example, with 20 rows whose last has ArticleID 981,
       // the request carries 981 and offset 20 with the flag false.
       int lastArticleId = 0;
        if (mNewsData.size() > 0) {
            lastArticleId = mNewsData.get(mNewsData.size() - 1).getArticleID();
        }
        Account account = AccountHelper.get().getAccountInfo();
        SubWeMediaMessagePresent.getSubWeMediaArticleList(account.getUid(),
                AccountHelper.get().mUserdesign, lastArticleId, mNewsData.size(), false, this);
    }

    @Override
    protected void initNet() {
        super.initNet();

        Account account = AccountHelper.get().getAccountInfo();
        if (account == null) {
            mEmptyText.setText("未登录，请先点击登录！！");
            mEmptyView.setOnClickListener(v -> {
                ActivityUtils.routeLoginActivity(mActivity);
            });
            // No request is made while logged out, so the refresh spinner is stopped here;
            // otherwise no callback would end it.
            refreshLayout.finishRefresh();
            return;
        }
        // Removes the login click left over from a logged-out state, so tapping the empty view
        // does nothing once an account exists.
        mEmptyView.setOnClickListener(null);
        SubWeMediaMessagePresent.getSubWeMediaArticleList(account.getUid(),
                AccountHelper.get().mUserdesign, 0, 0, true, this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setRefreshAndLoadMoreListener(refreshLayout);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mNewsAdapter = new WeMediaArtclesListAdapter(mNewsData, true);
        mRecycler.setAdapter(mNewsAdapter);
        mNewsAdapter.setEmptyView(R.layout.layout_no_data_new);
        // Both views are kept so that initNet and loadMoreListener can change the message and the
        // click behaviour later.
        mEmptyView = mNewsAdapter.getEmptyLayout();
        mEmptyText = mEmptyView.findViewById(R.id.text);
        mEmptyText.setText("正在加载,请稍等");

    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }

    @Override
    public void onSuccess(MediaNewsListBean mediaNewsList) {
        mNewsData.clear();
        // A null list is treated as empty, so the empty view shows the "no data" string.
        if (mediaNewsList.getList() != null) {
            mNewsData.addAll(mediaNewsList.getList());
        }
        mNewsAdapter.notifyDataSetChanged();
        setLoadMoreEnable(mNewsData);
        mEmptyText.setText(getString(R.string.str_no_data));
    }

    @Override
    public void onFail(String msg) {
        // A failure clears the rows, so the empty view shows the "no data" string in place of the
        // loading text.
        mNewsData.clear();
        mNewsAdapter.notifyDataSetChanged();
        setLoadMoreEnable(mNewsData);
        ToastUtils.showShort(mActivity, msg);
        mEmptyText.setText(getString(R.string.str_no_data));
    }

    @Override
    public void loadMore(MediaNewsListBean mediaNewsList) {
        // Appends the page after the existing rows, unlike onSuccess, which replaces them.
        mNewsData.addAll(mediaNewsList.getList());
        mNewsAdapter.notifyDataSetChanged();
        setLoadMoreEnable(mNewsData);
        mEmptyText.setText(getString(R.string.str_no_data));

    }

    @Override
    public void loadMoreFail(String msg) {
        // The rows stay as they were, and load-more is updated from them again.
        setLoadMoreEnable(mNewsData);
        ToastUtils.showShort(mActivity, msg);
    }

    @Override
    public void onClickAddFollow(int mediaID, int follow, int position) {

    }

    /**
     * 订阅，取消订阅公众号的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadSubWeMediaArticles(MessageEvent.ReLoadMysubscribeWeMedia e) {
        // Reloads from the first page, on the main thread, whenever a subscription changes
        // elsewhere.
        Loger.e("123", "更新订阅的媒体号稿件--------------");
        initNet();
    }
}
