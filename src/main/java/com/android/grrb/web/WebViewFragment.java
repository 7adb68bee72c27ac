/*
 * Shows one web page inside a fragment and turns custom link schemes from that page into native
 * actions. The arguments give the URL and title. loadUrl then builds a fresh AgentWeb around a
 * CustomWebView, hides the content until onPageFinished, and swaps in an error view when the main
 * frame fails. mWebViewClient sends each navigation through checkUrl, which opens players, share
 * targets, articles, columns, images, login or upload screens, or another web activity. EventBus
 * messages reload the page or call the page's loginSuccess and refreshNotify scripts, reusing the
 * AgentWeb that loadUrl last built.
 */
package com.android.grrb.web;

import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.base.BaseFragment;
import com.android.grrb.base.WebViewBaseActivity;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.ArticleDetail;
import com.android.grrb.home.listener.ArticleRouteListener;
import com.android.grrb.home.present.ArticleDetailPresent;
import com.android.grrb.task.ZxingThread;
import com.android.grrb.utils.BindEventBus;
import com.android.grrb.utils.Loger;
import com.android.grrb.utils.MessageEvent;
import com.android.grrb.welcome.callback.RequestCallback;
import com.android.grrb.workenum.bean.JsUserInfo;
import com.android.grrb.workenum.bean.NewsUserInfoBean;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.share.UmengShareUtils;
import vellavio.android.com.depends.utils.AppColorUtils;
import vellavio.android.com.depends.utils.MD5Util;

@BindEventBus
public class WebViewFragment extends BaseFragment {

    @BindView(R.id.layout_content_web)
    LinearLayout mContent;
    @BindView(R.id.layout_error)
    View mErrorView;
    private String mUrl = "";
    private String mColumnName;
    private AgentWeb mWebView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Defaults to true and is recomputed from the arguments in getBundle; it picks both the layout
     * and whether the pull-to-refresh layout is set up.
     */
    private boolean isAddRefresh = true;

    @Override
    public int getLayoutID() {
        if (isAddRefresh) {
            return R.layout.fragment_web_refresh;
        }
        return R.layout.fragment_web;
    }

    public static WebViewFragment newInstance(Bundle bundle) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        mUrl = bundle.getString("intent_url");
        mColumnName = bundle.getString("intent_column_name");
        // Only a URL containing pullRefresh gets the refresh layout; for example ...?pullRefresh=1
        // gives true, while a null or empty URL gives false.
        isAddRefresh = !TextUtils.isEmpty(mUrl) && mUrl.contains("pullRefresh");
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        View titleView = view.findViewById(R.id.layout_toolbar);
        titleView.findViewById(R.id.toolbar_view).setBackgroundColor(AppColorUtils.getTitleBarBgColor());
        TextView titleName = titleView.findViewById(R.id.title_text);
        titleName.setTextColor(AppColorUtils.getTitleTextColor());
        titleName.setVisibility(View.VISIBLE);
        titleName.setText(mColumnName);

        // Reassigns the fields the binding class also sets, taking them from the view passed in.
        mContent = view.findViewById(R.id.layout_content_web);
        mErrorView = view.findViewById(R.id.layout_error);
        // Tapping the error view rebuilds the web view and loads the page again.
        mErrorView.setOnClickListener(view1 -> loadUrl());
        if (isAddRefresh) {
            refreshLayout = view.findViewById(R.id.refreshLayout);
            setRefreshAndLoadMoreListener(refreshLayout);
            // Only pull-down refresh is active; load-more stays off.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(true);
        }
        loadUrl();
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refresh) {
        super.refreshListenner(refresh);
        // Signed-out users load the link with uid 0.
        int uid = getAccountInfo() != null ? getAccountInfo().getUid() : 0;
        // Reloads into the existing AgentWeb instead of rebuilding it as loadUrl does.
        mWebView.getUrlLoader().loadUrl(WebViewBaseActivity.getLinkNewsUrl(mUrl, uid));
        over();
    }

    private void loadUrl() {
        // Both panels stay hidden while loading; onPageFinished shows the content, or
        // onReceivedError shows the error view.
        mContent.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        int uid = getAccountInfo() != null ? getAccountInfo().getUid() : 0;
        // WebView加载web资源
        WebView.setWebContentsDebuggingEnabled((mActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        if (mWebView != null) {
            // The previous AgentWeb is destroyed before a new one replaces it, so repeated retries
            // from the error view do not leave old web views running.
            mWebView.getWebLifeCycle().onDestroy();
        }
        mContent.removeAllViews();// 重新加载时换掉上次的网页
        mWebView = AgentWeb.with(mActivity)
                .setAgentWebParent(mContent, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setWebView(new CustomWebView(mActivity, new CustomWebView.OpenScrollBoundaryDecider() {
                    @Override
                    public void setScrollBoundaryDeciderOpen(boolean isOpen) {

                    }

                    @Override
                    public void setOnLongClickReturnImageUrl(String url) {
                        // A long-pressed image URL is handed to ZxingThread.
                        new ZxingThread(mActivity, url).run();
                    }
                }))
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(WebViewBaseActivity.getLinkNewsUrl(mUrl, uid));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reloadCookie(MessageEvent.NotifyWebViewWriteCookie event) {
        Loger.e("123", "收到重新加载webview，写入cookie的消息--------------");
        // Does nothing if the page was never loaded; otherwise it reloads the same link with the
        // current uid after the cookie event.
        if (mWebView != null) {
            int uid = getAccountInfo() != null ? getAccountInfo().getUid() : 0;
            mWebView.getUrlLoader().loadUrl(WebViewBaseActivity.getLinkNewsUrl(mUrl, uid));
        }
    }

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            mContent.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Errors on images, scripts or other subresources are ignored; only a failed main
            // document swaps in the error view.
            if (request.isForMainFrame()) {
                mContent.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
            }
            super.onReceivedError(view, request, error);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            Loger.e("123", "----------onRenderProcessGone---------------");
            return super.onRenderProcessGone(view, detail);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            Loger.e("123", "-WebViewFragment-----------------shouldOverrideUrlLoading---" + url);
            // Only this request-based callback goes through checkUrl; the deprecated String
            // overload below falls back to the default.
            return checkUrl(url, view);// 保持链接原样：图片、视频和网页地址区分大小写
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Loger.e("123", "--------shouldOverrideUrlLoading-------------Deprecated" + url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    private boolean checkUrl(String url, WebView view) {
        Loger.e("123", getClass().getSimpleName() + "-----------------------拦截到url-------" + url);
        if (url.contains("videoplay://")) {
            url = Uri.decode(url.substring(12));
            ActivityUtils.routePlayerActivity(mActivity, url);
        } else if (url.contains("share://wechatmoments")) {
            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (url.contains("share://wechat")) {
            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.WEIXIN);
        } else if (url.contains("share://sinaweibo")) {
            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.SINA);
        } else if (url.contains("share://more")) {
            UmengShareUtils.getInstance().setPlatform(null);
        } else if (url.contains("startvoice://")) {
            // consumed without further action
        } else if (url.contains("openarticle://")) {
            getArticleDetails(Integer.parseInt(url.substring(14)), "");
        } else if (url.contains("viewcolumn://")) {
            url = url.substring(13);
            // Column ids that are not all digits are dropped without any action.
            if (url.matches("\\d+")) {
                ActivityUtils.routeColumnsActivity(mActivity, false, Integer.parseInt(url));
            }
        } else if (url.contains("imageview://")) {
            url = Uri.decode(url.substring(12));
            browseImage(url);
        } else if (url.contains("userlogin://")) {
            ActivityUtils.routeLoginActivity(mActivity);
        } else if (url.contains("uploadphoto://")) {
            url = url.substring(14);
            ActivityUtils.routePublishActivity(mActivity, Integer.parseInt(url));
        } else if (url.contains("https://res.cenews.com.cn/h5/tools/photonews.html?aid=")) {
            // The prefix is 54 characters, leaving the aid and any later parameters; for example
            // ...aid=88&from=app leaves 88&from=app, which splitting on & cuts to 88. The full URL
            // is kept so the article opens in the news detail screen instead of the generic
            // router.
            String aid = url.substring(54);
            if (aid.contains("&")) {
                aid = aid.split("&")[0];
                getArticleDetails(Integer.parseInt(aid), url);
            } else {
                getArticleDetails(Integer.parseInt(aid), url);
            }
        } else {
            // For other URLs the hit test decides. Only an unknown-type result, as with a redirect
            // or scripted navigation, for a URL containing the host prefix checked below stays in
            // this view by returning false. A null result or any other case opens a new web
            // activity with the URL plus the current time.
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            if (hitTestResult == null) {
                Loger.e("123", "webviewFragment=========重定向====null");
                ActivityUtils.routeLinkWebviewActivity(mActivity, ActivityUtils.getUrlAndCurrentTime(url));
                return true;
            }
            if (hitTestResult.getType() == 0) {
                if (url.contains("https://szb.jcrb.com/")) {
                    return false;
                }
                ActivityUtils.routeLinkWebviewActivity(mActivity, ActivityUtils.getUrlAndCurrentTime(url));
                return true;
            } else {
                ActivityUtils.routeLinkWebviewActivity(mActivity, ActivityUtils.getUrlAndCurrentTime(url));
                return true;
            }
        }
        return true;
    }

    /**
     * Url chooses the route: an empty value sends the article through ArticleRouteListener, and
     * anything else opens the news detail screen with type 2 and that URL. The progress dialog is
     * cancelled on both success and failure.
     */
    private void getArticleDetails(int fileId, String Url) {
        showProgressDialog("正在获取文章信息...");
        new ArticleDetailPresent().getArticleDetail(fileId, new RequestCallback<ArticleDetail>() {
            @Override
            public void onSuccess(ArticleDetail detail) {
                cancelProgressDialog();
                try {
                    Article article = new Article();
                    // Only these fields are copied from the detail into a new Article; any
                    // exception while copying or routing is printed and the screen stays put.
                    article.setFileID(detail.getFileID());
                    article.setArticleUrl(detail.getArticleUrl());// 外链稿件按链接打开，专题按linkID打开
                    article.setLinkID(detail.getLinkID());
                    article.setColumnID(detail.getColumnID());
                    article.setAbstractX(detail.getAbstractX());
                    article.setArticleType(detail.getArticleType());
                    article.setCountDiscuss(detail.getCountDiscuss());
                    article.setPic1(detail.getPic1());
                    article.setPic2(detail.getPic2());
                    article.setPic3(detail.getPic3());
                    article.setTitle(detail.getTitle());
                    if (TextUtils.isEmpty(Url)) {
                        new ArticleRouteListener(article).onClick(mActivity);
                    } else {
                        ActivityUtils.routeNewsDetailsActivity(mActivity, article, 2, Url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                cancelProgressDialog();
                Loger.e("123", "---------------------失败了----" + msg);
            }
        });
    }

    private void browseImage(String url) {
        // Previews the single image at index 0, using the same URL as both original and thumbnail.
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        ImageInfo info = new ImageInfo();
        info.setOriginUrl(url);
        info.setThumbnailUrl(url);
        imageInfo.add(info);

        ImagePreview
                .getInstance()
                // 上下文，必须是activity
                .setContext(mActivity)

                // 设置从第几张开始看（索引从0开始）
                .setIndex(0)

                .setImageInfoList(imageInfo)

                // 不显示下载按钮
                .setShowDownButton(false).
                setBigImageLongClickListener((activity, view, position) -> {
                    // A long press on the large image hands its URL to ZxingThread, as the web
                    // view's long press does.
                    new ZxingThread(mActivity, url).run();
                    return true;
                })

                // 开启预览
                .start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadNewsDetailsPage(MessageEvent.NotifyWebViewJsLoginSuccess event) {
        Loger.e("123", "收到更新WorkerNumPage界面的消息--------------");
        // The signature is the MD5 of the uid followed by a fixed salt string; the page receives
        // type 0, the uid and this signature as JSON.
        String userIDSign = MD5Util.md5(getAccountInfo().getUid() + "YOUR_SIGN_SALT");
        NewsUserInfoBean userInfo = new NewsUserInfoBean();
        userInfo.setType(0);
        userInfo.setUserID(getAccountInfo().getUid());
        userInfo.setUserIDSign(userIDSign);
        Gson gson = new Gson();
        String yourGetResult = gson.toJson(userInfo);
        getJsLoginSuccess(yourGetResult);
        Loger.e("123", "-------------用户信息json----------" + yourGetResult);
    }


    private void getJsLoginSuccess(String yourGetResult) {
       // The JSON is placed inside single quotes in the script call, so the page's loginSuccess
       // receives it as one string argument.
       mWebView.getJsAccessEntrace().callJs("loginSuccess('" + yourGetResult + "')");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void webViewRefreshNotify(MessageEvent.NotifyWebViewJsRefreshNotify event) {
        Loger.e("123", "收到更新随手拍界面的消息--------------");
        getJsRefreshNotify();
    }

    private void getJsRefreshNotify() {
        // A freshly built JsUserInfo is serialized as is and passed to the page's refreshNotify.
        JsUserInfo userInfo = new JsUserInfo();
        Gson gson = new Gson();
        String yourGetResult = gson.toJson(userInfo);
        mWebView.getJsAccessEntrace().callJs("refreshNotify('" + yourGetResult + "')");
    }

    @Override
    public void onDestroy() {
        // Releases the web view before the fragment is torn down; it is null if loadUrl never ran.
        if (mWebView != null) {
            mWebView.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
