/*
 * Shows one column's articles as a video list with pull-to-refresh and load-more. getBundle reads
 * the column id and the publish-button switch, which initView and initNet then use. Each request
 * goes through AllColumnPresentImp with this fragment as the callback. A refresh replaces mData in
 * onSuccess and a load-more appends in loadMore, and the adapter is notified after each change.
 * Comment, share and praise taps go to the base-class checks; the count setters here change
 * nothing on screen.
 */
package com.android.grrb.video;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.base.CommentSharePraiseAbsFragment;
import com.android.grrb.home.bean.AllColumnMessage;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.listener.VideoItemCommentSharePraiseClickListener;
import com.android.grrb.home.present.AllColumnPresentImp;
import com.android.grrb.video.adapter.NormalVideoAdapter;
import vellavio.android.com.depends.utils.ToastUtils;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class NormalVideoFragment extends CommentSharePraiseAbsFragment implements RefreshLoadMoreCallback<AllColumnMessage> {
    /**
     * Callers must build the Bundle with these keys. A missing key reads as 0 or false, giving
     * column id 0 and no publish button.
     */
    private static final String INTENT_CID = "intent_cid";
    private static final String INTENT_SHOW_PUBLISH = "intent_show_publish";
    private int mCid;
    private boolean mShowPublish;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.text_publish)
    TextView mTextPublish;
    private NormalVideoAdapter mNewsAdapter;

    /**
     * Handed to the adapter through setNewData and only ever changed in place, with the adapter
     * notified after each change.
     */
    private ArrayList<Article> mData = new ArrayList<>();

    public static NormalVideoFragment newInstance(Bundle bundle) {
        NormalVideoFragment fragment = new NormalVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setRefreshAndLoadMoreListener(refreshLayout);

        // The publish button opens the publish screen for this fragment's column.
        if (mShowPublish) {
            mTextPublish.setVisibility(View.VISIBLE);
            mTextPublish.setOnClickListener(clickedView -> {
                ActivityUtils.routePublishActivity(mActivity, mCid);
            });
        } else {
            mTextPublish.setVisibility(View.GONE);
        }

        mNewsAdapter = new NormalVideoAdapter(R.layout.item_home_normal_video);
        mNewsAdapter.setNewData(mData);
        initRecyclerview(mRecycler);
        mRecycler.setAdapter(mNewsAdapter);
        mNewsAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // position indexes the adapter's current data list.
            Article article = mNewsAdapter.getData().get(position);
            ActivityUtils.routeNewsDetailsActivity(mActivity, article);
        });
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
        // First-page request: offset 0 and last file id 0 with the flag true. The answer arrives
        // through this fragment's callback methods.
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
        if (mData.size() > 0) {
            lastFileId = mData.get(mData.size() - 1).getFileID();
            rowNumber = mData.size();
        }
        new AllColumnPresentImp().getArticleList(mCid, "", rowNumber, lastFileId, false, this);
    }

    /**
     * Left empty, so comment, praise and share results do not change any row here.
     */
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
        // A refresh drops all old rows before adding the new page. setLoadMoreEnable then receives
        // the updated list, as it does on every outcome, failures included.
        mData.clear();
        mData.addAll(data.getList());
        mNewsAdapter.notifyDataSetChanged();
        setLoadMoreEnable(mData);
    }

    @Override
    public void onFail(String failmsg) {
        // On failure the current rows stay as they are and only a toast is shown.
        ToastUtils.showShort(mActivity, failmsg);
        setLoadMoreEnable(mData);
    }

    @Override
    public void loadMore(AllColumnMessage data) {
        // Appends the next page after the existing rows, then redraws the whole list.
        mData.addAll(data.getList());
        mNewsAdapter.notifyDataSetChanged();
        setLoadMoreEnable(mData);
    }

    @Override
    public void loadMoreFail(String failmsg) {
        ToastUtils.showShort(mActivity, failmsg);
        setLoadMoreEnable(mData);
    }

    @Override
    public Context getPageContext() {
        // Requests use the hosting activity as their context.
        return mActivity;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_video_list;
    }
}
