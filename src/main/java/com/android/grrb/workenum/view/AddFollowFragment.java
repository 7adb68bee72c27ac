/*
 * Shows the feed of articles from followed media, or a list of recommended media when nobody is
 * logged in or the followed feed comes back empty. getNetData chooses the branch and sends the
 * request; the presenter answers through the listener methods, which fill mNewsData or mMediaData
 * and refresh the adapters on the UI thread. Pull-to-refresh restarts the feed and load-more asks
 * for the next page after the last article held. Follow and unfollow taps from the media list go
 * through onClickAddFollow, and a success broadcasts ReLoadMysubscribe, which this fragment also
 * handles in reLoadList to reload from the first page.
 */
package com.android.grrb.workenum.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.base.BaseFragment;
import com.android.grrb.utils.BindEventBus;
import com.android.grrb.utils.Loger;
import com.android.grrb.utils.MessageEvent;
import com.android.grrb.wemedia.bean.ArticlesBean;
import com.android.grrb.wemedia.view.WeMediaDetailsActivity;
import com.android.grrb.workenum.adapter.MediaListAdapter;
import com.android.grrb.workenum.adapter.MediaNewsListAdapter;
import com.android.grrb.workenum.bean.MediaListBean;
import com.android.grrb.workenum.bean.MediaNewsListBean;
import com.android.grrb.workenum.bean.WorkerNumBaseBean;
import com.android.grrb.workenum.inter.ClickAddFollowListener;
import com.android.grrb.workenum.inter.WorkerNumNewsClickListener;
import com.android.grrb.workenum.present.WorkerNumPresent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.utils.ToastUtils;

/**
 * 添加关注
 */

@BindEventBus
public class AddFollowFragment extends BaseFragment implements WorkerNumPresent.AddFollowNewsListener<MediaNewsListBean>, WorkerNumPresent.LoadListener<MediaListBean>, ClickAddFollowListener, WorkerNumPresent.AddFollowMediaListener<WorkerNumBaseBean>, WorkerNumPresent.UnSubscribeListener<WorkerNumBaseBean> {
    public static AddFollowFragment newInstance(Bundle bundle) {
        AddFollowFragment fragment = new AddFollowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private RecyclerView mMediaRecycler, mNewsRecycler;
    private View mHeaderAddFollow, mTuijian;
    private MediaNewsListAdapter mediaNewsListAdapter;

    @Override
    protected void initNet() {
        // Also re-run by reLoadList. getNetData uses the adapter and views made in initView, so
        // initView has to run before this.
        super.initNet();
        getNetData(true);
    }


    /**
     * With isFresh the list is emptied first, so the next page starts again from ID 0 and offset
     * 0.
     */
    private void getNetData(boolean isFresh) {
        if (isFresh) {
            mNewsData.clear();
            mediaNewsListAdapter.notifyDataSetChanged();
        }
        // The ID of the last article held is the paging cursor. For example, with 20 articles
        // ending in ID 57, the request sends lastID 57 and offset 20; with no articles it sends 0
        // and 0.
        int mLastID = 0;
        if (mNewsData.size() != 0) {
            mLastID = mNewsData.get(mNewsData.size() - 1).getArticleID();
        }

        //已登录情况
        if (getAccountInfo() != null) {
            // Logged in: only the article list is shown. The recommendation list and its label
            // stay hidden unless the first page comes back empty.
            mNewsRecycler.setVisibility(View.VISIBLE);
            mMediaRecycler.setVisibility(View.GONE);
            mTuijian.setVisibility(View.GONE);

            // The isFresh flag is passed along and handed back to getAddFollowNewsListSuccess or
            // getAddFollowNewsListFail, so the callback knows whether to replace the list or
            // append to it.
            WorkerNumPresent.newInstance().getMySubMediaNewsList(mUid, mUserdesign, mLastID, mNewsData.size(), this, isFresh);
        } else {
            //没登陆则显示推荐
            mNewsRecycler.setVisibility(View.GONE);
            mMediaRecycler.setVisibility(View.VISIBLE);
            mTuijian.setVisibility(View.VISIBLE);
            WorkerNumPresent.newInstance().getRecommendWeMedia(0, 0, "", this);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        setRefreshAndLoadMoreListener(mRefreshLayout);

        mHeaderAddFollow = view.findViewById(R.id.header_addfollow);
        // The header opens the category browser through ActivityUtils, passing 0.
        mHeaderAddFollow.setOnClickListener(v -> ActivityUtils.routeCategoryActivity(mActivity, 0));
        mNewsRecycler = view.findViewById(R.id.recycler_news);
        mMediaRecycler = view.findViewById(R.id.recycler_media);
        mTuijian = view.findViewById(R.id.text_tuijian);

        initRecyclerview(mNewsRecycler, mMediaRecycler);

        //两个列表
        mediaNewsListAdapter = new MediaNewsListAdapter(mNewsData, getActivity(),this);
        mediaNewsListAdapter.setNewData(mNewsData);
        mediaNewsListAdapter.setMediaID(0);
        mNewsRecycler.setAdapter(mediaNewsListAdapter);
        mediaNewsListAdapter.setEmptyView(R.layout.layout_no_data_new);

        // Gets the same mNewsData instance the adapter was given, so a tap on any row after a
        // refresh or a load-more finds the matching article.
        WorkerNumNewsClickListener clickListener = new WorkerNumNewsClickListener(mNewsData, getActivity());
        mediaNewsListAdapter.setOnItemClickListener(clickListener);


        // This fragment is passed as the ClickAddFollowListener, so follow buttons in recommended
        // rows reach onClickAddFollow.
        mMediaAdapter = new MediaListAdapter(R.layout.item_workernum_message, this);
        mMediaAdapter.setNewData(mMediaData);
        mMediaRecycler.setAdapter(mMediaAdapter);
        mMediaAdapter.setEmptyView(R.layout.layout_no_data_new);
        // Opens the media detail screen with the tapped media's ID and name, read from mMediaData
        // at that position.
        mMediaAdapter.setOnItemClickListener((adapter, view1, position) -> {
            Intent intent = new Intent(getActivity(), WeMediaDetailsActivity.class);
            intent.putExtra("intent_media_id", mMediaData.get(position).getMediaID());
            intent.putExtra("intent_media_NAME", mMediaData.get(position).getMediaName());
            startActivity(intent);
        });
    }

    private MediaListAdapter mMediaAdapter;
    /**
     * Shared by mediaNewsListAdapter and the row click listener, and changed in place, never
     * replaced, so both keep seeing the current rows.
     */
    private List<ArticlesBean> mNewsData = new ArrayList<>();
    private List<MediaListBean.ListBean> mMediaData = new ArrayList<>();
    private SmartRefreshLayout mRefreshLayout;

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        getNetData(true);
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        getNetData(false);
    }

    @Override
    public void getAddFollowNewsListSuccess(boolean isFresh, MediaNewsListBean bean) {
        // A missing or empty first page switches the screen to recommendations; an empty
        // load-more page keeps the followed articles.
        List<ArticlesBean> list = bean.getList();
        if (list != null && list.size() > 0) {
            if (isFresh) {//清空list
                mNewsData.clear();
            }
            // The list changes here, before the UI-thread post below notifies the adapter.
            mNewsData.addAll(list);
            mActivity.runOnUiThread(() -> {
                mediaNewsListAdapter.notifyDataSetChanged();
                setLoadMoreEnable(mNewsData);
            });
        } else if (isFresh) {
            // The views and the recommendation request go through the UI thread because this
            // callback may arrive off it.
            mActivity.runOnUiThread(() -> {
                mNewsRecycler.setVisibility(View.GONE);
                mMediaRecycler.setVisibility(View.VISIBLE);
                mTuijian.setVisibility(View.VISIBLE);
                WorkerNumPresent.newInstance().getRecommendWeMedia(0, 0, "", this);
            });
        }
        // Runs on every outcome: new rows, an empty page, or an empty first page.
        over();
    }

    @Override
    public void getAddFollowNewsListFail(boolean isFresh, String msg) {
        over();
    }

    @Override
    public void loadData(MediaListBean bean) {
        List<MediaListBean.ListBean> list = bean.getList();
        if (list != null && list.size() > 0) {
            // A non-empty answer replaces the whole recommendation list. An empty or null list
            // leaves the previous rows on screen.
            mMediaData.clear();
            mMediaData.addAll(list);
            mActivity.runOnUiThread(() -> {
                mMediaAdapter.notifyDataSetChanged();
                // Recommendations come in a single request with no paging, so load-more is turned
                // off while they show.
                mRefreshLayout.setEnableLoadMore(false);
            });
        }
        over();
    }

    @Override
    public void loadError(String msg) {
        over();
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_add_follow;
    }

    @Override
    public void onClickAddFollow(int id, int type, int position) {
        // Taps from a logged-out user open the login screen instead of sending a request.
        if (getAccountInfo() == null) {
            ActivityUtils.routeLoginActivity(mActivity);
        } else {
            //订阅
            if (type == 0) {
                WorkerNumPresent.newInstance().subWeMedia(id, mUid, mUserdesign, this, position);
            } else if (type == 1) {
                WorkerNumPresent.newInstance().unSubWeMedia(id, mUid, mUserdesign, position, this);
            }
        }
    }

    /**
     * Delivered on the main thread. This fragment posts the same event on follow or unfollow
     * success, so its own actions reload it through here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadList(MessageEvent.ReLoadMysubscribe mysubscribe) {
        Loger.e("123", "-----------" + getClass().getName() + "------reLoadList");
        initNet();
    }

    @Override
    public void addFollowMediaSuccess(WorkerNumBaseBean bean, int position) {
        // The position is not used. The reload driven by the event redraws the list instead of
        // updating one row.
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
    }

    @Override
    public void addFollowMediaFail(String msg, int position) {
        // Failures only show the presenter's message as a short toast.
        ToastUtils.showShort(mActivity,msg);
    }

    @Override
    public void unSubscribeSuccess(WorkerNumBaseBean bean, int position) {
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
    }

    @Override
    public void unSubscribeFail(String msg, int position) {
        ToastUtils.showShort(mActivity,msg);
    }
}
