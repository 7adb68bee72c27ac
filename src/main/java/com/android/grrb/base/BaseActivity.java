package com.android.grrb.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.grrb.R;
import com.android.grrb.ReadApplication;
import com.android.grrb.home.services.DownServiceConnection;
import com.android.grrb.home.services.UpdateService;
import com.android.grrb.home.view.TipDialog;
import com.android.grrb.utils.BindEventBus;
import com.android.grrb.utils.MessageEvent;
import com.android.grrb.utils.PermissionsTipDialog;
import com.android.grrb.viewutils.ProgressUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import vellavio.android.com.depends.DependsApplication;
import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.cache.ACache;
import vellavio.android.com.depends.utils.ActivityCollector;
import vellavio.android.com.depends.utils.BrightnessUtils;
import vellavio.android.com.depends.utils.MD5Util;
import vellavio.android.com.depends.utils.PackageCodeNameUtils;

/**
 * Base of the app's screens: the toolbar above the screen's own layout, view binding, EventBus
 * registration for classes marked {@link BindEventBus}, the login and the cached config, and the
 * app update.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public int mUid;
    public String mUserdesign;

    protected TextView mTitleText;
    protected ImageView mImageBack;
    protected ImageView mImageMore;
    protected ImageView mImageVoice;
    protected TextView mTextSubscrib;
    protected TextView mTextUnSubscrib;

    /**
     * Explains a runtime permission before it is requested.
     */
    protected PermissionsTipDialog permissionsTipDialog = new PermissionsTipDialog();

    private ViewGroup mToolBar;
    private Unbinder bind;
    /**
     * Bound to UpdateService while an update downloads; null until the user accepts one.
     */
    private DownServiceConnection mDownServiceConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.activity_base);
        FrameLayout content = findViewById(R.id.layout_base_content);
        getLayoutInflater().inflate(getLayout(), content, true);
        mToolBar = findViewById(R.id.layout_toolbar);
        mTitleText = findViewById(R.id.title_text);
        mImageBack = findViewById(R.id.image_back);
        mImageMore = findViewById(R.id.image_more);
        mImageVoice = findViewById(R.id.image_voice);
        mTextSubscrib = findViewById(R.id.text_subscrib);
        mTextUnSubscrib = findViewById(R.id.text_unsubscrib);
        setToolBarVisible(showToolBar());
        String title = initTitle();
        if (title != null) {
            mTitleText.setText(title);
        }
        mImageBack.setVisibility(showBackIcon() ? View.VISIBLE : View.GONE);
        mImageBack.setOnClickListener(v -> finish());
        bind = ButterKnife.bind(this);
        initData(getIntent());
        initView(savedInstanceState);
        // Registered once the views are bound, since sticky events are delivered at once.
        if (this.getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(this);
        }
        initNet();
    }

    protected abstract int getLayout();

    protected boolean showToolBar() {
        return true;
    }

    /**
     * The toolbar's title; null leaves it empty.
     */
    protected String initTitle() {
        return null;
    }

    protected boolean showBackIcon() {
        return true;
    }

    protected void initData(Intent intent) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initNet() {
    }

    public void setToolBarVisible(boolean visible) {
        mToolBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setToolBarAllChildViewGone() {
        for (int i = 0; i < mToolBar.getChildCount(); i++) {
            mToolBar.getChildAt(i).setVisibility(View.GONE);
        }
    }

    /**
     * A new instance of the fragment class of that name; null when it can't be made.
     */
    public Object getInstance(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }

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
     * Logs out: the stored login is emptied and ExitLogin is posted, so the screens showing the
     * account reset.
     */
    public void clearAccountInfo() {
        ACache.get(DependsApplication.getInstance()).put("login", "");
        mUid = 0;
        mUserdesign = "";
        EventBus.getDefault().post(new MessageEvent.ExitLogin());
    }

    public AppConfig getConfigInfo() {
        String strConfig = ACache.get(DependsApplication.getInstance()).getAsString("cache_config");
        if (!TextUtils.isEmpty(strConfig)) {
            return new Gson().fromJson(strConfig, AppConfig.class);
        }
        return null;
    }

    protected String getWebUrl() {
        AppConfig config = getConfigInfo();
        if (config != null) {
            return config.getWebUrl();
        } else {
            return ReadApplication.getInstance().getShareBaseUrl();
        }
    }

    public void showProgressDialog(String msg) {
        ProgressUtils.showProgressDialog(this, TextUtils.isEmpty(msg) ? "正在加载..." : msg);
    }

    public void cancelProgressDialog() {
        ProgressUtils.dismissProgressDialog();
    }

    /**
     * Pull to refresh, as BaseFragment has it. No activity's layout holds a refresh layout, so
     * nothing calls this here; LinkWebViewActivity overrides it.
     */
    protected void refreshListenner(SmartRefreshLayout refreshAndLoadMoreListener) {
    }

    /**
     * Ends a refresh, as BaseFragment's over() does; an activity has no refresh layout to end.
     */
    public final void over() {
    }

    /**
     * Offers the update when the cached config names a version other than this one.
     */
    public void checkVersion() {
        AppConfig config = getConfigInfo();
        if (config != null && !TextUtils.isEmpty(config.getAndroidVer())
                && !config.getAndroidVer().equals(PackageCodeNameUtils.packageName(this))) {
            checkVersion(config);
        }
    }

    /**
     * Asks whether to update to the config's version. Accepting binds UpdateService, which
     * downloads the APK from the config's Android URL and installs it through
     * DownServiceConnection. With a forced update, declining closes the app.
     */
    public void checkVersion(AppConfig config) {
        boolean force = config.getForceUpdate() == 1;
        TipDialog.newInstance(this)
                .setTitle("发现新版本 " + config.getAndroidVer())
                .setContent(config.getAndroidDes())
                .setConfirmText("立即更新")
                .setCancelText(force ? "退出" : "以后再说")
                .setOnConfirmListener((TipDialog.OnConfirmListener) dialog -> {
                    dialog.dismiss();
                    Intent intent = new Intent(this, UpdateService.class);
                    intent.putExtra("url", config.getAndroidUrl());
                    intent.putExtra("version", config.getAndroidVer());
                    mDownServiceConnection = new DownServiceConnection(this, null);
                    bindService(intent, mDownServiceConnection, Context.BIND_AUTO_CREATE);
                })
                .setOnCancelListener((TipDialog.OnCancelListener) dialog -> {
                    dialog.dismiss();
                    if (force) {
                        ActivityCollector.finishAll();
                    }
                })
                .build();
    }

    /**
     * Applies the settings' night mode (ACache "nightmode_cache", see SettingFragment): a screen
     * is dimmed while it is on and back to full brightness once it is off, as it comes to the
     * front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean nightMode = Boolean.parseBoolean(ACache.get(this).getAsString("nightmode_cache"));
        BrightnessUtils.setBackgroundAlpha(this, nightMode ? 0.5f : 1f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProgressUtils.dismissProgressDialog();
        if (this.getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
        if (bind != null) {
            bind.unbind();
        }
        if (mDownServiceConnection != null) {
            try {
                unbindService(mDownServiceConnection);
            } catch (IllegalArgumentException e) {
                // Already unbound: DownServiceConnection unbinds itself when the download is
                // cancelled.
            }
        }
        ActivityCollector.removeActivity(this);
    }
}
