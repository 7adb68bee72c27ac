/*
 * Drives the startup screen: it requests the app config and falls back to getConfigInfo() when the
 * request fails, and it ends the process if that gives nothing either. With a config in hand it
 * compares the server's Android version with the local one and either continues or defers to the
 * version check. On the first launch it then shows the agreement dialog before initializing the
 * SDK. showAdvertisement shows the first advert image with a per-second countdown kept in
 * pageTime; the handler drives the countdown, gated by showSkipText and isGetMessage, and
 * goNextPage/goPage open HomeActivity and finish. onPause and onResume freeze and restart the
 * countdown through isOpenAdverpage, and onDestroy drops the timer and every pending handler
 * message.
 */
package com.android.grrb.welcome.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.HomeActivity;
import com.android.grrb.R;
import com.android.grrb.ReadApplication;
import com.android.grrb.base.BaseActivity;
import com.android.grrb.utils.Loger;
import com.android.grrb.utils.MessageEvent;
import com.android.grrb.utils.MultipleImageItemUtils;
import com.android.grrb.welcome.callback.RequestCallback;
import com.android.grrb.welcome.present.ConfigPresentImp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vellavio.android.com.depends.bean.AdvBean;
import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.utils.ActivityCollector;
import vellavio.android.com.depends.utils.FringeScreenUtils;
import vellavio.android.com.depends.utils.NotchUtil;
import vellavio.android.com.depends.utils.PackageCodeNameUtils;
import vellavio.android.com.depends.utils.ToastUtils;
import vellavio.android.com.depends.widget.JustifyTextView;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

public class SplashActivity extends BaseActivity implements RequestCallback<AppConfig> {

    @BindView(R.id.layout_time)
    LinearLayout mLayoutTime;  // 广告显示
    @BindView(R.id.text_time)
    TextView mTextTime;        // 广告时间
    @BindView(R.id.image_advertisement)
    ImageView mImageAdver;     // 广告图
    @BindView(R.id.bottom_relative)
    RelativeLayout mBottomRelative;

    /**
     * Millisecond timestamp taken just before the advert image load starts; the load callbacks
     * compare against it for the 3000 ms cutoff.
     */
    private long mExitTime;
    private static final int MESSAGE_ADVER = 0;
    /**
     * Holds the first countdown step, which setTextTime and onResume pass straight to
     * handleMessage instead of sending it.
     */
    private Message message;
    /**
     * Five-second fallback that starts the countdown if the image did not load fast enough;
     * onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set in onPause while an advert exists; while it is true the handler drops ticks without
     * rescheduling them, which freezes the countdown.
     */
    private boolean isOpenAdverpage = false;   // 是否打开广告页
    /**
     * True only after a non-empty advert list was found; it gates the pause and resume handling.
     */
    private boolean hasAdv = false;
    /**
     * Config in use; init replaces it with whatever it is given, and showAdvertisement and
     * checkAppVersion read it.
     */
    private AppConfig mConfig;

    /**
     * Each MESSAGE_ADVER runs one countdown step: it decrements pageTime, shows it and schedules
     * the next step one second later, or navigates once pageTime is zero. The handler is created
     * on the main thread with the activity, so the steps run there.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_ADVER:
                    if (!isOpenAdverpage) {
                        // Marks the countdown as running, so a later setTextTime call does not
                        // start a second chain of messages.
                        isGetMessage = true;
                        if (pageTime != 0) {
                            pageTime--;
                            mTextTime.setText(String.valueOf(pageTime));
                            handler.sendEmptyMessageDelayed(MESSAGE_ADVER, 1000);
                        } else {
                            goNextPage(true);
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Seconds left in the countdown; it comes from the advert, and setTextTime changes it to 5
     * when it is 0.
     */
    private int pageTime = 0;
    private boolean isGetMessage = false;
    /**
     * Set once the image loaded within 3000 ms or the five-second timer ran out; setTextTime
     * starts the countdown only after this.
     */
    private boolean showSkipText = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean showToolBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 不是刘海屏时，下移倒计时布局
        if (!FringeScreenUtils.hasNotchInScreen(this) && !NotchUtil.IsNotchScreen(this, getWindow().getDecorView().getRootWindowInsets())) {
            Loger.e("123", "------------hasNotchInScreen-------------");
            if (mLayoutTime.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) mLayoutTime.getLayoutParams();
                layoutParams1.setMargins(layoutParams1.leftMargin, 50, layoutParams1.rightMargin, layoutParams1.bottomMargin);
                mLayoutTime.requestLayout();
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Tapping the countdown area skips the rest of the advert and opens the home screen at
        // once.
        mLayoutTime.setOnClickListener(v -> goNextPage(true));

    }

    /**
     * 同意协议后初始化SDK并展示广告
     */
    private void setPermission() {

        // This can be reached from the agreement dialog's click, so it stops if the activity was
        // destroyed in the meantime.
        if(isDestroyed()) return;

        // SDK setup waits until this point: after the agreement was accepted, or at once on
        // launches where the dialog is skipped.
        ReadApplication.getInstance().initSDK();

        showAdvertisement();

    }

    private void showAdvertisement() {

        /*******************广告********************/
        List<AdvBean> adv = mConfig.getAdv();
        // Only the first advert is used; a null or empty list goes to the home screen after a 2000
        // ms delay.
        if (adv != null && adv.size() > 0) {
            hasAdv = true;
            AdvBean advBean = adv.get(0);
            String imgUrl = advBean.getImgUrl();
            String contentUrl = advBean.getContentUrl();
            pageTime = advBean.getPageTime();
            // Fallback that starts the countdown without the 3000 ms condition if the image has
            // not started it within 5 s; onTick does nothing.
            countDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    showSkipText = true;
                    setTextTime(contentUrl, false);
                }
            };
            countDownTimer.start();

            if (!TextUtils.isEmpty(imgUrl)) {
                mExitTime = System.currentTimeMillis();
                // Paths ending in .gif load as an animated drawable; all others go through the
                // regular drawable request with a listener.
                if (imgUrl.endsWith(".gif")) {
                    Glide.with(this).asGif().load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(new CustomTarget<GifDrawable>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                            // Starts playback only if it is not already running, and makes the
                            // animation loop forever.
                            if (!resource.isRunning()) {
                                resource.setLoopCount(GifDrawable.LOOP_FOREVER);
                                resource.start();
                            }
                            mImageAdver.setBackground(resource);
                            // 3秒内加载完成才显示倒计时
                            if (System.currentTimeMillis() - mExitTime <= 3000) {
                                // A load that takes longer than 3000 ms leaves the countdown to
                                // the five-second timer; for example, a load that finishes after
                                // 1200 ms starts it here at once.
                                showSkipText = true;
                                setTextTime(contentUrl, true);
                            }
                        }
                    });
                } else {
                    mImageAdver.setVisibility(View.VISIBLE);
                    Glide.with(this).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Returning false lets Glide handle the failure as usual; the
                                    // countdown then starts from the five-second timer.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // 3秒内加载完成才显示倒计时
                                    if (System.currentTimeMillis() - mExitTime <= 3000) {
                                        showSkipText = true;
                                        setTextTime(contentUrl, true);
                                    }
                                    mImageAdver.setBackground(resource);
                                    // Returning true stops Glide from also putting the drawable
                                    // into the view, because it was just set as the background.
                                    return true;
                                }
                            }).into(mImageAdver);
                }
            } else {
                // 未设置广告图
                mLayoutTime.setVisibility(View.GONE);
                // showSkipText is still false here, so no countdown starts; the five-second timer
                // starts it later.
                setTextTime("", false);
            }
        } else {
            hasAdv = false;
            goNextPage(false);
        }

    }

    private void setTextTime(String contentUrl, boolean isImageVisibility) {
        // Without a content URL the image stays unclickable; with one, a tap opens it in the web
        // view, and the resulting onPause freezes the countdown.
        if (!TextUtils.isEmpty(contentUrl)) {
            mImageAdver.setOnClickListener(v -> {
                ActivityUtils.routeLinkWebviewActivity(SplashActivity.this, contentUrl);
            });
        }
        mLayoutTime.setVisibility(View.VISIBLE);
        // Both flags are needed: showSkipText says the advert is ready, and isGetMessage stops the
        // five-second timer and the image callback from each starting a chain.
        if (showSkipText && !isGetMessage) {
            // 未设置广告时间则default为5S
            if (pageTime == 0) {
                pageTime = 5;
            }
            message = handler.obtainMessage();
            message.what = MESSAGE_ADVER;
            // Called directly so the first step runs now. Example with pageTime 3: this call shows
            // 2, later steps show 1 and 0, and the step after that, about three seconds in, opens
            // the home screen.
            handler.handleMessage(message);
            // The step above already decremented pageTime, so this shows the same number again;
            // the else branch hides the text when that step took it to zero.
            if (pageTime != 0) {
                mTextTime.setText(String.valueOf(pageTime));
            } else {
                mTextTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the first-permission flag, then opens the home screen at once when is3Second is true,
     * or after 2000 ms when there was no advert.
     */
    private void goNextPage(boolean is3Second) {
        SharedPreferencesUtil.newInstance(SplashActivity.this, "file_name_sp");
        SharedPreferencesUtil.saveBoolean("sp_key_isfirst_permission", false);
        if (is3Second) {
            goPage();
        } else {
            handler.postDelayed(() -> goPage(), 2000);
        }
    }

    private void goPage() {
        SharedPreferencesUtil.newInstance(this, "file_name_sp");
        SharedPreferencesUtil.getBoolean("sp_key_isfirst", true);
        // Finishing removes the splash screen, so pressing back on the home screen does not return
        // to it.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    protected void initNet() {
        super.initNet();
        ConfigPresentImp presentImp = new ConfigPresentImp();
        int realHeight = MultipleImageItemUtils.getRealHeight(this);
        int realWidth = MultipleImageItemUtils.getRealWidth(this);
        // The request carries the post_sid string resource and the real screen width and height,
        // and this activity receives the result as the callback.
        presentImp.getConfig(getResources().getString(R.string.post_sid), realWidth, realHeight, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Removes every pending countdown step and posted runnable, including the delayed home
        // navigation and the delayed process exit, so none of them runs after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSuccess(AppConfig config) {
        Loger.e("123", "存入配置信息成功。。。");
        // Online success and the fallback in onFail both continue through the same version check.
        checkVersionAndinit(config);
    }

    @Override
    public void onFail(String error) {
        Loger.e("123", "请求config错误-------" + error);
        //从缓存的config里然后去取
        AppConfig configInfo = getConfigInfo();
        if (configInfo == null) {
            ToastUtils.showShort(this, "无网络,获取服务器配置文件失败,请重新打开app尝试!!");
            // The 2000 ms delay keeps the toast visible before every activity is finished and the
            // process is killed.
            handler.postDelayed(() -> {
                ActivityCollector.finishAll();
                ActivityCollector.killMyPid();
            }, 2000);
        } else
            checkVersionAndinit(configInfo);
    }

    private void checkVersionAndinit(AppConfig config) {
        // Stored first because checkAppVersion reads mConfig when the delayed check runs.
        mConfig = config;
        String androidVer = config.getAndroidVer();
        int forceUpdate = config.getForceUpdate();
        String versionCodeName = PackageCodeNameUtils.packageName(ReadApplication.getInstance());
        // An empty server version, or one equal to the local version name, skips the version check
        // entirely.
        if (!TextUtils.isEmpty(androidVer) && !androidVer.equals(versionCodeName)) { //如果版本号不一致，则提示更新
            //服务器的版本号与本地的不匹配，需要更新版本
            //forceUpdate 为1时强制更新
            //检查服务器返回的版本号是否符合规范：1.0.0
            mLayoutTime.postDelayed(() -> checkAppVersion(forceUpdate==1), 1000);
        } else {
            // Posted sticky, so a subscriber that registers later still receives it.
            EventBus.getDefault().postSticky(new MessageEvent.CheckUpdateVersion());
            init(config);
        }
    }

    public void init(AppConfig mConfig) {
        this.mConfig = mConfig;
        SharedPreferencesUtil.newInstance(this, "file_name_sp");
        // sp_key_isfirst defaults to true, so the agreement dialog appears whenever the flag has
        // never been stored.
        boolean isFirst = SharedPreferencesUtil.getBoolean("sp_key_isfirst", true);
        if (isFirst) {
            PermissionDialog mPermissionDialog = new PermissionDialog(this,
                    R.layout.dialog_permission, new int[]{R.id.text_cancel, R.id.text_confirm});
            // Must be set before show, because the dialog's onCreate calls this listener to fill
            // its text views.
            mPermissionDialog.setViewContentListener(dialog -> {
                JustifyTextView content1 = dialog.findViewById(R.id.text_content1);
                TextView content2 = dialog.findViewById(R.id.text_content2);
                JustifyTextView content3 = dialog.findViewById(R.id.text_content3);
                TextView content4 = dialog.findViewById(R.id.text_content4);
                content1.setText(getString(R.string.splash_dialog_content_1));
                content3.setText(getString(R.string.splash_dialog_content_3));
                content4.setText(getString(R.string.splash_dialog_content_4));
                // A transparent highlight keeps a pressed link from getting a colored background.
                content2.setHighlightColor(this.getResources().getColor(android.R.color.transparent));
                SpannableString sp = new SpannableString(getString(R.string.splash_dialog_content_2));
                //按钮颜色
                sp.setSpan(new Clickable(clickListener1), 10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new Clickable(clickListener2), 17, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content2.setText(sp);
                //设置按钮可以点击
                content2.setMovementMethod(LinkMovementMethod.getInstance());

            });
            // Only the cancel and confirm ids reach this handler, matching the ids passed to the
            // dialog constructor.
            mPermissionDialog.setOnCenterItemClickListener((dialog, view) -> {
                switch (view.getId()) {
                    case R.id.text_cancel:
                        Loger.e("123", "====拒绝 退出app");
                        dialog.dismiss();
                        // Declining closes only this screen; the SDK is not initialized and no
                        // advert is shown.
                        finish();
                        break;
                    case R.id.text_confirm:
                        Loger.e("123", "====同意 进入app");
                        dialog.dismiss();
                        // Accepting runs the same path that later launches take directly.
                        setPermission();
                        break;
                    default:
                        break;
                }
            });
            // Showing a dialog on a finishing activity raises a window error, so the dialog is
            // skipped then.
            if (!isFinishing()) mPermissionDialog.show();
        } else {
            setPermission();
        }
    }

    /**
     * Link span for the agreement text that forwards clicks to the given listener.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {
            mListener = listener;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        /**
         * 重写父类updateDrawState 方法 我们可以给TextView设置字体颜色，背景颜色等等...
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // Skipping super leaves out ClickableSpan's default link color and underline, so only
            // this color is applied.
            ds.setColor(getResources().getColor(R.color.alivc_blue));
        }
    }

    /**
     * 协议
     */
    private View.OnClickListener clickListener1 = v -> {
        //到H5页面
        ActivityUtils.routeLinkWebviewActivity(SplashActivity.this, "https://appres.news.example/h5/protocol.html");
    };

    /**
     * 隐私政策
     */
    private View.OnClickListener clickListener2 = v -> {
        ActivityUtils.routeLinkWebviewActivity(SplashActivity.this, "https://appres.news.example/h5/privacy.html");
    };

    /**
     * 强制更新version ；
     * @param update true 强制更新
     */
    private void checkAppVersion(boolean update) {
        String androidVer = mConfig.getAndroidVer();
        //检查服务器返回的版本号是否符合规范：1.0.0
        String[] configVersionCode = androidVer.split("\\.");
        String packageName = PackageCodeNameUtils.packageName(this);
        String[] versionCode = packageName.split("\\.");
        // Both versions need the same number of dotted parts and at least three; otherwise the
        // update check is dropped and startup continues.
        if (configVersionCode.length != versionCode.length || versionCode.length < 3) {
            Loger.e("123", "服务器或本地配置的版本号不规范,无法更新");
            init(getConfigInfo());
        } else {
            // Only the first three parts are compared, and any further parts are ignored.
            int i1, i2, i3, i4, i5, i6;
            try {
                i1 = Integer.parseInt(configVersionCode[0]);
                i2 = Integer.parseInt(versionCode[0]);
                i3 = Integer.parseInt(configVersionCode[1]);
                i4 = Integer.parseInt(versionCode[1]);
                i5 = Integer.parseInt(configVersionCode[2]);
                i6 = Integer.parseInt(versionCode[2]);
            } catch (NumberFormatException e) {
                Loger.e("123", "服务器或本地配置的版本号不规范,无法更新");
                init(getConfigInfo());
                return;
            }
            //服务器的版本值大于app的版本值，需要更新
            if (i1 > i2 || (i1 == i2 && i3 > i4) || (i1 == i2 && i3 == i4 && i5 >= i6)) {
                if (update) {
                    // A forced update hands off to checkVersion and does not call init here, so no
                    // dialog or advert follows from this method.
                    checkVersion(mConfig);
                } else {
                    if (!androidVer.equals(PackageCodeNameUtils.packageName(this))) {
                        EventBus.getDefault().postSticky(new MessageEvent.CheckUpdateVersion());
                    }
                    // init receives getConfigInfo() rather than mConfig and replaces mConfig with
                    // it, so the advert comes from that config.
                    init(getConfigInfo());
                }
            } else {
                //服务器的版本值小于app的版本值，不需要更新
                init(getConfigInfo());
            }
        }
    }

    @Override
    protected void onPause() {
        // Pauses the countdown only when an advert exists; a tick that arrives while paused is
        // dropped and not rescheduled.
        if (hasAdv) {
            isOpenAdverpage = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {

        if (isOpenAdverpage && hasAdv) {
            isOpenAdverpage = false;
            message = handler.obtainMessage();
            message.what = MESSAGE_ADVER;
            // Pending ticks are removed before the direct call, so only one chain runs after
            // resuming. The direct call also counts one second down at once, or goes to the home
            // screen if pageTime is already 0.
            handler.removeMessages(MESSAGE_ADVER);
            handler.handleMessage(message);
        }
        super.onResume();
    }

}
