/*
 * Lets the user edit which news columns are subscribed, using two four-column grids. Subscribed
 * columns can be dragged into a new order and removed with a close button, and tapping an
 * unsubscribed column moves it to the end of the subscribed list. The lists are loaded from
 * SpColumnsHelper when the host calls initListData, which must come after the views are bound; the
 * bundle's column list fills the subscribed grid when nothing is stored. When the subscribed
 * list's JSON differs from the stored one, both lists are saved and a ReLoadHomeColumns event
 * carries the new subscribed list, both on the done button and again in onDestroy.
 */
package com.android.grrb.home.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.grrb.R;
import com.android.grrb.base.BaseFragment;
import com.android.grrb.home.adapter.CustomColumnAdapter;
import com.android.grrb.home.adapter.DragItemHelperCallBack;
import com.android.grrb.home.bean.ColumnsBean;
import com.android.grrb.utils.MessageEvent;
import com.android.grrb.utils.SpColumnsHelper;
import vellavio.android.com.depends.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义栏目管理。
 */
public class CustomColumnFragment extends BaseFragment implements CustomColumnAdapter.ClickCloseListener {
    // 已订阅的频道
    private CustomColumnAdapter mSubAdapter;
    @BindView(R.id.recycler_1)
    RecyclerView mRecyclerOne;
    // 未订阅的频道
    @BindView(R.id.recycler_2)
    RecyclerView mRecyclerTwo;
    //完成按钮
    @BindView(R.id.text_over)
    TextView mTextOver;
    @BindView(R.id.image_close)
    ImageView mImageClose;
    @BindView(R.id.linear_2)
    LinearLayout mLinearUnSub;
    @BindView(R.id.view_2)
    View mView2;


    /**
     * Subscribed columns in display order. getColumnsData replaces this list, so the adapters must
     * be built after it runs.
     */
    private List<ColumnsBean> subData = new ArrayList<>();
    private List<ColumnsBean> unSubData = new ArrayList<>();
    private CustomColumnAdapter mUnSubAdapter;
    /**
     * Column list from the arguments bundle, used only when no subscribed columns are stored.
     */
    private List<ColumnsBean> mColumnsData;
    private onCloseDrawerLayoutlistener mCloseDrawelayoutListener;

    /**
     * Each instance keeps the listener passed to its own newInstance call.
     */
    public static CustomColumnFragment newInstance(Bundle bundle, onCloseDrawerLayoutlistener closeDrawelayoutListener) {
        CustomColumnFragment fragment = new CustomColumnFragment();
        fragment.setArguments(bundle);
        // The listener lives in a field rather than in the arguments, so a fragment the system
        // recreates has none; each use checks for null.
        fragment.mCloseDrawelayoutListener = closeDrawelayoutListener;
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_custom_column;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    private void initRecyclerview() {
        getColumnsData();
        // Example: if storage holds no subscribed columns but the bundle carries ten, all ten
        // become the subscribed list.
        if (subData != null && subData.size() == 0) {
            subData.addAll(mColumnsData);
        }
        mSubAdapter = new CustomColumnAdapter(R.layout.item_custom_column, subData, this);
        mUnSubAdapter = new CustomColumnAdapter(R.layout.item_custom_column, unSubData, null);
        mSubAdapter.setNewData(subData);
        mUnSubAdapter.setNewData(unSubData);

        //横列创建管理器。
        GridLayoutManager manager = new GridLayoutManager(mActivity, 4);
        //设置反向
        manager.setReverseLayout(false);
        //设置滑动方向
        manager.setOrientation(OrientationHelper.VERTICAL);
        //横列创建管理器。
        GridLayoutManager manager2 = new GridLayoutManager(mActivity, 4);
        //设置反向
        manager2.setReverseLayout(false);
        //设置滑动方向
        manager2.setOrientation(OrientationHelper.VERTICAL);

        //把管理器放进RecyclerView 里。
        mRecyclerOne.setLayoutManager(manager);
        mRecyclerTwo.setLayoutManager(manager2);

        mRecyclerOne.setAdapter(mSubAdapter);
        mRecyclerTwo.setAdapter(mUnSubAdapter);

        // Dragging is attached only to the subscribed grid.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new DragItemHelperCallBack());
        itemTouchHelper.attachToRecyclerView(mRecyclerOne);

        //订阅的点击事件。
        mSubAdapter.setOnItemClickListener((adapter, view, i) -> {
            if (mCloseDrawelayoutListener != null) {
                mCloseDrawelayoutListener.clickItem(i);
                mCloseDrawelayoutListener.closeDrawerLayout();
            }
        });

        //未订阅的点击事件。
        mUnSubAdapter.setOnItemClickListener((adapter, view, i) -> {
            if (mCloseDrawelayoutListener != null) {
                mCloseDrawelayoutListener.clickItem(i);
                mCloseDrawelayoutListener.closeDrawerLayout();
            }
        });

        // The first long press turns on edit mode, shows the done button and consumes the event;
        // once editing is on, it returns false and leaves the event unconsumed.
        mSubAdapter.setOnItemLongClickListener((adapter, view, i) -> {
            if (mSubAdapter.getCanEdit()) {
                return false;
            } else {
                mSubAdapter.setCanEdit(true);
                mTextOver.setVisibility(View.VISIBLE);
                return true;
            }
        });


        mUnSubAdapter.setOnItemClickListener((adapter, view, i) -> {
            // The same bean object is taken out and appended to the end of the subscribed list,
            // and setView hides the unsubscribed section once that list is empty.
            ColumnsBean columns = unSubData.get(i);
            unSubData.remove(i);
            //加入已订阅列表
            subData.add(columns);

            setView();
            mSubAdapter.notifyDataSetChanged();
            mUnSubAdapter.notifyDataSetChanged();
        });
        //点击完成
        mTextOver.setOnClickListener(view -> {
            // Does nothing outside edit mode; otherwise it leaves edit mode, then saves and
            // broadcasts any change.
            if (!mSubAdapter.getCanEdit()) {
                return;
            }
            mSubAdapter.setCanEdit(false);
            mTextOver.setVisibility(View.GONE);
            refreshHomeColumnData();
        });

        mImageClose.setOnClickListener(view -> {
            if (mCloseDrawelayoutListener != null) mCloseDrawelayoutListener.closeDrawerLayout();
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    public void initListData() {
        initRecyclerview();
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // Unchecked cast: the extra is expected to hold a serialized list of ColumnsBean.
        mColumnsData = (List<ColumnsBean>) bundle.getSerializable("intent_columns");
    }

    @Override
    public void clickClose(int position) {
        // Keeps at least five subscribed columns: with six, a removal leaves five; with five, only
        // the toast is shown.
        if (subData.size() > 5) {
            ColumnsBean columns = subData.get(position);
            subData.remove(position);
            mSubAdapter.notifyDataSetChanged();
            unSubData.add(columns);
            mUnSubAdapter.notifyDataSetChanged();
            setView();
        } else {
            ToastUtils.showShort(mActivity, "栏目需要保留至少5个,无法删除!!");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Because this compares against the stored string, leaving without pressing done still
        // saves and broadcasts a changed order or selection, while an unchanged list posts
        // nothing.
        if (!SpColumnsHelper.getSubColumnsMessage(mActivity).equals(new Gson().toJson(subData))) {
            saveColumnsMessage();
            EventBus.getDefault().post(new MessageEvent.ReLoadHomeColumns(subData));
        }
        super.onDestroy();

    }

    /**
     * 刷新首页数据 ,有更改就刷新
     */
    public void refreshHomeColumnData() {
        // Only subData is compared, but every move between the lists changes it, so changes to the
        // unsubscribed list are caught too.
        if (!SpColumnsHelper.getSubColumnsMessage(mActivity).equals(new Gson().toJson(subData))) {
            saveColumnsMessage();
            EventBus.getDefault().post(new MessageEvent.ReLoadHomeColumns(subData));
        }
    }

    /**
     * 获取栏目Data
     */
    protected void getColumnsData() {
        subData = SpColumnsHelper.getSubColumnsList(mActivity);
        unSubData = SpColumnsHelper.getUnSubColumnsList(mActivity);
        // A null unsubscribed list becomes empty so the adapter and later moves can use it.
        if (unSubData == null) {
            unSubData = new ArrayList<>();
        }
        setView();
    }

    private void setView() {
        // Shows the unsubscribed header, divider and grid only when at least one unsubscribed
        // column exists.
        if (unSubData != null && unSubData.size() > 0) {
            mLinearUnSub.setVisibility(View.VISIBLE);
            mView2.setVisibility(View.VISIBLE);
            mRecyclerTwo.setVisibility(View.VISIBLE);
        } else {
            mLinearUnSub.setVisibility(View.GONE);
            mView2.setVisibility(View.GONE);
            mRecyclerTwo.setVisibility(View.GONE);
        }


    }

    /**
     * 存储栏目信息
     */
    protected void saveColumnsMessage() {
        // Both lists are stored together so the next load sees them in step.
        SpColumnsHelper.saveSubColumnsMessage(mActivity, subData);
        SpColumnsHelper.saveUnSubColumnsMessage(mActivity, unSubData);
    }

    /**
     * Implemented by the host: clickItem receives a tapped position, and closeDrawerLayout is
     * asked to close the editor.
     */
    public interface onCloseDrawerLayoutlistener {
        void closeDrawerLayout();
        void clickItem(int position);
    }
}
