/*
 * Serves as the process-wide application object: onCreate stores the singleton that getInstance
 * returns, installs multidex, pre-initializes UmengHelper and registers a foreground/background
 * listener. Going to background saves the time in shared preferences. Each later return to
 * foreground compares that time with the last home-page refresh time. After more than an hour
 * away, it posts a home first-column reload event, re-fetches the app config and then asks the
 * current BaseActivity to check its version. getResources forces the default configuration
 * whenever the font scale is not 1, and it holds the share base URL, the first home column and the
 * logged-in user read from ACache.
 */
package com.android.grrb;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.android.grrb.base.BaseActivity;
import com.android.grrb.helper.AppDateCommon;
import com.android.grrb.helper.cache.ACache;
import com.android.grrb.home.bean.ColumnsBean;
import com.android.grrb.umeng.UmengHelper;
import com.android.grrb.usercenter.bean.LoginBean;
import com.android.grrb.utils.Loger;
import com.android.grrb.utils.MessageEvent;
import com.android.grrb.utils.MultipleImageItemUtils;
import com.android.grrb.welcome.callback.RequestCallback;
import com.android.grrb.welcome.present.ConfigPresentImp;
import com.android.grrb.wemedia.present.WeMediaUpdateEventPresent;
import com.android.grrb.workenum.bean.AppsBean;
import com.google.gson.Gson;
import com.iflytek.cloud.SpeechUtility;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import vellavio.android.com.depends.DependsApplication;
import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.utils.BaseTaskSwitch;
import vellavio.android.com.depends.utils.MyActivityManager;
import vellavio.android.com.depends.utils.PackageCodeNameUtils;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

public class ReadApplication extends DependsApplication {

    public File apk;
    /**
     * Set in onCreate; getInstance returns null until then.
     */
    private static ReadApplication app;
    private String BASEURL_SHARE = "";
    private ColumnsBean mFistColumn;
    private Typeface typeface;
    private String deviceID;
    /**
     * True until the first foreground callback finishes, so the launch itself is not treated as a
     * return from background.
     */
    private boolean isFirstStart = true;
    /**
     * Guards initSpeechUtil so SpeechUtility.createUtility runs once per process; later calls do
     * nothing.
     */
    private boolean initSpeechUtil=false;


    @Override
    public void onCreate() {
        super.onCreate();
        app = (ReadApplication) getApplicationContext();
        MultiDex.install(this);//android5.0以下分包配置
        /**
         * 友盟
         */
        UmengHelper.preInit(this);
        registerActivityLifecycle();

    }

    /**
     * Finishes the UmengHelper setup that preInit began in onCreate; onCreate itself does not call
     * this.
     */
    public void initSDK(){
        initUmengSDK();
    }

    public void initSpeechUtil(){
        if(!initSpeechUtil){
            // 设置你申请的应用appid
            SpeechUtility.createUtility(ReadApplication.getInstance(), "appid=" + "APP_ID_PLACEHOLDER");
            initSpeechUtil=true;
        }
    }

    private void initUmengSDK() {
        UmengHelper.init(this);
    }


    public static ReadApplication getInstance() {
        return app;
    }

    @Override
    public Typeface getTypeface() {
        return typeface;
    }


    /**
     * Parses the JSON stored under the ACache key "login" with Gson on every call, so each call
     * returns a new LoginBean; an empty or missing entry gives null.
     */
    public LoginBean getUserInfo() {
        String userinfoStr = ACache.get(this).getAsString("login");
        if (TextUtils.isEmpty(userinfoStr)) {
            return null;
        }
        Gson g = new Gson();
        return g.fromJson(userinfoStr, LoginBean.class);

    }

    public void setShareBaseUrl(String url) {
        this.BASEURL_SHARE = url;
    }

    public String getShareBaseUrl() {
        return BASEURL_SHARE;
    }


    public ColumnsBean getmFistColumn() {
        return mFistColumn;
    }

    public void setmFistColumn(ColumnsBean mFistColumn) {
        this.mFistColumn = mFistColumn;
    }

    private void registerActivityLifecycle() {
        //初始化状态
        BaseTaskSwitch.init(this).setOnTaskSwitchListener(
                new BaseTaskSwitch.OnTaskSwitchListener() {
                    @Override
                    public void onTaskSwitchToForeground() {
                        //应用切换到前台
                        if (!isFirstStart) {
                            Loger.e(app.getPackageName(), "切换到前台");
                            // Refreshes deviceID on each return to foreground; postAppStart and
                            // postAppStop read it, and it stays null before the first such return.
                            deviceID = UmengHelper.getAppToken();
                            AppDateCommon.getInstance().isBackground = false;
                            //1）取出上一次进入后台时的时间
                            SharedPreferencesUtil.newInstance(app, "file_name_sp_time");
                            String lastTimeStr = SharedPreferencesUtil.getString("sp_key_background_time", "");
                            //2）取出上一次首页刷新的时间
                            String lastReLoadTimeStr = SharedPreferencesUtil.getString("sp_key_homepage_refresh_time", "");

                            // Both timestamps must be present, or neither the reload nor the
                            // config check runs; both are millisecond strings parsed with
                            // Long.parseLong.
                            if (!TextUtils.isEmpty(lastTimeStr) && !TextUtils.isEmpty(lastReLoadTimeStr)) {
                                //3）当前时间
                                long now = System.currentTimeMillis();
                                //4）取出上一次进入后台时的时间
                                long lastTime = Long.parseLong(lastTimeStr);
                                //5）取出上一次刷新首页第一栏的时间
                                long lastReLoadTime = Long.parseLong(lastReLoadTimeStr);
                                //6）如果上一次进入后台时间大于刷新首页第一栏的时间
                                //且当前时间与 上一次的进入后台时间 大于3600000ms 就重新刷新一次首页第一栏
                                if (lastTime > lastReLoadTime && (now - lastTime) > 1000 * 60 * 60) {
                                    // Example: refresh at t=0, background at t=1,800,000, resume
                                    // at t=5,700,000: lastTime is greater than lastReLoadTime and
                                    // the gap is 3,900,000 ms, above 3,600,000, so this event
                                    // fires and the config request below runs too.
                                    EventBus.getDefault().post(new MessageEvent.ReLoadHomeFirstColumn());
                                }
                                //如果当前时间与 上一次的进入后台时间 大于3600000ms 就请求系统配置接口，并检查更新
                                if ((now - lastTime) > 1000 * 60 * 60) {
                                    // Runs whenever the gap exceeds an hour, even if the home page
                                    // was refreshed after going to background.
                                    ConfigPresentImp configPresentImp = new ConfigPresentImp();

                                    // The activity now on top is used both to measure the screen
                                    // and, in onSuccess, for checkVersion; the instanceof test
                                    // skips checkVersion when it is null or not a BaseActivity.
                                    Activity currentActivity = MyActivityManager.getInstance().getCurrentActivity();
                                    //手机分辨率的高度
                                    int screenHeight = MultipleImageItemUtils.getRealHeight(currentActivity);
                                    //手机分辨率的长度
                                    int screenWidth = MultipleImageItemUtils.getRealWidth(currentActivity);
                                    String siteId = getResources().getString(R.string.post_sid);

                                    // A failure is ignored; a later return after another hour away
                                    // sends the request again.
                                    configPresentImp.getConfig(siteId, screenWidth, screenHeight, new RequestCallback<AppConfig>() {
                                        @Override
                                        public void onSuccess(AppConfig data) {
                                            //检查更新
                                            if (currentActivity instanceof BaseActivity) {
                                                ((BaseActivity) currentActivity).checkVersion();
                                            }
                                        }

                                        @Override
                                        public void onFail(String msg) {

                                        }
                                    });
                                }
                            }
                        }

                        // Cleared after the first pass, so every later foreground switch runs the
                        // checks above.
                        isFirstStart = false;
                    }

                    @Override
                    public void onTaskSwitchToBackground() {
                        Loger.e(app.getPackageName(), "切换到后台");
                        //应用切换到后台
                        AppDateCommon.getInstance().isBackground = true;
                        //保存当前时间到sp
                        SharedPreferencesUtil.newInstance(app, "file_name_sp_time");
                        // Stored as a decimal millisecond string, which the foreground path parses
                        // back with Long.parseLong.
                        SharedPreferencesUtil.saveString("sp_key_background_time", System.currentTimeMillis() + "");

                    }
                });
    }


    private void postAppStart() {
        PackageCodeNameUtils.packageName(this);
        // Reports an app-start event with the deviceID last taken on a foreground switch; success
        // is only logged and failure ignored.
        WeMediaUpdateEventPresent.postAppStart("26230", deviceID, "1496649788051", "", "Android", "wifi", "wifi", PackageCodeNameUtils.packageName(this), "", "", "Android", "android.os.Build.VERSION.RELEASE", "android.os.Build.BRAND", "", "", PackageCodeNameUtils.packageName(this), new RequestCallback<AppsBean>() {
            @Override
            public void onSuccess(AppsBean data) {
                Log.e("123", "成功--------");
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    private void postAppStop() {
        PackageCodeNameUtils.packageName(this);
        // Reports an app-stop event with the same identifiers and deviceID as postAppStart.
        WeMediaUpdateEventPresent.postAppStop("26230", deviceID, "1496649788051", "", new RequestCallback<AppsBean>() {
            @Override
            public void onSuccess(AppsBean data) {
                Log.e("123", "成功--------");
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //如果字体比例不为1
        if (newConfig.fontScale != 1){
            // Calls the overridden getResources when the new font scale is not 1; the returned
            // Resources is not kept.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 防止文字放大 对内容产生影响
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //字体比例不为1时恢复默认配置
        if (res.getConfiguration().fontScale != 1){
            Configuration newConf =new Configuration();
            newConf.setToDefaults();
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // From API 17 a new configuration context is built on every call while the scale
                // differs, and the application's own Resources is left unchanged; older versions
                // update that Resources in place.
                res = createConfigurationContext(newConf).getResources();
            } else{
                res.updateConfiguration(newConf, res.getDisplayMetrics());
            }
        }
        return res;
    }
}
