/*
 * Lists the sub-columns of one column id and marks which of them the logged-in user subscribes to.
 * initNet loads the columns into mData. Once a non-empty list arrives, the fragment requests the
 * user's subscriptions, and setSubDataString hands the adapter a '#'-delimited id string. An
 * EventBus event posted when subscriptions change repeats the subscription request so the marks
 * stay current.
 */
package com.android.grrb.home.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.base.BaseFragment;
import com.android.grrb.home.adapter.AllColumnsAdapter;
import com.android.grrb.home.bean.MySubColumns;
import com.android.grrb.home.bean.SunColumnBean;
import com.android.grrb.home.present.SunColumnListPresent;
import com.android.grrb.sub.present.SubScribColumnPresent;
import com.android.grrb.utils.BindEventBus;
import com.android.grrb.utils.Loger;
import com.android.grrb.utils.MessageEvent;
import vellavio.android.com.depends.utils.ToastUtils;
import com.android.grrb.welcome.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专题下的的所有栏目
 */
@BindEventBus
public class AllColumnFragment extends BaseFragment implements RequestCallback<SunColumnBean>{

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * The adapter is given this same list instance, so appending to it and notifying the adapter
     * refreshes the rows.
     */
    private List<SunColumnBean.ColumnsBeanX> mData = new ArrayList<>();
    private AllColumnsAdapter mAdapter;
    private int mCid;
    private SubScribColumnPresent mSubScribColumnPresent;

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // Written by AllColumnsActivity under the same key; reads 0 if absent.
        mCid = bundle.getInt("intent_columns_id");
    }

    public static AllColumnFragment newInstance(Bundle bundle) {
        AllColumnFragment fragment = new AllColumnFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initNet() {
        super.initNet();
        // The subscription presenter is created here once and reused by getMysubData on every
        // refresh.
        new SunColumnListPresent().getSunColumnList(mCid,this);
        if (mSubScribColumnPresent == null) {
            mSubScribColumnPresent = new SubScribColumnPresent();
        }
    }

    private void getMysubData() {
        // Without a logged-in account the user is routed to login instead. A failed request is
        // ignored, so the previous marks remain.
        if (getAccountInfo() == null) {
            ActivityUtils.routeLoginActivity(mActivity);
            return;
        }
        mSubScribColumnPresent.getMySubColumns(getAccountInfo().getUid(), new RequestCallback<MySubColumns>() {
            @Override
            public void onSuccess(MySubColumns mySubColumns) {
                setSubDataString(mySubColumns);
            }



            @Override
            public void onFail(String fail) {

            }
        });
    }

    private void setSubDataString(MySubColumns mySubColumns) {
        // Every id is bounded by '#' on both sides, e.g. ids 12 and 34 give "#12#34#". An empty
        // subscription list yields "#".
        String sunStr = "#";
        List<MySubColumns.ListBean> list = mySubColumns.getList();
        for (int i = 0; i < list.size(); i++) {
                sunStr += "" + list.get(i).getColumnID() + "#";
        }
        Loger.e("123", "--------我订阅的栏目str------------" + sunStr);
        mAdapter.setSubStr(sunStr);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initRecyclerview();
    }

    private void initRecyclerview() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        llm.setReverseLayout(false);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(llm);
        mAdapter = new AllColumnsAdapter(R.layout.item_all_columns);
        mAdapter.setNewData(mData);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onSuccess(SunColumnBean sunColumnBean) {
        sunColumnBean.getColumn();
        List<SunColumnBean.ColumnsBeanX> columns = sunColumnBean.getColumns();
        // A missing or empty column list leaves the rows unchanged and skips the subscription
        // request.
        if (columns != null && columns.size() != 0){
            // Appends to whatever rows mData already holds.
            mData.addAll(columns);
            getMysubData();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail(String fail) {
        ToastUtils.showShort(mActivity, fail);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_all_column;
    }

    /**
     * Delivered on the main thread because the resulting callback updates the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSubStatus(MessageEvent.NotifyMySubColumnStatus event) {
        getMysubData();
    }


}
