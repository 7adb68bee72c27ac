/*
 * Shows the sibling columns of a source column as tabbed pages and lets the user subscribe to or
 * unsubscribe from the page in view. initNet fetches the source column's parent, then the parent's
 * child columns. onSuccess builds one ArticleListFragment per column, picks the starting tab, and
 * loads the user's subscriptions. checkSubStatus toggles the subscribe and unsubscribe buttons by
 * matching the selected column id against mMySubList. It runs on page change, after a subscription
 * change, and when the EventBus event arrives.
 */
package com.android.grrb.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.base.BaseActivity;
import com.android.grrb.home.adapter.HomeViewPagerAdapter;
import com.android.grrb.home.bean.ColumnsBean;
import com.android.grrb.home.bean.FirstLevelColumn;
import com.android.grrb.home.bean.MySubColumns;
import com.android.grrb.home.bean.ParentColumn;
import com.android.grrb.home.present.GetColumnsPresentImp;
import com.android.grrb.home.present.GetParentColumnPresentImp;
import com.android.grrb.sub.present.SubScribColumnPresent;
import com.android.grrb.utils.BindEventBus;
import com.android.grrb.utils.Loger;
import com.android.grrb.utils.MessageEvent;
import vellavio.android.com.depends.utils.ToastUtils;
import com.android.grrb.welcome.callback.RequestCallback;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一级栏目
 */
@BindEventBus
public class ColumnsActivity extends BaseActivity implements RequestCallback<FirstLevelColumn> {

    @BindView(R.id.tablayout)
    SlidingTabLayout mTablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Column id from the intent; the children of its parent become the tabs.
     */
    private int mSRCColumnID;
    /**
     * Replaced wholesale by each subscription response. It starts empty, so checkSubStatus shows
     * the subscribe button before any data arrives.
     */
    List<MySubColumns.ListBean> mMySubList = new ArrayList<>();
    private HomeViewPagerAdapter mAdapter;
    private GetColumnsPresentImp mPresent;
    private List<ColumnsBean> columnsData;
    private SubScribColumnPresent mSubScribColumnPresent;
    /**
     * Index into columnsData for the current page. It can point past the list, which the click
     * handlers and checkSubStatus check before use.
     */
    private int mSelectPosition = 0;
    private String mCurrentColumnName;//当前的栏目名称（用来标记viewpager默认选中页）

    @Override
    protected int getLayout() {
        return R.layout.activity_columns;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleText.setVisibility(View.VISIBLE);
        mAdapter = new HomeViewPagerAdapter(getSupportFragmentManager());
        // Keeps mSelectPosition in step with swipes and tab taps, then refreshes the buttons for
        // the new page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Loger.e("123", "------onPageScrolled---------" + position);
            }

            @Override
            public void onPageSelected(int position) {
                Loger.e("123", "------onPageSelected---------" + position);
                mSelectPosition = position;
                checkSubStatus();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mTextSubscrib.setOnClickListener(view -> {
            if (getAccountInfo() == null) {
                ActivityUtils.routeLoginActivity(this);
                return;
            }
            // A position with no matching column makes the tap a no-op.
            if (mSelectPosition >= columnsData.size()) {
                return;
            }
            int cid = columnsData.get(mSelectPosition).getColumnID();
            // mUid is inherited from the base activity. The response carries the user's updated
            // subscription list, which replaces mMySubList before the buttons refresh.
            mSubScribColumnPresent.subScribColumn(mUid, cid, new RequestCallback<MySubColumns>() {
                @Override
                public void onSuccess(MySubColumns mySubColumns) {
                    ToastUtils.showShort(ColumnsActivity.this, "订阅成功！！");
                    mMySubList = mySubColumns.getList();
                    checkSubStatus();
                    // Tells subscribers, including AllColumnFragment and this activity's own
                    // refreshSubStatus, to reload subscriptions.
                    EventBus.getDefault().post(new MessageEvent.NotifyMySubColumnStatus());
                }



                @Override
                public void onFail(String fail) {
                    ToastUtils.showShort(ColumnsActivity.this, "订阅失败！！");
                }
            });
        });
        mTextUnSubscrib.setOnClickListener(view -> {
            if (getAccountInfo() == null) {
                ActivityUtils.routeLoginActivity(this);
                return;
            }
            if (mSelectPosition >= columnsData.size()) {
                return;
            }
            int cid = columnsData.get(mSelectPosition).getColumnID();
            mSubScribColumnPresent.unSubScribColumn(mUid, cid, new RequestCallback<MySubColumns>() {
                @Override
                public void onSuccess(MySubColumns data) {
                    ToastUtils.showShort(ColumnsActivity.this, "取消订阅成功！！");
                    // Same flow as subscribing: the returned list replaces the local one, the
                    // buttons refresh, and the event is posted.
                    mMySubList = data.getList();
                    checkSubStatus();
                    EventBus.getDefault().post(new MessageEvent.NotifyMySubColumnStatus());
                }
                @Override
                public void onFail(String fail) {
                    ToastUtils.showShort(ColumnsActivity.this, "取消订阅失败！！");
                }
            });
        });
    }

    @Override
    protected void initData(Intent intent) {
        mSRCColumnID = intent.getIntExtra("intent_src_column_id", 0);
        // When a column name is given it picks the starting tab; otherwise the tab whose id equals
        // mSRCColumnID is picked.
        mCurrentColumnName = intent.getStringExtra("intent_column_name");
    }

    @Override
    protected void initNet() {
        if (mSubScribColumnPresent == null) {
            mSubScribColumnPresent = new SubScribColumnPresent();
        }
        // Two chained requests: the parent id from the first response feeds the column request,
        // whose result lands in this activity's onSuccess. If the first request fails, no tabs are
        // built.
        new GetParentColumnPresentImp().getParentColumnPresent(mSRCColumnID, new RequestCallback<ParentColumn>() {
            @Override
            public void onSuccess(ParentColumn parentColumn) {
                int parentColumnID = parentColumn.getParentID();
                if (mPresent == null) {
                    mPresent = new GetColumnsPresentImp();
                }
                mPresent.getColumns(parentColumnID, ColumnsActivity.this);
            }

            @Override
            public void onFail(String fail) {
            }
        });
    }

    private void getNetMySubColumns() {
        // Skipped when logged out, so the subscribe button stays visible.
        if (getAccountInfo() != null) {
            mSubScribColumnPresent.getMySubColumns(mUid, new RequestCallback<MySubColumns>() {
                @Override
                public void onSuccess(MySubColumns mySubColumns) {
                    mMySubList = mySubColumns.getList();
                    checkSubStatus();
                }



                @Override
                public void onFail(String fail) {
                }
            });
        }
    }

    final void checkSubStatus() {
        // Resets to the subscribe state first, so an unmatched or missing column never leaves the
        // unsubscribe button showing.
        mTextUnSubscrib.setVisibility(View.GONE);
        mTextSubscrib.setVisibility(View.VISIBLE);
        // 栏目尚未加载或当前页不存在时没有可比较的栏目
        if (columnsData == null || mSelectPosition >= columnsData.size()) {
            return;
        }
        // Stops at the first subscription whose id matches the selected column, e.g. selected id 7
        // with subscriptions [3, 7] shows the unsubscribe button.
        for (int i = 0; i < mMySubList.size(); i++) {
            int cid = columnsData.get(mSelectPosition).getColumnID();
            if (cid == mMySubList.get(i).getColumnID()) {
                mTextUnSubscrib.setVisibility(View.VISIBLE);
                mTextSubscrib.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public void onSuccess(FirstLevelColumn firstLevelColumn) {
        String titleName = firstLevelColumn.getColumn().getColumnName();
        mTitleText.setText(titleName);
        columnsData = firstLevelColumn.getColumns();
        // Fragments are added in list order, so tab index i corresponds to columnsData index i,
        // which the click handlers and checkSubStatus rely on.
        for (int i = 0; i < columnsData.size(); i++) {
            ColumnsBean columnsBean = columnsData.get(i);
            String columnName = columnsBean.getColumnName();
            int columnID = columnsBean.getColumnID();
            Bundle bundle = new Bundle();
            bundle.putInt("intent_cid", columnID);
            mAdapter.addFragment(ArticleListFragment.newInstance(bundle), columnName);
            // When a name was passed, only a name match counts. If several columns match, the last
            // one wins. With no match the start tab keeps mSelectPosition's earlier value, 0 on
            // first load.
            if (TextUtils.isEmpty(mCurrentColumnName)) {
                if (mSRCColumnID == columnID) {
                    mSelectPosition = i;
                }
            } else {
                if (mCurrentColumnName.equals(columnName)) {
                    mSelectPosition = i;
                }
            }
        }
        mViewPager.setAdapter(mAdapter);
        // Keeps every page alive offscreen, so each ArticleListFragment is created once and not
        // rebuilt when swiping away and back.
        mViewPager.setOffscreenPageLimit(columnsData.size());
        mTablayout.setViewPager(mViewPager);
        // Runs after the adapter and tab layout are attached. The buttons are then reset to
        // subscribe until getNetMySubColumns returns.
        mViewPager.setCurrentItem(mSelectPosition);
        mTextSubscrib.setVisibility(View.VISIBLE);
        mTextUnSubscrib.setVisibility(View.GONE);
        getNetMySubColumns();
    }

    @Override
    public void onFail(String fail) {
    }

    @Override
    protected String initTitle() {
        return "";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    /**
     * Delivered on the main thread because the reload ends in button visibility changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSubStatus(MessageEvent.NotifyMySubColumnStatus event) {
        getNetMySubColumns();
    }

}
