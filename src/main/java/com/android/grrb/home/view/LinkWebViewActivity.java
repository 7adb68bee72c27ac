/*
 * Shows one web page in an AgentWeb view and links that page to native screens, sharing and voice
 * playback. initData reads the link and an optional voice id from the launching intent. initView
 * then calls loadUrl, which trims the link, adds user parameters through getLinkNewsUrl and
 * setUrlParams, and builds a new web view inside mContent. The page's navigation passes through
 * checkUrl, which turns custom schemes into native screens or share actions. The title, load and
 * error callbacks switch between the loading, content and error views, and EventBus events send
 * JSON into the page's JavaScript functions.
 */
package com.android.grrb.home.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.base.WebViewBaseActivity;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.VoiceBean;
import com.android.grrb.home.present.GetVoiceDataPresent;
import com.android.grrb.home.utils.PlayVoiceHealper;
import com.android.grrb.home.utils.ShareHelper;
import com.android.grrb.task.ZxingThread;
import com.android.grrb.utils.BindEventBus;
import com.android.grrb.utils.Loger;
import com.android.grrb.utils.MessageEvent;
import com.android.grrb.web.CustomWebView;
import com.android.grrb.welcome.callback.RequestCallback;
import com.android.grrb.workenum.bean.JsUserInfo;
import com.android.grrb.workenum.bean.NewsUserInfoBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.share.JsShareInfoBean;
import vellavio.android.com.depends.share.ShareInfoBean;
import vellavio.android.com.depends.utils.FloatPermissionManager;
import vellavio.android.com.depends.utils.MD5Util;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

@BindEventBus
public class LinkWebViewActivity extends WebViewBaseActivity {

    @BindView(R.id.layout_content_web)
    LinearLayout mContent;
    @BindView(R.id.loading_view)
    ImageView mLoadingView;
    @BindView(R.id.layout_error)
    View mErrorView;
    @BindView(R.id.frame_title_logo)
    FrameLayout mFrameTitleLogo;
    /**
     * The URL last handed to the web view. onReceivedError compares against it so that only a
     * failure of the page itself shows the error view. onReceivedTitle compares against it to
     * ignore titles that are only the address.
     */
    private String mCurrentUrl;
    private String mShareTitleText;
    /**
     * The link from the intent, cut at any "isnewopen" in loadUrl. This is also the URL that
     * setShareData shares, rather than mCurrentUrl.
     */
    private String mUrl;
    private String mShareImageUrl;
    private int mArticleID;
    /**
     * The voice id from the intent. A value of 0 means there is no voice, and initNet then hides
     * the voice button.
     */
    private int mLinkVoiceId;
    /**
     * Set only in the voice request's onSuccess. While it is still null, checkPlayVoice shows a
     * toast instead of playing.
     */
    private VoiceBean mVoiceBean;
    /**
     * A new instance is built on each loadUrl call, so read this field each time rather than
     * keeping the old reference. onPause, onResume and onDestroy expect initView to have already
     * set it.
     */
    private AgentWeb mWebView;
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // Stored even when empty, so that setShareData later falls back to the app name as the
            // share title.
            mShareTitleText = title;
            if (TextUtils.isEmpty(mShareTitleText)) {
                return;
            }
            if (!(mShareTitleText.contains("http")) && !mCurrentUrl.contains(title) && !mCurrentUrl.equals(title)) {
                LinkWebViewActivity.this.mTitleText.setText(mShareTitleText);
                mTitleText.setVisibility(View.GONE);
            } else {
                mTitleText.setVisibility(View.GONE);
                mTitleText.setText("检察日报");
            }
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {


        @Override
        public void onPageFinished(WebView view, String url) {
            mLoadingView.setVisibility(View.GONE);
            mContent.setVisibility(View.VISIBLE);

            mLoadingView.setVisibility(View.GONE);
            mContent.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            String url = request.getUrl().toString();
            // Failures of sub-resources such as images or scripts stop here. Only a failure of the
            // loaded page itself replaces the content with the error view.
            if (!ActivityUtils.putOffUrlTime(mCurrentUrl).equals(ActivityUtils.putOffUrlTime(url))) {// 两边都去掉 t= 再比较
                return;
            }
            mLoadingView.setVisibility(View.GONE);
            mContent.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
            super.onReceivedError(view, request, error);
        }


        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            Loger.e("123", getClass().getSimpleName() + "=======shouldOverrideUrlLoading====111");

            // Returning true tells the WebView that the app handled the URL and it must not load
            // it.
            return checkUrl(url, view);
        }

        // Older platform versions call only this String overload, so both overloads send the URL
        // through checkUrl.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Loger.e("123", getClass().getSimpleName() + "=======shouldOverrideUrlLoading====222");
            return checkUrl(url, view);
        }
    };
    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // A missing voice id reads as 0, which initNet treats as having no voice.
        mUrl = intent.getStringExtra("intent_url");
        mLinkVoiceId = intent.getIntExtra("intent_voice_id", 0);
        Article article = new Article();
        mArticleID = article.getFileID();
    }

    @Override
    protected String initTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mFrameTitleLogo.setVisibility(View.VISIBLE);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back first steps through the page history. The activity finishes only when there
                // is no history left.
                if (mWebView.getWebCreator().getWebView().canGoBack()) {
                    mWebView.back();
                } else {
                    finish();
                }
            }
        });

        mTitleText.setVisibility(View.GONE);
        // A link containing "forbidShare=1" hides the share button. Otherwise the stored
        // first-enter flag decides: it defaults to true, which hides the button until the flag is
        // saved as false.
        if (mUrl.contains("forbidShare=1")) {
            mImageMore.setVisibility(View.GONE);
        } else {
            SharedPreferencesUtil.newInstance(this, "file_name_sp");
            boolean isFirstEnter = SharedPreferencesUtil.getBoolean("sp_key_isfirst", true);
            mImageMore.findViewById(R.id.image_more).setVisibility(isFirstEnter?View.GONE:View.VISIBLE);
        }
        mContent = findViewById(R.id.layout_content_web);
        mLoadingView = findViewById(R.id.loading_view);
        mErrorView = findViewById(R.id.layout_error);

        // Tapping the error view retries by building a fresh web view for the same link.
        mErrorView.setOnClickListener((i)->loadUrl());
        mImageMore.setOnClickListener(i->shareShow(null));

        loadUrl();
        Glide.with(this).load(R.drawable.loading).diskCacheStrategy(DiskCacheStrategy.ALL).into(mLoadingView);
        mImageVoice.setOnClickListener((i)->checkPlayVoice());

    }

    private void checkPlayVoice() {

        // Playback needs the floating-window permission. The fetched voice plays only when
        // applyFloatWindow reports that permission as granted.
        if(FloatPermissionManager.getInstance().applyFloatWindow(LinkWebViewActivity.this)){
            if (mVoiceBean!=null){
                PlayVoiceHealper.initSpeechUtility(this,mVoiceBean);
            }else {
                Toast.makeText(LinkWebViewActivity.this, "无播放内容,请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(LinkWebViewActivity.this, "请在系统权限界面打开悬浮窗权限", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initNet() {
        super.initNet();
        // The voice is requested only when the id is non-zero and the link contains "enews". On
        // success the voice button appears; on failure the result is only logged.
        if (mLinkVoiceId !=0&&!TextUtils.isEmpty(mUrl)&&mUrl.contains("enews")){
            GetVoiceDataPresent getVoiceDataPresent = new GetVoiceDataPresent();
            getVoiceDataPresent.getLinkVoiceData(mLinkVoiceId, new RequestCallback<VoiceBean>() {
                @Override
                public void onSuccess(VoiceBean data) {
                    mVoiceBean = data;
                    String json = new Gson().toJson(data);
                    Loger.e("123","----------获取语音文件成功----"+json);
                    mImageVoice.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFail(String msg) {
                    Loger.e("123","----1------获取语音文件失败---"+msg);
                }
            });
        }else {
            mImageVoice.setVisibility(View.GONE);
        }
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        int uid  = 0;
        if (getAccountInfo()!=null){
            uid = getAccountInfo().getUid();
        }
        // Pull-to-refresh reloads inside the existing web view, using only getLinkNewsUrl. loadUrl
        // instead rebuilds the view and also applies setUrlParams.
        String linkUrl = getLinkNewsUrl(mUrl,uid);
        mWebView.getUrlLoader().loadUrl(linkUrl);
        over();
    }

    private void shareShow(SHARE_MEDIA media) {

        // The page's getShareInfo() result arrives asynchronously, so the share starts inside this
        // callback.
        mWebView.getJsAccessEntrace().callJs("getShareInfo()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // The result of a JavaScript call comes back JSON-encoded with escaped characters.
                // If the page has no getShareInfo, the result is the text null, which Gson parses
                // to null, so the fallback branch runs.
                String unicodeStr =StringEscapeUtils.unescapeJava(value);
                if (TextUtils.isEmpty(unicodeStr)){
                    setShareData(mShareTitleText, "", "", media);
                    return;
                }
                Loger.e("123","--------------value----------"+unicodeStr);
                // Removes the enclosing quotes, so a value like "{"title":"A"}" becomes
                // {"title":"A"} before Gson parses it.
                if (unicodeStr.startsWith("\"") || unicodeStr.endsWith("\"")) { // 去除头尾的引号
                    unicodeStr = unicodeStr.substring(1, unicodeStr.length() - 1);
                }
                JsShareInfoBean jsShareInfoBean = new Gson().fromJson(unicodeStr, JsShareInfoBean.class);
                if (jsShareInfoBean!=null){
                    setShareData(jsShareInfoBean.getTitle(),jsShareInfoBean.getImgUrl(),jsShareInfoBean.getDescription(),media);
                }else {
                    setShareData(mShareTitleText, "", "", media);
                }
            }
        });
    }


    public void setShareData(String shareTitle, String shareImgUrl, String desc, SHARE_MEDIA media) {
        ShareInfoBean bean = new ShareInfoBean();
        if (TextUtils.isEmpty(shareTitle)){
            bean.articleTitle = getString(R.string.app_name);
        }else {
            bean.articleTitle = shareTitle;
        }

        bean.imageUrl = shareImgUrl;
        bean.articleDesc = desc;
        bean.url = mUrl;
        bean.articleID = "";
        ShareHelper.getInstance().init(this, bean, media).share();
    }

    private void loadUrl() {
        // INVISIBLE keeps the content's place in the layout while the loading animation shows.
        mContent.setVisibility(View.INVISIBLE);
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);

        int uid = 0;
        if (getAccountInfo()!=null){
            uid = getAccountInfo().getUid();
        }
        // Keeps the text before each "isnewopen" until none is left. For example,
        // "a?x=1&isnewopen=1" becomes "a?x=1&".
        while (mUrl.contains("isnewopen")){
            String[] split = mUrl.split("isnewopen");
            if (split.length>0){
                mUrl = split[0];
            }
        }
        // Links containing "wexin.qq" load unchanged. All other links get the user id added.
        if (mUrl.contains("wexin.qq")){
            mCurrentUrl = mUrl;
        }else {
            mCurrentUrl = setUrlParams(getLinkNewsUrl(mUrl, uid), uid);
        }

        // The previous instance is destroyed before a new one is built, and removeAllViews then
        // drops its view from mContent.
        if (mWebView != null) {
            mWebView.getWebLifeCycle().onDestroy();
        }
        mContent.removeAllViews();// 重新加载时换掉上次的网页
        // The layout params -1, -1 mean MATCH_PARENT in both directions. A long press on an image
        // hands the image URL to ZxingThread through run(), which executes on the calling thread.
        mWebView = AgentWeb.with(this)
                .setAgentWebParent(mContent, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setWebView(new CustomWebView(this,new CustomWebView.OpenScrollBoundaryDecider() {
                    @Override
                    public void setScrollBoundaryDeciderOpen(boolean isOpen) {
                    }

                    @Override
                    public void setOnLongClickReturnImageUrl(String url) {
                        new ZxingThread(LinkWebViewActivity.this,url).run();
                    }
                }))
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .createAgentWeb()
                .ready()
                .go(mCurrentUrl);
        Loger.e("123", "-------加载的地址------" + mCurrentUrl);
    }

    @Override
    protected void onPause() {
        // These forward the activity lifecycle to the current AgentWeb so the web view pauses,
        // resumes and is released with the activity.
        mWebView.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mWebView.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mWebView.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    private boolean checkUrl(String url, WebView view) {
        Loger.e("123", "--------linkwebviewActivity---------------拦截到url-------" + url);
        if (url.contains("videoplay://")) {
            ActivityUtils.routePlayerActivity(this, Uri.decode(url.substring(12)));
        } else if (url.contains("share://wechatmoments")) {//微信朋友圈分享
            shareShow(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (url.contains("share://wechat")) {//微信分享
            shareShow(SHARE_MEDIA.WEIXIN);
        } else if (url.contains("share://sinaweibo")) {//新浪分享
            shareShow(SHARE_MEDIA.SINA);
        } else if (url.contains("share://more")) {//系统提供的自带分享
            shareShow(null);
        } else if (url.contains("viewcolumn://")) {//跳转到某一个栏目
            if (url.substring(13).matches("\\d+")) {
                ActivityUtils.routeColumnsActivity(this, false, Integer.parseInt(url.substring(13)));
            }
        } else if (url.contains("userlogin://")) {//跳转至登录界面
            ActivityUtils.routeLoginActivity(this);
        } else if (url.contains("uploadphoto://")) {//顺手拍发布
            ActivityUtils.routePublishActivity(this, Integer.parseInt(url.substring(14)));
        } else if (url.contains("content=")) {
            // The text after "content=" and before the first "&" is parsed as the id. For example,
            // "...content=123&x=1" opens a new page with id 123 and the timestamped URL.
            String[] split = url.split("content=");
            String s = split[1];
            if (s.contains("&")){
                String[] split1 = s.split("&");
                int id = Integer.parseInt(split1[0]);
                ActivityUtils.routeLinkWebviewActivity(this, ActivityUtils.getUrlAndCurrentTime(url),id);
            }else {
                ActivityUtils.routeLinkWebviewActivity(this, ActivityUtils.getUrlAndCurrentTime(url));
            }

            return true;
        }
        return false;
    }


    private void getImage() {
        mWebView.getJsAccessEntrace().callJs("getShareImage()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Loger.e("123", "-------------调用js获取到的image-----" + value);
                mShareImageUrl = value;
            }
        });
    }

    /**
     * 必须重写并且返回mWebView
     */
    @Override
    public AgentWeb getWebView() {
        return mWebView;
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadNewsDetailsPage(MessageEvent.NotifyWebViewJsLoginSuccess messageEvent) {
        Loger.e("123", "收到更新webview界面的消息--------------");

        // The signature is the MD5 of the user id joined with a fixed string. Together with type 0
        // and the user id, it forms the JSON passed to the page.
        String userIdSign = MD5Util.md5(getAccountInfo().getUid() + "YOUR_USER_ID_SIGN_SALT");
        NewsUserInfoBean newsUserInfoBean = new NewsUserInfoBean();
        newsUserInfoBean.setType(0);
        newsUserInfoBean.setUserID(getAccountInfo().getUid());
        newsUserInfoBean.setUserIDSign(userIdSign);
        String json = new Gson().toJson(newsUserInfoBean);
        getJsLoginSuccess(json);
    }

    private void getJsLoginSuccess(String json) {

        // The JSON goes inside single quotes, so the page's loginSuccess receives it as one string
        // argument.
        mWebView.getJsAccessEntrace().callJs("loginSuccess('" + json + "')");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void webViewRefreshNotify(MessageEvent.NotifyWebViewJsRefreshNotify messageEvent) {
        Loger.e("123", "收到更新随手拍界面的消息--------------");

        getJsRefreshNotify();
    }

    private void getJsRefreshNotify() {
        // A default JsUserInfo is serialized and passed to the page's refreshNotify as a string.
        JsUserInfo jsUserInfo = new JsUserInfo();
        String json = new Gson().toJson(jsUserInfo);
        mWebView.getJsAccessEntrace().callJs("refreshNotify('" + json + "')");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_normal_webview;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }
}
