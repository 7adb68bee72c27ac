/*
 * Shows a special-topic page: a header with the topic image, its description and a two-column grid
 * of sub-columns, above one flat list of every sub-column's articles. initNet fetches the
 * sub-columns for the link ID read in getBundle and also reports a view event. onSuccess hands the
 * result to initViewData, which rebuilds mData, mGroupData and mPositionData together so that grid
 * cell i maps to the title row of column i. Tapping a grid cell scrolls the list to that title
 * row. A column's load-more row fetches further articles, splices them into mData ahead of itself,
 * and then getParentColumnIndex recomputes the title positions.
 */
package com.android.grrb.home.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.grrb.R;
import com.android.grrb.ReadApplication;
import com.android.grrb.base.CommentSharePraiseAbsFragment;
import com.android.grrb.home.adapter.NewsAdapter;
import com.android.grrb.home.adapter.SpecialGroupAdapter;
import com.android.grrb.home.bean.AllColumnMessage;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.SpecialColumnTitle;
import com.android.grrb.home.bean.SpecialColumnLoadMore;
import com.android.grrb.home.bean.ColumnBean;
import com.android.grrb.home.bean.EventBean;
import com.android.grrb.home.bean.SubColumns;
import com.android.grrb.home.present.AllColumnPresentImp;
import com.android.grrb.home.present.CollectPresent;
import com.android.grrb.home.present.GetSubColumnsPresent;
import com.android.grrb.utils.GlideUtils;
import com.android.grrb.utils.Loger;
import vellavio.android.com.depends.utils.ToastUtils;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;
import com.android.grrb.welcome.callback.RequestCallback;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题列表
 */
public class SpecialFragment extends CommentSharePraiseAbsFragment implements RequestCallback<SubColumns> {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    /**
     * Filled from the parent column's image URL in initViewData.
     */
    private ImageView mSpecailImage; // 栏目头部展示图
    private TextView mTextDescribe; //栏目描述

    /**
     * Taken from the "intent_article" argument; getBundle needs it present, since linkID and the
     * view-event IDs come from it.
     */
    private Article mArticle;
    /**
     * Flat rows for every sub-column in order: a SpecialColumnTitle row, up to 5 articles, and a
     * SpecialColumnLoadMore row when the column returned 5 or more articles.
     */
    ArrayList<Article> mData = new ArrayList();//栏目数据
    /**
     * 栏目头数据
     */
    private ArrayList<ColumnBean> mGroupData = new ArrayList<>();
    /**
     * 栏目头记录的position
     */
    private ArrayList<Integer> mPositionData = new ArrayList<>();
    /**
     * Created in initNet; refreshListenner uses it without a null check, so a refresh must come
     * after initNet.
     */
    private GetSubColumnsPresent mPresent;
    /**
     * Link ID of the topic article, sent with every sub-column request.
     */
    private int linkID;
    private int mCid;
    private int mPositon;
    private String description;
    private LinearLayout mTopView;
    private RecyclerView mGroupRecycle;
    private SpecialGroupAdapter mGroupAdapter;
    NewsAdapter mNewsAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_special_list;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        setRefreshAndLoadMoreListener(refreshLayout);
        /**
         * 栏目头部展示区
         */
        if (mTopView == null) {
            // Inflated only once and kept, so a recreated view reuses the same header rather than
            // inflating another; the lookups below still run each time.
            mTopView = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.head_special, null);
        }
        mSpecailImage = mTopView.findViewById(R.id.image_head);
        mTextDescribe = mTopView.findViewById(R.id.text_describe);
        mGroupRecycle = mTopView.findViewById(R.id.recycler_head);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setReverseLayout(false);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mGroupRecycle.setLayoutManager(gridLayoutManager);
        // The grid adapter holds the same mGroupData list that initViewData clears and refills, so
        // only a notify is needed after each load.
        mGroupAdapter = new SpecialGroupAdapter(R.layout.item_special_group);//自定义栏目头适配器
        mGroupAdapter.setNewData(mGroupData);
        mGroupRecycle.setAdapter(mGroupAdapter);

        /**
         * 栏目头点击事件
         */
        mGroupAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position in the grid selects the mData index of that column's SpecialColumnTitle
            // row.
            int articlePosition = mPositionData.get(position);
            // After the first scroll, the offset call below pins the row to the top; its +1 is
            // there because initViewData adds mTopView as the adapter's header, which puts mData
            // index i at adapter position i + 1.
            mRecycler.scrollToPosition(articlePosition);
            Log.e("123", "--------position---" + position + "-----articlePosition----" + articlePosition);
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(articlePosition + 1, 0);
        });

        //加载更多
        mNewsAdapter = new NewsAdapter(mData);
        // Each load-more row carries its own column ID, row number and last file ID, so every
        // column pages on its own, independent of the pull-to-refresh layout.
        mNewsAdapter.setSpecialLoadMoreListener((column, position) -> {
            AllColumnPresentImp mPresentImp = new AllColumnPresentImp();
            mPresentImp.getArticleList(column.getColumnID(), "", column.getRowNum(),
                    column.getLastFileid(), true, new RefreshLoadMoreCallback<AllColumnMessage>() {
                        @Override
                        public void onSuccess(AllColumnMessage data) {
                            ArrayList<Article> articles = data.getList();
                            // File ID of the last returned article, kept as the cursor for this
                            // column's next page.
                            int last = articles.get(articles.size() - 1).getFileID();
                            // The new batch goes in just before the load-more row, so that row
                            // stays at the end of its column.
                            int index = mData.indexOf(column);
                            mData.addAll(index, articles);
                            // When the row's tag is 1, the five rows at index-5..index-1, which
                            // sit just before the inserted batch, are removed; counting downwards
                            // keeps each lower index stable while the higher ones are removed.
                            if (column.getIntTag() == 1) {
                                for (int index1 = 1; index1 <= 5; index1++) {
                                    mData.remove(index - index1);
                                }
                            }
                            // A batch of 20 or more keeps the load-more row and moves its cursor
                            // forward; for example, 20 articles set the row number to 20 and the
                            // last file ID to that of the 20th article. A smaller batch removes
                            // the row, ending paging for that column.
                            if (articles.size() >= 20) {
                                column.setLastFileid(last);
                                column.setList(articles);
                                column.setRowNum(column.getList().size());
                            } else {
                                mData.remove(column);
                            }
                            mNewsAdapter.notifyDataSetChanged();
                            // Inserts and removals have shifted every later title row, so the
                            // grid's jump targets are recomputed from mData.
                            getParentColumnIndex();
                        }

                        @Override
                        public void loadMore(AllColumnMessage data) {

                        }

                        @Override
                        public void onFail(String msg) {
                            ToastUtils.showShort(mActivity, msg);
                            Loger.e("123", "-------------" + msg);
                        }

                        @Override
                        public void loadMoreFail(String msg) {

                        }


                    });

        });
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);
        // Only pull-to-refresh is kept on the layout; paging happens per column through the
        // load-more rows.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void setCommentViewCount(int count) {

    }


    @Override
    public void setPraiseViewCount(int praiseCount, int position) {
        // The position is used directly as the mData index and as the adapter index to refresh.
        mData.get(position).setCountPraise(praiseCount);
        mNewsAdapter.notifyItemChanged(position);
    }

    @Override
    public void setShareViewCount(int count) {

    }

    @Override
    public Context getPageContext() {
        return mActivity;
    }

    public static SpecialFragment newInstance(Bundle bundle) {

        SpecialFragment articleListFragment = new SpecialFragment();
        articleListFragment.setArguments(bundle);
        return articleListFragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        mArticle = (Article) bundle.getSerializable("intent_article");
        description = (String) bundle.getSerializable("description");
        // linkID is fixed here, and both the initial load and every refresh request sub-columns
        // for it.
        linkID = mArticle.getLinkID();
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        // Reloads the whole page; this call passes 4 as the second argument where initNet passes
        // 1.
        mPresent.getSubColumns(linkID, 4, "desc", this);
    }

    @Override
    protected void initNet() {
        if (mPresent == null) {
            mPresent = new GetSubColumnsPresent();
        }
        // Along with the sub-column request, a view event is sent for the topic article; the site
        // ID is parsed from the post_sid string resource, so a non-numeric value there throws
        // NumberFormatException.
        mPresent.getSubColumns(linkID, 1, "desc", this);
        CollectPresent collectPresent = new CollectPresent();
        collectPresent.updateEvent(Integer.parseInt(getString(R.string.post_sid)), mArticle.getFileID(), mArticle.getType(), 0, new RequestCallback<EventBean>() {
            @Override
            public void onSuccess(EventBean data) {
                Loger.e("123", "文章浏览事件统计成功-------");
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    public void onSuccess(SubColumns data) {
        ColumnBean column = data.getColumn();
        List<AllColumnMessage> listallColumn = data.getList();
        initViewData(column, listallColumn);
        mNewsAdapter.notifyDataSetChanged();
        // over() runs on both the success and failure paths, so the refresh state is closed either
        // way.
        over();
    }

    @Override
    public void onFail(String msg) {
        Loger.e("123", "列表加载错误---------" + msg);
        over();
    }


    /**
     * Clears and refills all three lists on each load, so a refresh replaces rather than appends.
     * For example, a first column with 7 articles yields rows 0-6 (title, 5 articles, load-more),
     * and the next title lands at index 7, giving mPositionData [0, 7].
     */
    private void initViewData(ColumnBean columnBean, List<AllColumnMessage> listallColumn) {
        mGroupData.clear();
        mPositionData.clear();
        mData.clear();
        // An empty or null description hides the text view, so no blank line is left in the
        // header.
        if (TextUtils.isEmpty(columnBean.getDescription())) {
            mTextDescribe.setVisibility(View.GONE);
        } else {
            mTextDescribe.setVisibility(View.VISIBLE);
            mTextDescribe.setText(columnBean.getDescription());
        }
        GlideUtils.get().loadImage(Glide.with(ReadApplication.getInstance()), getContext(), columnBean.getImgUrl(),
                mSpecailImage, R.drawable.new_list_nomal_item_image_big);
        for (int i = 0; i < listallColumn.size(); i++) {
            ColumnBean column = listallColumn.get(i).getColumn();
            mGroupData.add(column);
            ArrayList<Article> lar = listallColumn.get(i).getList();
            SpecialColumnTitle columnTitle = new SpecialColumnTitle();
            columnTitle.setColumnName(column.getColumnName());
            mData.add(columnTitle);
            // Only the first 5 articles are shown per column; the rest are fetched through the
            // load-more row.
            if (lar.size() > 5) {
                mData.addAll(lar.subList(0, 5));
            } else {
                mData.addAll(lar);
            }
            // A load-more row is added when the column returned 5 or more articles; it is given
            // only the column ID, and its paging fields are set by the load-more callback.
            if (lar.size() >= 5) {
                SpecialColumnLoadMore loadMore = new SpecialColumnLoadMore();
                loadMore.setColumnID(column.getColumnID());
                mData.add(loadMore);
            }
            // The title is a fresh object added earlier in this pass, so indexOf finds its row
            // here, and mPositionData stays one-to-one with mGroupData.
            int index = mData.indexOf(columnTitle);
            mPositionData.add(index);
        }
        mGroupAdapter.notifyDataSetChanged();
        if (mNewsAdapter != null) {
            // Removing all header views before adding mTopView keeps exactly one header after
            // repeated loads.
            mNewsAdapter.removeAllHeaderView();
            mNewsAdapter.addHeaderView(mTopView);
            mNewsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 重置栏目头记录的position
     */
    final void getParentColumnIndex() {
        // Title rows are found by type, so the order follows mData and the count equals the number
        // of SpecialColumnTitle rows left.
        mPositionData.clear();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof SpecialColumnTitle) {
                mPositionData.add(i);
            }
        }
    }


}
