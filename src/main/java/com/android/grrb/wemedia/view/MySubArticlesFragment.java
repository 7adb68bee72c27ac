/*
 * Shows the articles of the media accounts the user subscribes to. initNet requests the first page
 * with this fragment as the callback; onSuccess replaces the list, while loadMore appends to it
 * and then updates load-more through setLoadMoreEnable. Pull-to-refresh and the
 * ReLoadMysubscribeWeMedia event both rerun initNet, so a follow change elsewhere reloads this
 * list. initNet reads the account's uid directly, so it expects a logged-in user.
 */
package com.android.grrb.wemedia.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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

import vellavio.android.com.depends.utils.ToastUtils;

/**
 * 自媒体稿件
 */
@BindEventBus
public class MySubArticlesFragment extends BaseFragment implements RefreshLoadMoreCallback<MediaNewsListBean>, ClickAddFollowListener {

    /**
     * Article rows. The list is passed to the adapter's constructor and refilled by onSuccess and
     * loadMore before each notifyDataSetChanged.
     */
    private List<ArticlesBean> mNewsData = new ArrayList<>();
    private WeMediaArtclesListAdapter mNewsAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    public static MySubArticlesFragment newInstance(Bundle bundle) {
        MySubArticlesFragment fragment = new MySubArticlesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * A pull-to-refresh runs the same first-page request as the initial load.
     */
    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        initNet();
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        super.loadMoreListener(refreshLayout);
    }

    @Override
    protected void initNet() {
        super.initNet();
        // A zero last-article id and zero offset request from the start. The true flag matches the
        // other refresh paths, while the paging call in MySubWeMediaArticleFragment passes false.
        SubWeMediaMessagePresent.getSubWeMediaArticleList(AccountHelper.get().getAccountInfo().getUid(),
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
        // The loading text set here is replaced by the success and failure callbacks.
        mNewsAdapter.setEmptyView(R.layout.layout_no_data_new);
        // The empty layout's text view is kept so the callbacks can change the message without
        // looking it up again.
        mEmptyText = mNewsAdapter.getEmptyLayout().findViewById(R.id.text);
        mEmptyText.setText("正在加载,请稍等");

    }

    /**
     * Empty-state label. It is assigned in initView, so it is null until then.
     */
    private TextView mEmptyText;
    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }
    @Override
    public void onSuccess(MediaNewsListBean mediaNewsList) {
        mNewsData.clear();
        mNewsData.addAll(mediaNewsList.getList());
        // Shown only when the new list is empty, because the adapter displays its empty view only
        // when there are no rows.
        mEmptyText.setText("暂无数据");
        mNewsAdapter.notifyDataSetChanged();
        setLoadMoreEnable(mNewsData);
    }

    @Override
    public void onFail(String msg) {
        // The error text goes to both the empty view and a toast, and the previous rows are kept.
        mEmptyText.setText(msg);
        ToastUtils.showShort(mActivity, msg);
    }

    @Override
    public void loadMore(MediaNewsListBean mediaNewsList) {
        // New items are appended after the existing rows, unlike onSuccess, which replaces them.
        mNewsData.addAll(mediaNewsList.getList());
        mNewsAdapter.notifyDataSetChanged();
        setLoadMoreEnable(mNewsData);
    }

    @Override
    public void loadMoreFail(String msg) {
        // A failed page only shows a toast; the loaded rows and load-more state stay as they were.
        ToastUtils.showShort(mActivity, msg);
    }

    /**
     * 订阅，取消订阅公众号的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadSubWeMediaArticles(MessageEvent.ReLoadMysubscribeWeMedia e) {
        // Reloads from the first page on the main thread after any subscribe or unsubscribe.
        Loger.e("123", "更新订阅的媒体号稿件--------------");
        initNet();
    }

    @Override
    public void onClickAddFollow(int mediaID, int follow, int position) {

    }
}
