/*
 * Shows the media accounts of one catalog. An optional left column lists its child catalogs under
 * first-letter headers, with a tappable letter index, and a right list shows the accounts of
 * whichever catalog is selected. getBundle must run first, because initView and initNet read the
 * parent catalog and the preselected child id that it stores. initNet and left-row taps both send
 * a catalog request whose result lands in onSuccess or onFail, and mCurrentCatalogId records which
 * catalog that was so reLoadList can repeat it. Follow taps subscribe or unsubscribe and then
 * broadcast reload events, one of which reLoadList itself receives.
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
import com.android.grrb.welcome.callback.RequestCallback;
import com.android.grrb.wemedia.adapter.WeMediaListAdapter;
import com.android.grrb.wemedia.listener.RequestCallBackWithTag;
import com.android.grrb.wemedia.present.CatalogMediaPresent;
import com.android.grrb.wemedia.present.SubWeMediaMessagePresent;
import com.android.grrb.workenum.adapter.MediaListLeftParentAdapter;
import com.android.grrb.workenum.bean.AllWeMediaCatalogBean;
import com.android.grrb.workenum.bean.MediaListBean;
import com.android.grrb.workenum.bean.WeMediaBaseBean;
import com.android.grrb.workenum.inter.ClickAddFollowListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.utils.CnUtils;
import vellavio.android.com.depends.widget.LetterView;

/**
 * 全部选项卡展示全部的自媒体号
 */
@BindEventBus
public class AllWeMediaFragment extends BaseFragment implements ClickAddFollowListener, RequestCallback<MediaListBean> {

    /**
     * Parent catalog read from the arguments. initView and initNet dereference it without a null
     * check, so the "intent_media_data" entry must be present.
     */
    private AllWeMediaCatalogBean.ListBean mParentdata;

    @BindView(R.id.scroll_left)
    View mScrollViewLeft;

    @BindView(R.id.recycler_left)
    RecyclerView mRecyclerLeft;

    @BindView(R.id.letterview)
    LetterView mLetterView;

    @BindView(R.id.view_1)
    View mView;

    @BindView(R.id.recycler_right)
    RecyclerView mRecyclerRight;

    private MediaListLeftParentAdapter mLeftAdapter;



    private WeMediaListAdapter mRightAdapter;
    /**
     * Right-hand rows. onSuccess, onFail and the left click handler refill this list in place and
     * then call notifyDataSetChanged, and the right item click reads a row from it by position.
     */
    private List<MediaListBean.ListBean> mRightData = new ArrayList<>();
    /**
     * Child catalog id to preselect. Bundle.getInt gives 0 when the key is absent, and initNet
     * treats 0 as "no choice" and falls back to the first child.
     */
    private int mChildID;

    /**
     * The bundle should carry "intent_media_data" and, optionally, "intent_select_child_id", which
     * getBundle reads back.
     */
    public static AllWeMediaFragment newInstance(Bundle bundle) {
        AllWeMediaFragment fragment = new AllWeMediaFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        mParentdata = (AllWeMediaCatalogBean.ListBean) bundle.getSerializable("intent_media_data");
        mChildID = bundle.getInt("intent_select_child_id");
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        List<AllWeMediaCatalogBean.ListBean.ChildrenBean> children = mParentdata.getChildren();
        // With no children the left column is hidden, the letter view keeps its layout default,
        // and only the right list is used.
        if (children == null || children.size() == 0) {
            mScrollViewLeft.setVisibility(View.GONE);
        } else {
            mScrollViewLeft.setVisibility(View.VISIBLE);
            mLetterView.setVisibility(View.VISIBLE);
            initLeftRecycleData(children);
        }
        //右边的数据
        mRecyclerRight.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerRight.setNestedScrollingEnabled(false);
        mRecyclerRight.setHasFixedSize(true);
        mRecyclerRight.setFocusable(false);

        mRightAdapter = new WeMediaListAdapter(R.layout.item_workernum_message, this);
        mRightAdapter.setNewData(mRightData);
        mRecyclerRight.setAdapter(mRightAdapter);
        mRecyclerRight.requestLayout();
        // Opens the detail screen for the tapped account, using the media id of that row in
        // mRightData.
        mRightAdapter.setOnItemClickListener(((adapter, view1, position) -> {
            int mediaID = mRightData.get(position).getMediaID();
            ActivityUtils.routeMediaDetailsActivity(mActivity, mediaID);
        }));

    }

    @Override
    protected void initNet() {
        super.initNet();
        // Picks the catalog to load. For example, a parent 10 with no children loads 10; with
        // children and mChildID 35 it loads 35; with children and mChildID 0 it loads the id of
        // the first child in the list.
        mCurrentCatalogId = mParentdata.getCatalogID();
        if (mParentdata.getChildren() != null && mParentdata.getChildren().size() > 0) {
            if (mChildID != 0) {
                mCurrentCatalogId = mChildID;
            } else {
                AllWeMediaCatalogBean.ListBean.ChildrenBean childrenBean = mParentdata.getChildren().get(0);
                mCurrentCatalogId = childrenBean.getCatalogID();
            }

        }
        // Answers arrive in onSuccess or onFail of this fragment.
        CatalogMediaPresent.getCatalogMediaByID(mCurrentCatalogId,
                AccountHelper.get().getUid(), AccountHelper.get().getUserDesign()
                , this);

    }

    /**
     * follow 0 subscribes, follow 1 unsubscribes, and any other value does nothing. A logged-out
     * user is sent to the login screen and no request is made.
     */
    @Override
    public void onClickAddFollow(int mediaID, int follow, int position) {
        //点击加入/移除的公众号
        if (AccountHelper.get().getAccountInfo() == null) {
            ActivityUtils.routeLoginActivity(mActivity);
            return;
        }
        if (follow == 0) {
            SubWeMediaMessagePresent.subScribWeMedia(mediaID, AccountHelper.get().getAccountInfo().getUid(),
                    AccountHelper.get().getUserDesign(), position, new RequestCallBackWithTag<WeMediaBaseBean>() {

                        @Override
                        public void onSuccess(WeMediaBaseBean bean, int position) {
                            //更新订阅列表
                            EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribeWeMedia());
                            EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
                        }

                        // A failed subscribe posts no events, so the list keeps its old follow
                        // state.
                        @Override
                        public void onFail(String msg, int position) {

                        }
                    });
        } else if (follow == 1) {
            SubWeMediaMessagePresent.unSubScribWeMedia(mediaID, AccountHelper.get().getAccountInfo().getUid(),
                    AccountHelper.get().getUserDesign(), position, new RequestCallBackWithTag<WeMediaBaseBean>() {
                        @Override
                        public void onSuccess(WeMediaBaseBean bean, int position) {
                            EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribeWeMedia());
                            EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
                        }

                        // As with subscribing, a failed unsubscribe posts nothing and leaves the
                        // rows unchanged.
                        @Override
                        public void onFail(String msg, int position) {

                        }
                    });
        }
    }

    /**
     * Sorts the children in place by the uppercase first letter of their name's first spelling.
     * Collections.sort is stable, so names that share a letter keep their incoming order. It then
     * marks headers, builds the letter index and attaches the left adapter.
     */
    private void initLeftRecycleData(List<AllWeMediaCatalogBean.ListBean.ChildrenBean> children) {
        if (children == null || children.size() == 0) {
            return;
        }
        //排序的规则
        List<String> letterorder = Arrays.asList(LetterView.mLetterArr);
        //按照a-z排序
        Collections.sort(children, (u, t) -> (CnUtils.cn2FirstSpell(u.getCatalogName()).charAt(0) + "").toUpperCase().compareTo((CnUtils.cn2FirstSpell(t.getCatalogName()).charAt(0) + "").toUpperCase()));

        // After sorting, equal letters are adjacent, so exactly the first child of each letter
        // becomes a header. mLeftSpellArray is cleared first, so this may run again on the same
        // instance.
        mLeftSpellArray.clear();
        for (int i = 0; i < children.size(); i++) {
            AllWeMediaCatalogBean.ListBean.ChildrenBean cityBean = children.get(i);
            String key = CnUtils.cn2FirstSpell(cityBean.getCatalogName()).charAt(0) + "";
            key = key.toUpperCase();
            if (!mLeftSpellArray.contains(key)) {
                mLeftSpellArray.add(key);
                cityBean.setIsHeader(true);
            } else {
                cityBean.setIsHeader(false);
            }
            cityBean.setHeader(key);
        }
        // Puts the distinct letters into the order of LetterView.mLetterArr. The cast holds
        // because setListOrder returns the same list it was given.
        mLeftSpellArray = (ArrayList<String>) setListOrder(mLeftSpellArray, letterorder);
        //设置右侧字母
        mLetterView.setLetterData(mLeftSpellArray);

        // Only reacts when the finger is lifted: scrolls the letter's first row (its header) to
        // the top. A letter with no row does nothing.
        mLetterView.setOnTouchLetterListener((isUp, character) -> {
            if (!isUp){
                return;
            }
            for (int curindex = 0; curindex < children.size(); curindex++) {
                if (children.get(curindex).isHeader() && character.equals(children.get(curindex).getHeader())) {
                    ((LinearLayoutManager) mRecyclerLeft.getLayoutManager()).scrollToPositionWithOffset(curindex, 0);
                    return;
                }
            }
        });
        // The left list is set up only when children exist, so mRecyclerLeft and mLeftAdapter stay
        // unset otherwise.
        mRecyclerLeft.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerLeft.setNestedScrollingEnabled(false);
        mRecyclerLeft.setHasFixedSize(true);
        mRecyclerLeft.setFocusable(false);

        mLeftAdapter = new MediaListLeftParentAdapter(R.layout.item_workernum_firstlevel_menu, R.layout.item_wemedia_group_header, children);
        // Marks the preselected child in the adapter so it matches the catalog initNet loads.
        mLeftAdapter.setSelectChild(mChildID);
        mRecyclerLeft.setAdapter(mLeftAdapter);
        mLeftAdapter.setOnItemClickListener((adapter, view, position) -> {
            //左边点击切换
            if (position == mLeftAdapter.getSelectPosition()) {
                return;
            }
            AllWeMediaCatalogBean.ListBean.ChildrenBean child = mLeftAdapter.getData().get(position);
            // Stored so that a later reLoadList reloads this child rather than the initial
            // catalog.
            mCurrentCatalogId = child.getCatalogID();
            //清空数据
            mRightData.clear();
            // Clearing first keeps the previous catalog's rows from showing while the new request
            // is pending.
            mRightAdapter.notifyDataSetChanged();
            mLeftAdapter.setSelect(position);
            CatalogMediaPresent.getCatalogMediaByID(mParentdata.getChildren().get(position).getCatalogID(),
                    AccountHelper.get().getUid(), AccountHelper.get().getUserDesign()
                    , AllWeMediaFragment.this);
        });
    }

    /**
     * Distinct header letters in index order; it is rebuilt each time initLeftRecycleData runs and
     * handed to the letter view.
     */
    private ArrayList<String> mLeftSpellArray = new ArrayList<>();
    /**
     * Catalog whose accounts the right list shows. initNet and the left click set it, and
     * reLoadList reads it.
     */
    private int mCurrentCatalogId;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_wemedia_list;
    }


    /**
     * 设置排序比较
     */
    public static List<String> setListOrder(List<String> list, List<String> order) {
        // Sorts the list in place by each item's position in order and returns that same list.
        // Items missing from order get index -1 and move to the front. For example, with order [A,
        // B, C], the list [C, A] becomes [A, C].
        Collections.sort(list, (u, v) -> order.indexOf(u) - order.indexOf(v));
        return list;
    }

    @Override
    public void onSuccess(MediaListBean mediaListBean) {
        // The response list replaces the right rows completely rather than being appended.
        List<MediaListBean.ListBean> list = mediaListBean.getList();
        mRightData.clear();
        mRightData.addAll(list);
        mRightAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String msg) {
        // On failure the right list is emptied, so rows from an earlier catalog are not left on
        // screen.
        mRightData.clear();
        mRightAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread because it is annotated ThreadMode.MAIN. It fires after any follow
     * change, including those made from this fragment, and repeats the request for
     * mCurrentCatalogId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadList(MessageEvent.ReLoadMysubscribeWeMedia event) {
        //更新移除的公众号
        CatalogMediaPresent.getCatalogMediaByID(mCurrentCatalogId,
                AccountHelper.get().getUid(), AccountHelper.get().getUserDesign()
                , this);

    }


}
