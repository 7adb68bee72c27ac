/*
 * Lists the articles of one media account in one sub-catalog, with paging. getBundle reads the
 * media and sub-catalog IDs. initNet asks for the first page with refresh true, and the answer
 * replaces mNewsData in onSuccess or onFail. loadMoreListener sends the last article's ID and the
 * loaded count with refresh false, and the page comes back to loadMore or loadMoreFail, which
 * append to the list. Each answer passes the list to setLoadMoreEnable and turns the empty view's
 * text to the no-data string.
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
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;
import com.android.grrb.wemedia.adapter.WeMediaArtclesListAdapter;
import com.android.grrb.wemedia.bean.ArticlesBean;
import com.android.grrb.wemedia.present.WeMediaArticlePresent;
import com.android.grrb.workenum.bean.MediaNewsListBean;
import com.android.grrb.workenum.inter.ClickAddFollowListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import vellavio.android.com.depends.utils.ToastUtils;

public class WeMediaArticlesFragment extends BaseFragment implements RefreshLoadMoreCallback<MediaNewsListBean>, ClickAddFollowListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * Text of the adapter's empty view: it shows a loading message until the first answer arrives,
     * and the no-data string after that.
     */
    private TextView mEmptyText;
    private WeMediaArtclesListAdapter mNewsAdapter;
    private List<ArticlesBean> mNewsData = new ArrayList<>();
    private int mMediaID;
    private int mSubCatalogID;

    public static WeMediaArticlesFragment newInstance(Bundle bundle){
        WeMediaArticlesFragment weMediaArticlesFragment = new WeMediaArticlesFragment();
        weMediaArticlesFragment.setArguments(bundle);
        return weMediaArticlesFragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // getInt gives 0 for a missing key, so a bundle without these keys asks for media and
        // sub-catalog 0.
        mMediaID = bundle.getInt("intent_media_id");
        mSubCatalogID = bundle.getInt("intent_subcatalog_id");
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        initNet();
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        super.loadMoreListener(refreshLayout);
        // The cursor for the next page is the ID of the last loaded article and the number loaded
        // so far. With 20 articles whose last ID is 1234, the call sends 1234 and 20. An empty
        // list sends 0 and 0, which is the same query initNet makes, but the answer is appended.
        int lastArticleID = 0;
        int lastArticleCount = 0;
        if(mNewsData.size() == 0){
            lastArticleID = 0;
            lastArticleCount = 0;
        }else {
            lastArticleID = mNewsData.get(mNewsData.size()-1).getArticleID();
            lastArticleCount = mNewsData.size();
        }
        // refresh false: the page goes to loadMore, which appends it.
        WeMediaArticlePresent.getWeMediaNewArticles(mMediaID, 0, AccountHelper.get().getUid(), AccountHelper.get().getUserDesign(), mSubCatalogID, lastArticleID, lastArticleCount,false,this);
    }

    @Override
    protected void initNet() {
        super.initNet();
        // Cursor 0 and 0 with refresh true asks for the first page, and the answer goes to
        // onSuccess, which replaces the list.
        WeMediaArticlePresent.getWeMediaNewArticles(mMediaID,0, AccountHelper.get().getUid(), AccountHelper.get().getUserDesign(), mSubCatalogID, 0,0,true,this);
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        setRefreshAndLoadMoreListener(refreshLayout);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        // The adapter is built on mNewsData itself, so the callbacks change that list and then
        // call notifyDataSetChanged.
        mNewsAdapter = new WeMediaArtclesListAdapter(mNewsData,true);
        mRecycler.setAdapter(mNewsAdapter);
        mNewsAdapter.setEmptyView(R.layout.layout_no_data_new);
        // The empty view must be set before its layout is read, or there is no text view to find.
        View emptyLayout = mNewsAdapter.getEmptyLayout();
        mEmptyText = emptyLayout.findViewById(R.id.text);
        mEmptyText.setText("正在加载,请稍等");
    }

    @Override
    public void onSuccess(MediaNewsListBean mediaNewsListBean) {
        // A refresh answer replaces everything loaded so far, including pages added by load more.
        mNewsData.clear();
        mNewsData.addAll(mediaNewsListBean.getList());
        mNewsAdapter.notifyDataSetChanged();
        setLoadMoreEnable(mNewsData);
        mEmptyText.setText(getString(R.string.str_no_data));

    }

    @Override
    public void onFail(String s) {
        ToastUtils.showShort(mActivity,s);
        // A failed refresh keeps the old list, but the empty view no longer says it is loading.
        setLoadMoreEnable(mNewsData);
        mEmptyText.setText(getString(R.string.str_no_data));
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }

    @Override
    public void onClickAddFollow(int mediaID, int addOrDelete, int position) {
    }

    @Override
    public void loadMore(MediaNewsListBean mediaNewsListBean) {
        // Adds the new page after the articles already loaded, so the next cursor comes from its
        // last item.
        mNewsData.addAll(mediaNewsListBean.getList());
        mNewsAdapter.notifyDataSetChanged();
        setLoadMoreEnable(mNewsData);
        mEmptyText.setText(getString(R.string.str_no_data));
    }

    @Override
    public void loadMoreFail(String s) {
        // The list stays as it was, so the next load more sends the same cursor again.
        ToastUtils.showShort(mActivity,s);
        setLoadMoreEnable(mNewsData);
        mEmptyText.setText(getString(R.string.str_no_data));
    }
}
