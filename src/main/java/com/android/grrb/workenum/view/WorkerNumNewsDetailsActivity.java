/*
 * Shows one media-account article in an embedded AgentWeb page and connects the page to native
 * features. initView sets up the toolbar and calls loadUrl, which builds the page URL from the
 * intent's article ID and the signed-in user. The WebViewClient switches between the loading,
 * content and error views and sends every link the page tries to open through checkUrl, which maps
 * custom scheme links to sharing, login, replies, playback, image preview or other screens. Native
 * code answers the page through JavaScript calls such as getShareInfo(), commentSuccess() and
 * loginSuccess(...). mWebView is created by the first loadUrl, so the lifecycle overrides and the
 * JavaScript helpers need initView to have run.
 */
package com.android.grrb.workenum.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.base.WebAndCommentBaseActivity;
import com.android.grrb.helper.cache.ACache;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.ArticleDetail;
import com.android.grrb.home.bean.VoiceBean;
import com.android.grrb.home.present.ArticleDetailPresent;
import com.android.grrb.home.present.GetVoiceDataPresent;
import com.android.grrb.home.utils.PlayVoiceHealper;
import com.android.grrb.home.utils.ShareHelper;
import com.android.grrb.utils.BindEventBus;
import com.android.grrb.utils.MessageEvent;
import com.android.grrb.welcome.callback.RequestCallback;
import com.android.grrb.wemedia.present.WeMediaUpdateEventPresent;
import com.android.grrb.workenum.bean.NewsUserInfoBean;
import com.android.grrb.workenum.bean.WeMediaBaseBean;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.share.JsShareInfoBean;
import vellavio.android.com.depends.share.ShareInfoBean;
import vellavio.android.com.depends.share.UmengShareUtils;
import vellavio.android.com.depends.utils.FloatPermissionManager;
import com.android.grrb.utils.Loger;
import vellavio.android.com.depends.utils.MD5Util;
import vellavio.android.com.depends.utils.StringUtils;
import vellavio.android.com.depends.utils.ToastUtils;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

/*
 * 工人号新闻详情
 * */
@BindEventBus
public class WorkerNumNewsDetailsActivity extends WebAndCommentBaseActivity {

    @BindView(R.id.image_back)
    ImageView mImageBack;
    @BindView(R.id.image_a)
    ImageView mImageA;
    @BindView(R.id.title_text)
    TextView mTextTitle;
    @BindView(R.id.linear_search)
    LinearLayout mLinearSearch;
    @BindView(R.id.image_date)
    ImageView mImageDate;
    @BindView(R.id.image_camera)
    ImageView mImageCamera;
    @BindView(R.id.image_ok)
    ImageView mImageOk;
    @BindView(R.id.layout_firstshow)
    public ViewStub mLayoutFirstShow;
    private LinearLayout mContent;
    /**
     * Created by the first loadUrl and reused by every later call; it is null until initView has
     * run.
     */
    private AgentWeb mWebView;
    /**
     * Article ID from the "news_data" intent extra, 0 when the extra is absent; it keys the page
     * URL, the voice request, comments and the share link.
     */
    private int mArticleID;
    private AVLoadingIndicatorView mLoadingView;
    /**
     * Shown in place of the page when the main frame fails to load; tapping it calls loadUrl
     * again.
     */
    private View mErrorView;
    /**
     * URL last passed to the web view, rebuilt by each loadUrl and handed to the base class
     * through getCurrentUrl.
     */
    private String mCurrentUrl;
    private String mParentID = "-1"; //评论用
    private String mReplyUser;  //被评论人
    private VoiceBean mVoiceBean;

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mArticleID = getIntent().getIntExtra("news_data", 0);
    }

    @Override
    public int getArticleID() {
        return mArticleID;
    }

    @Override
    protected void initNet() {
        super.initNet();
        // The text startvoice:// reads aloud, fetched as NewsDetailsActivity does (a media article
        // has no column).
        new GetVoiceDataPresent().getVoiceData(mArticleID, 0, new RequestCallback<VoiceBean>() {
            @Override
            public void onSuccess(VoiceBean data) {
                mVoiceBean = data;
            }

            @Override
            public void onFail(String message) {
                Loger.e("123", "----------获取语音文件失败");
            }
        });
    }

    @Override
    protected String getCurrentUrl() {
        return mCurrentUrl;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The touch-image tip appears only until it is dismissed once: the preference defaults to
        // true and the click below stores false, so later launches skip inflating the ViewStub.
        if (SharedPreferencesUtil.getBoolean("sp_key_show_touch_image", true)) {
            mLayoutFirstShow.inflate();
            RelativeLayout layout = findViewById(R.id.layout_firsttips);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    layout.setVisibility(View.GONE);
                    SharedPreferencesUtil.saveBoolean("sp_key_show_touch_image", false);
                }
            });
        }
        // Only back, the title and the more (share) button stay visible on this screen; the other
        // toolbar controls, including the voice icon, are hidden.
        mImageMore.setVisibility(View.VISIBLE);
        mTextTitle.setVisibility(View.VISIBLE);
        mTextTitle.setText("检务号");
        mImageBack.setVisibility(View.VISIBLE);
        mImageA.setVisibility(View.GONE);
        mLinearSearch.setVisibility(View.GONE);
        mImageCamera.setVisibility(View.GONE);
        mImageDate.setVisibility(View.GONE);
        mImageOk.setVisibility(View.GONE);
        mImageVoice.setVisibility(View.GONE);
        mContent = findViewById(R.id.layout_content_web);
        mLoadingView = findViewById(R.id.avloadingprogressbar);
        mErrorView = findViewById(R.id.layout_error);
        // Retry path: loadUrl resets the views and reloads through the existing AgentWeb.
        mErrorView.setOnClickListener(view -> {
            loadUrl();
        });
        mImageMore.setOnClickListener(view -> {
            // Clears any platform left set on the shared UmengShareUtils instance before opening
            // the share flow with no preset platform.
            UmengShareUtils.getInstance().setPlatform(null);
            shareShow(null);
        });
        // This first call also creates mWebView, which the lifecycle overrides and the JavaScript
        // helpers depend on.
        loadUrl();
    }

    /**
     * Resets the screen to the loading state and loads the URL for mArticleID and the current
     * user, sending uid 0 when nobody is signed in. The first call builds the AgentWeb inside
     * mContent with match-parent params (-1, -1) and both custom clients. Later calls, such as the
     * error-view retry, reuse it and only load the new URL, so the clients are attached once.
     */
    private void loadUrl() {
        mContent.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        int uid = 0;
        if (getAccountInfo() != null) {
            uid = getAccountInfo().getUid();
        }
        mCurrentUrl = getWorkerNumNewsUrl(mArticleID, uid);
        if (mWebView != null) {
            mWebView.getUrlLoader().loadUrl(mCurrentUrl);
            return;
        }
        mWebView = AgentWeb.with(this)
                .setAgentWebParent(mContent, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(mCurrentUrl);
    }

    /**
     * This override and the next two forward the activity lifecycle to AgentWeb so the web view
     * pauses, resumes and is torn down with the screen; they need mWebView, which initView
     * creates.
     */
    @Override
    protected void onPause() {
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

    @Override
    public AgentWeb getWebView() {
        return mWebView;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_newsdetail_workernum;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        return getString(R.string.app_name);
    }

    //检测是否可以评论
    @Override
    protected void checkComment() {
        // Asks the page to open its own comment area through its viewComment() JavaScript
        // function.
        getJsComment();
    }

    //检测是否可以收藏
    @Override
    protected void checkCollect() {
        super.checkCollect();
    }

    /**
     * runOnUiThread makes this callable from any thread; off the main thread the visibility change
     * is posted rather than applied at once.
     */
    private void setLoading(final boolean loading) {
        runOnUiThread(() -> {
            mLoadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * Drives the loading, content and error views from page events and intercepts every navigation
     * the page attempts.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            setLoading(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Content stays hidden from loadUrl until here, so a half-loaded page is never shown;
            // readArticle is then called for each finished load.
            setLoading(false);
            mLoadingView.setVisibility(View.GONE);
            mContent.setVisibility(View.VISIBLE);
            readArticle();
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame failures swap in the error view; a failing image or script inside a
            // loaded page leaves the content shown.
            if (request.isForMainFrame()) {
                mLoadingView.setVisibility(View.GONE);
                mContent.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
            }
            super.onReceivedError(view, request, error);
        }

        // Returning true means the web view never follows a link itself: every URL, web or custom
        // scheme, goes to checkUrl, and one that matches no branch there is dropped.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            Loger.e("123", "拦截到的url------------" + url);
            checkUrl(url);
            return true;
        }

        // String-based overload with the same handling, which the framework calls on older
        // platform versions instead of the request form.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Loger.e("123", "拦截到的url------------" + url);
            checkUrl(url);
            return true;
        }
    };


    //发送评论
    @Override
    protected void postComment(int sid, int parentId, int uid, String username, String commitContent) {
        // Posts the comment as a media-article comment on this article. Only a result whose
        // isSuccess() is true tells the page to refresh its comments through commentSuccess(). The
        // comment dialog is closed for any returned result; when the request itself fails, only
        // the error text is shown and the dialog stays open.
        WeMediaUpdateEventPresent.postWeMediaComment(sid, parentId, getArticleID(), uid, username, commitContent, new RequestCallback<WeMediaBaseBean>() {
            @Override
            public void onSuccess(WeMediaBaseBean t) {
                if (t.isSuccess()) {
                    Loger.e("123", "评论成功--------");
                    getJsCommentSuccess();
                    ToastUtils.showLong(WorkerNumNewsDetailsActivity.this, getString(R.string.commit_success));
                } else {
                    ToastUtils.showLong(WorkerNumNewsDetailsActivity.this, getString(R.string.commit_success));
                }
                showCommentDialog(false, 0, "");
            }

            @Override
            public void onFail(String errorStr) {
                ToastUtils.showShort(WorkerNumNewsDetailsActivity.this, errorStr);
            }
        });
    }


    /**
     * Runs on the main thread when a JavaScript-login event is posted. It signs the user ID as the
     * MD5 of the uid followed by a fixed string, wraps type 0, the uid and the signature as JSON,
     * and hands that to the page's loginSuccess function. It expects getAccountInfo() to return
     * the signed-in account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadNewsDetailsPage(MessageEvent.NotifyWebViewJsLoginSuccess jsLoginSuccess) {
        Loger.e("123", "收到更新WorkerNumPage界面的消息--------------");
        String idSign = MD5Util.md5(getAccountInfo().getUid() + "USER_ID_SIGN_SALT_PLACEHOLDER");
        NewsUserInfoBean newsUserInfoBean = new NewsUserInfoBean();
        newsUserInfoBean.setType(0);
        newsUserInfoBean.setUserID(getAccountInfo().getUid());
        newsUserInfoBean.setUserIDSign(idSign);
        String newsuUserInfoStr = new Gson().toJson(newsUserInfoBean);
        getJsLoginSuccess(newsuUserInfoStr);
    }



    private void checkUrl(String url) {
        if (url.contains("videoplay://")) { //视频播放
            ActivityUtils.routePlayerActivity(this, Uri.decode(url.substring(12)));
        } else if (url.contains("share://wechatmoments")) {
            shareShow(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (url.contains("share://wechat")) {
            shareShow(SHARE_MEDIA.WEIXIN);
        } else if (url.contains("share://sinaweibo")) {
            shareShow(SHARE_MEDIA.SINA);
        } else if (url.contains("share://more")) {
            shareShow(null);
        } else if (url.startsWith("viewmedia://")) { //进入自媒体详情页面
            int wmID;
            try {
                wmID = Integer.parseInt(url.substring(12, url.length()));
            } catch (NumberFormatException e) {
                return;
            }
            ActivityUtils.routeMediaDetailsActivity(this, wmID);
        } else if (url.contains("userlogin://")) {    //跳转登录界面
            ActivityUtils.routeLoginActivity(this);
        } else if (url.contains("replycomment://")) {    //评论相关信息
            // The argument is four &-separated parts, each with a fixed-length prefix (7, 10, 9
            // and 10 characters) cut off to get the article ID, media ID, parent comment ID and
            // replied-to user. Fewer than four parts, a part shorter than its prefix, or a
            // non-numeric parent ID drops the link. Example: a third part of 11 characters ending
            // in "42" gives parentId 42.
            int index = url.length();
            String replystr = url.substring(15, index);
            String[] replyList = replystr.split("&");
            if (replyList.length < 4 || replyList[0].length() < 7 || replyList[1].length() < 10
                    || replyList[2].length() < 9 || replyList[3].length() < 10) {
                return;
            }
            String articleID = replyList[0].substring(7, replyList[0].length());
            String wemediaID = replyList[1].substring(10, replyList[1].length());
            String parentID = replyList[2].substring(9, replyList[2].length());
            int parentId;
            try {
                parentId = Integer.parseInt(parentID);
            } catch (NumberFormatException e) {
                return;
            }
            mParentID = parentID;       //回复的具体id
            mReplyUser = replyList[3].substring(10, replyList[3].length());        //被评论人
            // A guest is sent to the login screen instead of the reply dialog; the parsed parent
            // ID and user are still stored in the fields.
            if (getAccountInfo() == null) {
                ActivityUtils.routeLoginActivity(this);
            } else {
                showCommentDialog(true, parentId, mReplyUser);
            }
        } else if (url.contains("mediasubscribe://")) {
            // The subscription itself happens in the page; the app only posts events telling
            // subscription lists elsewhere to reload.
            EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribeWeMedia());
            EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
        } else if (url.contains("startvoice://")) {
            // Playback needs both the floating-window permission and the voice data from initNet;
            // each missing piece gets its own toast.
            if (FloatPermissionManager.getInstance().applyFloatWindow(this)) {
                if (mVoiceBean != null) {
                    PlayVoiceHealper.initSpeechUtility(this, mVoiceBean);
                } else {
                    Toast.makeText(this, "无播放内容,请稍后重试", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "请在系统权限界面打开悬浮窗权限", Toast.LENGTH_SHORT).show();
            }
        } else if (url.contains("openarticle://")) {
            int index = url.length();
            String articleID = url.substring(14, index);
            int aID;
            try {
                aID = Integer.parseInt(articleID);
            } catch (NumberFormatException e) {
                return;
            }
            // The article is fetched first because the regular detail screen is opened with an
            // Article bean, not a bare ID.
            getArticleDetails(aID);
        } else if (url.contains("viewcolumn://")) {
            int index = url.length();
            String columnID = url.substring(13, index);
            int cID;
            try {
                cID = Integer.parseInt(columnID);
            } catch (NumberFormatException e) {
                return;
            }
            ActivityUtils.routeColumnsActivity(this, false, cID);
        } else if (url.contains("imageview://")) {
            int index = url.length();
            String imageUrl = url.substring(12, index);
            // The image URL arrives percent-encoded inside the link, so it is decoded before the
            // preview opens.
            String imageUrls = Uri.decode(imageUrl);
            browseImage(imageUrls);
        }
    }


    @Override
    protected void checkShare() {
        super.checkShare();
        //弹出分享对话框
        shareShow(null);
    }

    /**
     * Copies the fetched detail's fields into an Article and opens it in the regular news detail
     * screen. The progress dialog is dismissed on both success and failure, and a failure shows
     * nothing else.
     */
    private void getArticleDetails(int articleID) {
        showProgressDialog("正在获取文章信息...");
        ArticleDetailPresent articleDetailPresent = new ArticleDetailPresent();
        articleDetailPresent.getArticleDetail(articleID, new RequestCallback<ArticleDetail>() {
            @Override
            public void onSuccess(ArticleDetail t) {
                Article article = new Article();
                article.setFileID(t.getFileID());
                article.setColumnID(t.getColumnID());
                article.setAbstractX(t.getAbstractX());
                article.setArticleType(t.getArticleType());
                article.setCountDiscuss(t.getCountDiscuss());
                article.setPic1(t.getPic1());
                article.setPic2(t.getPic2());
                article.setPic3(t.getPic3());
                article.setTitle(t.getTitle());
                disMissDialog();
                ActivityUtils.routeNewsDetailsActivity(WorkerNumNewsDetailsActivity.this, article);
            }

            @Override
            public void onFail(String errorStr) {
                disMissDialog();
            }
        });
    }


    /**
     * This helper and the next two call named functions in the loaded page, so mWebView must
     * already exist.
     */
    private void getJsComment() {
        mWebView.getJsAccessEntrace().callJs("viewComment()");
    }

    private void getJsCommentSuccess() {
        mWebView.getJsAccessEntrace().callJs("commentSuccess()");
    }

    private void getJsLoginSuccess(String loginSuccess) {
        // The JSON is wrapped in single quotes so the page receives it as a JavaScript string
        // argument.
        mWebView.getJsAccessEntrace().callJs("loginSuccess('" + loginSuccess + "')");
    }

    /**
     * Opens the previewer on a single image, using the same URL as original and thumbnail, with
     * downloading turned off.
     */
    private void browseImage(String url) {
        ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
        ImageInfo imageInfoItem0 = new ImageInfo();
        imageInfoItem0.setOriginUrl(url);
        imageInfoItem0.setThumbnailUrl(url);
        imageInfoList.add(imageInfoItem0);
        ImagePreview.getInstance().setContext(WorkerNumNewsDetailsActivity.this)
                .setImageInfoList(imageInfoList).setIndex(0).setShowDownButton(false).start();
    }

    /**
     * Latest page title from onReceivedTitle; used as the share title when the page supplies no
     * share info.
     */
    private String mShareTitle = "";

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            mShareTitle = title;
        }

        // At full progress the saved reader font size is applied. The cache holds an index into
        // allFontSize as a string; an index past the end is clamped to the last entry, and when
        // nothing is saved index 1 is applied and stored. Example: with four sizes and a saved
        // "7", sizeIndex becomes 3.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress == 100) {
                String size = ACache.get(WorkerNumNewsDetailsActivity.this).getAsString("detailFontSize");
                if (!StringUtils.isEmpty(size)) {
                    int sizeIndex = Integer.parseInt(size);
                    if (sizeIndex >= allFontSize.length) {   //找不到
                        sizeIndex = allFontSize.length - 1;
                    }
                    changeDefaultFontSize(allFontSize[sizeIndex]);
                } else {
                    changeDefaultFontSize(allFontSize[1]);
                    ACache.get(WorkerNumNewsDetailsActivity.this).put("detailFontSize", "1");
                }
            }
        }
    };

    private String mShareImageUrl = "";

    //分享事件回调
    public void shareShow(SHARE_MEDIA share_media) {
        // Asks the page for share data through getShareInfo() and shares inside the asynchronous
        // callback. The returned value is URL-decoded and Java-unescaped, so an escaped JSON
        // string turns into plain JSON; when it starts or ends with a quote, one character is cut
        // from each end. An empty value or a null parse result falls back to the page title, no
        // image and the app name as description.
        mWebView.getJsAccessEntrace().callJs("getShareInfo()", (value) -> {
            String shareInfo = StringEscapeUtils.unescapeJava(Uri.decode(value));
            Loger.e("123", "--------------value----------" + shareInfo);
            if (TextUtils.isEmpty(shareInfo)) {
                setShareData(mShareTitle, "", getString(R.string.app_name), share_media);
            } else {
                if(shareInfo.startsWith("\"")|| shareInfo.endsWith("\"")){
                    shareInfo = shareInfo.substring(1, shareInfo.length() - 1);
                }
                Loger.e("123", "--------------value----------" + shareInfo);
                Gson gson = new Gson();
                JsShareInfoBean jsShareInfoBean = gson.fromJson(shareInfo, JsShareInfoBean.class);
                if (jsShareInfoBean != null) {
                    setShareData(jsShareInfoBean.getTitle(), jsShareInfoBean.getImgUrl(), jsShareInfoBean.getDescription(), share_media);
                } else {
                    setShareData(mShareTitle, "", getString(R.string.app_name), share_media);
                }
            }
        });
    }

    public void setShareData(String shareTitle, String shareImageUrl, String shareDis, SHARE_MEDIA share_media) {
        // The shared link is this article's media-article page whatever page is loaded; for
        // example ID 42 gives getWebUrl() + "/media-article.html?id=42". An empty title or
        // description is replaced by the app name, while the image URL is passed as given.
        String shareURl = getWebUrl() + "/media-article.html?id=" + mArticleID;
        ShareInfoBean shareInfoBean = new ShareInfoBean();
        if (TextUtils.isEmpty(shareTitle)) {
            shareInfoBean.articleTitle = getString(R.string.app_name);
        } else {
            shareInfoBean.articleTitle = shareTitle;
        }
        shareInfoBean.imageUrl = shareImageUrl;
        if (TextUtils.isEmpty(shareDis)) {
            shareInfoBean.articleDesc = getString(R.string.app_name);
        } else {
            shareInfoBean.articleDesc = shareDis;
        }
        shareInfoBean.url = shareURl;
        shareInfoBean.articleID = String.valueOf(mArticleID);
        ShareHelper.getInstance().init(this, shareInfoBean,share_media).share();
    }
}
