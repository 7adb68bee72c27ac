/*
 * Shows one column's articles in a two-column staggered grid with pull-to-refresh, load-more and a
 * praise button on each item. Results from AllColumnPresentImp arrive on this fragment's callbacks
 * and are applied in place to mData, which is given to the adapter through setNewData, with exact
 * remove and insert notices. A praise tap sends an event through CollectPresent, then updates that
 * row's count and appends the article's file id to a '#'-separated cache string. A failed refresh
 * switches the adapter's empty view from a loading animation to a no-data message. If JSON for the
 * column is cached under a per-column key, the failed refresh shows that data instead.
 */
package com.android.grrb.video;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.ReadApplication;
import com.android.grrb.base.CommentSharePraiseAbsFragment;
import com.android.grrb.greenhouse.listener.PraiseClickListener;
import com.android.grrb.helper.cache.ACache;
import com.android.grrb.home.bean.AllColumnMessage;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.EventBean;
import com.android.grrb.home.present.AllColumnPresentImp;
import com.android.grrb.home.present.CollectPresent;
import com.android.grrb.utils.Loger;
import com.android.grrb.video.adapter.PhotographerAdapter;
import com.android.grrb.video.adapter.PhotographerItemDecoration;
import vellavio.android.com.depends.utils.ToastUtils;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;
import com.android.grrb.welcome.callback.RequestCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class PhotographerFragment extends CommentSharePraiseAbsFragment implements RefreshLoadMoreCallback<AllColumnMessage> {
    private static final String INTENT_CID = "intent_cid";
    /**
     * Both keys must be set by the caller. A missing key reads as 0 or false.
     */
    private static final String INTENT_SHOW_PUBLISH = "intent_show_publish";
    private int mCid;
    private boolean mShowPublish;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.text_publish)
    TextView mTextPublish;
    private PhotographerAdapter mNewsAdapter;

    /**
     * Changed only in place, with notifications sized from its length before and after each
     * change.
     */
    private ArrayList<Article> mData = new ArrayList<>();
    /**
     * Parts of the adapter's empty layout, found once in initView and switched by onFail.
     */
    private View mEmptyView;
    private TextView mEmptyText;
    private ImageView mLoadingView;
    private View mNoDataView;

    public static PhotographerFragment newInstance(Bundle bundle) {
        PhotographerFragment fragment = new PhotographerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setRefreshAndLoadMoreListener(refreshLayout);

        if (mShowPublish) {
            mTextPublish.setVisibility(View.VISIBLE);
            mTextPublish.setOnClickListener(clickedView -> {
                ActivityUtils.routePublishActivity(mActivity, mCid);
            });
        } else {
            mTextPublish.setVisibility(View.GONE);
        }

        mNewsAdapter = new PhotographerAdapter(R.layout.item_photographer, new PraiseClickListener() {
            @Override
            public void praiseClick(final int position, final Article article) {
                ACache aCache = ACache.get(mActivity);
                aCache.getAsString("file_name_article_cache");
                CollectPresent collectPresent = new CollectPresent();
                // Integer.parseInt throws NumberFormatException if the post_sid string resource is
                // not a number.
                collectPresent.updateEvent(Integer.parseInt(getString(R.string.post_sid)), article.getFileID(), 0, 2, new RequestCallback<EventBean>() {
                    @Override
                    public void onSuccess(EventBean data) {
                        Loger.e("123", "点赞事件提交成功...........");
                        // The count comes from the server response, not from adding one locally.
                        int count = data.getCountPraise();
                        // The article's current row is looked up, since the list may have been replaced meanwhile.
                        int index = mData.indexOf(article);
                        if (index >= 0) {
                            mData.get(index).setCountPraise(count);
                            mNewsAdapter.notifyItemChanged(index);
                        }
                        ACache aCache = ACache.get(mActivity);
                        String aCache_articles = aCache.getAsString("file_name_article_cache");
                        if (TextUtils.isEmpty(aCache_articles)) {
                            // Each id ends up with '#' on both sides, so praising ids 12, 34 and
                            // 56 stores "#12#34#56#".
                            aCache_articles = "#";
                        }
                        aCache_articles = aCache_articles + article.getFileID() + "#";
                        // Praising the same article again appends its id a second time.
                        ACache.get(mActivity).put("file_name_article_cache", aCache_articles);
                    }

                    @Override
                    public void onFail(String failmsg) {
                        Loger.e("123", "点赞事件提交失败...........");
                    }

                });
            }

            @Override
            public void clickTextTitle(int position) {

            }
        });
        mNewsAdapter.setNewData(mData);
        initRecyclerview(mRecycler);
        // Two vertical columns. GAP_HANDLING_NONE stops the manager from moving items between
        // spans to close gaps while scrolling.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        layoutManager.setAutoMeasureEnabled(true);
        mRecycler.setLayoutManager(layoutManager);

        mRecycler.addItemDecoration(new PhotographerItemDecoration(10));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);
        // The empty layout starts in its loading state, with the spinner and loading text. It
        // stays that way until onFail swaps in the no-data message.
        mNewsAdapter.setEmptyView(R.layout.layout_loading_empty);
        //获取到emptyView的子view
        mEmptyView = mNewsAdapter.getEmptyLayout();
        mEmptyText = mEmptyView.findViewById(R.id.text);
        mNoDataView = mEmptyView.findViewById(R.id.linear_emptyview);
        mLoadingView = mEmptyView.findViewById(R.id.loading_view);
        mEmptyText.setText(getString(R.string.emptyview_loading));
        // Glide puts the loading drawable into the spinner. DiskCacheStrategy.ALL keeps both the
        // source and the decoded result on disk.
        Glide.with(this)
                .load(R.drawable.loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mLoadingView);
        mRecycler.setAdapter(mNewsAdapter);
        mNewsAdapter.setOnItemClickListener((adapter, view1, position) -> {
            Article article = mNewsAdapter.getData().get(position);
            ActivityUtils.routeNewsDetailsActivity(mActivity, article);
        });
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        mCid = bundle.getInt(INTENT_CID);
        mShowPublish = bundle.getBoolean(INTENT_SHOW_PUBLISH);
    }

    @Override
    protected void initNet() {
        super.initNet();
        // First-page request with offset 0, last file id 0 and the flag true.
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
        int rowNumber = 0;
        // Paging cursor. With 20 rows loaded, the request sends offset 20 and the 20th article's
        // file id. With no rows it sends 0 and 0, but with the flag false.
        if (mData.size() > 0) {
            lastFileId = mData.get(mData.size() - 1).getFileID();
            rowNumber = mData.size();
        }
        new AllColumnPresentImp().getArticleList(mCid, "", rowNumber, lastFileId, false, this);
    }

    @Override
    public void setCommentViewCount(int position) {
    }


    @Override
    public void setPraiseViewCount(int position, int count) {
    }


    @Override
    public void setShareViewCount(int position) {
    }


    @Override
    public void onSuccess(AllColumnMessage data) {
        //更新的时候需要将原有的item进行删除
        int itemCountOld = mData.size();
        mData.clear();
        // Uses the size taken before clearing. With 15 old rows and 20 new ones, the adapter sees
        // 15 removed, then 20 inserted at position 0.
        mNewsAdapter.notifyItemRangeRemoved(0, itemCountOld);

        mData.addAll(data.getList());
        // The new rows are then reported as inserted from position 0. Coming from no rows, the
        // adapter's empty view was its one row, so the whole list is reported as changed instead.
        if (itemCountOld == 0) {
            mNewsAdapter.notifyDataSetChanged();
        } else {
            mNewsAdapter.notifyItemRangeInserted(0, data.getList().size());
        }
        setLoadMoreEnable(mData);
    }

    @Override
    public void onFail(String failmsg) {
        ToastUtils.showShort(mActivity, failmsg);
        // setLoadMoreEnable runs here with the list as it was before any cached data replaces it.
        setLoadMoreEnable(mData);
        // The empty layout now shows a no-data message instead of the spinner.
        mLoadingView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
        mEmptyText.setText(getString(R.string.str_no_data));

        //本地化缓存的处理方案go!!!
        ACache aCache = ACache.get(ReadApplication.getInstance());
        // Per-column key, so column 7 reads file_name_article_cache_7. The value is parsed as
        // AllColumnMessage JSON below.
        String aCache_articles = aCache.getAsString("file_name_article_cache" + "_" + mCid);
        if (TextUtils.isEmpty(aCache_articles)) {
            // With no cached copy, the current list is left as it is.
            return;
        }
        // Gson throws JsonSyntaxException if the cached text is not valid JSON for this type.
        AllColumnMessage msg = new Gson().fromJson(aCache_articles, AllColumnMessage.class);
        //更新的时候需要将原有的item进行删除
        int itemCountOld = mData.size();
        // Same remove-then-insert sequence as onSuccess, applied to the cached list.
        mData.clear();
        mNewsAdapter.notifyItemRangeRemoved(0, itemCountOld);

        mData.addAll(msg.getList());
        if (itemCountOld == 0) {
            mNewsAdapter.notifyDataSetChanged();
        } else {
            mNewsAdapter.notifyItemRangeInserted(0, msg.getList().size());
        }
    }

    @Override
    public void loadMore(AllColumnMessage data) {
        // Only the appended range is reported: 20 rows plus 10 new ones gives an insert of 10 at
        // position 20.
        int itemCountOld = mData.size();

        mData.addAll(data.getList());
        mNewsAdapter.notifyItemRangeInserted(itemCountOld, mData.size() - itemCountOld);
        setLoadMoreEnable(mData);
    }

    @Override
    public void loadMoreFail(String failmsg) {
        // The loaded rows stay in place and only a toast is shown.
        ToastUtils.showShort(mActivity, failmsg);
        setLoadMoreEnable(mData);
    }

    @Override
    public Context getPageContext() {
        return mActivity;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_video_list;
    }
}
