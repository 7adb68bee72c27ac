/*
 * Lists articles that match a keyword and column id, 20 per page, through
 * SearchArticlesPresent.searchKeyWord. The keyword comes from the "intent_location" argument or
 * from getNetData, and initNet sends the first request. Refresh asks for page 1, and load-more
 * works out the page from the row count. onSuccess replaces mData and shows a tip naming the
 * keyword. onFail falls back to an article list cached in ACache, or empties the list when there
 * is none. mKeyword, mColumnId and pageNum are shared by all the request paths.
 */
package com.android.grrb.home.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.grrb.R;
import com.android.grrb.ReadApplication;
import com.android.grrb.base.BaseFragment;
import com.android.grrb.helper.cache.ACache;
import com.android.grrb.home.adapter.NewsAdapter;
import com.android.grrb.home.bean.AllColumnMessage;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.listener.NewsAdapterClickListener;
import com.android.grrb.home.present.SearchArticlesPresent;
import com.android.grrb.utils.Loger;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/*
 * 搜索稿件结果分屏
 * */
public class SearchKeyWordFragment extends BaseFragment implements RefreshLoadMoreCallback<AllColumnMessage> {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.text_tip)
    TextView mTextTip;
    private NewsAdapter mNewsAdapter;
    private SearchArticlesPresent mPresent;
    /**
     * 1-based page index passed to searchKeyWord along with a page size of 20.
     */
    private int pageNum = 1;
    private int lastFileId = 0;

    /**
     * While this is empty, the refresh and load-more handlers return without sending a request.
     */
    private String mKeyword = "";
    /**
     * Column id sent with every request; 0 until getNetData sets another.
     */
    private int mColumnId = 0;
    private ArrayList<Article> mData = new ArrayList<>();

    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setRefreshAndLoadMoreListener(refreshLayout);
        mNewsAdapter = new NewsAdapter(mData);
        mNewsAdapter.setNewData(mData);
        // The click listener is given the same mData list the adapter shows.
        mNewsAdapter.setOnItemClickListener(new NewsAdapterClickListener(mData));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(linearLayoutManager);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);
        mNewsAdapter.setEmptyView(R.layout.layout_no_data_new);
        // Load-more starts off; every callback then passes mData to setLoadMoreEnable.
        refreshLayout.setEnableLoadMore(false);
    }

    public SearchKeyWordFragment() {
    }

    public static SearchKeyWordFragment newInstance(Bundle bundle) {
        SearchKeyWordFragment searchArticlesFragment = new SearchKeyWordFragment();
        searchArticlesFragment.setArguments(bundle);
        return searchArticlesFragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // Bundle.getString gives null if the key is absent; the gesture handlers then skip, but
        // initNet still sends that value.
        mKeyword = bundle.getString("intent_location");
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshlayout) {
        super.refreshListenner(refreshlayout);
        if (TextUtils.isEmpty(mKeyword)) {
            return;
        }
        // Refresh always restarts at page 1 and sends refresh=true.
        pageNum = 1;
        mPresent.searchKeyWord(mKeyword, mColumnId, Integer.parseInt(getString(R.string.post_sid)), pageNum, 20, true, this);
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshlayout) {
        super.loadMoreListener(refreshlayout);
        if (TextUtils.isEmpty(mKeyword)) {
            return;
        }
        // Example: 40 rows loaded gives 40 / 20 + 1 = page 3.
        pageNum = mData.size() / 20 + 1;
        mPresent.searchKeyWord(mKeyword, mColumnId, Integer.parseInt(getString(R.string.post_sid)), pageNum, 20, false, this);
    }

    @Override
    protected void initNet() {
        mPresent = new SearchArticlesPresent();
        // First request: page 1 in refresh mode with whatever keyword the arguments supplied;
        // post_sid is read through the application's resources.
        mPresent.searchKeyWord(mKeyword, mColumnId, Integer.parseInt(ReadApplication.getInstance().getResources().getString(R.string.post_sid)), pageNum, 20, true, this);
    }

    /*
     * 根据关键字和栏目ID获取稿件数据
     * */
    public void getNetData(String keyWord, int columnId) {
        // Can run before initNet, so the presenter is created here when it does not exist yet.
        mKeyword = keyWord;
        mColumnId = columnId;
        pageNum = 1;
        if (mPresent == null) {
            mPresent = new SearchArticlesPresent();
        }
        mPresent.searchKeyWord(mKeyword, mColumnId, Integer.parseInt(ReadApplication.getInstance().getResources().getString(R.string.post_sid)), pageNum, 20, true, this);
    }


    @Override
    public void onSuccess(AllColumnMessage allColumnMessage) {
        ArrayList<Article> mArticleList = allColumnMessage.getList();
        // A refresh replaces all rows; the null check covers results that arrive before initView
        // has built the adapter.
        mData.clear();
        mData.addAll(mArticleList);
        if (mNewsAdapter != null) {
            mNewsAdapter.notifyDataSetChanged();
        }
        over();
        setLoadMoreEnable(mData);
        // The tip names the keyword that was just searched.
        mTextTip.setVisibility(View.VISIBLE);
        mTextTip.setText("已经为您推荐" + mKeyword + "新闻");
    }

    @Override
    public void onFail(String error) {
        Loger.e("123", "列表加载错误---------" + error);
        // No data arrived, so the cached recommendation JSON under this key is tried instead.
        String jsonString = ACache.get(mActivity).getAsString("file_name_article_cache_recommend");
        if (TextUtils.isEmpty(jsonString)) {
            // Without a cache the list is emptied, so the adapter's empty view is shown.
            mData.clear();
            if (mNewsAdapter != null) {
                mNewsAdapter.notifyDataSetChanged();
            }
            over();
            setLoadMoreEnable(mData);
        } else {
            // Gson turns the cached JSON into the same AllColumnMessage shape a live result has.
            AllColumnMessage allColumnMessage = new Gson().fromJson(jsonString, AllColumnMessage.class);
            mData.clear();
            mData.addAll(allColumnMessage.getList());
            mNewsAdapter.notifyDataSetChanged();
            over();
            setLoadMoreEnable(mData);
            // The tip names the keyword stored in the cache, not mKeyword, because the rows shown
            // came from the cache.
            String lastKeyWord = ACache.get(ReadApplication.getInstance()).getAsString("file_name_location_keyword");
            if (!TextUtils.isEmpty(lastKeyWord)) {
                mTextTip.setVisibility(View.VISIBLE);
                mTextTip.setText("已经为您推荐" + lastKeyWord + "新闻");
            } else {
                mTextTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loadMore(AllColumnMessage allColumnMessage) {
        ArrayList<Article> mArticleList = allColumnMessage.getList();
        // New page rows are appended, so mData.size() drives the next page number.
        mData.addAll(mArticleList);
        if (mNewsAdapter != null) {
            mNewsAdapter.notifyDataSetChanged();
        }
        over();
        setLoadMoreEnable(mData);
    }

    @Override
    public void loadMoreFail(String error) {
        // Rows already shown stay; only the gesture is ended and load-more rechecked.
        over();
        setLoadMoreEnable(mData);
    }

}
