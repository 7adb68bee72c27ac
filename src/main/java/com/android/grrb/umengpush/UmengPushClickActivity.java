/*
 * Handles a click on a push notification: the JSON in the message body is read into a bean, its
 * extra aid is parsed as an article id, and the article detail is fetched. On success the detail
 * is copied into an Article and sent as a PushMessageOpenNews event. It is posted at once when the
 * home screen is in the activity stack, or posted sticky before the splash screen is opened. Each
 * handled path through onMessage and the fetch callback ends by finishing this activity, so it
 * never stays on screen.
 */
package com.android.grrb.umengpush;

import android.content.Intent;
import android.util.Log;

import com.android.grrb.ActivityUtils;
import com.android.grrb.HomeActivity;
import com.android.grrb.helper.AppDateCommon;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.ArticleDetail;
import com.android.grrb.home.present.ArticleDetailPresent;
import com.android.grrb.umeng.UmengMessageBean;
import com.android.grrb.utils.ActivityStashManager;
import com.android.grrb.utils.Loger;
import com.android.grrb.utils.MessageEvent;
import vellavio.android.com.depends.utils.ToastUtils;
import com.android.grrb.welcome.callback.RequestCallback;
import com.google.gson.Gson;
import com.umeng.message.UmengNotifyClickActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 接收友盟推送后的点击事件
 */

public class UmengPushClickActivity extends UmengNotifyClickActivity {

    @Override
    public void onMessage(Intent intent) {
        // The superclass call runs first; the payload is then read from the "body" extra as a JSON
        // string.
        super.onMessage(intent);
        String body=intent.getStringExtra("body");
        // Gson returns null for a null or empty body; without a bean or extra the activity just
        // finishes.
        UmengMessageBean umengMessageBean = new Gson().fromJson(body, UmengMessageBean.class);
        if (umengMessageBean == null || umengMessageBean.getExtra() == null) {
            finish();
            return;
        }
        // getAid may return null; that case is caught by the parse below, because Integer.parseInt
        // throws NumberFormatException for null.
        String aid = umengMessageBean.getExtra().getAid();
        if (AppDateCommon.getInstance().isBackground){
            Log.e("123","pp后台运行");
        }else {
            Log.e("123","app运行前台");
        }
        // A missing or non-numeric aid just finishes the activity. The
        // background check above only logs and does not change this path.
        int articleId;
        try {
            articleId = Integer.parseInt(aid);
        } catch (NumberFormatException e) {
            finish();
            return;
        }
        getArticle(articleId);

    }

    /**
     * A new presenter is built for each call; the result is handled in the callback and is not
     * returned to onMessage.
     */
    private void getArticle(int id){
        ArticleDetailPresent articleDetailPresent = new ArticleDetailPresent();
        // Fetches the article asynchronously. The activity finishes in onSuccess or onFail.
        articleDetailPresent.getArticleDetail(id, new RequestCallback<ArticleDetail>() {
            @Override
            public void onSuccess(ArticleDetail result) {
                //获取文章详情
                Article article = new Article();
                // Only these fields are copied into the Article; other fields of ArticleDetail are
                // not carried over.
                article.setFileID(result.getFileID());//fileid
                article.setArticleUrl(result.getArticleUrl());// 外链稿件按链接打开，专题按linkID打开
                article.setLinkID(result.getLinkID());
                article.setColumnID(result.getColumnID());//columnid
                article.setAbstractX(result.getAbstractX());
                article.setArticleType(result.getArticleType());
                article.setCountDiscuss(result.getCountDiscuss());
                article.setPic1(result.getPic1());
                article.setPic2(result.getPic2());
                article.setPic3(result.getPic3());
                article.setTitle(result.getTitle());
                Loger.e("123", "-------------收到离线消息---------1111111111111111111111111111");

                //首页是否在任务栈中
                if (ActivityStashManager.hasActivityInStack(HomeActivity.class.getName())) {
                    Loger.e("123", "-------------HomeActivity---------在任务栈里面");
                    Loger.e("123", "-------------收到离线消息---------22222222222222222222222222222222222");
                    MessageEvent.PushMessageOpenNews pushMessageOpenNews = new MessageEvent.PushMessageOpenNews();
                    pushMessageOpenNews.setArticle(article);
                    EventBus.getDefault().post(pushMessageOpenNews);
                }else {
                    Loger.e("123", "-------------收到离线消息---------333333333333333333333333333333333333333");
                    MessageEvent.PushMessageOpenNews pushMessageOpenNews = new MessageEvent.PushMessageOpenNews();
                    pushMessageOpenNews.setArticle(article);
                    // EventBus keeps a sticky event and delivers it to subscribers that register
                    // later, so a subscriber that registers after the splash page starts still
                    // gets the article.
                    EventBus.getDefault().postSticky(pushMessageOpenNews);
                    //跳转到闪屏页面
                    ActivityUtils.routeSplashActivity(UmengPushClickActivity.this);
                }
                // Runs after either branch, so the event is posted and the splash route started
                // before this activity closes.
                UmengPushClickActivity.this.finish();
            }

            @Override
            public void onFail(String msg) {
                // On failure a toast is shown and this activity finishes.
                ToastUtils.showShort(UmengPushClickActivity.this, msg);
                UmengPushClickActivity.this.finish();
            }
        });
    }
}
