/*
 * Base fragment that turns the fragment lifecycle into a fixed order of hooks: onCreateView passes
 * arguments to getBundle, inflates getLayoutID, binds views with ButterKnife, then runs initView,
 * initData and initNet. Subclasses annotated with BindEventBus are registered with the default
 * EventBus in onCreate and unregistered in onDestroy. The host activity kept from onAttach backs
 * the intents, progress dialogs and list layout managers. An optional SmartRefreshLayout sends
 * refresh and load-more to overridable hooks, and its load-more switch follows result sizes
 * counted in pages of 20. Login and config are read from the shared ACache.
 */
package com.android.grrb.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.grrb.ReadApplication;
import com.android.grrb.utils.BindEventBus;
import com.android.grrb.viewutils.ProgressUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vellavio.android.com.depends.DependsApplication;
import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.cache.ACache;
import vellavio.android.com.depends.utils.MD5Util;

public abstract class BaseFragment<T extends IPresent, E extends IModel> extends Fragment {
    /**
     * Filled by getAccountInfo: the uid of the cached login, or 0 when no login is cached.
     */
    public int mUid;
    /**
     * MD5 of the uid plus the app key, set together with mUid; empty when no login is cached.
     */
    public String mUserdesign;

    /**
     * Kept from onCreateView so that onDestroyView can release the ButterKnife bindings.
     */
    private Unbinder bind;

    /**
     * Set by setRefreshAndLoadMoreListener; while it is null, over and both setLoadMoreEnable
     * methods return at once.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * Host activity cast in onAttach; it backs intents, dialogs and layout managers, so it is only
     * meaningful while attached.
     */
    public Activity mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration depends on the annotation of the runtime class, the same test onDestroy
        // uses, so each register has a matching unregister.
        if (this.getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 初始化Recyclerview样式
     */
    public void initRecyclerview(RecyclerView... recyclerViewList) {
        // Each list gets its own vertical manager; nested scrolling is off so an enclosing scroll
        // container handles scrolling.
        for (RecyclerView recyclerView : recyclerViewList) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            //初始禁止焦点
            recyclerView.setFocusable(false);
        }

    }

    /**
     * 初始化返回View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are handed over before inflation, so initView and the later hooks can use what
        // the subclass read from them.
        getBundle(getArguments());
        View rootView = inflater.inflate(getLayoutID(), container, false);
        // Binding runs before initView so that @BindView fields are already set when the hooks
        // run.
        bind = ButterKnife.bind(this, rootView);
        initView(rootView);
        initData();
        initNet();
        return rootView;
    }

    /**
     * 显示加载数据Dialog
     */
    protected final void showProgressDialog(String msg) {
        // A null or empty message falls back to the default loading text.
        if (TextUtils.isEmpty(msg)) {
            ProgressUtils.showProgressDialog(mActivity, "正在加载...");
        } else {
            ProgressUtils.showProgressDialog(mActivity, msg);
        }
    }

    /**
     * cancel加载数据Dialog
     */
    protected final void cancelProgressDialog() {
        ProgressUtils.dismissProgressDialog();
    }

    //获取fragment中的bundle

    protected void getBundle(Bundle bundle) {

    }

    //tip 只放初始化view的方法

    protected void initView(View rootView) {

    }

    ///tip 只放初始化数据的方法

    protected void initData() {

    }

    protected void initMVP() {

    }

    //tip 初始化网络

    protected void initNet() {

    }

    public abstract int getLayoutID();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        mActivity = (AppCompatActivity) context;
    }

    @Override
    public void onDestroyView() {
        // Dismissed here and again in onDetach, so a progress dialog does not outlive the
        // fragment's view.
        ProgressUtils.dismissProgressDialog();
        super.onDestroyView();
        // bind was set in onCreateView; unbind clears the bound view references.
        bind.unbind();
    }

    @Override
    public void onDetach() {
        ProgressUtils.dismissProgressDialog();
        super.onDetach();
    }

    protected void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    protected void startActivity(Class<?> clz, Bundle bundle) {

        // Extras are added only for a non-null bundle; startActivity(clz) passes null and so sends
        // a bare intent.
        Intent intent = new Intent(mActivity, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 设置刷新和加载的监听事件
     */
    public final void setRefreshAndLoadMoreListener(SmartRefreshLayout refreshAndLoadMoreListener) {
        this.refreshLayout = refreshAndLoadMoreListener;
        // The field is stored before the null check, so passing null also detaches over and
        // setLoadMoreEnable from any earlier layout.
        if (refreshAndLoadMoreListener == null) return;
        // Load more starts off; setLoadMoreEnable turns it on once a full page arrives.
        refreshLayout.setEnableLoadMore(false);
        // The lambdas hand the hooks the stored field, which is the layout most recently
        // registered.
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshListenner(this.refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadMoreListener(this.refreshLayout));
    }

    /**
     * 重置刷新加载状态
     */
    public final void over() {
        if (refreshLayout == null) {
            return;
        }
        // Each state is checked on its own, so only the running animation is finished; when the
        // layout is idle, neither call runs.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 设置加载更多是否可用
     */
    protected final void setLoadMoreEnable(List infos) {
        if (refreshLayout == null) return;
        if (infos == null || infos.size() == 0) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            // Load more is enabled when the size is a multiple of 20, on the view that a full page
            // means more may follow: 40 items enables it, 35 disables it.
            if (infos.size() == 20 || infos.size() % 20 == 0) {
                refreshLayout.setEnableLoadMore(true);
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
        }
        // Both finish calls run whatever the state, ending the refresh or load-more that led to
        // this update.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * 设置加载更多是否可用
     */
    protected final void setLoadMoreEnable(List infos, int startPage, int listSize) {
        if (refreshLayout == null) return;
        // The count used is size minus startPage plus listSize. For example, 25 items with
        // startPage 5 and listSize 0 gives 20, which enables load more; zero or less disables it.
        // Unlike the one-argument form, this one leaves refresh and load-more animations running.
        if (infos == null || infos.size() == 0 || (infos.size() - startPage + listSize) <= 0) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            if ((infos.size() - startPage + listSize) == 20 || (infos.size() - startPage + listSize) % 20 == 0) {
                refreshLayout.setEnableLoadMore(true);
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
        }
    }

    /**
     * Called on pull-to-refresh of the registered layout; does nothing by default.
     */
    protected void refreshListenner(SmartRefreshLayout refreshAndLoadMoreListener) {
    }

    /**
     * Called on load-more of the registered layout; does nothing by default.
     */
    protected void loadMoreListener(SmartRefreshLayout refreshAndLoadMoreListener) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Reads the login JSON cached under "login". A non-empty string is parsed into an Account, and
     * if parsing yields one, mUid and mUserdesign are set. An empty string resets both fields. A
     * string that parses to null leaves them unchanged and returns null.
     */
    public Account getAccountInfo() {
        String strLogin = ACache.get(DependsApplication.getInstance()).getAsString("login");
        Account account = null;
        if (!TextUtils.isEmpty(strLogin)) {
            account = Account.objectFromData(strLogin);
            if (account != null) {
                mUid = account.getUid();
                mUserdesign = MD5Util.md5(mUid + "APP_KEY_PLACEHOLDER");
            }
        } else {
            mUid = 0;
            mUserdesign = "";
        }
        return account;
    }

    /**
     * Parses the cached config JSON with Gson on each call; returns null when nothing is cached.
     */
    public AppConfig getConfigInfo() {
        String strConfig = ACache.get(DependsApplication.getInstance()).getAsString("cache_config");
        if (!TextUtils.isEmpty(strConfig)) {
            Gson gson = new Gson();
            return gson.fromJson(strConfig, AppConfig.class);
        }
        return null;
    }

    protected String getWebUrl() {
        // The config is parsed twice on this path; with no cached config, the application's share
        // base URL is used.
        if (getConfigInfo() != null) {
            return getConfigInfo().getWebUrl();
        } else {
            return ReadApplication.getInstance().getShareBaseUrl();
        }
    }
}
