/*
 * Shows one column's articles as a two-column grid of small-video items with pull-to-refresh and
 * load-more. It extends BaseFragment and has no comment, share or praise handling. The column id
 * from the arguments drives each AllColumnPresentImp request. Results replace or extend mData in
 * place and every outcome ends with setLoadMoreEnable. Tapping an item opens the article details
 * page.
 */
package com.android.grrb.video;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.base.BaseFragment;
import com.android.grrb.home.bean.AllColumnMessage;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.present.AllColumnPresentImp;
import com.android.grrb.video.adapter.SmallVideoAdapter;
import com.android.grrb.video.adapter.SmallVideoItemDecoration;
import vellavio.android.com.depends.utils.ToastUtils;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class SmallVideoFragment extends BaseFragment implements RefreshLoadMoreCallback<AllColumnMessage> {
    /**
     * The caller must use this key. A missing entry reads as column id 0.
     */
    private static final String INTENT_CID = "intent_cid";
    private int mCid;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private SmallVideoAdapter mNewsAdapter;

    /**
     * Given to the adapter through setNewData and only changed in place, with notifyDataSetChanged
     * after each change.
     */
    private ArrayList<Article> mData = new ArrayList<>();

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        mCid = bundle.getInt(INTENT_CID);
    }

    public static SmallVideoFragment newInstance(Bundle bundle) {
        SmallVideoFragment fragment = new SmallVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initNet() {
        super.initNet();
        // First-page request: offset 0, last file id 0 and the flag true.
        new AllColumnPresentImp().getArticleList(mCid, "", 0, 0, true, this);
    }

    /**
     * 下拉刷新
     */
    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        //重新请求数据-->带参数的
        initNet();
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        super.loadMoreListener(refreshLayout);
        //上拉加载
        int lastFileId = 0;
        // Paging cursor. With 12 rows loaded, the request sends offset 12 and the 12th article's
        // file id. An empty list sends 0 and 0 with the flag false.
        int rowNumber = 0;
        if (mData.size() > 0) {
            lastFileId = mData.get(mData.size() - 1).getFileID();
            rowNumber = mData.size();
        }
        new AllColumnPresentImp().getArticleList(mCid, "", rowNumber, lastFileId, false, this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setRefreshAndLoadMoreListener(refreshLayout);

        // Two equal columns, filled row by row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        mRecycler.setLayoutManager(gridLayoutManager);
        mRecycler.setNestedScrollingEnabled(false);
        // Declares that the RecyclerView's own size does not depend on its content, so item
        // changes do not re-measure the view itself.
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mNewsAdapter = new SmallVideoAdapter(R.layout.item_smallvideo);
        mRecycler.addItemDecoration(new SmallVideoItemDecoration(20, 2));
        mNewsAdapter.setNewData(mData);
        mRecycler.setAdapter(mNewsAdapter);
        mNewsAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // position indexes the adapter's current data list.
            Article article = mNewsAdapter.getData().get(position);
            ActivityUtils.routeNewsDetailsActivity(mActivity, article);
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }

    @Override
    public void onSuccess(AllColumnMessage data) {
        // A refresh replaces every row, so the old page never mixes with the new one.
        mData.clear();
        mData.addAll(data.getList());
        mNewsAdapter.notifyDataSetChanged();
        setLoadMoreEnable(mData);
    }

    @Override
    public void onFail(String failmsg) {
        // On failure the current rows stay and only a toast is shown.
        ToastUtils.showShort(mActivity, failmsg);
        setLoadMoreEnable(mData);
    }

    @Override
    public void loadMore(AllColumnMessage data) {
        // Appends the next page after the existing rows, then redraws the whole grid.
        mData.addAll(data.getList());
        mNewsAdapter.notifyDataSetChanged();
        setLoadMoreEnable(mData);
    }

    @Override
    public void loadMoreFail(String failmsg) {
        ToastUtils.showShort(mActivity, failmsg);
        setLoadMoreEnable(mData);
    }
}
