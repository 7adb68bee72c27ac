/*
 * Shows the signed-in user's own comments in a pull-to-refresh list, lets the user tick comments
 * in a selection mode and delete them, and opens the commented item on tap. initNet loads rows
 * through MyCommentPresent, and the results come back to onSuccess or onFail. A host implementing
 * DeleteCommentListener calls showSelect and deletComment. The fragment in turn tells the host
 * when to show the edit button and the bottom bar, and when to leave edit mode.
 */
package com.android.grrb.user.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.base.BaseBean;
import com.android.grrb.base.BaseFragment;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.ArticleDetail;
import com.android.grrb.home.listener.ArticleRouteListener;
import com.android.grrb.home.present.ArticleDetailPresent;
import com.android.grrb.user.adapter.MyCommentAdapter;
import com.android.grrb.user.bean.MyCommentBean;
import com.android.grrb.user.present.MyCommentPresent;
import com.android.grrb.utils.Loger;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;
import com.android.grrb.welcome.callback.RequestCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.utils.AESCrypt;
import vellavio.android.com.depends.utils.ToastUtils;

public class UserCenterCommentFragment extends BaseFragment implements RefreshLoadMoreCallback<MyCommentBean> {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MyCommentAdapter mNewsAdapter;
    /**
     * Rows shown by the adapter; callbacks change this list in place and then notify the adapter,
     * and getData returns this same list.
     */
    private ArrayList<MyCommentBean.ListBean> mData = new ArrayList<>();
    private DeleteCommentListener mListener;
    private MyCommentPresent mPresent;
    /**
     * Scratch list of indices of tagged rows, filled and emptied within one deletComment call.
     */
    private ArrayList<Integer> mDeleArr = new ArrayList<>();
    /**
     * Start row passed to every list request; nothing in this class changes it from 0, so each
     * request asks from the first row.
     */
    private int rowNum = 0;
    /**
     * Set by initNet from the account and reused by refreshListenner.
     */
    private int uid;

    public ArrayList<MyCommentBean.ListBean> getData() {
        return mData;
    }

    /**
     * The listener must be set before any load result arrives, because onSuccess, showSelect and
     * showBottomView call it without a null check.
     */
    public static UserCenterCommentFragment newInstance(Bundle bundle, DeleteCommentListener listener){
        UserCenterCommentFragment mFragment=new UserCenterCommentFragment();
        mFragment.setDeleteCommentListener(listener);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    public void setDeleteCommentListener(DeleteCommentListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void initNet() {
        super.initNet();
        Account accountInfo = getAccountInfo();
        // With no signed-in account nothing is requested and mPresent stays null, which
        // refreshListenner and deletComment both check.
        if(accountInfo!=null){
            uid = accountInfo.getUid();
            if(mPresent == null){
                mPresent = new MyCommentPresent();
            }
            mPresent.getMyCommentList(uid,rowNum,true,this);
        }
    }

    @Override
    protected void initView(View mRootView) {
        super.initView(mRootView);
        setRefreshAndLoadMoreListener(refreshLayout);
        mNewsAdapter = new MyCommentAdapter(R.layout.item_mycomment);
        mNewsAdapter.setNewData(mData);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);
        mNewsAdapter.setEmptyView(R.layout.layout_no_data_new);
        // Load-more is switched off, so only pull-to-refresh and initNet reload the list from
        // here.
        refreshLayout.setEnableLoadMore(false);
        // A tap depends on the adapter's selection mode: in it the tap toggles the row's delete
        // tag and updates the bottom bar; otherwise the row's type picks the target, with 0
        // fetching article details first, 1 and 2 routing straight by ID, and any other type doing
        // nothing.
        mNewsAdapter.setOnItemClickListener((adapter, view, position) -> {
            MyCommentBean.ListBean listBean = mData.get(position);
            if (mNewsAdapter.getShowSelect()){
                listBean.setDeletTag(!listBean.isDeletTag());
                mNewsAdapter.notifyItemChanged(position);
                showBottomView();
            } else {
                int articleID = mData.get(position).getArticleID();
                int type = mData.get(position).getType();
                if (type == 0) {
                    getArticleDetails(articleID);
                } else if (type == 1) {
                    ActivityUtils.routeLiveDetailsActivity(mActivity, articleID);
                } else if (type == 2) {
                    ActivityUtils.routeWorkerNumNewsDetailsActivity(mActivity, articleID);
                }
            }


        });


    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        // mPresent is created by initNet only when an account was present; without it the refresh
        // just ends.
        if (mPresent == null) {
            over();
            return;
        }
        mPresent.getMyCommentList(uid,rowNum,true,this);
    }

    @Override
    public void onSuccess(MyCommentBean myCommentBean) {
        List<MyCommentBean.ListBean> list = myCommentBean.getList();
        // A successful load replaces the whole list rather than appending, so a reload after
        // deletion shows the server's current rows.
        mData.clear();
        mData.addAll(list);
        mNewsAdapter.notifyDataSetChanged();
        // The edit button is shown on every success, even for an empty list; showSelect hides it
        // again if used with no rows.
        mListener.showTitleBarEditButton(true);
        over();
    }

    @Override
    public void onFail(String error) {
        ToastUtils.showShort(mActivity,error);
        Loger.e("123","列表加载错误---------"+error);
        // A failed load empties the list instead of keeping the old rows.
        mData.clear();;
        mNewsAdapter.notifyDataSetChanged();
        over();
    }


    @Override
    public void loadMore(MyCommentBean myCommentBean) {
        List<MyCommentBean.ListBean> list = myCommentBean.getList();
        // Appends the returned rows after the current ones.
        mData.addAll(list);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void loadMoreFail(String error) {
        over();
    }

    public void showSelect(boolean show){
        // Does nothing before initView has built the adapter; with no rows it hides the host's
        // edit button instead of entering selection mode.
        if (mNewsAdapter==null){
            return;
        }
        if (mData.size()==0){
            mListener.showTitleBarEditButton(false);
            return;
        }
        mNewsAdapter.setShowSelect(show);
        mNewsAdapter.notifyDataSetChanged();
    }

    private void showBottomView(){
        // Counts tagged rows; for example, 2 tagged of 5 shows the bottom bar and 0 tagged hides
        // it.
        int size = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isDeletTag()){
                size++;
            }
        }
        mListener.showBottomView(size > 0);
    }

    public void deletComment(){
        if (mNewsAdapter==null||mData==null|| mData.size()==0){
            return;
        }
        mDeleArr.clear();
        for (MyCommentBean.ListBean bean:mData){
            if (bean.isDeletTag()){
                // Indices are collected in list order; indexOf matches by equals and returns the
                // first equal row.
                int indexOf = mData.indexOf(bean);
                mDeleArr.add(indexOf);
            }
        }
        if (getAccountInfo()!=null){
            StringBuilder sb = new StringBuilder();
            int uid=getAccountInfo().getUid();
            // With nothing tagged, a toast is shown and no request is sent.
            if (mDeleArr.size()==0){
                ToastUtils.showShort(getContext(),"未选中删除评论");
                return;
            }
            // Build a comma-separated list of the selected comment IDs, last selected first
            for (int i = mDeleArr.size()-1; i >= 0; i--) {
                int index = mDeleArr.get(i);
                if (sb.length()==0){
                    sb.append(mData.get(index).getCommentID());
                } else {
                    sb.append(",").append(mData.get(index).getCommentID());
                }
                // Tagged rows at indices 1 and 3 with comment IDs 11 and 33 give "33,11"; removing
                // each index as it is read leaves mDeleArr empty.
                mDeleArr.remove(i);
            }

            String sign="";
            try {
                // The sign is the encryption of the ID string followed by the uid, so "33,11" and
                // uid 7 give the plain text "33,117"; if encryption throws, the trace is printed
                // and the request still goes out with the initial sign.
                sign= AESCrypt.encrypt("YOUR_SIGN_KEY",sb.toString()+getAccountInfo().getUid());
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }

            // No request is sent when initNet never created the presenter.
            if (mPresent!=null){
                mPresent.delectMyComment(sb.toString(),getAccountInfo().getUid(), sign,0, new RequestCallback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // On confirmed deletion the host leaves edit mode and initNet reloads,
                        // which replaces mData; a failed request only shows the error.
                        if(baseBean.isSuccess()){
                            mListener.changeViewStatus(false);
                            initNet();
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        ToastUtils.showShort(mActivity,error);
                    }
                });
            }
        }

    }

    private void getArticleDetails(int articID){
        // The dialog is cancelled on every outcome: on failure, on a FileID of 0, which is treated
        // as a missing or deleted article, and just before routing.
        showProgressDialog("正在获取文章信息...");
        ArticleDetailPresent articleDetailPresent = new ArticleDetailPresent();
        articleDetailPresent.getArticleDetail(articID, new RequestCallback<ArticleDetail>() {
            @Override
            public void onSuccess(ArticleDetail articleDetail) {
                if (articleDetail.getFileID() == 0) {
                    ToastUtils.showShort(mActivity,"没有获取到稿件信息或稿件已经被删除!!");
                    cancelProgressDialog();
                    return;
                }
                // Only the fields copied here reach ArticleRouteListener, which opens the article
                // from this Article.
                Article article = new Article();
                article.setFileID(articleDetail.getFileID());
                article.setColumnID(articleDetail.getColumnID());
                article.setAbstractX(articleDetail.getAbstractX());
                article.setArticleType(articleDetail.getArticleType());
                article.setCountDiscuss(articleDetail.getCountDiscuss());
                article.setPic1(articleDetail.getPic1());
                article.setPic2(articleDetail.getPic2());
                article.setPic3(articleDetail.getPic3());
                article.setTitle(articleDetail.getTitle());
                cancelProgressDialog();
                new ArticleRouteListener(article).onClick(mActivity);
            }

            @Override
            public void onFail(String error) {
                ToastUtils.showShort(mActivity,"没有获取到稿件信息或稿件已经被删除!!");
                cancelProgressDialog();
            }
        });
    };

    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }

    /**
     * Implemented by the host that owns the title bar and bottom bar; the fragment only tells it
     * what to show.
     */
    public interface DeleteCommentListener {
        void changeViewStatus(boolean show);
        void showBottomView(boolean show);
        void showTitleBarEditButton(boolean show);
    }
}
