/*
 * Shows one scrolling list of an article's comments: hot comments first, then pages of the latest
 * ones. initNet clears the list and asks for the hot comments; whether or not that succeeds, it
 * then asks for the first latest page with this fragment as the RefreshLoadMoreCallback. Pull-up
 * loads further pages, and rowNum, the number of latest comments loaded so far, decides whether
 * load-more stays on. Pull-to-refresh and an UpdateNewsCommentList event both restart from
 * initNet.
 */
package com.android.grrb.comment.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.grrb.R;
import com.android.grrb.comment.adapter.CommentAdapter;
import com.android.grrb.comment.base.CommentBaseFragment;
import com.android.grrb.comment.bean.CommentListBean;
import com.android.grrb.comment.present.CommentPresent;
import com.android.grrb.home.bean.Article;
import com.android.grrb.utils.BindEventBus;
import com.android.grrb.utils.Loger;
import com.android.grrb.utils.MessageEvent;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;
import com.android.grrb.welcome.callback.RequestCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class CommentListFragment extends CommentBaseFragment implements RefreshLoadMoreCallback<CommentListBean> {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private int lastFileID = 0;
    private int rowNum = 0;
    private CommentPresent mPresent;
    private Article mArticle;

    /**
     * mData is the list the adapter shows; hot and latest entries are appended to it in request
     * order.
     */
    private ArrayList<CommentListBean.ListBean> mData = new ArrayList<>();//全部评论
    private ArrayList<CommentListBean.ListBean> mHotData = new ArrayList<>();//热门评论
    private ArrayList<CommentListBean.ListBean> mNewData = new ArrayList<>();//最新评论

    private CommentAdapter mAdapter;
    /**
     * Holds the callback passed to newInstance for this instance.
     */
    private CommentItemClickCallback mCallback;

    public static CommentListFragment newInstance(Bundle bundle, CommentItemClickCallback callback) {
        CommentListFragment fragment = new CommentListFragment();
        fragment.setArguments(bundle);
        fragment.mCallback = callback;
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A fragment restored by the system got no callback; its host takes the clicks.
        if (mCallback == null && context instanceof CommentItemClickCallback) {
            mCallback = (CommentItemClickCallback) context;
        }
    }

    @Override
    protected void getBundle(Bundle bundle) {
        mArticle = (Article) bundle.getSerializable("intent_article");
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setRefreshAndLoadMoreListener(refreshLayout);
        // The adapter is built over mData itself, so the list is changed in place and then
        // announced with notifyDataSetChanged.
        mAdapter = new CommentAdapter(R.layout.item_comment, R.layout.head_comment_list, mData);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            Loger.e("123", "点击条目的 ");
            //点击条目
            CommentListBean.ListBean listBean = mData.get(position);
            int userID = listBean.getUserID();
            int commentID = listBean.getCommentID();
            String userName = listBean.getUserName();
            if (mCallback != null) {
                mCallback.clickComment(commentID,userName);
            }
            Loger.e("123","点击条目的 userid------------"+userID+"----------userName-------"+userName);
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }

    @Override
    protected void initNet() {
        //获取评论列表数据
        mData.clear();
        // The null check covers a call made before initView has built the adapter; otherwise the
        // emptied list is shown at once.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        rowNum = 0;
        //获取最热评论的数据
        if (mPresent == null) {
            mPresent = new CommentPresent();
        }
        // The latest list is requested only from inside the hot-list callbacks, so any hot
        // comments are added to mData before the latest ones.
        mPresent.getHotCommentList(mArticle.getFileID(), 0, new RequestCallback<CommentListBean>() {
            @Override
            public void onSuccess(CommentListBean bean) {
                List<CommentListBean.ListBean> list = bean.getList();
                if (list != null) {
                    setListTitle(list, "最热评论");
                }
                mPresent.getCommentList(mArticle.getFileID(), 0, lastFileID, rowNum, true, CommentListFragment.this);
            }

            @Override
            public void onFail(String message) {
                mPresent.getCommentList(mArticle.getFileID(), 0, lastFileID, rowNum, true, CommentListFragment.this);
            }
        });
    }

    /**
     * Only index 0 becomes a header, and every item carries the title; for three hot comments,
     * item 0 gets isHeader true and items 1 and 2 false, all titled 最热评论.
     */
    private void setListTitle(List<CommentListBean.ListBean> list, String title) {
        for (int i = 0; i < list.size(); i++) {
            CommentListBean.ListBean bean = list.get(i);
            bean.setIsHeader(i == 0);
            bean.setHeader(title);
        }
        mData.addAll(list);
    }

    @Override
    public int getArticleType() {
        return 0;
    }

    @Override
    public void loadMore(CommentListBean bean) {
        List<CommentListBean.ListBean> list = bean.getList();
        if (list != null && list.size() > 0) {
            setListTitle(list, "最新评论");
            int size = list.size();
            // rowNum grows by each page's size; for example 20 then 20 gives 40, which keeps
            // load-more on, while a page of 7 on top gives 47 and turns it off.
            rowNum = rowNum + size;
            setLoadMoreEnable(rowNum);
        } else {
            // An empty or missing page means there is nothing more, so load-more is switched off.
            refreshLayout.setEnableLoadMore(false);
        }
        mAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void onSuccess(CommentListBean bean) {
        List<CommentListBean.ListBean> list = bean.getList();
        if (list != null && list.size() > 0) {
            setListTitle(list, "最新评论");
            int size = list.size();
            // A refresh sets the count to the first page's size instead of adding to it, since
            // initNet has just cleared mData; an empty page leaves the count and load-more state
            // as they were.
            rowNum = size;
            setLoadMoreEnable(rowNum);
        }
        mAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void onFail(String message) {
        // Failures only end the refresh or load animation through over(); the list keeps what it
        // already shows.
        over();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadList(MessageEvent.UpdateNewsCommentList list){
        //评论成功，刷新列表数据
        Loger.e("123","收到更新界面的消息--------------");
        initNet();
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshlayout) {
        super.refreshListenner(refreshlayout);
        initNet();
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshlayout) {
        super.loadMoreListener(refreshlayout);
        // Requests the next page with the current rowNum; mPresent is created by initNet, which
        // has to run before the first load-more.
        mPresent.getCommentList(mArticle.getFileID(), 0, lastFileID, rowNum, false, this);

    }

    //20 个为一个单位
    private void setLoadMoreEnable(int num) {
        // Pages are taken as 20 rows: a total that is a multiple of 20 may have more behind it,
        // anything else means the last page was short.
        if (num%20==0){
            refreshLayout.setEnableLoadMore(true);
        }else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void loadMoreFail(String failMsg) {
        over();
    }
}
