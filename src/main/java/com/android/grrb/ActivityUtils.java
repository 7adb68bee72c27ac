/*
 * Static helpers that build explicit Intents for the app's screens and start them from the
 * caller's Context, passing data as extras under fixed string keys that the target screens read
 * back. Helpers taking a plain Context often add FLAG_ACTIVITY_NEW_TASK when it is not an
 * Activity, because Android requires that flag there, while others cast it to Activity. Web links
 * pass through getUrlAndCurrentTime, which stamps .html URLs with t=. Any link containing
 * live.html is parsed by checkLiveArticle and opens the live screen instead. The publish,
 * collection and own-article screens are gated on an account read from a BaseActivity.
 */
package com.android.grrb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.grrb.base.BaseActivity;
import com.android.grrb.comment.view.CommentActivity;
import com.android.grrb.greenhouse.view.PublishActivity;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.ColumnsBean;
import com.android.grrb.home.view.AllColumnsActivity;
import com.android.grrb.home.view.ColumnsActivity;
import com.android.grrb.home.view.CustomColumnActivity;
import com.android.grrb.home.view.ImageActivity;
import com.android.grrb.home.view.LinkWebViewActivity;
import com.android.grrb.home.view.LoginActivity;
import com.android.grrb.home.view.NewsDetailsActivity;
import com.android.grrb.home.view.NewsLinkDetailsActivity;
import com.android.grrb.home.view.PlayerActivity;
import com.android.grrb.home.view.SearchArticleActivity;
import com.android.grrb.home.view.SpecialActivity;
import com.android.grrb.user.view.CollectArticlesActivity;
import com.android.grrb.user.view.MyCreatArticlesActivity;
import com.android.grrb.user.view.UserCenterCommentActivity;
import com.android.grrb.usercenter.view.ForgetPwdActivity;
import com.android.grrb.usercenter.view.HistoryActivity;
import com.android.grrb.usercenter.view.PushArticlesActivity;
import com.android.grrb.usercenter.view.PushCodePageActivity;
import com.android.grrb.usercenter.view.RegistActivity;
import com.android.grrb.usercenter.view.SettingActivity;
import com.android.grrb.usercenter.view.UserInfoActivity;
import com.android.grrb.utils.Loger;
import com.android.grrb.utils.PhoneUtils;
import vellavio.android.com.depends.utils.ToastUtils;
import com.android.grrb.welcome.view.SplashActivity;
import com.android.grrb.wemedia.view.AllWeMediaActivity;
import com.android.grrb.wemedia.view.WeMediaArticlesListActivity;
import com.android.grrb.wemedia.view.WeMediaDetailsActivity;
import com.android.grrb.wemedia.view.WeMediaSubScribeActivity;
import com.android.grrb.workenum.view.CategoryActivity;
import com.android.grrb.workenum.view.WorkerNumNewsDetailsActivity;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import vellavio.android.com.live.ui.LiveDetailsActivity;

public class ActivityUtils {

    /**
     * Converts the map to an Article by a Gson round trip: the map is written as a JSON object and
     * read back, so only entries whose keys match Article's JSON field names fill the article. The
     * result goes to the Article overload below.
     */
    public static void routeNewsDetailsActivity(Context c, HashMap<String , String > m ) {
        Gson g = new Gson();
        String mjson = g.toJson(m);
        Article aa = g.fromJson(mjson , Article.class);
        routeNewsDetailsActivity(c, aa);
    }

    public static void routeSplashActivity(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);;
        // This always starts a new task, so it also works from a service or receiver context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Loger.e("123" , "-------------------跳转-----------body-----");
    }

    public static void routeNewsDetailsActivity(Context context, Article article) {
        Intent intent = new Intent(context, NewsDetailsActivity.class);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK; an Activity context keeps the new screen in the caller's task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("article", article);
        context.startActivity(intent);
    }

    public static void routeNewsDetailsActivityAndNewTask(Context context, Article article) {
        Intent intent = new Intent(context, NewsDetailsActivity.class);
        // Unlike the overload above, this forces a new task even when called from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("article", article);
        context.startActivity(intent);
    }

    public static void routeNewsDetailsActivity(Context context, Article article, int isLive, String startTime) {
        Intent intent = new Intent(context, NewsDetailsActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("article", article);
        // isLive travels under "newstype" and startTime under "link"; these key names are the
        // contract with whatever reads this intent.
        intent.putExtra("newstype", isLive);
        intent.putExtra("link", startTime);
        context.startActivity(intent);
    }

    public static void routeImageActivity(Context context, Article article) {
        Intent intent = new Intent(context, ImageActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("article", article);
        context.startActivity(intent);
    }

    public static void routePlayerActivity(Context context, String videoUrl) {
        // A null or empty URL opens nothing and returns silently.
        if (TextUtils.isEmpty(videoUrl)) return;
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("url", videoUrl);
        context.startActivity(intent);
    }

    public static void routeLoginActivity(Context context) {
        // This and the other helpers that never set FLAG_ACTIVITY_NEW_TASK expect an Activity
        // context to start from.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void routeLoginActivityAndMessage(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Same as routeLoginActivity plus a marker extra, so the login screen can tell this entry
        // point apart from the plain one.
        intent.putExtra("intent_key_newsdetails", "intent_value_message_newsdetails");
        context.startActivity(intent);
    }

    public static void routeUsercenterCommentActivity(Context context) {
        Intent intent = new Intent(context, UserCenterCommentActivity.class);
        context.startActivity(intent);
    }

    /**
     * The context must be an Activity, because the log line casts it. A live.html URL goes to the
     * live screen through checkLiveArticle, which throws unless the URL has the live.html?id=…
     * shape.
     */
    public static void routeLinkWebviewActivity(Context context, String url) {
        Loger.e("123","----------routeLinkWebviewActivity---打开的context-------"+ ((Activity)context).getLocalClassName());
        // The timestamp is appended before live parsing. ".../live.html?liveid=5" becomes
        // ".../live.html?liveid=5&t=<millis>", and the id is still the first query parameter, so
        // parsing yields 5.
        if (url.contains("live.html")) {
            checkLiveArticle(context, getUrlAndCurrentTime(url));
            return;
        }

        // Non-live links open in the in-app web view with a t= timestamp added, so each open of
        // the same .html page carries a different query string.
        Intent intent = new Intent(context, LinkWebViewActivity.class);
        intent.putExtra("intent_url", getUrlAndCurrentTime(url));
        context.startActivity(intent);
    }
    /**
     * Opens the URL in an external app through ACTION_VIEW. On HarmonyOS it adds
     * CATEGORY_BROWSABLE and starts the intent directly, outside the try, so exceptions there
     * reach the caller. Elsewhere a browser chooser is shown, and any failure to start it becomes
     * a short toast.
     */
    public static void openSingleBrowser(Context context, String url) {
        Intent busyIntent = new Intent();
        busyIntent.setAction("android.intent.action.VIEW");
        busyIntent.setData(Uri.parse(url)); // 设置要打开的网页地址
        if (PhoneUtils.isHarmonyOs()) {
            busyIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            context.startActivity(busyIntent);
        } else {
            try {
                context.startActivity(Intent.createChooser(busyIntent, "请选择浏览器"));
            } catch (Exception e) {
                ToastUtils.showShort(context, "链接错误或无浏览器");
            }
        }
    }

    /**
     * Routes the same way as the two-argument overload but without the Activity cast, and it also
     * passes liveId under "intent_voice_id". For live.html links, liveId is ignored and the id
     * comes from the URL.
     */
    public static void routeLinkWebviewActivity(Context context, String url, int liveId) {
        if (url.contains("live.html")) {//直播
            checkLiveArticle(context, getUrlAndCurrentTime(url));
            return;
        }

        Intent intent = new Intent(context, LinkWebViewActivity.class);
        intent.putExtra("intent_url", getUrlAndCurrentTime(url));
        intent.putExtra("intent_voice_id", liveId);
        context.startActivity(intent);
    }

    public static void routeLiveDetailsActivity(Context context, int liveID) {
        Intent intent = new Intent(context, LiveDetailsActivity.class);
        // "is_live" is always true here, and the id travels under "LIVE_ID".
        intent.putExtra("is_live", true);
        intent.putExtra("LIVE_ID", liveID);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void routeNewsLinkDetailsActivity(Context context, Article article) {
        // There are three outcomes: a live.html link opens the live screen, a link carrying
        // openbrower=1 opens externally, and anything else, including a null or empty URL, opens
        // NewsLinkDetailsActivity.
        String url = article.getArticleUrl();
        if (!TextUtils.isEmpty(url) && url.contains("live.html")) {
            // Parse failures from checkLiveArticle are caught and only logged, so a malformed live
            // link opens nothing.
            try {
                checkLiveArticle(context, url);
            } catch (Throwable e) {
                Loger.e("123", "解析链接出错，直接加载！！");
            }
        } else {
            // 带 openbrower=1 的链接用浏览器打开
            String url1 ="";
            if (url != null && url.contains("openbrower=1")) {
                if (url.contains("&openbrower=1")) {
                    url1 = url.split("&openbrower=1")[0];
                } else {
                    url1 = url.split("openbrower=1")[0];
                }
                // This path uses no chooser, and exceptions from startActivity reach the caller.
                Intent busyIntent = new Intent();
                busyIntent.setAction("android.intent.action.VIEW");
                busyIntent.setData(Uri.parse(url1)); // 设置要打开的网页地址
                context.startActivity(busyIntent);
            }else{
                routeNewsLinkDetailsAc(context,article);
            }
        }
    }

    public static void routeNewsLinkDetailsAc(Context context, Article article) {
        Intent intent = new Intent(context, NewsLinkDetailsActivity.class);
        intent.putExtra("article", article);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void routeEnironmentColumn(Context context, Article columnArticle) {
    }

    public static void routeRegistActivity(Context context) {
        Intent intent = new Intent(context, RegistActivity.class);
        context.startActivity(intent);
    }

    public static void routeUserInfoActivity(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * When isFinish is true the context must be an Activity, because it is cast to close the
     * caller after the new screen starts.
     */
    public static void routeSpecialActivity(Context context, Article specialArticle, boolean isFinish) {
        Intent intent = new Intent(context, SpecialActivity.class);
        intent.putExtra("intent_article", specialArticle);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (isFinish) ((Activity) context).finish();
    }

    public static void routeColumnsActivity(Context context, boolean isFinish, int columnsId) {
        // The cast requires an Activity context. If the caller is already a ColumnsActivity,
        // nothing happens, which keeps columns screens from stacking on each other.
        Activity activity = (Activity) context;
        if (activity instanceof ColumnsActivity) return;
        Intent intent = new Intent(context, ColumnsActivity.class);
        intent.putExtra("intent_src_column_id", columnsId);
        context.startActivity(intent);
        if (isFinish) activity.finish();
    }

    public static void routeCommentActivity(Context context, Article article) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("intent_article", article);
        context.startActivity(intent);
    }

    public static void routeSearchActivity(Context context) {
        Intent intent = new Intent(context, SearchArticleActivity.class);
        context.startActivity(intent);
    }

    public static void routePublishActivity(Context context, int cid) {
        Object userInfo = null;
        // The account is only looked up on a BaseActivity, so any other context counts as logged
        // out and goes to login. The return keeps the publish screen from also opening.
        if (context instanceof BaseActivity) {
            userInfo = ((BaseActivity) context).getAccountInfo();
        }
        if (userInfo == null) {
            routeLoginActivity(context);
            return;
        }
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("intent_cid", cid);
        context.startActivity(intent);
    }

    public static void routeCollectActivity(Activity context) {
        Object userInfo = null;
        // Same login gate as routePublishActivity.
        if (context instanceof BaseActivity) {
            userInfo = ((BaseActivity) context).getAccountInfo();
        }
        if (userInfo == null) {
            routeLoginActivity(context);
            return;
        }
        Intent intent = new Intent(context, CollectArticlesActivity.class);
        context.startActivity(intent);
    }

    public static void routeCategoryActivity(Context context, int mediaId) {
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra("intent_media_id", mediaId);
        context.startActivity(intent);
    }

    public static void routeMyCreatArticleActivity(Activity context) {
        Object userInfo = null;
        if (context instanceof BaseActivity) {
            userInfo = ((BaseActivity) context).getAccountInfo();
        }
        if (userInfo == null) {
            routeLoginActivity(context);
            return;
        }
        Intent intent = new Intent(context, MyCreatArticlesActivity.class);
        context.startActivity(intent);
    }

    public static void routePushArticlesActivity(Context context) {
        Intent intent = new Intent(context, PushArticlesActivity.class);
        context.startActivity(intent);
    }

    public static void routeHistoryActivity(Context context) {
        Intent intent = new Intent(context, HistoryActivity.class);
        context.startActivity(intent);
    }

    public static void routeSettingActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    public static void routeForgetPwdActivity(Context context) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        context.startActivity(intent);
    }

    public static void routeMediaDetailsActivity(Context context, int mediaId) {
        Intent intent = new Intent(context, WeMediaDetailsActivity.class);
        intent.putExtra("intent_media_id", mediaId);
        context.startActivity(intent);
    }

    public static void routeMediaDetailsActivity(Context context, int mediaId, String mediaName) {
        Intent intent = new Intent(context, WeMediaDetailsActivity.class);
        intent.putExtra("intent_media_id", mediaId);
        intent.putExtra("intent_media_NAME", mediaName);
        context.startActivity(intent);
    }

    public static void routeWorkerNumNewsDetailsActivity(Context context, int articleId) {
        Intent intent = new Intent(context, WorkerNumNewsDetailsActivity.class);
        // The article id is sent under "news_data" as an int, not as an Article.
        intent.putExtra("news_data", articleId);
        context.startActivity(intent);
    }

    public static void routePushCodePageActivity(Activity context) {
        Intent intent = new Intent(context, PushCodePageActivity.class);
        context.startActivity(intent);
    }

    public static void routeCustomColumn(Activity context, List<ColumnsBean> columnsList) {
        Intent intent = new Intent(context, CustomColumnActivity.class);
        // The list is passed as a Serializable extra. At runtime it must be a Serializable list
        // such as ArrayList with serializable elements, or the cast or the extra's serialization
        // fails.
        intent.putExtra("intent_columns", (Serializable) columnsList);
        context.startActivity(intent);
    }

    public static void routeAllColumnsActivity(Activity activity, int columnsId) {
        Intent intent = new Intent(activity, AllColumnsActivity.class);
        intent.putExtra("intent_columns_id", columnsId);
        activity.startActivity(intent);
    }

    public static void routeWeMeidaArticlesListActivity(Activity activity, int mediaId) {
        Intent intent = new Intent(activity, WeMediaArticlesListActivity.class);
        intent.putExtra("intent_media_id", mediaId);
        activity.startActivity(intent);
    }

    public static void routeAllWeMediaActivity(Activity activity, int mediaId) {
        Intent intent = new Intent(activity, AllWeMediaActivity.class);
        intent.putExtra("intent_media_id", mediaId);
        activity.startActivity(intent);
    }

    public static void routeAllWeMediaActivity(Activity activity, int mediaId, int catalogId) {
        Intent intent = new Intent(activity, AllWeMediaActivity.class);
        intent.putExtra("intent_media_id", mediaId);
        intent.putExtra("intent_catalog_id", catalogId);
        activity.startActivity(intent);
    }

    /**
     * Pulls the live id out of a link and opens the live screen. The split pattern is a regex: "."
     * matches any character and "?" makes the final "l" optional. For
     * ".../live.html?liveid=126&t=9" the match takes "live.html", leaving "?liveid=126&t=9". The
     * text before the first "&" is "?liveid=126", and after its "=" is "126". A URL without the
     * pattern throws ArrayIndexOutOfBoundsException, and a non-numeric id throws
     * NumberFormatException.
     */
    public static void checkLiveArticle(Context context, String url) {
        // 链接形如 .../live.html?liveid=126&t=...
        String str = url.split("live.html?")[1];
        String id = str.split("&")[0];//得到liveid=126
        int liveID = Integer.parseInt(id.split("=")[1]);
        routeLiveDetailsActivity(context, liveID);
    }

    /**
     * Appends a t=<current millis> parameter to .html URLs. "a.html" and "a.html?" both end with
     * "?t=<millis>", and "a.html?x=1" becomes "a.html?x=1&t=<millis>". A URL already containing
     * "t=" anywhere, or lacking ".html", comes back unchanged.
     */
    public static String getUrlAndCurrentTime(String url) {
        if (url.contains("t=")) return url;
        if (url.contains(".html")) {
            if (url.endsWith("?")) url += ("t=" + System.currentTimeMillis());
            else if (url.contains("?")) url += ("&t=" + System.currentTimeMillis());
            else url += ("?t=" + System.currentTimeMillis());
        }
        return url;
    }

    /**
     * Strips the timestamp that getUrlAndCurrentTime adds: "a.html?t=5" gives "a.html" and
     * "a.html?x=1&t=5" gives "a.html?x=1". Everything after the first marker is dropped, including
     * parameters that follow it, and "?t=" is checked before "&t=".
     */
    public static String putOffUrlTime(String url) {
        String oldUrl;
        if (url.contains("?t=")) oldUrl = url.split("\\?t=")[0];
        else oldUrl = url.contains("&t=") ? url.split("&t=")[0] : url;
        return oldUrl;
    }

    public static void routeWorkerNumSubSribeActivity(Activity context) {
        // 跳转工作号入驻页面
        Intent intent = new Intent(context, WeMediaSubScribeActivity.class);
        context.startActivity(intent);
    }

}
