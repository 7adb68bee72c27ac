/*
 * Shows one media account's article list in a pull-to-refresh RecyclerView and handles following
 * or unfollowing that account. initNet and pull-to-refresh reload from the first page, and
 * load-more asks for the page after the last loaded article. Results arrive through the
 * WorkerNumPresent callbacks and go into mData, the list the adapter also holds. When the host is
 * HomeActivity, each list result that is a refresh, and each list failure, also triggers a
 * recommendation request, whose result is placed in the same list. A successful follow or unfollow
 * posts ReLoadMysubscribe, and reLoadList answers that event by reloading from the first page.
 */
package com.android.grrb.workenum.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.HomeActivity;
import com.android.grrb.R;
import com.android.grrb.base.BaseFragment;
import com.android.grrb.utils.BindEventBus;
import com.android.grrb.utils.MessageEvent;
import com.android.grrb.wemedia.bean.ArticlesBean;
import com.android.grrb.workenum.adapter.MediaNewsListAdapter;
import com.android.grrb.workenum.bean.MediaListBean;
import com.android.grrb.workenum.bean.MediaNewsListBean;
import com.android.grrb.workenum.bean.WeMediaRecommendBean;
import com.android.grrb.workenum.bean.WorkerNumBaseBean;
import com.android.grrb.workenum.inter.ClickAddFollowListener;
import com.android.grrb.workenum.inter.WorkerNumNewsClickListener;
import com.android.grrb.workenum.present.WorkerNumPresent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.android.grrb.utils.Loger;
import vellavio.android.com.depends.utils.ToastUtils;

@BindEventBus
public class HotMediaFragment extends BaseFragment implements WorkerNumPresent.LoadListener<MediaListBean>, WorkerNumPresent.HotNewsListener<MediaNewsListBean>, ClickAddFollowListener, WorkerNumPresent.AddFollowMediaListener<WorkerNumBaseBean>, WorkerNumPresent.UnSubscribeListener<WorkerNumBaseBean> {

    /**
     * The adapter is built on this same list and given it again through setNewData, so rows change
     * by mutating it and calling notifyDataSetChanged. It holds both article rows and
     * WeMediaRecommendBean rows.
     */
    private List<ArticlesBean> mData = new ArrayList<>();

    private TextView mEmptyText;
    private MediaNewsListAdapter mediaNewsListAdapter;
    private WorkerNumNewsClickListener workerNumNewsClickListener;
    private SmartRefreshLayout mRefreshLayout;
    private int media_id;
    private List<MediaListBean.ListBean> mRecommendData;//推荐列表
    /**
     * Decides where the recommendation row goes. It is set only by a list result with at least one
     * row and cleared only by a list failure, so an empty result leaves the previous value.
     */
    private boolean isLoadNewsListSuccess = false;
    private int rowNum = 0;

    public static HotMediaFragment newInstance(Bundle bundle) {
        HotMediaFragment mHotNewsFragment = new HotMediaFragment();
        mHotNewsFragment.setArguments(bundle);
        return mHotNewsFragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // The media id is read under the key "intent_media_id". It is passed to the presenter and
        // the adapter and used for the recommendation request.
        media_id = bundle.getInt("intent_media_id");
    }

    @Override
    protected void initNet() {
        super.initNet();
        getNetData(true);
    }

    /**
     * With refresh true, the list is emptied and the view updated before the request, so old rows
     * never mix with the new first page. With false, rows stay and the cursor below is built from
     * them.
     */
    private void getNetData(boolean refresh) {
        if (refresh) {
            mData.clear();
            mediaNewsListAdapter.notifyDataSetChanged();
        }
        getAccountInfo();
        // Paging cursor: 0 on the first page; otherwise the id of the last article row plus the
        // article row count, recommendation rows excluded.
        // For example, with 20 articles loaded, the request passes the 20th article's id and 20.
        int articleId = 0;
        int articleCount = 0;
        if (!refresh) {
            for (ArticlesBean item : mData) {
                if (!(item instanceof WeMediaRecommendBean)) {
                    //获取最后一条数据的id
                    articleId = item.getArticleID();
                    articleCount++;
                }
            }
        }
        // The media id goes in the second argument when hosted by HomeActivity and in the first
        // argument for any other host, with a 0 in the other place.
        if (getActivity() instanceof HomeActivity) {
            WorkerNumPresent.newInstance().getMediaNewsList(0, media_id, articleId, articleCount, mUid, mUserdesign, this, refresh);
        } else if (getActivity() instanceof MediaDetailsActivity) {
            WorkerNumPresent.newInstance().getMediaNewsList(media_id, 0, articleId, articleCount, mUid, mUserdesign, this, refresh);
        } else {
            WorkerNumPresent.newInstance().getMediaNewsList(media_id, 0, articleId, articleCount, mUid, mUserdesign, this, refresh);
        }
    }

    @Override
    protected void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        setRefreshAndLoadMoreListener(mRefreshLayout);
        RecyclerView mRecyclerView = view.findViewById(R.id.recycler);
        mediaNewsListAdapter = new MediaNewsListAdapter(mData, getActivity(), this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setAdapter(mediaNewsListAdapter);
        // The empty layout is shown while mData has no rows. Its text starts as a loading message
        // and is later replaced by the no-data string when a callback finds the list still empty.
        mediaNewsListAdapter.setEmptyView(R.layout.layout_no_data_new);
        mediaNewsListAdapter.setMediaID(media_id);

        View empty = mediaNewsListAdapter.getEmptyLayout();
        mEmptyText = empty.findViewById(R.id.text);
        mEmptyText.setText("正在加载,请稍等");
        mData.clear();
        mediaNewsListAdapter.setNewData(mData);
        mediaNewsListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks on an empty list, a null row or the recommendation row do nothing. An
                // article row opens WorkerNumNewsDetailsActivity with its article id under
                // "news_data".
                if (mData.size() == 0) {
                    return;
                }
                ArticlesBean mNewsData = mData.get(position);
                if (mNewsData == null) {
                    return;
                }
                if (mNewsData instanceof WeMediaRecommendBean) {
                    return;
                }

                Intent intent = new Intent(mActivity, WorkerNumNewsDetailsActivity.class);
                intent.putExtra("news_data", mNewsData.getArticleID());
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_hot_news;
    }

    @Override
    protected void initData() {
    }


    @Override
    public void loadData(MediaListBean bean) {
        // The recommendation result is stored, then inserted on the UI thread only when it has at
        // least one entry, because the callback may arrive on another thread.
        mRecommendData = bean.getList();
        mActivity.runOnUiThread(() -> {
            if (mRecommendData != null && mRecommendData.size() > 0) {
                initRecommendData(mRecommendData);
            }
        });
    }

    /**
     * Wraps the recommendation list in a single row of item type 99. After a successful news load
     * with 12 articles, it goes in at index 5: rows 0 to 4 are articles, row 5 is the
     * recommendation and rows 6 to 12 are the other articles. With fewer than 5 rows, or no
     * successful load, it is appended at the end.
     */
    private void initRecommendData(List<MediaListBean.ListBean> list) {
        if (list != null && mData != null) {
            WeMediaRecommendBean mRecommendNewsBean = new WeMediaRecommendBean();
            mRecommendNewsBean.setItemType(99);
            mRecommendNewsBean.setData(list);
            if (isLoadNewsListSuccess && mData.size() >= 5) {
                mData.add(5, mRecommendNewsBean);//在第6的位置添加推荐
            } else {
                mData.add(mRecommendNewsBean);//直接添加都当前数据集合
            }
            mediaNewsListAdapter.notifyDataSetChanged();
        }
        if (mData == null || mData.size() == 0) {
            mEmptyText.setText(mActivity.getString(R.string.str_no_data));
        }
    }

    @Override
    public void loadError(String msg) {
        Loger.e("123", "加载推荐栏目失败------------" + msg);
        mActivity.runOnUiThread(() -> {
            mediaNewsListAdapter.notifyDataSetChanged();
            if (mData == null || mData.size() == 0) {
                mEmptyText.setText(mActivity.getString(R.string.str_no_data));
            }
        });
    }

    @Override
    public void getHotNewsListSuccess(boolean isRefresh, MediaNewsListBean bean) {
        // Rows are changed only when the page has at least one entry. A refresh replaces the rows
        // and a load-more appends to them, and either case marks the news list as loaded.
        List list = bean.getList();
        mActivity.runOnUiThread(() -> {
            if (list != null && list.size() > 0) {
                if (isRefresh) {
                    mData.clear();
                }
                mData.addAll(list);
                isLoadNewsListSuccess = true;
            }
            over();
            // The recommendation request is made only after a refresh has filled the list, so the
            // insert at index 5 lands among the first page's articles. Load-more pages do not add
            // another recommendation row.
            if (mActivity instanceof HomeActivity && isRefresh) {
                WorkerNumPresent.newInstance().getRecommendWeMedia(media_id, mUid, mUserdesign, HotMediaFragment.this);
            }
            mediaNewsListAdapter.notifyDataSetChanged();
            if (mData == null || mData.size() == 0) {
                mEmptyText.setText(mActivity.getString(R.string.str_no_data));
            }
        });
    }

    @Override
    public void getHotNewsListFail(boolean isRefresh, String msg) {
        // All rows are cleared on any failure, refresh or load-more. Because the loaded flag is
        // then false, a recommendation fetched on HomeActivity is appended to the empty list.
        Loger.e("123", getClass().getSimpleName() + "------------刷新失败，错误信息----" + msg);
        mData.clear();
        over();
        isLoadNewsListSuccess = false;
        mediaNewsListAdapter.notifyDataSetChanged();
        if (getActivity() instanceof HomeActivity) {
            WorkerNumPresent.newInstance().getRecommendWeMedia(media_id, mUid, mUserdesign, HotMediaFragment.this);
        }
    }

    @Override
    public void onClickAddFollow(final int id, final int oper, final int position) {
        /**判断是否登录*/
        if (getAccountInfo() == null) {
            ActivityUtils.routeLoginActivity(mActivity);
            return;
        }
        if (oper == 0) {
            /**添加关注*/
            WorkerNumPresent.newInstance().subWeMedia(id, mUid, mUserdesign, this, position);
        } else if (oper == 1) {
            /**取消关注*/
            WorkerNumPresent.newInstance().unSubWeMedia(id, mUid, mUserdesign, position, this);
        }
    }

    @Override
    public void addFollowMediaSuccess(WorkerNumBaseBean bean, int position) {
        Loger.e("123", "添加关注成功--------------");
        // The event reaches reLoadList, which reloads this list from the first page.
        // MediaDetailsActivity also subscribes to it.
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
    }

    @Override
    public void addFollowMediaFail(String msg, int position) {
        ToastUtils.showShort(mActivity, msg);
    }

    /**
     * 订阅或取消关注后更新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadList(MessageEvent.ReLoadMysubscribe mysubscribe) {
        // Runs on the main thread because of ThreadMode.MAIN, so initNet can touch the adapter
        // directly.
        Loger.e("123", "收到更新界面的消息--------------");
        initNet();
    }

    @Override
    public void unSubscribeSuccess(WorkerNumBaseBean bean, int position) {
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
    }

    @Override
    public void unSubscribeFail(String msg, int position) {
        ToastUtils.showShort(mActivity, msg);
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        initNet();
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        // Load-more keeps the current rows and pages on from the last article through the cursor
        // in getNetData.
        getNetData(false);
    }
}
