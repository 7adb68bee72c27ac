/*
 * Lists articles for one media ID in a refreshable recycler. Above the list sits a strip of the
 * signed-in user's subscribed media, and a recommendation block is spliced into the list. initNet
 * starts the strip request (only when signed in) and the article request. After the articles
 * arrive, the recommendation request runs and inserts its block into mData, the same list the
 * adapter renders. Follow taps reach onClickAddFollow, which flips the row's flag and posts reload
 * events; reLoadList handles one of those events by rerunning initNet.
 */
package com.android.grrb.wemedia.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.android.grrb.wemedia.adapter.AllWeMediaArticlesAdapter;
import com.android.grrb.wemedia.bean.WeMediaReCommendBean;
import com.android.grrb.wemedia.listener.RequestCallBackWithTag;
import com.android.grrb.wemedia.present.CatalogMediaPresent;
import com.android.grrb.wemedia.present.RecommendWeMediaPresent;
import com.android.grrb.wemedia.present.SubWeMediaMessagePresent;
import com.android.grrb.workenum.bean.CatalogMediaTopBean;
import com.android.grrb.workenum.bean.MediaListBean;
import com.android.grrb.workenum.bean.WeMediaBaseBean;
import com.android.grrb.workenum.inter.ClickAddFollowListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc： 自媒体新闻列表
 */
@BindEventBus
public class AllWeMediaArticlesListFragment extends BaseFragment implements ClickAddFollowListener{

    @BindView(R.id.relative_top)
    RelativeLayout mRelativeTop;
    @BindView(R.id.linear_mysub_workernum)
    LinearLayout mLinearMySubContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * Not bound by ID; initView takes it from the adapter's empty layout so the request callbacks
     * can change the empty-state text.
     */
    TextView mEmptyText;
    private AllWeMediaArticlesAdapter mNewsAdapter;
    /**
     * Handed to the adapter by reference, so it is cleared and refilled in place, never
     * reassigned; it can also hold the recommendation block.
     */
    private List<CatalogMediaTopBean.ListBean> mData = new ArrayList<>();
    private int mMeidaID;
    private List<MediaListBean.ListBean> mRecommendList;
    public static AllWeMediaArticlesListFragment newInstance(Bundle bundle) {
        AllWeMediaArticlesListFragment fragment = new AllWeMediaArticlesListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // getInt yields 0 when the key is absent, and that 0 is then sent in every request.
        mMeidaID = bundle.getInt("intent_media_id");
    }

    @Override
    protected void initNet() {
        setTopMySubWeMeidaData();
        getArticleData();
    }

    private void getRecommendWeMedia() {
        RecommendWeMediaPresent.getRecommendWeMedia(mMeidaID, AccountHelper.get().mUid, AccountHelper.get().mUserdesign, new RequestCallback<MediaListBean>() {
            @Override
            public void onSuccess(MediaListBean mediaListBean) {
                // Kept in a field as well as wrapped in a block that the adapter renders as one
                // list entry.
                mRecommendList = mediaListBean.getList();
                WeMediaReCommendBean weMediaReCommendBean = new WeMediaReCommendBean();
                weMediaReCommendBean.setList(mRecommendList);
                // Skipped when there are no articles. Example: with one article, min(2, 1) = 1
                // appends the block; with five articles it lands at index 2.
                if(mData != null && mData.size() > 0){
                    // insert after the second article, or at the end of shorter lists
                    mData.add(Math.min(2, mData.size()),weMediaReCommendBean);
                    mNewsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String s) {

            }
        });
    }

    private void getArticleData() {
        // On success the list contents are replaced and the refresh spinner stops. The loading
        // text becomes the no-data text, which shows only if the list is empty. Recommendations
        // are requested last, so their insert index refers to the new articles.
        CatalogMediaPresent.getCatalogTopArticleByID(mMeidaID,2, AccountHelper.get().mUid, AccountHelper.get().mUserdesign, new RequestCallback<CatalogMediaTopBean>() {
            @Override
            public void onSuccess(CatalogMediaTopBean bean) {
                List<CatalogMediaTopBean.ListBean> list = bean.getList();
                // Clearing first keeps a pull-to-refresh from duplicating rows and also drops the
                // previous recommendation block.
                mData.clear();
                mData.addAll(list);
                mNewsAdapter.notifyDataSetChanged();
                mNewsAdapter.setMediaID(mMeidaID);
                refreshLayout.finishRefresh();
                mEmptyText.setText(getString(R.string.str_no_data));
                getRecommendWeMedia();
            }

            @Override
            public void onFail(String s) {
                ToastUtils.showShort(mActivity,s);
                refreshLayout.finishRefresh();
                mEmptyText.setText(getString(R.string.str_no_data));
            }
        });
    }

    private void setTopMySubWeMeidaData() {
        // Signed-out users send no request, so the top area keeps whatever visibility the layout
        // gives it.
        if(AccountHelper.get().getAccountInfo() != null){
            SubWeMediaMessagePresent.getMySubWeMediaNum(AccountHelper.get().mUid, AccountHelper.get().mUserdesign, new RequestCallback<MediaListBean>() {
                @Override
                public void onSuccess(MediaListBean mediaListBean) {
                    setSubWeMediaNumData(mediaListBean);
                }

                @Override
                public void onFail(String s) {
                    // A failed request hides the whole top area.
                    mRelativeTop.setVisibility(View.GONE);
                }
            });
        }
    }



    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setRefreshAndLoadMoreListener(refreshLayout);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mNewsAdapter = new AllWeMediaArticlesAdapter(mData,this);
        mRecycler.setAdapter(mNewsAdapter);
        // Until the first article response arrives, the empty view shows a loading message in
        // place of the no-data text.
        mNewsAdapter.setEmptyView(R.layout.layout_no_data_new);
        mEmptyText = mNewsAdapter.getEmptyLayout().findViewById(R.id.text);
        mEmptyText.setText("正在加载,请稍等");
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
       // Refresh reruns both requests, not just the article list.
       initNet();
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        super.loadMoreListener(refreshLayout);
        if(mData.size() > 0){
            mData.get(mData.size() - 1).getMediaID();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_workernum_newslist;
    }

    private void setSubWeMediaNumData(MediaListBean mediaListBean) {
        List<MediaListBean.ListBean> list = mediaListBean.getList();
        // An empty subscription list returns before the strip is touched, which leaves any earlier
        // items in place.
        if(list == null || list.size() == 0){
            return;
        }
        if(mRelativeTop != null){
            mRelativeTop.setVisibility(View.VISIBLE);
        }
        // The strip is rebuilt on every reload; clearing it first stops items from stacking up.
        mLinearMySubContent.removeAllViews();
        for (int i = 0;i < list.size();i++){
            MediaListBean.ListBean listBean = list.get(i);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_wemedianum_mysub, null);
            mLinearMySubContent.addView(view);
            ImageView icon = view.findViewById(R.id.media_icon);
            TextView mediaName = view.findViewById(R.id.media_name);
            mediaName.setText(listBean.getMediaName());
            Glide.with(mActivity).load(listBean.getMediaFace()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.me_icon_head).into(icon);
            view.setOnClickListener(v -> {
                // Each click listener captures its own listBean, so a tap opens that item's media
                // details.
                ActivityUtils.routeMediaDetailsActivity(mActivity,listBean.getMediaID());
            });
        }
    }

    @Override
    public void onClickAddFollow(int mediaID, int isCollect, int position) {
        if(AccountHelper.get().getAccountInfo() == null){
            ActivityUtils.routeLoginActivity(mActivity);
        }else{
            if(isCollect == 0){
                SubWeMediaMessagePresent.subScribWeMedia(mediaID, AccountHelper.get().getAccountInfo().getUid(), AccountHelper.get().getUserDesign(), position, new RequestCallBackWithTag<WeMediaBaseBean>() {
                    @Override
                    public void onSuccess(WeMediaBaseBean bean, int i) {
                        ToastUtils.showShort(mActivity,bean.getMsg());
                        // Only the local flag and that one row change, with no list reload; the
                        // two events tell other screens to reload their subscriptions.
                        mNewsAdapter.getData().get(i).setIsSubscribed(1);
                        mNewsAdapter.notifyItemChanged(i);
                        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribeWeMedia());
                        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
                    }

                    @Override
                    public void onFail(String s, int i) {
                        ToastUtils.showShort(mActivity,s);
                    }
                });
            }else if(isCollect == 1){
                SubWeMediaMessagePresent.unSubScribWeMedia(mediaID, AccountHelper.get().getAccountInfo().getUid(), AccountHelper.get().getUserDesign(),position,new RequestCallBackWithTag<WeMediaBaseBean>() {
                    @Override
                    public void onSuccess(WeMediaBaseBean bean, int i) {
                        ToastUtils.showShort(mActivity,bean.getMsg());
                        // Mirrors the subscribe path, setting the flag back to 0 for the tapped
                        // row.
                        mNewsAdapter.getData().get(i).setIsSubscribed(0);
                        mNewsAdapter.notifyItemChanged(i);
                        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribeWeMedia());
                        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
                    }

                    @Override
                    public void onFail(String s, int i) {
                        ToastUtils.showShort(mActivity,s);
                    }
                });
            }
        }
    }

    /**
     * Delivered on the main thread; reloading the strip and the articles picks up subscription
     * changes, including those posted from onClickAddFollow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadList(MessageEvent.ReLoadMysubscribeWeMedia event) {
        initNet();
    }
}
