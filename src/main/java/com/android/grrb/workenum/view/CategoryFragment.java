/*
 * One page of the category browser, whose "tag" argument picks what it loads: 0 is the user's
 * subscribed media, 1 is recommended media, and anything else means a catalog passed under "data".
 * A catalog with child catalogs gets a left-hand menu of those children, and the selected child's
 * media fill the list. A catalog without children loads its own media straight away. Every
 * presenter answer replaces mData, the list the adapter shows. Follow and unfollow taps go through
 * onClickAddFollow. A success reloads this page and posts events so the other pages and the
 * followed feed reload too.
 */
package com.android.grrb.workenum.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.base.BaseFragment;
import com.android.grrb.utils.BindEventBus;
import com.android.grrb.utils.MessageEvent;
import com.android.grrb.wemedia.view.WeMediaDetailsActivity;
import com.android.grrb.workenum.adapter.MediaListAdapter;
import com.android.grrb.workenum.bean.AllWeMediaCatalogBean;
import com.android.grrb.workenum.bean.MediaListBean;
import com.android.grrb.workenum.bean.WorkerNumBaseBean;
import com.android.grrb.workenum.inter.ClickAddFollowListener;
import com.android.grrb.workenum.present.WorkerNumPresent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.utils.DisplayUtil;

@BindEventBus
public class CategoryFragment extends BaseFragment implements WorkerNumPresent.LoadListener<MediaListBean>, ClickAddFollowListener, WorkerNumPresent.AddFollowMediaListener<WorkerNumBaseBean>, WorkerNumPresent.UnSubscribeListener<WorkerNumBaseBean> {
    private LinearLayout mLinear;
    private RecyclerView mRecyclerView;
    private List<MediaListBean.ListBean> mData = new ArrayList<>();
    private MediaListAdapter mAdapter;

    private int mCurrentIndex = -1;
    private View mLeftMeneLayout;
    private AllWeMediaCatalogBean.ListBean mParentData;
    private int catalogID;
    private int tag;

    public static CategoryFragment newInstance(Bundle bundle) {
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        // A missing "tag" gives -1, which sends initNet to the catalog branch. CategoryActivity's
        // catalog pages carry only "data", so they land there.
        tag = bundle.getInt("tag", -1);
        // Null on the "我的" and "推荐" pages. Only the catalog branch of initNet reads it.
        mParentData = (AllWeMediaCatalogBean.ListBean) bundle.getSerializable("data");
    }

    @Override
    protected void initNet() {
        // The return value is discarded. The call comes before mUid and mUserdesign are read
        // below.
        super.getAccountInfo();
        if (tag == 0) {
            WorkerNumPresent.newInstance().getMySubWeMedia(mUid, mUserdesign, this);
        } else if (tag == 1) {
            WorkerNumPresent.newInstance().getRecommendWeMedia(0, mUid, mUserdesign, this);
        } else {
            // This branch needs mParentData. A page with neither tag 0 or 1 nor a "data" bean
            // throws NullPointerException here.
            catalogID = mParentData.getCatalogID();
            List<AllWeMediaCatalogBean.ListBean.ChildrenBean> children = mParentData.getChildren();
            // With child catalogs, loading is left to the menu: building it selects one child and
            // requests that child's media. Without children, the catalog's own media are
            // requested.
            if (children != null && children.size() != 0) {
                mActivity.runOnUiThread(() -> {
                    initNormal(children);
                });
            } else {
                WorkerNumPresent.newInstance().getCategoryMedia(catalogID, mUid, mUserdesign, this);
            }
        }

    }

    //选中
    private int selectFirstLevemenuPostion = 0;

    /**
     * Rebuilds the menu from scratch on each call. Each row is tagged with its index and marked
     * through setSelect, so exactly one request goes out, for the row at
     * selectFirstLevemenuPostion. With three children and position 1, rows 0 and 2 are greyed out
     * and child 1's media load. The saved position survives a rebuild after a follow, but a
     * position past the end selects nothing.
     */
    private void initNormal(List<AllWeMediaCatalogBean.ListBean.ChildrenBean> children) {
        mLinear.removeAllViews();
        if (children != null && children.size() > 0) {
            for (int i = 0; i < children.size(); i++) {
                AllWeMediaCatalogBean.ListBean.ChildrenBean childrenBean = children.get(i);
                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_workernum_firstlevel_menu, null);
                TextView contenTextView = itemView.findViewById(R.id.content_text);
                String title = childrenBean.getCatalogName();//标题
                contenTextView.setText(title);
                itemView.setTag(i);
                // Each row is a full-width 50dp strip, converted to pixels.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 50.0F)));
                mLinear.addView(itemView);
                setSelect(itemView, childrenBean.getCatalogID(), i == selectFirstLevemenuPostion);

                // Rows and children come from the same loop, so index j of mLinear matches
                // children.get(j). A tap re-marks every row, and even a tap on the row already
                // selected requests its media again.
                itemView.setOnClickListener(v -> {
                    int postion = (int) v.getTag();
                    for (int j = 0; j < mLinear.getChildCount(); j++) {
                        if (postion == j) {
                            setSelect(mLinear.getChildAt(j), children.get(j).getCatalogID(), true);
                        } else {
                            setSelect(mLinear.getChildAt(j), children.get(j).getCatalogID(), false);
                        }
                    }
                    selectFirstLevemenuPostion = postion;
                });

            }
            // Shows the menu and the view beside it only when there is at least one row.
            mLeftMeneLayout.setVisibility(View.VISIBLE);
            mView1.setVisibility(View.VISIBLE);
        } else {
            mLeftMeneLayout.setVisibility(View.GONE);
            mView1.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    private View mView1;

    @Override
    protected void initView(View view) {
        mLeftMeneLayout = view.findViewById(R.id.scroll_left);
        mView1 = view.findViewById(R.id.view_1);
        mLinear = view.findViewById(R.id.linear);
        mLinear.removeAllViews();
        mRecyclerView = view.findViewById(R.id.recycler);
        mAdapter = new MediaListAdapter(R.layout.item_workernum_message,this);
        // Uses the tag read from the arguments in getBundle, so the adapter knows which kind of
        // page it serves.
        mAdapter.setTag(tag);
        initRecyclerview(mRecyclerView);
        mAdapter.setNewData(mData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.layout_no_data_new);
        // Opens the media detail screen with only the tapped media's ID.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            Intent intent = new Intent(getActivity(), WeMediaDetailsActivity.class);
            intent.putExtra("intent_media_id", mData.get(position).getMediaID());
            startActivity(intent);
        });
    }

    /**
     * Marks a menu row. Selected means black text and a red bar, and it also requests that
     * catalog's media, which arrive in loadData. Unselected means the default text colour and no
     * bar background.
     */
    private void setSelect(View itemView, int i, boolean b) {
        TextView contenTextView = itemView.findViewById(R.id.content_text);
        View view = itemView.findViewById(R.id.view);
        if (b) {
            contenTextView.setTextColor(getResources().getColor(R.color.black));
            view.setBackgroundResource(R.color.red);
            WorkerNumPresent.newInstance().getCategoryMedia(i, mUid, mUserdesign, this);
        } else {
            contenTextView.setTextColor(getResources().getColor(R.color.text_color_default));
            view.setBackgroundResource(0);
        }
    }

    @Override
    public void loadData(MediaListBean bean) {
        List<MediaListBean.ListBean> list = bean.getList();
        // Cleared before the check, so a null or empty answer empties the page instead of keeping
        // the old rows.
        mData.clear();
        if (list != null && list.size() > 0) {
            mData.addAll(list);
        }
        mActivity.runOnUiThread(() -> {
            // The null check covers an answer that arrives before initView has created the
            // adapter.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Errors are ignored, and the list keeps whatever it showed before.
     */
    @Override
    public void loadError(String msg) {
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_category;
    }


    @Override
    public void onClickAddFollow(int id, int type, int position) {
        // Follow taps behave as in AddFollowFragment: logged-out users go to login, type 0
        // subscribes, type 1 unsubscribes, and other types are ignored.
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

    @Override
    public void addFollowMediaSuccess(WorkerNumBaseBean bean, int position) {
        // This page reloads now. ReLoadMysubscribeWeMedia reaches reLoadList in every page of this
        // class, this one included, so it loads a second time. ReLoadMysubscribe reaches
        // AddFollowFragment's reLoadList.
        initNet();
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribeWeMedia());
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
    }

    /**
     * Follow and unfollow failures give no feedback.
     */
    @Override
    public void addFollowMediaFail(String msg, int position) {
    }

    @Override
    public void unSubscribeSuccess(WorkerNumBaseBean bean, int position) {
        initNet();
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribeWeMedia());
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
    }

    @Override
    public void unSubscribeFail(String msg, int position) {
    }

    /**
     * Runs on the main thread and reloads this page whenever any page posts
     * ReLoadMysubscribeWeMedia.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadList(MessageEvent.ReLoadMysubscribeWeMedia media) {
        initNet();
    }

}
