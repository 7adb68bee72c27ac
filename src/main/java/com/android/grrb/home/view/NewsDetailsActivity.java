/*
 * Shows one article in an embedded AgentWeb page and connects that page to native screens.
 * initData reads the Article and link extras, initNet fetches the article detail (only to read
 * video size) and the voice data, and initView sets up the toolbar and calls loadUrl, which builds
 * the page URL and a fresh AgentWeb. Custom-scheme links from the page go through checkUrl to
 * sharing, voice playback, image preview, other articles or the comment reply dialog. The chrome
 * client handles fullscreen video, using the video size stored by initNet, and applies the cached
 * font size. EventBus subscribers call JavaScript functions of the loaded page.
 */
package com.android.grrb.home.view;

import static com.android.grrb.base.WebViewBaseActivity.getLinkNewsUrl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.android.grrb.home.listener.ArticleRouteListener;
import com.android.grrb.home.present.ArticleDetailPresent;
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
import com.google.gson.reflect.TypeToken;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.share.JsShareInfoBean;
import vellavio.android.com.depends.share.ShareInfoBean;
import vellavio.android.com.depends.share.UmengShareUtils;
import vellavio.android.com.depends.utils.FloatPermissionManager;
import vellavio.android.com.depends.utils.MD5Util;
import vellavio.android.com.depends.utils.StringUtils;

/**
 * 新闻详情页
 */
@BindEventBus
public class NewsDetailsActivity extends WebAndCommentBaseActivity {

    @BindView(R.id.frame_video)
    public FrameLayout mFrameVideo;
    @BindView(R.id.layout_firstshow)
    public ViewStub mLayoutFirstShow;
    /**
     * These toolbar views are bound from the layout returned by getLayout; initView only switches
     * them on or off.
     */
    @BindView(R.id.frame_title_logo)
    FrameLayout mFrameTitleLogo;
    @BindView(R.id.image_a)
    ImageView mImageA;
    @BindView(R.id.image_back)
    ImageView mImageBack;
    @BindView(R.id.image_camera)
    ImageView mImageCamera;
    @BindView(R.id.image_date)
    ImageView mImageDate;
    @BindView(R.id.image_ok)
    ImageView mImageOk;
    @BindView(R.id.linear_search)
    LinearLayout mLinearSearch;

    private LinearLayout mContent;
    private AgentWeb mWebView;
    private ImageView mLoadingView;
    private View mErrorView;
    /**
     * The URL last passed to AgentWeb.go; onReceivedError compares against it so that only a
     * failure of the main page shows the error view.
     */
    private String mCurrentUrl;
    /**
     * Taken from Article.getFileID; 0 skips the detail request, and the value is also the id in
     * the shared news.html link.
     */
    private int mArticleID;
    private Article mArticle;
    private ArticleDetailPresent articleDetailPresent;
    /**
     * Parent comment id, replaced by the third parameter of a replycomment link and converted with
     * Integer.valueOf before opening the reply dialog.
     */
    private String mParentID = "-1";
    private String mReplyUser;
    private String mUrl;
    private String mLink;
    /**
     * From the "newstype" extra (default 0); it only picks the URL builder when a non-empty link
     * was passed.
     */
    private int mNewstag;
    /**
     * Stays 0 until the detail request parses the video's exif size; while either dimension is 0,
     * fullscreen video opens in landscape.
     */
    private int mWidth;//视频宽
    private int mHeight;//视频高
    /**
     * Last page title reported by the chrome client; used as the share title when the page returns
     * no share info.
     */
    private String mShareTitle = "";
    /**
     * Null until the voice request succeeds; checkPlayVoice shows a "no content" toast while it is
     * null.
     */
    private VoiceBean mVoiceBean;
    private android.webkit.WebChromeClient.CustomViewCallback mCallback;

    @Override
    protected void initData(Intent intent) {
        // The caller must pass a Serializable Article under "article", because its file id and
        // type are read straight away here and in initNet and initView.
        mArticle = (Article) intent.getSerializableExtra("article");
        mLink = intent.getStringExtra("link");
        mNewstag = intent.getIntExtra("newstype", 0);
        mArticleID = mArticle.getFileID();
        Loger.e("123", "-----------------------------type--------" + mArticle.getArticleType());
    }

    /**
     * Two independent requests. The detail request only fills mWidth/mHeight for the fullscreen
     * orientation choice. The voice request fills mVoiceBean and reveals the voice icon. Failures
     * leave the defaults in place.
     */
    @Override
    protected void initNet() {
        super.initNet();
        articleDetailPresent = new ArticleDetailPresent();
        if (mArticleID != 0) {
            articleDetailPresent.getArticleDetail(mArticleID, new RequestCallback<ArticleDetail>() {
                @Override
                public void onSuccess(ArticleDetail data) {
                    // getVideos is declared as Object. A null or a plain number (Integer or
                    // Double) is treated as "no video list", so the callback returns without
                    // touching the size fields.
                    Object mData = data.getVideos();
                    if (mData == null) {
                        return;
                    }
                    if (mData instanceof Integer || mData instanceof Double) {
                        return;
                    }
                    try {
                        // Serialising the untyped value back to JSON and parsing it with a
                        // TypeToken turns it into a typed VideosDTO list. Any exception, including
                        // a non-numeric width or height in parseInt, is caught and only logged.
                        Gson gson = new Gson();
                        String json = gson.toJson(mData);
                        List<ArticleDetail.VideosDTO> list = gson.fromJson(json, new TypeToken<ArrayList<ArticleDetail.VideosDTO>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            // Only the first video counts. For example, exif width "1080" and
                            // height "1920" give mWidth 1080 and mHeight 1920, and the fullscreen
                            // player later opens in portrait.
                            ArticleDetail.VideosDTO mDTO = list.get(0);
                            if (mDTO.getExif() != null) {
                                ArticleDetail.VideosDTO.ExifDTO exifDTO = mDTO.getExif();
                                String width = exifDTO.getWidth();
                                String height = exifDTO.getHeight();
                                if (!TextUtils.isEmpty(width)) {
                                    mWidth = Integer.parseInt(width);
                                }
                                if (!TextUtils.isEmpty(height)) {
                                    mHeight = Integer.parseInt(height);
                                }
                                Loger.e("123", "视频信息------------宽------" + mWidth);
                                Loger.e("123", "视频信息------------高------" + mHeight);
                            }
                        }

                    } catch (Exception e) {
                        Loger.e("123", "===稿件信息解析错误！=====");
                    }
                }

                @Override
                public void onFail(String message) {

                }
            });
        }
        //文章类型为2时，不拉取语音播放数据
        if (mArticle.getArticleType() == 2) {
            // initView also hides the voice icon for type 2, so both checks must change together.
            return;
        }
        new GetVoiceDataPresent().getVoiceData(mArticleID, mArticle.getColumnID(), new RequestCallback<VoiceBean>() {
            @Override
            public void onSuccess(VoiceBean data) {
                mVoiceBean = data;
                new Gson().toJson(data);
                // The icon becomes visible only once there is data for checkPlayVoice to play.
                mImageVoice.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String message) {
                Loger.e("123", "----------获取语音文件失败");
            }
        });
    }

    @Override
    protected String initTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_news_details;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Switches the shared toolbar to this screen's set: logo, back and more are shown; title
        // text, search and the other icons are hidden.
        mFrameTitleLogo.setVisibility(View.VISIBLE);
        mImageMore.setVisibility(View.VISIBLE);
        mTitleText.setVisibility(View.GONE);
        mImageBack.setVisibility(View.VISIBLE);
        mImageA.setVisibility(View.GONE);
        mLinearSearch.setVisibility(View.GONE);
        mImageCamera.setVisibility(View.GONE);
        mImageDate.setVisibility(View.GONE);
        mImageOk.setVisibility(View.GONE);
        if (mArticle.getArticleType() == 2) {
            mImageVoice.setVisibility(View.GONE);
        }
        mContent = findViewById(R.id.layout_content_web);
        mLoadingView = findViewById(R.id.loading_view);
        // The loading image is shown by Glide and stays until onPageFinished hides it.
        Glide.with(this).load(R.drawable.loading).diskCacheStrategy(DiskCacheStrategy.ALL).into(mLoadingView);
        mErrorView = findViewById(R.id.layout_error);
        // A tap on the error view retries by rebuilding the whole web view through loadUrl.
        mErrorView.setOnClickListener(v -> {
            loadUrl();
        });
        mImageMore.setOnClickListener(v -> {
            shareShow(null);
        });
        mImageVoice.setOnClickListener(v -> {
            checkPlayVoice();
        });
        // Called last because loadUrl needs mContent, mLoadingView and mErrorView found above.
        loadUrl();
    }

    /**
     * Puts the screen into its loading state, picks the page URL and replaces any previous web
     * view with a new AgentWeb. onPageFinished and onReceivedError later leave the loading state.
     */
    private void loadUrl() {
        mContent.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        // UID stays 0 when no account is logged in, and it is passed to the URL builders as 0.
        int UID = 0;
        if (getAccountInfo() != null) {
            UID = getAccountInfo().getUid();
        }

        // An empty link always gives the service URL built from the article id. With a link, tag 0
        // still uses the service URL, while tags 1 and 2 both build the URL from the link.
        if (!TextUtils.isEmpty(mLink)) {
            if (mNewstag == 0) {
                this.mCurrentUrl = getServiceNewsUrl(mArticleID, UID);
            } else if (mNewstag == 1) {
                this.mCurrentUrl = getLinkNewsUrl(mLink, UID);

            } else if (mNewstag == 2) {
                this.mCurrentUrl = getLinkNewsUrl(mLink, UID);
            }
        } else {
            this.mCurrentUrl = getServiceNewsUrl(mArticleID, UID);
        }

        // The old AgentWeb's lifecycle is destroyed before its view is removed, so the old page is
        // stopped rather than left running unattached.
        if (mWebView != null) {
            mWebView.getWebLifeCycle().onDestroy();
        }
        mContent.removeAllViews();// 重新加载时换掉上次的网页
        // -1 in the layout params is MATCH_PARENT, so the page fills mContent. The two client
        // fields are instance initialisers, so they already exist when initView runs, and the same
        // client objects are reused on every reload.
        mWebView = AgentWeb.with(this)
                .setAgentWebParent(mContent, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setWebView(new CustomWebView(this, new CustomWebView.OpenScrollBoundaryDecider() {
                    @Override
                    public void setScrollBoundaryDeciderOpen(boolean scrollBoundaryDecider) {

                    }

                    @Override
                    public void setOnLongClickReturnImageUrl(String url) {
                        // An image URL from a long press on the page is handed to ZxingThread, the
                        // same handling as a long press in browseImage.
                        new ZxingThread(NewsDetailsActivity.this, url).run();
                    }
                }))
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(this.mCurrentUrl);
    }

    @Override
    protected void onPause() {
        // The lifecycle overrides use mWebView without a null check; they rely on initView having
        // called loadUrl first.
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
        // Lets subscribers refresh the state of followed columns when this screen closes.
        EventBus.getDefault().post(new MessageEvent.NotifyMySubColumnStatus());//通知修改关注的栏目状态
        super.onDestroy();
    }

    /**
     * Set by scrollComment; onPageFinished reads it so that a scroll request received before the
     * page was ready is sent to the page again.
     */
    private boolean isScrolled = false;

    @Override
    protected void checkComment() {
        if (mWebView != null) {
            // Asks the page's own viewComment() script to scroll to the comments; it does nothing
            // before a web view exists.
            mWebView.getJsAccessEntrace().callJs("viewComment()");
        }
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            isPageLoading = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The content becomes visible at once, while the loading image stays on top for one
            // more second.
            mLoadingView.postDelayed(() -> {
                mLoadingView.setVisibility(View.GONE);
            }, 1000);
            mContent.setVisibility(View.VISIBLE);
            readArticle();
            super.onPageFinished(view, url);
            isPageLoading = false;
            // 500 ms after the page finishes, a recorded scroll-to-comment request is repeated,
            // now that the page's scripts are loaded.
            mContent.postDelayed(() -> {
                if (isScrolled) {
                    checkComment();
                }
            }, 500);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            final String url = request.getUrl().toString();
            // Errors for any other request, such as images or scripts inside the page, return
            // here, so only a failure of the main document replaces the content with the error
            // view.
            if (!ActivityUtils.putOffUrlTime(mCurrentUrl).equals(ActivityUtils.putOffUrlTime(url))) {// 两边都去掉 t= 再比较
                return;
            }
            mLoadingView.setVisibility(View.GONE);
            mContent.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
            super.onReceivedError(view, request, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            final String url = request.getUrl().toString();
            Loger.e("123", "-------NewsDetailsActivity----------" + url);
            if (TextUtils.isEmpty(url)) {
                return super.shouldOverrideUrlLoading(view, request);
            }
            // checkUrl returns true for every URL, so the WebView never navigates by itself; each
            // link is handled natively.
            return checkUrl(url, view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Older-API overload with the same routing; an empty URL returns false so the WebView
            // loads it itself.
            return !TextUtils.isEmpty(url) && checkUrl(url, view);
        }
    };

    private boolean checkUrl(String url, WebView view) {
        Loger.e("123", this.getClass().getSimpleName() + "-----------------------拦截到url-------" + url);
        if (url.contains("videoplay://")) {
            ActivityUtils.routePlayerActivity(this, Uri.decode(url.substring(12)));
        } else if (url.contains("share://wechatmoments")) {// 微信朋友圈
            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            shareShow(SHARE_MEDIA.WEIXIN_CIRCLE);

        } else if (url.contains("share://wechat")) {//微信
            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.WEIXIN);
            shareShow(SHARE_MEDIA.WEIXIN);

        } else if (url.contains("share://sinaweibo")) {
            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.SINA);
            shareShow(SHARE_MEDIA.SINA);
        } else if (url.contains("share://more")) {

            shareShow(null);
        } else if (url.contains("startvoice://")) {
            checkPlayVoice();
        } else if (url.contains("openarticle://")) {//跳转其他news
            getArticleDetails(Integer.parseInt(url.substring(14)));
        } else if (url.contains("viewcolumn://")) {
            if (url.substring(13).matches("\\d+")) {
                ActivityUtils.routeColumnsActivity(this, false, Integer.parseInt(url.substring(13)));
            }
        } else if (url.contains("imageview://")) {
            browseImage(Uri.decode(url.substring(12)));
        } else if (url.contains("userlogin://")) {
            ActivityUtils.routeLoginActivity(this);
        } else if (url.contains("uploadphoto://")) {
            ActivityUtils.routePublishActivity(this, Integer.parseInt(url.substring(14)));
        } else if (url.contains("replycomment://")) {
            // The part after the scheme must hold exactly four "&"-separated parameters in this
            // order. Each value is cut after a fixed key length of 7, 10, 9 and 10 characters
            // including "=". The third and fourth values feed the reply dialog.
            String[] mList = url.substring(15, url.length()).split("&");
            String id = mList[0].substring(7, mList[0].length());
            String rankingID = mList[1].substring(10, mList[1].length());
            mParentID = mList[2].substring(9, mList[2].length());//新闻评论id
            mReplyUser = mList[3].substring(10, mList[3].length());
            // A visitor who is not logged in is sent to login instead of the reply dialog, and
            // mParentID keeps the value just parsed.
            if (getAccountInfo() == null) {
                ActivityUtils.routeLoginActivity(this);
            } else {
                showCommentDialog(true, Integer.valueOf(mParentID), mReplyUser);
            }
        } else {
            // Any link not using one of the schemes above opens in a separate web activity, after
            // passing through getUrlAndCurrentTime.
            ActivityUtils.routeLinkWebviewActivity(this, ActivityUtils.getUrlAndCurrentTime(url));

        }
        return true;
    }

    /**
     * Playback needs two things: the floating-window permission granted through
     * FloatPermissionManager, and voice data already fetched. Each missing condition gets its own
     * toast, and PlayVoiceHealper starts only when both hold.
     */
    private void checkPlayVoice() {
        if (FloatPermissionManager.getInstance().applyFloatWindow(NewsDetailsActivity.this)) {
            if (mVoiceBean != null) {
                PlayVoiceHealper.initSpeechUtility(this, mVoiceBean);
            } else {
                Toast.makeText(NewsDetailsActivity.this, "无播放内容,请稍后重试", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(NewsDetailsActivity.this, "请在系统权限界面打开悬浮窗权限", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 查看图片
     */
    private void browseImage(String defultUrl) {
        // The preview always holds a single image at index 0, with the same URL as both original
        // and thumbnail. A long press sends that URL to ZxingThread, and the download button is
        // hidden.
        List<ImageInfo> imageInfo = new ArrayList<>();
        ImageInfo defultInfo = new ImageInfo();
        defultInfo.setOriginUrl(defultUrl);
        defultInfo.setThumbnailUrl(defultUrl);
        imageInfo.add(defultInfo);
        ImagePreview
                .getInstance()
                // 上下文，必须是activity
                .setContext(NewsDetailsActivity.this)
                // 设置从第几张开始看（索引从0开始）
                .setIndex(0)
                // 图片数据
                .setImageInfoList(imageInfo)
                // 长按事件监听
                .setBigImageLongClickListener((activity, view, position) -> {
                    new ZxingThread(activity, defultUrl).run();
                    return true;
                })
                .setShowDownButton(false)
                .start();//启动
    }

    /**
     * 获取文章详情
     */
    private void getArticleDetails(int articleID) {
        // Fetches the detail of another article and copies the fields needed for routing into a
        // new Article. ArticleRouteListener then opens the matching screen. A failure is only
        // logged, so the link does nothing visible.
        new ArticleDetailPresent().getArticleDetail(articleID, new RequestCallback<ArticleDetail>() {

            @Override
            public void onSuccess(ArticleDetail data) {
                Article article = new Article();
                article.setFileID(data.getFileID());
                article.setArticleUrl(data.getArticleUrl());// 外链稿件按链接打开，专题按linkID打开
                article.setLinkID(data.getLinkID());
                article.setColumnID(data.getColumnID());
                article.setAbstractX(data.getAbstractX());
                article.setArticleType(data.getArticleType());
                article.setCountDiscuss(data.getCountDiscuss());
                article.setPic1(data.getPic1());
                article.setPic2(data.getPic2());
                article.setPic3(data.getPic3());
                article.setTitle(data.getTitle());
                ArticleRouteListener articleRouteListener = new ArticleRouteListener(article);
                articleRouteListener.onClick(NewsDetailsActivity.this);
            }

            @Override
            public void onFail(String message) {
                Loger.e("123", "---------------------失败了----" + message);
            }
        });
    }

    @Override
    protected void checkShare() {
        // The share panel opens with no preselected platform, the same as the "more" icon.
        super.checkShare();
        shareShow(null);
    }

    private String mShareImageUrl = "";

    public void shareShow(SHARE_MEDIA platform) {
        // Share info comes from the page's getShareInfo() script as a JSON-encoded string.
        // unescapeJava removes the backslash escapes, then the first and last characters are
        // dropped if either is a quote. For example, "{\"title\":\"A\"}" in quotes becomes
        // {"title":"A"}. A result of null parses to a null bean and falls back to mShareTitle.
        mWebView.getJsAccessEntrace().callJs("getShareInfo()", value -> {
            String json = StringEscapeUtils.unescapeJava(value);
            if (TextUtils.isEmpty(json)) {
                setShareData(mShareTitle, "", "", platform);
            } else {
                String shareJson = json;
                if (json.startsWith("\"") || json.endsWith("\"")) {
                    shareJson = json.substring(1, json.length() - 1);
                }
                Loger.e("123", "--------------value----------" + json);
                JsShareInfoBean shareInfoBean = new Gson().fromJson(shareJson, JsShareInfoBean.class);
                if (shareInfoBean != null) {
                    setShareData(shareInfoBean.getTitle(), shareInfoBean.getImgUrl(), shareInfoBean.getDescription(), platform);
                } else {
                    setShareData(mShareTitle, "", "", platform);
                }
            }
        });
    }

    /**
     * The shared link is always the base web URL plus "/news.html?id=" and the article id, not the
     * URL shown in the web view; for example id 123 gives ".../news.html?id=123". An empty title
     * falls back to the app name, and a null platform means the caller chose none.
     */
    public void setShareData(String title, String imgUrl, String desc, SHARE_MEDIA platform) {
        String url = getWebUrl() + "/news.html?id=" + mArticleID;
        ShareInfoBean shareInfoBean = new ShareInfoBean();
        if (TextUtils.isEmpty(title)) {
            shareInfoBean.articleTitle = getString(R.string.app_name);
        } else {
            shareInfoBean.articleTitle = title;
        }
        shareInfoBean.imageUrl = imgUrl;
        shareInfoBean.articleDesc = desc;
        shareInfoBean.url = url;
        shareInfoBean.articleID = String.valueOf(mArticleID);

        ShareHelper.getInstance().init(this, shareInfoBean, platform).share();
    }


    @Override
    public int getArticleID() {
        return mArticleID;
    }

    @Override
    public Article getArticle() {
        return mArticle;
    }

    @Override
    protected String getCurrentUrl() {
        return mCurrentUrl;
    }

    @Override
    public AgentWeb getWebView() {
        return mWebView;
    }

    /**
     * On a login-success event, sends the page the user id and its MD5 signature: the uid followed
     * by a fixed suffix string, then hashed. The type is set to 0. getAccountInfo is used without
     * a null check, so this expects a logged-in account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadNewsDetailsPage(MessageEvent.NotifyWebViewJsLoginSuccess notifyWebViewAuthorName) {
        Loger.e("123", "收到更新WorkerNumPage界面的消息--------------");
        String userIDSign = MD5Util.md5(getAccountInfo().getUid() + "USER_SIGN_SALT_PLACEHOLDER");
        NewsUserInfoBean userInfoBean = new NewsUserInfoBean();
        userInfoBean.setType(0);
        userInfoBean.setUserID(getAccountInfo().getUid());
        userInfoBean.setUserIDSign(userIDSign);
        getJsLoginSuccess(new Gson().toJson(userInfoBean));
    }

    @Override
    public void notifyJsUpdateCommentList() {
        // Tells the page, through its commentSuccess() script, that its comment list should be
        // updated.
        mWebView.getJsAccessEntrace().callJs("commentSuccess()");
    }

    private void getJsLoginSuccess(String str) {
        mWebView.getJsAccessEntrace().callJs("loginSuccess('" + str + "')");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void webViewRefreshNotify(MessageEvent.NotifyWebViewJsRefreshNotify webViewJsRefreshNotify) {
        Loger.e("123", "收到更新随手拍界面的消息--------------");
        getJsRefreshNotify();
    }

    private void getJsRefreshNotify() {
        // The page receives the JSON of a default-constructed JsUserInfo through refreshNotify().
        JsUserInfo jsUserInfo = new JsUserInfo();
        String json = new Gson().toJson(jsUserInfo);
        mWebView.getJsAccessEntrace().callJs("refreshNotify('" + json + "')");
    }

    /**
     * A sticky subscription, so an event posted before this activity registered is still delivered
     * when it registers. ASYNC runs the method on a background thread. isScrolled is set so that
     * onPageFinished repeats the request, and the sticky copy is removed so that it is not
     * delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    public void scrollComment(MessageEvent.NewsDetailsScrollComment event) {
        Log.e("123", "滚动到评论区");
        isScrolled = true;
        checkComment();
        MessageEvent.NewsDetailsScrollComment stickyEvent = EventBus.getDefault().getStickyEvent(MessageEvent.NewsDetailsScrollComment.class);
        if (stickyEvent == null) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(stickyEvent);
    }

    /**
     * True between onPageStarted and onPageFinished.
     */
    private boolean isPageLoading = false;

    /**
     * customView is non-null exactly while a fullscreen video is shown. The callback is kept so
     * the WebView can be told when fullscreen ends, and the holder is what gets added to and
     * removed from the decor view.
     */
    private View customView;
    private android.webkit.WebChromeClient.CustomViewCallback customViewCallback;
    private FullscreenHolder fullscreenContainer;
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public Bitmap getDefaultVideoPoster() {
            return super.getDefaultVideoPoster();
        }

        @Override
        public View getVideoLoadingProgressView() {
            // An empty full-size frame is returned, so no progress widget is drawn while the video
            // loads.
            FrameLayout frameLayout = new FrameLayout(NewsDetailsActivity.this);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        @Override
        public void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback callback) {
            showCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, android.webkit.WebChromeClient.CustomViewCallback callback) {
            showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            mShareTitle = title;
            Loger.e("123", "---------------------拿到的title------------" + mShareTitle);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // At 100% the saved font index from ACache key "detailFontSize" is applied, capped at
            // the last entry of allFontSize. If allFontSize had four entries, a stored "7" would
            // use index 3. With nothing stored, index 1 is applied and saved as "1".
            if (newProgress == 100) {
                String fontSize = ACache.get(NewsDetailsActivity.this).getAsString("detailFontSize");
                if (!StringUtils.isEmpty(fontSize)) {
                    int fontSizeIndex = Integer.parseInt(fontSize);
                    if (fontSizeIndex >= allFontSize.length) {
                        fontSizeIndex = allFontSize.length - 1;
                    }
                    changeDefaultFontSize(allFontSize[fontSizeIndex]);
                } else {
                    changeDefaultFontSize(allFontSize[1]);
                    ACache.get(NewsDetailsActivity.this).put("detailFontSize", "1");
                }


            }
        }
    };

    /**
     * A second fullscreen request while one is showing is refused at once through its own
     * callback. Otherwise the status bar is hidden, the orientation is chosen, the web view is
     * made invisible and the video view is placed in a black holder over the whole decor view. Its
     * state is kept for hideCustomView.
     */
    private void showCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        setStatusBarVisibility(false);
        // Portrait only when both dimensions are known and the video is taller than wide. For
        // example, 1080x1920 gives portrait, while 1920x1080 or an unknown size (0) gives
        // landscape.
        if (mWidth != 0 && mHeight != 0 && mWidth < mHeight) {
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏显示
        } else {
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        mWebView.getWebCreator().getWebView().setVisibility(View.INVISIBLE);

        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        customViewCallback = callback;
    }

    /**
     * One shared MATCH_PARENT parameter object, used for both the holder inside the decor and the
     * video view inside the holder.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


    /**
     * setFlags with FLAG_FULLSCREEN as the mask sets the flag when hiding and clears it when
     * showing. The system UI flag is switched to match.
     */
    private void setStatusBarVisibility(boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(visible ? View.SYSTEM_UI_FLAG_VISIBLE : View.SYSTEM_UI_FLAG_FULLSCREEN);

        if (!visible) {
            // 全屏时内容延伸到刘海区域
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
        }
    }

    /**
     * Undoes showCustomView in reverse: the status bar returns, the holder is removed from the
     * decor and the web view is shown again. The orientation is always set back to portrait,
     * whatever it was before. A call with no video showing returns at once.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏显示

        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // customView is cleared before the WebView is notified, so any fullscreen request that
        // follows this notification is accepted again.
        customViewCallback.onCustomViewHidden();
        mWebView.getWebCreator().getWebView().setVisibility(View.VISIBLE);
    }

    /**
     * Black backing for fullscreen video. Returning true from onTouchEvent consumes touches that
     * reach the holder itself, so they do not pass to the views underneath.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    private void getShareInfo() {
    }
}
