/*
 * Shows one column's articles as a list with pull-to-refresh and load-more. The column id comes
 * from the "intent_cid" argument. initNet and refresh request the first page, and load-more asks
 * for the next one using the current item count and the last item's fileID. First pages replace
 * mData and later pages append to it, while a failed first page falls back to the column's
 * Gson-serialized copy in ACache. An empty view shows a loading animation until a failure leaves
 * the list empty, then switches to a no-data message.
 */
package com.android.grrb.active.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.active.adapter.ActiveListAdapter;
import com.android.grrb.base.BaseFragment;
import com.android.grrb.helper.cache.ACache;
import com.android.grrb.home.bean.AllColumnMessage;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.present.AllColumnPresentImp;
import vellavio.android.com.depends.utils.ToastUtils;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * 活动列表页面
 */

public class ActiveFragment extends BaseFragment implements RefreshLoadMoreCallback<AllColumnMessage> {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    /**
     * Column id from the arguments; it is also part of the ACache key read in onFail.
     */
    private int mCid;
    /**
     * Created in the constructor so it exists before any view or callback uses it.
     */
    private ArrayList<Article> mData;
    private ActiveListAdapter mNewsAdapter;
    private View mEmptyView;
    private TextView mEmptyText;
    private View mNoDataView;
    private ImageView mLoadingView;

    public ActiveFragment() {
        mData = new ArrayList<>();
    }

    public static ActiveFragment newInstance(Bundle bundle) {
        ActiveFragment fragment = new ActiveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // getInt gives 0 when "intent_cid" is absent, so the column id is then 0.
        mCid = bundle.getInt("intent_cid");
    }

    @Override
    protected void initNet() {
        super.initNet();
        //请求数据
        AllColumnPresentImp articleListPresent = new AllColumnPresentImp();
        // Offset 0 and fileID 0 ask for the first page; loadMoreListener passes false where this
        // passes true.
        articleListPresent.getArticleList(mCid, "", 0, 0, true, this);
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        // Pull-to-refresh reissues the first-page request, so its result replaces the list.
        initNet();
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        super.loadMoreListener(refreshLayout);
        int fileID = 0;
        int pageNum = 0;
        //上拉加载
        if (mData.size() > 0) {
            fileID = mData.get(mData.size() - 1).getFileID();
            pageNum = mData.size();
        }
        AllColumnPresentImp photoModulePresent = new AllColumnPresentImp();
        photoModulePresent.getArticleList(mCid, "", pageNum, fileID, false, this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        //刷新
        setRefreshAndLoadMoreListener(refreshLayout);
        //布局管理器
        LinearLayoutManager llm = new LinearLayoutManager(mActivity);
        llm.setSmoothScrollbarEnabled(true);
        mRecycler.setLayoutManager(llm);
        mRecycler.setNestedScrollingEnabled(false);

        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mNewsAdapter = new ActiveListAdapter(R.layout.item_active_recycler);
        // mData is handed to the adapter here; the callbacks below mutate mData and then notify
        // the adapter rather than passing it a new list.
        mNewsAdapter.setNewData(mData);
        mRecycler.setAdapter(mNewsAdapter);
        mNewsAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Looks up the tapped article by adapter position and hands it to the shared routing
            // helper.
            Article articleBean = mNewsAdapter.getData().get(position);
            ActivityUtils.routeNewsLinkDetailsActivity(view.getContext(),articleBean);

        });
        mRecycler.setAdapter(mNewsAdapter);

        // The empty layout starts in its loading state with a Glide-loaded animation; onFail
        // switches it to the no-data state when nothing could be shown.
        mNewsAdapter.setEmptyView(R.layout.layout_loading_empty);
        mEmptyView = mNewsAdapter.getEmptyLayout();
        mEmptyText = mEmptyView.findViewById(R.id.text);
        mNoDataView = mEmptyView.findViewById(R.id.linear_emptyview);
        mLoadingView = mEmptyView.findViewById(R.id.loading_view);
        mEmptyText.setText(getString(R.string.emptyview_loading));
        Glide.with(this).load(R.drawable.loading).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mLoadingView);
    }


    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }

    @Override
    public void onSuccess(AllColumnMessage data) {
        mData.clear();
        // A successful first page replaces every item, dropping any pages loaded before it.
        mData.addAll(data.getList());
        mNewsAdapter.notifyDataSetChanged();
        setLoadMoreEnable(mData);
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.showShort(mActivity, msg);
        setLoadMoreEnable(mData);

        // The key is the column id after a fixed prefix, e.g. column 7 reads
        // "file_name_article_cache_7"; an empty or missing entry leaves the current items as they
        // were.
        String articleCache = ACache.get(mActivity).getAsString("file_name_article_cache_" + mCid);
        if (!TextUtils.isEmpty(articleCache)) {
            Gson g = new Gson();
            AllColumnMessage data = g.fromJson(articleCache, AllColumnMessage.class);
            mData.clear();
            mData.addAll(data.getList());
            mNewsAdapter.notifyDataSetChanged();
        }
        // An empty column arrives here; the placeholder then stops loading and shows no data.
        if (mData.isEmpty()) {
            mLoadingView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
            mEmptyText.setText(getString(R.string.str_no_data));
        }
    }

    @Override
    public void loadMore(AllColumnMessage data) {
        // Appends the next page; the offset for the following request grows with mData.size().
        mData.addAll(data.getList());
        mNewsAdapter.notifyDataSetChanged();
        setLoadMoreEnable(mData);
    }

    @Override
    public void loadMoreFail(String msg) {
        // The list stays as it was, so the next load-more sends the same offset and fileID again.
        ToastUtils.showShort(mActivity, msg);
        setLoadMoreEnable(mData);
    }

}
