/*
 * Shows one column's article list with pull-to-refresh, paged load-more and a choice between two
 * sort orders, and lets the user praise each article once. Requests go through
 * AllColumnPresentImp, which answers through the RefreshLoadMoreCallback methods: a full result
 * replaces mData and is cached as JSON per column, a load-more page is appended, and a failed full
 * load falls back to that cache. Paging state lives in rowNum, lastFileId and mOrderBy, and
 * refresh and re-sort reset all three. The IDs of praised articles are kept in the cache as one
 * delimited string, checked before each praise request and extended after it succeeds.
 */
package com.android.grrb.greenhouse.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.base.BaseFragment;
import com.android.grrb.greenhouse.adapter.GreenHouseAdapter;
import com.android.grrb.greenhouse.listener.PraiseClickListener;
import com.android.grrb.helper.cache.ACache;
import com.android.grrb.home.bean.AllColumnMessage;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.EventBean;
import com.android.grrb.home.present.AllColumnPresentImp;
import com.android.grrb.home.present.CollectPresent;
import com.android.grrb.utils.Loger;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;
import com.android.grrb.welcome.callback.RequestCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.utils.MD5Util;
import vellavio.android.com.depends.utils.ToastUtils;

public class GreenHouseArticleListFragment extends BaseFragment implements RefreshLoadMoreCallback<AllColumnMessage>,PraiseClickListener {

    private int columnID ;
    private AllColumnPresentImp mPresent;
    private GreenHouseAdapter mNewsAdapter;
    /**
     * Backing list handed to the adapter; the code changes it only in place and then notifies the
     * adapter.
     */
    private ArrayList<Article> mData = new ArrayList<>();

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    /**
     * Offset sent with load-more, equal to the number of articles already shown; zero for a first
     * page.
     */
    private int rowNum = 0;
    /**
     * FileID of the last article shown, sent with load-more alongside rowNum; zero for a first
     * page or an empty list.
     */
    private int lastFileId = 0;
    /**
     * The order of the list shown ("" newest first, "praiseCount" hottest), so that load-more
     * continues it.
     */
    private String mOrderBy = "";

    @Override
    protected void initView(View statusBarView) {
        super.initView(statusBarView);

        setRefreshAndLoadMoreListener(refreshLayout);

        mNewsAdapter = new GreenHouseAdapter(R.layout.item_greenhouse_normalview,1,this);
        mNewsAdapter.setNewData(mData);
        mNewsAdapter.setData(mData);

        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);

        mRecycler.setAdapter(mNewsAdapter);
        mNewsAdapter.setEmptyView(R.layout.layout_no_data_new);
        mNewsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Article mArticle = mData.get(position);
                // The detail URL is built from the web base URL and the article's fileID, the same
                // way as in clickTextTitle.
                ActivityUtils.routeNewsDetailsActivity(mActivity,mArticle,1,getWebUrl() + "/tools/photonews.html?aid=" + mArticle.getFileID());
            }
        });
        refreshLayout.setEnableLoadMore(true);
    }
    public static GreenHouseArticleListFragment newInstance(Bundle bundle){
        GreenHouseArticleListFragment mFragment = new GreenHouseArticleListFragment();
        mFragment.setArguments(bundle);
        return mFragment;

    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        columnID = bundle.getInt("intent_cid");
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        // Refresh goes back to the first page in newest-first order and drops any earlier sort
        // choice.
        rowNum = 0;
        lastFileId = 0;
        mOrderBy = "";
        mPresent.getArticleList(columnID,"",0,0,true,this);
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        super.loadMoreListener(refreshLayout);
            // Paging continues from what is shown: with 20 articles whose last one has fileID 583,
            // the request sends rowNum 20 and lastFileId 583 in the current order.
            rowNum = mData.size();
            int lastId = 0 ;
            // An empty list sends lastFileId 0, the same as a first page.
            if(mData.size()>0){
                lastId = mData.get(mData.size()-1).getFileID();
            }
            lastFileId = lastId;
            mPresent.getArticleList(columnID,mOrderBy,rowNum,lastFileId,false,this);

    }

    public void orderByArtilceList(int orderType){
        rowNum = 0;
        lastFileId = 0;
        // Any orderType other than 0 selects the praise-count order; the order is stored so that
        // load-more keeps asking for it.
        mOrderBy = orderType == 0 ? "" : "praiseCount";
        if(orderType == 0){
            mPresent.getArticleList(columnID,"",0,0,true,this);
         }else {
            mPresent.getArticleList(columnID,"praiseCount",0,0,true,this);
        }
    }

    @Override
    protected void initNet() {
        // The presenter is created only here, so refresh, load-more and re-sort work only after
        // initNet has run.
        if(mPresent == null){
            mPresent = new AllColumnPresentImp();
        }
        lastFileId = 0;
        rowNum = 0;
        mPresent.getArticleList(columnID,"",0,0,true,this);
    }

    @Override
    public void loadMore(AllColumnMessage mAllColumnMessage) {
        List<Article> listData = mAllColumnMessage.getList();
        // An empty or null page adds no rows, but over() is still called.
        if(listData!=null&&listData.size()>0){
            mData.addAll(listData);
            mNewsAdapter.notifyDataSetChanged();
        }
        over();
    }

    @Override
    public void onSuccess(AllColumnMessage mAllColumnMessage) {
        // The cache key includes columnID, so each column keeps its own last good result.
        ACache.get(mActivity).put("file_name_article_cache_" + columnID,new Gson().toJson(mAllColumnMessage));
        loadData(mAllColumnMessage);
    }

    private void loadData(AllColumnMessage mAllColumnMessage){
        mAllColumnMessage.getColumn().getColumnID();
        ArrayList<Article> mArrays = mAllColumnMessage.getList();
        // The current rows are replaced, not appended to; this path serves both fresh results and
        // cached ones.
        mData.clear();
        mData.addAll(mArrays);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void onFail(String msg) {
        over();
        // After a failed full load, the last cached result for this column is shown instead, if
        // there is one.
        loadCache();
    }

    private void loadCache(){
        String json = ACache.get(mActivity).getAsString("file_name_article_cache_" + columnID);
        // With no cached entry, the list stays as it was.
        if(TextUtils.isEmpty(json)){
            return;
        }
        loadData((new Gson()).fromJson(json,AllColumnMessage.class));
    }

    @Override
    public void praiseClick(int position, Article article) {

        // Praised IDs are stored as one string such as #12#34#; matching with a delimiter on both
        // sides keeps ID 3 from matching 34.
        String likedIds = ACache.get(mActivity).getAsString("file_name_article_cache");
        if(!TextUtils.isEmpty(likedIds)){
            if(likedIds.contains("#" + article.getFileID() + "#")){
                ToastUtils.showShort(mActivity,"您已经点过赞了");
                return;
            }
        }

        CollectPresent mPresent = new CollectPresent();
        // A new CollectPresent is made for each tap; the sid comes from a string resource and must
        // parse as an integer, or parseInt throws.
        mPresent.updateEvent(Integer.parseInt(getString(R.string.post_sid)),article.getFileID(), 0, 2,
                new RequestCallback<EventBean>() {
                    @Override
                    public void onSuccess(EventBean mBean) {
                        Loger.e("123","点赞事件提交成功...........");
                        // The count the server returns replaces the local count; it is not added
                        // to it.
                        int countPraise = mBean.getCountPraise();
                        // The article's current row is looked up, since the list may have been
                        // replaced meanwhile.
                        int index = mData.indexOf(article);
                        if (index >= 0) {
                            mData.get(index).setCountPraise(countPraise);
                            mNewsAdapter.notifyItemChanged(index);
                        }

                        // 已点赞文章ID以"#id#"形式记录在缓存中
                        String likedIds = ACache.get(mActivity).getAsString("file_name_article_cache");
                        // The first ID starts the string with both delimiters, and later IDs
                        // append id# because the string already ends in #: #12# becomes #12#34#.
                        if(TextUtils.isEmpty(likedIds)){
                            likedIds = "#" + article.getFileID() + "#";
                        }else {
                            likedIds += article.getFileID() + "#";
                        }

                        ACache.get(mActivity).put("file_name_article_cache",likedIds);

                        Account account = GreenHouseArticleListFragment.this.getAccountInfo();
                        if(account!=null){
                            String md5 = MD5Util.md5(account.getUid()+ "YOUR_MD5_SALT");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        Loger.e("123","点赞事件提交失败...........");
                    }
                });
    }

    @Override
    public void clickTextTitle(int position) {
        // position comes from the adapter and is used directly as an index into mData.
        Article mArticle = mData.get(position);
        ActivityUtils.routeNewsDetailsActivity(mActivity,mArticle,1,getWebUrl() + "/tools/photonews.html?aid=" + mArticle.getFileID());
    }

    @Override
    public void loadMoreFail(String msg) {
        over();
    }
}
