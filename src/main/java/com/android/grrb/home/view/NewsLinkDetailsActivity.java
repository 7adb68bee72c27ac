/*
 * Shows an article's link in an AgentWeb web view and routes the page's custom URL schemes to
 * native screens. initData reads the Article extra, and initView wires the toolbar, share button
 * and error view before calling loadUrl. loadUrl builds a new AgentWeb inside mContent for each
 * load or retry. The web view client switches between the loading, content and error views,
 * records a read when a page finishes, and sends link clicks to checkUrl. Sharing asks the page
 * for its share info through getShareInfo() and falls back to the last page title. EventBus login
 * and refresh events are passed on to the page as JavaScript calls.
 */
package com.android.grrb.home.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.base.BaseBean;
import com.android.grrb.base.WebViewBaseActivity;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.present.ReadArticlePresent;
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.share.JsShareInfoBean;
import vellavio.android.com.depends.share.ShareInfoBean;
import vellavio.android.com.depends.utils.MD5Util;

@BindEventBus
public class NewsLinkDetailsActivity extends WebViewBaseActivity {
    /**
     * Parent of the web view. loadUrl empties and refills it on every load, and it stays hidden
     * while loading and after a main-page error.
     */
    LinearLayout mContent;
    @BindView(R.id.frame_title_logo)
    FrameLayout mFrameTitleLogo;
    ImageView mLoadingView;
    View mErrorView;
    /**
     * Replaced by a new instance on every loadUrl and null until the first load, which is why the
     * lifecycle methods check it.
     */
    private AgentWeb mWebView;
    /**
     * mUrl is the article URL as passed in; mCurrentUrl is the URL actually loaded after
     * getLinkNewsUrl adds the uid. Errors are matched against mCurrentUrl, while sharing uses
     * mUrl. mShareTitleText holds the last received page title.
     */
    private String mUrl, mCurrentUrl, mShareTitleText, mShareImageUrl;
    private Article mArticle;
    private int mArticleID;
    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // The article's file ID is later used for read statistics and share data. A null article
        // URL becomes "" so the contains checks later need no null guard.
        mArticle = (Article) intent.getSerializableExtra("article");
        this.mArticleID = mArticle.getFileID();
        mUrl = mArticle.getArticleUrl() == null ? "" : mArticle.getArticleUrl();
        Loger.e("123",getClass().getSimpleName()+"======="+mUrl);
    }

    @Override
    protected String initTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_normal_webview;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mFrameTitleLogo.setVisibility(View.VISIBLE);
        mTitleText.setVisibility(View.GONE);
        if (mImageMore != null) {
            // A URL carrying forbidShare=1 (e.g. ...?id=5&forbidShare=1) hides the share button;
            // an empty URL keeps it visible.
            if (!TextUtils.isEmpty(mUrl) && mUrl.contains("forbidShare=1")) {
                mImageMore.setVisibility(View.GONE);
            } else {
                mImageMore.setVisibility(View.VISIBLE);
            }
            // A null media means the general share dialog rather than one platform.
            mImageMore.setOnClickListener(view -> shareShow(null));
        }
        mContent = findViewById(R.id.layout_content_web);
        mLoadingView =  findViewById(R.id.loading_view);
        mErrorView = findViewById(R.id.layout_error);
        // Tapping the error view retries with a fresh web view.
        mErrorView.setOnClickListener(view -> loadUrl());
        ((RequestBuilder) Glide.with(this).load(R.drawable.loading).diskCacheStrategy(DiskCacheStrategy.ALL)).into(mLoadingView);
        // This must follow the three findViewById calls, because loadUrl sets the visibility of
        // those views.
        loadUrl();
    }

    private void shareShow(SHARE_MEDIA share_media){
        // Runs the page's getShareInfo() function. The result arrives in the callback as an
        // escaped string, so Java escape sequences are undone first.
        mWebView.getJsAccessEntrace().callJs("getShareInfo()", value -> {
            value = StringEscapeUtils.unescapeJava(value);
            //webview内发起分享
            // 获取网页分享的 返回参数
            if (TextUtils.isEmpty(value)) {
                // The page returned nothing, so share with the last page title and no image or
                // description.
                setShareData(mShareTitleText, "", "",share_media);
            } else {
                Loger.e("123", "--------------value----------" + value);
                // 去掉首尾的引号
                if (value.startsWith("\"") || value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                //转化格式并判断
                Gson gson = new Gson();

                // A null result, for example when stripping the quotes left an empty string, falls
                // back to the title-only share below.
                JsShareInfoBean info = gson.fromJson(value, JsShareInfoBean.class);
                if (info != null) {
                    setShareData(info.getTitle(), info.getImgUrl(), info.getDescription(),share_media);
                } else {
                    setShareData(mShareTitleText, "", "",share_media);
                }
            }
        });
    }

    /**
     *
     * @param title       分享的标题
     * @param imageURl     分享的网络图片url
     * @param desc       分享文章的描述
     */
    public void setShareData(String title, String imageURl, String desc,SHARE_MEDIA shareMedia) {

        // An empty title becomes the app name. The shared link is mUrl, not mCurrentUrl with the
        // uid added.
        ShareInfoBean shareInfoBean = new ShareInfoBean();
        if(TextUtils.isEmpty(title)){
            shareInfoBean.articleTitle = getString(R.string.app_name);
        }else {
            shareInfoBean.articleTitle = title;
        }
        shareInfoBean.imageUrl = imageURl;
        shareInfoBean.articleDesc = desc;
        shareInfoBean.url = mUrl;
        shareInfoBean.articleID = String.valueOf(mArticleID);
        //分享消息
        ShareHelper.getInstance()
                .init(this, shareInfoBean,shareMedia)
                .share();
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView webView, String titlea) {
            super.onReceivedTitle(webView, titlea);
            mShareTitleText = titlea;
            // A title that contains "http" or appears inside the current URL is not copied into
            // the title text. In both branches the title text stays hidden, because the toolbar
            // shows the logo frame set in initView.
            if (!mShareTitleText.contains("http") && !mCurrentUrl.contains(titlea) && !(mCurrentUrl.equals(titlea))) {
                mTitleText.setText(mShareTitleText);
                mTitleText.setVisibility(View.GONE);
            } else {
                mTitleText.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Switches the loading, content and error views, and sends every navigation through checkUrl.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {


        @Override
        public void onPageFinished(WebView webView, String s) {
            mLoadingView.setVisibility(View.GONE);
            mContent.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            mContent.setVisibility(View.VISIBLE);
            //-------------------读取文章统计----------]
            readArticle();
            super.onPageFinished(webView, s);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            String stringUrl = request.getUrl().toString();

            // Failures of sub-resources or other URLs are ignored. Only a failure of the main
            // loaded URL switches to the error view.
            if (!mCurrentUrl.equals(stringUrl)) {// 加载的是带 t= 的地址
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
            // Both overloads share checkUrl, so old and new WebView callbacks route links the same
            // way. Returning true stops the web view from loading the URL itself.
            return checkUrl(url, view);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return checkUrl(url, view);
        }
    };

    private void loadUrl() {
        // Resets to the loading state; onPageFinished or onReceivedError later switches it to
        // content or error.
        mContent.setVisibility(View.INVISIBLE);
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);




        // Guests load with uid 0; a logged-in account's uid goes into mCurrentUrl.
        int uid = 0;
        if (getAccountInfo() != null) {
            uid = getAccountInfo().getUid();

        }
        mCurrentUrl = getLinkNewsUrl(mUrl, uid);

        //加载网页
        if (mWebView != null) {
            // The previous AgentWeb is destroyed before its views are removed, so a retry does not
            // leave the old page alive.
            mWebView.getWebLifeCycle().onDestroy();
        }
        mContent.removeAllViews();// 重新加载时换掉上次的网页
        // -1 is MATCH_PARENT for width and height. CustomWebView hands the URL of a long-pressed
        // image to the callback below.
        mWebView = AgentWeb.with(this)
                .setAgentWebParent(mContent, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setWebView(new CustomWebView(this, new CustomWebView.OpenScrollBoundaryDecider() {
                    @Override
                    public void setOnLongClickReturnImageUrl(String imageUrl) {
                        // run() is called directly rather than start(), so the work runs on the
                        // calling thread.
                        new ZxingThread(NewsLinkDetailsActivity.this, imageUrl).run();
                    }

                    @Override
                    public void setScrollBoundaryDeciderOpen(boolean isOpenVerticalScrollBoundary) {
                    }

                }))
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .createAgentWeb()
                .ready()
                .go(mCurrentUrl);


    }

    @Override
    protected void onPause() {
        // Forwards the activity lifecycle to the current AgentWeb, if one has been created.
        if (mWebView != null) {
            mWebView.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mWebView != null) {
            mWebView.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    private boolean checkUrl(String url, WebView view) {
        Loger.e("123",getClass().getSimpleName()+"---checkUrl----"+url);
        //视频播放点击
        if (url.contains("videoplay://")) {
            ActivityUtils.routePlayerActivity(this, Uri.decode(url.substring(12)));
        } else if (url.contains("share://wechatmoments")) {
            //分享朋友圈
            shareShow(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (url.contains("share://wechat")) {
            //分享微信好友
            shareShow(SHARE_MEDIA.WEIXIN);
        } else if (url.contains("share://sinaweibo")) {
            //分享微博
            shareShow(SHARE_MEDIA.SINA);
        } else if (url.contains("share://more")) {
            //分享对话框
            shareShow(null);
        } else if (url.contains("viewcolumn://")) {
            //查看专栏文章列表
            if (url.substring(13).matches("\\d+")) {
                ActivityUtils.routeColumnsActivity(this, false, Integer.parseInt(url.substring(13)));
            }
        } else if (url.contains("userlogin://")) {
            //h5调用登录事件
            ActivityUtils.routeLoginActivity(this);
        } else if (url.contains("uploadphoto://")) {
            //h5调用随手拍事件
            ActivityUtils.routePublishActivity(this, Integer.parseInt(url.substring(14)));
        } else {
            // With no hit result, or any known hit type, the link opens in a new link web view
            // with the current time added by getUrlAndCurrentTime.
            WebView.HitTestResult result = view.getHitTestResult();
            if (null == result) {
                ActivityUtils.routeLinkWebviewActivity(this, ActivityUtils.getUrlAndCurrentTime(url));
                return true;
            }
            int type = result.getType();
            if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                return false;
            }
            ActivityUtils.routeLinkWebviewActivity(this, ActivityUtils.getUrlAndCurrentTime(url));
        }
        return true;
    }

    @Override
    public AgentWeb getWebView() {
        return mWebView;
    }


    /**
     * 对应的文章阅读统计
     */
    public void readArticle() {
        // Only logged-in users are counted. mUid and mUserdesign are inherited fields, and the
        // outcome is only logged.
        if (getAccountInfo() != null) {
            ReadArticlePresent readArticlePresent = new ReadArticlePresent();
            readArticlePresent.readArticle(mArticleID, mUid, mUserdesign, 0, new RequestCallback<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    Loger.e("123", "------稿件阅读统计成功");
                }

                @Override
                public void onFail(String msg) {
                    Loger.e("123", "------稿件阅读统计失败");

                }
            });
        }

    }


    /**
     * 监听登录成功的消息
     *
     * @param notifyWebViewJsLoginSuccess
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadNewsDetailsPage(MessageEvent.NotifyWebViewJsLoginSuccess notifyWebViewJsLoginSuccess) {
        Loger.e("123", "收到更新WorkerNumPage界面的消息--------------");
        // Builds the argument for loginSuccess: type 0, the uid, and the MD5 of the uid followed
        // by a fixed suffix, e.g. {"type":0,"userID":7,"userIDSign":"<md5>"}.
        String str = getAccountInfo().getUid() + "YOUR_SIGN_SALT";
        String sign = MD5Util.md5(str);
        NewsUserInfoBean bean = new NewsUserInfoBean();
        bean.setType(0);
        bean.setUserID(getAccountInfo().getUid());
        bean.setUserIDSign(sign);
        Gson gson = new Gson();
        String s = gson.toJson(bean);
        getJsLoginSuccess(s);

    }

    // loginSuccess('{"type":0,"userID":...,"userIDSign":"..."}')
    private void getJsLoginSuccess(String s) {
        // The JSON is passed as a single-quoted string argument, in the format shown above.
        mWebView.getJsAccessEntrace().callJs("loginSuccess('" + s + "')");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void webViewRefreshNotify(MessageEvent.NotifyWebViewJsRefreshNotify webViewJsRefreshNotify) {
        Loger.e("123", "收到更新随手拍界面的消息--------------");
        getJsRefreshNotify();

    }

    private void getJsRefreshNotify() {

        // Serializes a newly constructed JsUserInfo with no fields set here and passes it to the
        // page's refreshNotify.
        JsUserInfo jsUserIn = new JsUserInfo();
        Gson gson = new Gson();
        String s = gson.toJson(jsUserIn);
        mWebView.getJsAccessEntrace().callJs("refreshNotify('" + s + "')");


    }
}
