/*
 * Shows one news column's articles in a RecyclerView inside a NestedScrollView, with
 * pull-to-refresh and load-more. initNet creates the presenter and asks for the first page of
 * mCid, which is read from the bundle. onSuccess caches the page as JSON per column and passes it
 * to loadData, and onFail falls back to that cache. On the home activity, loadData moves the first
 * topCount articles into a banner header; for the app's first column it also asks columns 3803 and
 * 3804 for two text flippers and inserts a media-account row at index 2. Load-more offsets are
 * built from mData's size, topCount and count, the number of inserted rows.
 */
package com.android.grrb.home.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.grrb.HomeActivity;
import com.android.grrb.R;
import com.android.grrb.ReadApplication;
import com.android.grrb.base.CommentSharePraiseAbsFragment;
import com.android.grrb.helper.AccountHelper;
import com.android.grrb.helper.CallBackMsgHelper;
import com.android.grrb.helper.cache.ACache;
import com.android.grrb.home.adapter.NewsAdapter;
import com.android.grrb.home.bean.AllColumnMessage;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.ColumnBean;
import com.android.grrb.home.bean.HomeWorkerNumArticle;
import com.android.grrb.home.bean.VoiceBean;
import com.android.grrb.home.listener.ArticleRouteListener;
import com.android.grrb.home.listener.VideoItemCommentSharePraiseClickListener;
import com.android.grrb.home.present.AllColumnPresentImp;
import com.android.grrb.home.present.GetVoiceDataPresent;
import com.android.grrb.home.utils.PlayVoiceHealper;
import com.android.grrb.home.viewholder.HomeTopBannerViewholder;
import com.android.grrb.utils.BindEventBus;
import com.android.grrb.utils.DateUtils;
import com.android.grrb.utils.Loger;
import com.android.grrb.utils.MessageEvent;
import com.android.grrb.utils.MultipleImageItemUtils;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;
import com.android.grrb.welcome.callback.RequestCallback;
import com.android.grrb.widget.NewHeaderView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.utils.AppColorUtils;
import vellavio.android.com.depends.utils.FloatPermissionManager;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

/**
 * Acts as its presenter's RefreshLoadMoreCallback: onSuccess and onFail answer a refresh or first
 * load, and loadMore and loadMoreFail answer paging; reLoadHomeFirstColumn receives bus events on
 * the main thread.
 */
@BindEventBus
public class ArticleListFragment extends CommentSharePraiseAbsFragment implements RefreshLoadMoreCallback<AllColumnMessage> {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private NewsAdapter mNewsAdapter;
    /**
     * Backing list handed to the adapter by reference, so it is only changed in place (clear,
     * addAll, add, set) and then followed by a notify call.
     */
    private ArrayList<Article> mData = new ArrayList<>();
    private ColumnBean column;
    /**
     * Column id from the bundle; it picks what the presenter loads and forms the cache key
     * "file_name_article_cache_" + mCid.
     */
    private int mCid;
    private LinearLayout mTopView;
    private FrameLayout mLayoutFlipperFirst;
    private FrameLayout mLayoutFlipperSecond;
    private View mEmptyView;
    private TextView mEmptyText;
    private ImageView mLoadingView;
    private AllColumnPresentImp mPresent;
    private ViewFlipper mSecondFlipper;
    private List<Article> specialList;
    private View mSecondView;
    private NewHeaderView newHeaderView;
    private VoiceBean mVoiceBean;
    /**
     * Number of leading articles moved into the banner, clamped to the page size; on the home
     * activity it is added back into the load-more start index.
     */
    private int topCount;
    private ArrayList<Article> mBannerArticlesData;
    /**
     * Number of rows inserted into mData that did not come from the server; subtracted from the
     * load-more offset and reset to 0 on refresh.
     */
    private int count = 0;
    private View mPlayVoiceLayout;
    private View mNoDataView;
    private ArrayList<Article> mSecondBannerData;
    private Object voiceData;

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Hooks refreshLayout to refreshListenner and loadMoreListener below.
        setRefreshAndLoadMoreListener(refreshLayout);
        mNewsAdapter = new NewsAdapter(mData);
        // Item buttons go to the base class checks with the adapter position; a praise result
        // comes back through setPraiseViewCount with that same position.
        mNewsAdapter.setVideoCommentSharePraiselistener(new VideoItemCommentSharePraiseClickListener() {
            @Override
            public void onClickComment(Article article, int position) {
                checkComment(mActivity, article, position);
            }

            @Override
            public void onClickShare(Article article, int position) {
                checkShare(article, position);

            }

            @Override
            public void onClickPraise(Article article, int position) {
                checkPraise(article, position);
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The list sits inside mScrollview, so the outer NestedScrollView does the scrolling; this
        // is why scroll events are read from mScrollview below.
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);
        mRecycler.setAdapter(mNewsAdapter);
        // Until the first load ends the empty layout shows the loading animation; loadData swaps
        // it for the no-data view when the list stays empty.
        mNewsAdapter.setEmptyView(R.layout.layout_loading_empty);
        mEmptyView = mNewsAdapter.getEmptyLayout();
        mEmptyText = mEmptyView.findViewById(R.id.text);
        mEmptyText.setText("正在加载,请稍等");
        mNoDataView = mEmptyView.findViewById(R.id.linear_emptyview);
        mLoadingView = mEmptyView.findViewById(R.id.loading_view);
        mEmptyText.setText(getString(R.string.emptyview_loading));
        Glide.with(this).load(R.drawable.loading).diskCacheStrategy(DiskCacheStrategy.ALL).into(mLoadingView);
        // Passes the vertical scroll delta to the adapter, e.g. scrollY 500 after 450 gives 50; it
        // is skipped while a refresh or load-more runs.
        mScrollview.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (!refreshLayout.isRefreshing() && !refreshLayout.isLoading() && mNewsAdapter != null) {
                mNewsAdapter.scrollVideoItem(scrollY - oldScrollY, scrollX);
            }
        });
    }


    @BindView(R.id.nestedscrollview)
    NestedScrollView mScrollview;

    /**
     * The bundle should hold "intent_cid"; if it is absent Bundle.getInt returns 0 and that
     * becomes the column id.
     */
    public static ArticleListFragment newInstance(Bundle bundle) {
        ArticleListFragment fragment = new ArticleListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        mCid = bundle.getInt("intent_cid");
    }

    /**
     * Resets count because loadData inserts the media row again; offset 0 and last file id 0 ask
     * for the first page.
     */
    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        count = 0;
        mPresent.getArticleList(mCid, "", 0, 0, true, this);
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        super.loadMoreListener(refreshLayout);
        // On the home activity the banner articles left mData, so they are added back. Example:
        // topCount 3, mData holds 19 articles plus the inserted row (20 items), count 1: 20 + 3 −
        // 1 = 22 articles already received.
        int startIndex = mActivity instanceof HomeActivity ? mData.size() + topCount : mData.size();
        int lastFileId = 0;
        // An empty list keeps lastFileId at 0, the same value a first-page request sends.
        if (mData.size() > 0) {
            lastFileId = mData.get(mData.size() - 1).getFileID();
        }
        mPresent.getArticleList(mCid, "", startIndex - count, lastFileId, false, this);
    }

    @Override
    protected void initNet() {
        // The presenter is made lazily here, so initNet must run before any refresh or load-more;
        // reLoadHomeFirstColumn calls it again and reuses the same instance.
        if (mPresent == null) {
            mPresent = new AllColumnPresentImp();
        }
        mPresent.getArticleList(mCid, "", 0, 0, true, this);
    }


    @Override
    public void onSuccess(AllColumnMessage entityBaseBean) {
        // The cache is written before loadData, which removes the banner articles from this
        // message's list, so the stored JSON still holds them and loadCache splits them off again.
        ACache.get(mActivity).put("file_name_article_cache_" + mCid, new Gson().toJson(entityBaseBean));
        loadData(entityBaseBean);
    }


    /**
     * Fills the first header slot, mLayoutFlipperFirst, so initTopView has to assign that field
     * before calling this.
     */
    private void getNetFlipperNewsData() {
        RequestCallback<AllColumnMessage> callback = new RequestCallback<AllColumnMessage>() {
            @Override
            public void onSuccess(AllColumnMessage entityBaseBean) {
                ArrayList<Article> mFlipperNewsData = entityBaseBean.getList();
                initFlipperNewsData(mFlipperNewsData);
            }

            @Override
            public void onFail(String error) {
                String newsCache = ACache.get(ReadApplication.getInstance()).getAsString("file_name_article_cache_3803");
                if (TextUtils.isEmpty(newsCache)) {
                    return;
                }
                AllColumnMessage message = new Gson().fromJson(newsCache, AllColumnMessage.class);
                initFlipperNewsData(message.getList());
            }
        };
        // Column 3803 feeds the text flipper. On failure the copy the presenter cached for 3803
        // is used; if nothing is cached, the flipper stays empty.
        mPresent.getArticleList(3803, "", 0, 0, true, callback);
    }


    private void initFlipperNewsData(ArrayList<Article> list) {
        // A null or empty list leaves the slot as it is. At most two articles are used, as one
        // page with two rows, so flipping is turned off.
        if (list != null && list.size() > 0) {
            View layoutButtonNomal = mActivity.getLayoutInflater().inflate(R.layout.layout_flipper, null);
            ViewFlipper mViewFlipper = layoutButtonNomal.findViewById(R.id.viewflipper);
            mViewFlipper.removeAllViews();
            View viewFlipper = mActivity.getLayoutInflater().inflate(R.layout.item_flipper_news_nomal, null);
            LinearLayout linear_1 = viewFlipper.findViewById(R.id.linear_1);
            TextView text_newscontent_1 = viewFlipper.findViewById(R.id.text_newscontent_1);
            TextView text_time_1 = viewFlipper.findViewById(R.id.text_time_1);
            LinearLayout linear_2 = viewFlipper.findViewById(R.id.linear_2);
            TextView text_newscontent_2 = viewFlipper.findViewById(R.id.text_newscontent_2);
            TextView text_time_2 = viewFlipper.findViewById(R.id.text_time_2);
            linear_1.setOnClickListener(v -> new ArticleRouteListener(list.get(0)).onClick(mActivity));
            text_newscontent_1.setText(list.get(0).getTitle());
            text_time_1.setText(DateUtils.getFormatTime4(list.get(0).getPublishTime(), "yyyy-MM-dd"));
            // the second row is only filled when a second article exists
            if (list.size() > 1) {
                linear_2.setOnClickListener(v -> new ArticleRouteListener(list.get(1)).onClick(mActivity));
                text_newscontent_2.setText(list.get(1).getTitle());
                text_time_2.setText(DateUtils.getFormatTime4(list.get(1).getPublishTime(), "yyyy-MM-dd"));
            }
            mViewFlipper.addView(viewFlipper);
            // Clears the slot first so a repeated load shows one flipper, not two.
            mLayoutFlipperFirst.removeAllViews();
            mLayoutFlipperFirst.addView(layoutButtonNomal);
            mViewFlipper.setAutoStart(false);
            mViewFlipper.stopFlipping();
        }
    }

    private void insertWorkerNum() {
        // With no config nothing is inserted and count is left unchanged.
        AppConfig configInfo = AccountHelper.get().getConfigInfo();
        if (configInfo == null) {
            return;
        }
        List<AppConfig.ConfigBean.WemediaBean> wemedia = configInfo.getConfig().getWemedia();
        // The row goes to index 2 only when at least two articles are present, but count grows
        // whenever config exists, and loadMoreListener subtracts it from the offset.
        if (mData.size() >= 2) {
            HomeWorkerNumArticle homeWorkerNumArticle = new HomeWorkerNumArticle();
            homeWorkerNumArticle.setArrayList(wemedia);
            mData.add(2, homeWorkerNumArticle);
            mNewsAdapter.notifyDataSetChanged();
        }
        count++;
    }

    private void getSecondData() {
        // Fills the second header slot from column 3804; on success the page is cached under a
        // fixed key for the failure path.
        RequestCallback<AllColumnMessage> callback = new RequestCallback<AllColumnMessage>() {
            @Override
            public void onSuccess(AllColumnMessage entityBaseBean) {
                ACache.get(mActivity).put("file_name_article_cache_3804", new Gson().toJson(entityBaseBean));
                setData(entityBaseBean);
            }

            @Override
            public void onFail(String error) {
                // This specific presenter message means the column returned no articles; the
                // section is then hidden and the cache is not used.
                if (error.equals(CallBackMsgHelper.ARTICLELIST_SUCCESS_LIST_NULL)) {
                    if (mSecondView != null) {
                        mSecondView.setVisibility(View.GONE);
                    }
                } else {
                    String NewsCache = ACache.get(ReadApplication.getInstance()).getAsString("file_name_article_cache_3804");
                    if (TextUtils.isEmpty(NewsCache)) {
                        return;
                    }
                    // The cached page is shown as a fresh one is: setData builds the flipper first.
                    setData(new Gson().fromJson(NewsCache, AllColumnMessage.class));
                }

            }

            // Each call inflates a new section view and replaces whatever was in
            // mLayoutFlipperSecond, so repeated loads do not stack.
            private void setData(AllColumnMessage entityBaseBean) {
                specialList = entityBaseBean.getList();
                mSecondView = LayoutInflater.from(mActivity).inflate(R.layout.item_special_view, null);
                mSecondFlipper = mSecondView.findViewById(R.id.viewflipper);
                mLayoutFlipperSecond.removeAllViews();
                mLayoutFlipperSecond.addView(mSecondView);
                if (entityBaseBean.getList() != null && entityBaseBean.getList().size() > 0) {
                    mSecondBannerData = entityBaseBean.getList();
                }
                if (mSecondView != null) {
                    mSecondView.setVisibility(View.VISIBLE);
                }
                // Keeps at most ten titles; subList gives a view over the first ten, e.g. 14
                // articles show 10.
                if (specialList.size() >= 10) {
                    specialList = specialList.subList(0, 10);
                }
                entityBaseBean.getList();
                initSecondFlipper(specialList);
            }
        };
        mPresent.getArticleList(3804, "", 0, 0, true, callback);
    }

    /**
     * 初始化独家策划头条
     *
     * @param list
     */
    private void initSecondFlipper(List<Article> list) {
        // Titles are paired two per page, and an odd last title gets its own page. Example: 5
        // articles give pages (0,1), (2,3), (4); 2 articles give one page; 1 article takes the
        // single-title branch.
        if (list != null && list.size() > 0) {
            mSecondFlipper.removeAllViews();
            mSecondFlipper.setVisibility(View.VISIBLE);
            if (list.size() == 1) {
                Article article = list.get(0);
                View view_1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_flipper_second, null);
                TextView text_content_1 = view_1.findViewById(R.id.text_content_1);
                text_content_1.setText(article.getTitle());
                text_content_1.setOnClickListener(v -> new ArticleRouteListener(article).onClick(mActivity));
                mSecondFlipper.addView(view_1);
            } else {
                for (int j = 0; j < list.size() / 2; ++j) {
                    Article article = list.get(j * 2);
                    Article article2 = list.get(j * 2 + 1);
                    View view_1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_flipper_second, null);
                    TextView text_content_1 = view_1.findViewById(R.id.text_content_1);
                    TextView text_content_2 = view_1.findViewById(R.id.text_content_2);
                    text_content_1.setText(article.getTitle());
                    text_content_2.setText(article2.getTitle());
                    text_content_1.setOnClickListener(v -> new ArticleRouteListener(article).onClick(mActivity));
                    text_content_2.setOnClickListener(v -> new ArticleRouteListener(article2).onClick(mActivity));
                    mSecondFlipper.addView(view_1);
                }
                if (list.size() % 2 == 1) {
                    Article article = list.get(list.size() - 1);
                    View view_2 = LayoutInflater.from(getActivity()).inflate(R.layout.item_flipper_second, null);
                    TextView text_content_1 = view_2.findViewById(R.id.text_content_1);
                    text_content_1.setText(article.getTitle());
                    text_content_1.setOnClickListener(v -> new ArticleRouteListener(article).onClick(mActivity));
                    mSecondFlipper.addView(view_2);
                }
            }
            // Two titles or fewer fit on one page, so there is nothing to flip; larger lists
            // switch page every 4000 ms.
            if (list.size() <= 2) {
                mSecondFlipper.setAutoStart(false);
                mSecondFlipper.stopFlipping();
            } else {
                mSecondFlipper.setFlipInterval(4000);
                mSecondFlipper.startFlipping();
                mSecondFlipper.setAutoStart(true);
            }
        }
    }

    @Override
    public Context getPageContext() {
        // The presenter gets the host activity as its context.
        return mActivity;
    }

    @Override
    public void loadMore(AllColumnMessage entityBaseBean) {
        List<Article> list = entityBaseBean.getList();
        // An empty or null page adds nothing, but over() still runs for both outcomes.
        if (list != null && list.size() > 0) {
            mData.addAll(list);
            mNewsAdapter.notifyDataSetChanged();
            if (mData == null || mData.size() == 0) {
                mEmptyText.setText(mActivity.getString(R.string.str_no_data));
            }
        }
        over();
    }

    @Override
    public void loadMoreFail(String error) {
        // A load-more failure keeps the rows already shown; only the empty text changes when
        // nothing was loaded.
        Loger.e("123", "加载更多------列表加载错误---------" + error);
        // The presenter's message ("没有更多稿件！！" past the last page) is shown, not only logged.
        Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
        over();
        if (mData == null || mData.size() == 0) {
            mEmptyText.setText(mActivity.getString(R.string.str_no_data));
        }
    }

    @Override
    public void onFail(String error) {
        // A failed refresh falls back to the last cached page for this column, so stale data
        // replaces the list when a cache exists.
        Loger.e("123", "刷新-----列表加载错误---------" + error);
        over();
        loadCache();
        if (mData == null || mData.size() == 0) {
            mEmptyText.setText(mActivity.getString(R.string.str_no_data));
        }

    }


    /**
     * 加载缓存数据
     */
    private void loadCache() {
        // Uses the same key onSuccess writes; with no cache the current list and the loading view
        // are left as they are.
        String newsCache = ACache.get(mActivity).getAsString("file_name_article_cache_" + mCid);
        if (TextUtils.isEmpty(newsCache)) {
            return;
        }
        AllColumnMessage entityBaseBean = new Gson().fromJson(newsCache, AllColumnMessage.class);
        loadData(entityBaseBean);
    }

    /**
     * 加载数据
     *
     * @param entityBaseBean
     */
    private void loadData(AllColumnMessage entityBaseBean) {
        // The column's id is read at once, so a message without a column object would throw here.
        column = entityBaseBean.getColumn();
        int columnId = column.getColumnID();
        column.getExtField();
        //首页列表加载完成后保存刷新时间
        if (columnId == ReadApplication.getInstance().getmFistColumn().getColumnID()) {
            // Only the app's first column records the refresh time, as a millisecond string in the
            // "file_name_sp_time" preferences.
            SharedPreferencesUtil.newInstance(mActivity, "file_name_sp_time");
            SharedPreferencesUtil.saveString("sp_key_homepage_refresh_time", "" + System.currentTimeMillis());
        }
        topCount = column.getTopCount();
        List<Article> allList = entityBaseBean.getList();
        //只在主页面有头条
        if (topCount > 0 && mActivity instanceof HomeActivity) {
            ArrayList<Article> topArticleData = new ArrayList<>();
            // Clamps topCount to the page size, e.g. 2 articles with topCount 5 give topCount 2;
            // initTopViewData then removes nothing, so the same articles appear both in the banner
            // and in the list.
            if (topCount >= allList.size()) {
                topCount = allList.size();
            }
            // Copies the leading articles for the banner before initTopViewData removes them from
            // allList.
            for (int i = 0; i < topCount; i++) {
                topArticleData.add(allList.get(i));
            }
            //去除前面的头条
            initTopViewData(allList, topCount);
            initTopView(topArticleData, columnId, topCount);
        }
        //主页面加载数据的时候有顶部推荐，去除前面头条的数据进行展示
        mData.clear();
        // allList is now without the banner articles, except in the clamped case above.
        mData.addAll(allList);
        mNewsAdapter.notifyDataSetChanged();
        if (mActivity instanceof HomeActivity) {
            // The home screen's first column carries the media accounts' grid.
            if (column.getColumnID() == ReadApplication.getInstance().getmFistColumn().getColumnID()) {
                // Runs after mData is filled, because it needs at least two items to insert at
                // index 2.
                insertWorkerNum();
            }
        }
        over();
        // count and topCount let the base class judge whether more pages remain, using the same
        // offsets as loadMoreListener.
        setLoadMoreEnable(mData, count, topCount);
        // An empty result switches the empty layout from the loading animation to the no-data
        // view.
        if (mData == null || mData.size() == 0) {
            mEmptyText.setText(mActivity.getString(R.string.str_no_data));
            mLoadingView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 初始化头条的数据，去除剩下的刷新列表展示
     *
     * @param list
     * @param topCount
     */
    private ArrayList<HashMap<String, String>> initTopViewData(List<Article> list, int topCount) {
        // Changes the caller's list: the first topCount articles are removed from it and kept in
        // mBannerArticlesData.
        if (list.size() <= topCount) {
            return null;
        }
        ArrayList<Article> topViewData = new ArrayList<>(topCount);
        // Walks backward and reverses afterwards to restore order, e.g. topCount 3 collects 2, 1,
        // 0 and reverses to 0, 1, 2.
        for (int i = topCount - 1; i >= 0; i--) {
            Article articleArticle = list.get(i);
            topViewData.add(articleArticle);
            list.remove(articleArticle);
        }
        Collections.reverse(topViewData);
        Gson gson = new Gson();
        String json = gson.toJson(topViewData);
        mBannerArticlesData = topViewData;
        // Round-trips the articles through Gson to get a list of string maps, one map per article.
        ArrayList<HashMap<String, String>> bannerList = gson.fromJson(
                json, new TypeToken<ArrayList<HashMap<String, String>>>() {
                }.getType());
        return bannerList;
    }

    /**
     * 初始化顶部
     *
     * @param topViewData
     * @param columnId
     * @param topCount
     */
    private void initTopView(ArrayList<Article> topViewData, int columnId, int topCount) {
        //头条
        mTopView = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.layout_top, null);
        // A new header is built on each load. The flipper callbacks write into these two slots, so
        // the fields must be set before getNetFlipperNewsData and getSecondData start their
        // requests.
        mLayoutFlipperFirst = mTopView.findViewById(R.id.flipper_content);
        mLayoutFlipperSecond = mTopView.findViewById(R.id.flipper_second);
        if (mTopView.getParent() != null) {
            ((ViewGroup) mTopView.getParent()).removeView(mTopView);
        }
        // Empties both slots so only the responses that follow fill them.
        mLayoutFlipperFirst.removeAllViews();
        mLayoutFlipperSecond.removeAllViews();
        //轮播文字
        if (column.getColumnID() == ReadApplication.getInstance().getmFistColumn().getColumnID()) {
            // Only the app's first column requests the 3803 text flipper and the 3804 special
            // section.
            getNetFlipperNewsData();
        }
        if (topCount > 0) {
            initTopBanner(topViewData);
        }
        //独家策划轮播头条
        if (column.getColumnID() == ReadApplication.getInstance().getmFistColumn().getColumnID()) {
            Loger.e("123", "----独家策划-------------");
            getSecondData();
        }
        // Drops any earlier header first, so repeated loads show a single top view.
        if (mNewsAdapter != null) {
            mNewsAdapter.removeAllHeaderView();
            mNewsAdapter.addHeaderView(mTopView);
        }
    }

    /**
     * 初始化轮播banner
     *
     * @param topViewData
     */
    private void initTopBanner(ArrayList<Article> topViewData) {
        BannerViewPager bannerViewPager = mTopView.findViewById(R.id.banner_view);
        FigureIndicatorView indicatorView = mTopView.findViewById(R.id.indicator_view);
        // The aspect ratio is stored as a string resource; a non-numeric value would throw
        // NumberFormatException.
        float ratio = Float.valueOf(mActivity.getResources().getString(R.string.listThreeArticalImageShowNormalRatio));
        int cellWidth = MultipleImageItemUtils.getImageViewWidth(mActivity, 1, 40);
        int imageViewHeight = MultipleImageItemUtils.getImageViewHeight(cellWidth, ratio);
        int screenWidth = MultipleImageItemUtils.getScreenWidth(mActivity);
        // The banner fills the screen width, and its height comes from cellWidth and the ratio.
        bannerViewPager.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, imageViewHeight));
        // Fragment resources are only read while the fragment is attached, which is why this call
        // sits behind isAdded.
        if (isAdded()) {
            bannerViewPager
                    .setInterval(3000)
                    .setCanLoop(false)
                    .setAutoPlay(true)
                    .setIndicatorSliderColor(Color.parseColor("#935656"), AppColorUtils.getThemeColor())
                    .setIndicatorGravity(4)
                    .setScrollDuration(1000)
                    .setAdapter(new HomeTopBannerViewholder())
                    .setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_10))
                    .setRevealWidth(getResources().getDimensionPixelOffset(R.dimen.dp_10))
                    .setPageStyle(2)
                    .setIndicatorView(indicatorView)
                    .setOnPageClickListener((view, position) -> {
                        Article article = topViewData.get(position);
                        new ArticleRouteListener(article).onClick(mActivity);
                    })
                    .create(topViewData);
        }
    }

    /**
     * 显示第二页头条
     */
    private View initSeconedView() {
        // Replaces mSecondView and mSecondFlipper with a fresh item_top_view layout and returns
        // it.
        mSecondView = LayoutInflater.from(mActivity).inflate(R.layout.item_top_view, null);
        mSecondFlipper = mSecondView.findViewById(R.id.viewflipper);
        return mSecondView;
    }

    private void checkPermission(VoiceBean voiceBean) {
        // A null bean shows a "nothing to play" toast; otherwise speech starts only once the
        // floating-window permission is granted.
        if (voiceBean != null) {
            boolean permission = FloatPermissionManager.getInstance().applyFloatWindow(mActivity);
            if (permission) {
                PlayVoiceHealper.initSpeechUtility(mActivity, voiceBean);
            } else {
                Toast.makeText(mActivity, "请在系统权限界面打开悬浮窗权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mActivity, "无播放内容,请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * 获取下一篇音频
     */
    public void getVoiceData(ArrayList<Article> data) {
        // Fetches the voice data for the first article only; an empty or null list does nothing.
        if (data == null || data.size() == 0) {
            return;
        }
        GetVoiceDataPresent voiceDataPresent = new GetVoiceDataPresent();
        Article article = data.get(0);
        voiceDataPresent.getVoiceData(article.getFileID(), article.getColumnID(), new RequestCallback<VoiceBean>() {
            @Override
            public void onSuccess(VoiceBean voiceBean) {
                Loger.e("123", "----------获取语音文件成功----" + new Gson().toJson(voiceBean));
                // Stored in a static field of PlayVoiceHealper, which holds the next item to play;
                // a failure is only logged and leaves that field unchanged.
                PlayVoiceHealper.nextVoiceBean = voiceBean;
            }

            @Override
            public void onFail(String error) {
                Loger.e("123", "----------获取语音文件失败");
            }
        });
    }

    @Override
    public void setCommentViewCount(int commentListCount) {

    }

    @Override
    public void setShareViewCount(int shareCount) {

    }

    @Override
    public void setPraiseViewCount(int praiseViewCount, int position) {
        // position is used straight as an index into mData, the same position the adapter passed
        // to checkPraise.
        mData.get(position).setCountPraise(praiseViewCount);
        mNewsAdapter.notifyItemChanged(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadHomeFirstColumn(MessageEvent.ReLoadHomeFirstColumn reLoadHomeFirstColumn) {
        Loger.e("123", "收到更新首页头条页面fragment的消息--------------");
        // Reacts only after a column has loaded, and only when it is the app's first column by id
        // or by name; it clears count and then fetches page one again through initNet.
        if (column != null && (column.getColumnID() == ReadApplication.getInstance().getmFistColumn().getColumnID() || column.getColumnName().equals(ReadApplication.getInstance().getmFistColumn().getColumnName()))) {
            count = 0;
            initNet();
            Loger.e("789", "重新刷新首页的头条页面===================================");
        }
    }
}
