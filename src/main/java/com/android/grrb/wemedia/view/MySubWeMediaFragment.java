/*
 * Shows the list of accounts the signed-in user follows and lets them follow or unfollow from it.
 * initNet asks SubWeMediaMessagePresent for the whole list, and onSuccess or onFail replace the
 * contents of mData, which the adapter displays. A follow or unfollow click goes to the presenter.
 * On success it posts ReLoadMysubscribeWeMedia, which this fragment receives in reLoadList, so the
 * list is fetched again after every successful change. Pull-to-refresh is off, so only initNet and
 * that event reload the list.
 */
package com.android.grrb.wemedia.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.base.BaseFragment;
import com.android.grrb.helper.AccountHelper;
import com.android.grrb.utils.BindEventBus;
import com.android.grrb.utils.MessageEvent;
import vellavio.android.com.depends.utils.ToastUtils;
import com.android.grrb.welcome.callback.RequestCallback;
import com.android.grrb.wemedia.adapter.WeMediaListAdapter;
import com.android.grrb.wemedia.listener.RequestCallBackWithTag;
import com.android.grrb.wemedia.present.SubWeMediaMessagePresent;
import com.android.grrb.workenum.bean.MediaListBean;
import com.android.grrb.workenum.bean.WeMediaBaseBean;
import com.android.grrb.workenum.inter.ClickAddFollowListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class MySubWeMediaFragment extends BaseFragment implements ClickAddFollowListener, RequestCallback<MediaListBean> {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private WeMediaListAdapter mAdapter;
    /**
     * Handed to the adapter once in initView; afterwards onSuccess and onFail change this same
     * list in place and then notify the adapter, never passing it a new list.
     */
    private List<MediaListBean.ListBean> mData = new ArrayList<>();

    public static MySubWeMediaFragment newInstance(Bundle result){
        MySubWeMediaFragment fragment = new MySubWeMediaFragment();
        fragment.setArguments(result);
        return fragment;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        setRefreshAndLoadMoreListener(refreshLayout);
        // Pull-to-refresh stays off for good; load more is switched off here and back on at the
        // end of initView.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        mAdapter = new WeMediaListAdapter(R.layout.item_workernum_message,this);
        mAdapter.setTag(0);
        mAdapter.setNewData(mData);
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mAdapter);
        // The media ID is read from the adapter's data at the clicked position, so it matches the
        // row as currently shown.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            int weMediaID = mAdapter.getData().get(position).getMediaID();
            ActivityUtils.routeMediaDetailsActivity(mActivity,weMediaID);
        });
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        // Reloads the whole followed list; there is no paging cursor here.
        initNet();
    }

    /**
     * The followed list comes whole, in one answer: there is no further page, so the spinner
     * stops at once.
     */
    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore();
    }

    @Override
    protected void initNet() {
        //这里是我订阅的公众号列表
        SubWeMediaMessagePresent.getMySubWeMediaNum(AccountHelper.get().getUid(),AccountHelper.get().getUserDesign(),this);
    }

    @Override
    public void onClickAddFollow(int mediaID, int addOrDelete,int position) {
        // A guest is sent to login and no request is made.
        if(getAccountInfo() == null){
            ActivityUtils.routeLoginActivity(mActivity);
            return;
        }
        // addOrDelete 0 follows and 1 unfollows; any other value does nothing. The position goes
        // along as the request tag, but both callbacks ignore it.
        if(addOrDelete == 0){
            SubWeMediaMessagePresent.subScribWeMedia(mediaID, AccountHelper.get().getAccountInfo().getUid(), AccountHelper.get().getUserDesign(), position, new RequestCallBackWithTag<WeMediaBaseBean>() {
                @Override
                public void onSuccess(WeMediaBaseBean weMediaBaseBean, int tag) {
                    ToastUtils.showShort(mActivity,weMediaBaseBean.getMsg());
                    // This fragment's reLoadList receives this event and calls initNet, so the
                    // followed list is fetched again.
                    EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribeWeMedia());
                    EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
                }

                @Override
                public void onFail(String s, int tag) {
                    // On failure only the message is shown; the list and the follow state stay as
                    // they were.
                    ToastUtils.showShort(mActivity,s);
                }
            });

        }else if (addOrDelete == 1){
            SubWeMediaMessagePresent.unSubScribWeMedia(mediaID, AccountHelper.get().getAccountInfo().getUid(), AccountHelper.get().getUserDesign(), position, new RequestCallBackWithTag<WeMediaBaseBean>() {
                @Override
                public void onSuccess(WeMediaBaseBean weMediaBaseBean, int tag) {
                    ToastUtils.showShort(mActivity,weMediaBaseBean.getMsg());
                    // The same two reload events as after a follow, posted in the opposite order.
                    EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
                    EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribeWeMedia());
                }

                @Override
                public void onFail(String s, int tag) {
                    ToastUtils.showShort(mActivity,s);

                }
            });

        }
    }

    @Override
    public void onSuccess(MediaListBean mediaListBean) {
        // The answer replaces the list; getList must not return null, since addAll throws on null.
        List<MediaListBean.ListBean> list = mediaListBean.getList();
        mData.clear();
        mData.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String s) {
        // The server message is shown before the list is emptied.
        ToastUtils.showShort(mActivity,s);
        // No followed account comes as a failure: the list empties (after the last unfollow too).
        mData.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread and only starts a new request; the list itself changes later, in
     * onSuccess or onFail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadList(MessageEvent.ReLoadMysubscribeWeMedia reLoadMysubscribeWeMedia){
        //更新我订阅的公众号列表
        initNet();
    }

    @Override
    public int getLayoutID() {
        // The same layout as WeMediaArticlesFragment, which provides the refreshLayout and
        // recycler ids bound here.
        return R.layout.fragment_articlelist;
    }
}
