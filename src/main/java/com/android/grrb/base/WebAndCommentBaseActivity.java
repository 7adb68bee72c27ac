/*
 * Base activity for article pages shown in an AgentWeb view alongside comments. It builds the
 * article URL from the cached config's web URL, or else the application's share base URL. It
 * clears all cookies, then sets userID, userIDSign, deviceID and deviceSign cookies for that URL,
 * and passes the URL through ActivityUtils.getUrlAndCurrentTime. While the current URL is a
 * new-article page, two-finger pinches step a font level stored in ACache through four sizes and
 * push the size to the page with a zoomFont JavaScript call. On NewsDetailsActivity it also shows
 * a one-time tip layout.
 */
package com.android.grrb.base;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.ReadApplication;
import com.android.grrb.comment.base.CommentBaseActivity;
import com.android.grrb.helper.cache.ACache;
import com.android.grrb.home.view.NewsDetailsActivity;
import com.android.grrb.umeng.UmengHelper;
import com.just.agentweb.AgentWeb;

import vellavio.android.com.depends.utils.MD5Util;
import vellavio.android.com.depends.utils.StringUtils;
import vellavio.android.com.depends.utils.ToastUtils;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

public abstract class WebAndCommentBaseActivity extends CommentBaseActivity {

    /**
     * Finger spread recorded when the second finger lands; upLenght is compared against it at
     * pointer up to detect a pinch.
     */
    private double downLenght = 0;
    private double upLenght = 0;

    /**
     * Appended to the user id and the device id before hashing with MD5 to form the two sign
     * cookies.
     */
    protected static final String app_key = "APP_KEY_PLACEHOLDER";

    protected String getWorkerNumNewsUrl(int articleID, int userId) {
        // postType 1 selects the media-article page in setCookie; getServiceNewsUrl passes 0 for
        // the new-article page.
        return getUrl(1, articleID, userId);
    }

    protected String getServiceNewsUrl(int articleID, int userId) {
        return getUrl(0, articleID, userId);
    }

    /**
     * The same new-article URL that setCookie builds for type 0, but without cookies or the time
     * step.
     */
    protected String getServiceNewsUrlNoTime(int articleID) {
        String url = "";
        if (getConfigInfo() != null) {
            url = getConfigInfo().getWebUrl() + "/app/html/new-article.html?id=" + articleID;
        } else {
            url = ReadApplication.getInstance().getShareBaseUrl() + "/app/html/new-article.html?id=" + articleID;
        }
        return url;
    }

    /**
     * 详情页设置Cookie
     *
     * @param postType 0: 订阅新闻  1: 职工文化
     * @param fileId   文章id
     */
    public String setCookie(int postType, int fileId, int userId, String userSign, String
            deviceId, String deviceSign) {
        String domainUrl = "";
        if (getConfigInfo() != null) {
            domainUrl = getConfigInfo().getWebUrl();
        } else {
            domainUrl = ReadApplication.getInstance().getShareBaseUrl();
        }

        String url = "";
        // Only types 0 and 1 pick a page; for any other value url stays empty.
        if (0 == postType) {
            // 订阅新闻
            url = domainUrl + "/app/html/new-article.html?id=" + fileId;
        } else if (1 == postType) {
            //职工文化
            url = domainUrl + "/app/html/media-article.html?id=" + fileId;
        }
        // Cookies for all sites are cleared before the four values are set, so none are left over
        // from an earlier user or article.
        CookieManager cookieManager = CookieManager.getInstance();
        //允许使用cookies
        cookieManager.setAcceptCookie(true);
        //移除会话Cookie
        cookieManager.removeSessionCookie();
        //移除所有cookie
        cookieManager.removeAllCookie();
        //设置Cookie
        cookieManager.setCookie(url, "userID=" + userId);
        cookieManager.setCookie(url, "userIDSign=" + userSign);
        cookieManager.setCookie(url, "deviceID=" + deviceId);
        cookieManager.setCookie(url, "deviceSign=" + deviceSign);
        //有些版本的机型和SDK版本设置cookie如果不及时刷新，会获取不到cookie
        if (Build.VERSION.SDK_INT >= 21) {
            // flush is used from API 21 on; older versions sync through CookieSyncManager.
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }

        return ActivityUtils.getUrlAndCurrentTime(url);
    }

    /**
     * Overwritten on every getUrl call; empty when no device token is available.
     */
    private String deviceSign;

    private String getUrl(int postType, int fileId, int userId) {
        // Device token from UmengHelper. A user sign is made only for a nonzero user id; otherwise
        // userIDSign is sent empty.
        String deviceId = UmengHelper.getAppToken();
        String userSign = "";
        if (userId != 0)
            userSign = MD5Util.md5(userId + app_key);
        if (!TextUtils.isEmpty(deviceId))
            deviceSign = MD5Util.md5(deviceId + app_key);
        else
            deviceSign = "";

        return setCookie(postType, fileId, userId, userSign, deviceId, deviceSign);
    }


    abstract protected String getCurrentUrl();

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With no current URL the event passes straight through; otherwise getCurrentUrl is called
        // a second time for the page check.
        if (TextUtils.isEmpty(getCurrentUrl()))
            return super.dispatchTouchEvent(event);
        // 双指缩放调整正文字号，事件仍交给父类分发
        if (getCurrentUrl().contains("/app/html/new-article.html?")) {
            ACache mCache = ACache.get(ReadApplication.getInstance());
            // Masking the action exposes the pointer-down and pointer-up events of additional
            // fingers.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    // The spread is taken only when exactly two fingers are down, that is, when
                    // the second finger has just landed.
                    if (event.getPointerCount() == 2)
                        downLenght = getDistance(event);//两个手指放下的时候 获取两点间距离
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // At pointer up the count still includes the lifting finger, so 2 means a
                    // two-finger gesture is ending.
                    if (event.getPointerCount() == 2) {
                        upLenght = getDistance(event);
                        String strSizeType = mCache.getAsString("detailFontSize");
                        // A missing level defaults to 1; the stored level indexes allFontSize and
                        // allFontSizeDes, from 0 to 3.
                        int sizetype = Integer.parseInt(StringUtils.isNotNull(strSizeType) ?
                                strSizeType : "1");
                        // If the spread grew by more than 100 pixels, the level moves up one:
                        // level 1 becomes 2, sending "lg" and showing "大". At level 3 only a toast
                        // appears.
                        if (upLenght - downLenght > 100) { // 放大
                            if (sizetype < 3) { // 增大不超过4个档次
                                changeDefaultFontSize(allFontSize[sizetype + 1]); // 增大1个size
                                ToastUtils.showShort(WebAndCommentBaseActivity.this, getResources().getString(R.string.detail_cur_fontsize) +
                                        allFontSizeDes[sizetype + 1]);
                                mCache.put("detailFontSize", sizetype + 1 + "");
                            } else if (sizetype == 3) {
                                ToastUtils.showShort(WebAndCommentBaseActivity.this, getResources().getString(R.string.detail_cur_fontsize_big));
                            }
                        } else if (upLenght - downLenght < -100) { // 缩小
                            // If the spread shrank by more than 100 pixels, the level moves down
                            // one, and at level 0 only a toast appears; changes between -100 and
                            // 100 leave the size alone.
                            if (sizetype > 0) {
                                changeDefaultFontSize(allFontSize[sizetype - 1]); // 减小1个size
                                ToastUtils.showShort(WebAndCommentBaseActivity.this, getResources().getString(R.string.detail_cur_fontsize) +
                                        allFontSizeDes[sizetype - 1]);
                                // The arithmetic runs before the concatenation, so level 2 stores
                                // "1".
                                mCache.put("detailFontSize", sizetype + -1 + "");
                            } else if (sizetype == 0) {
                                ToastUtils.showShort(WebAndCommentBaseActivity.this, getResources().getString(R.string.detail_cur_fontsize_smaill));
                            }
                        }
                    }
                    break;
            }
        }
        // The event is forwarded on every path, so the web view still scrolls and takes taps.
        return super.dispatchTouchEvent(event);
    }

    @BindView(R.id.layout_firstshow)
    public ViewStub mLayoutFirstShow;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The tip appears only when the runtime activity is NewsDetailsActivity and the preference
        // has not been set to false.
        if (this instanceof NewsDetailsActivity) {
            SharedPreferencesUtil.newInstance(this, "file_name_sp");
            boolean isShow = SharedPreferencesUtil.getBoolean("sp_key_show_touch_image", true);
            if (isShow) {
                // The stub is inflated here; tapping the tip hides it and saves false, so it is
                // not shown on later visits.
                mLayoutFirstShow.inflate();
                RelativeLayout layout = findViewById(R.id.layout_firsttips);
                layout.setOnClickListener(v -> {
                    layout.setVisibility(View.GONE);
                    SharedPreferencesUtil.saveBoolean("sp_key_show_touch_image", false);
                });
            }
        }
    }

    private double getDistance(MotionEvent event) {
        // Euclidean distance between pointers 0 and 1, in pixels.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Indexes match allFontSize and the level stored under detailFontSize.
     */
    public String[] allFontSizeDes = {"小", "中", "大", "超大"}; // 4个size的描述
    public String[] allFontSize = {"sm", "md", "lg", "hg"};

    protected void changeDefaultFontSize(String fontSize) {
        // Calls the page's zoomFont function with the size code, for example zoomFont('lg').
        String jsCode = "zoomFont('" + fontSize + "')";
        getWebView().getJsAccessEntrace().callJs(jsCode);
    }

    public abstract AgentWeb getWebView();

    public void setUrlTime() {

    }
}
