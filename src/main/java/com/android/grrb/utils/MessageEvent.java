/*
 * Message types, each a static nested class whose type alone says what happened, such as a logout,
 * a login request or a column reload. Most are empty markers. A few carry a payload set through
 * setters or a constructor: login credentials, push-message extras, a column list or an article.
 * No method here sends or receives them, and they share no state.
 */
package com.android.grrb.utils;

import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.ColumnsBean;
import com.android.grrb.umeng.UmengMessageBean;

import java.util.List;

public class MessageEvent {

    public static class ExitLogin {//用户退出
    }

    public static class UpdateLoginMessage {//修改用户信息
    }

    public static class NotifyCloseLoginActivity {//关闭登录页

    }

    /**
     * Holds the phone and password as plain fields with getters and setters; both stay null until
     * set.
     */
    public static class NotifyLogin {//登录
        String phone;
        String pwd;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }
    }

    public static class ReLoadMysubscribeWeMedia {//重新加载订阅--号

    }

    public static class ReloadHomeActivity {//重新启动--HomeActivity

    }

    public static class ReLoadMysubscribe {//重新加载订阅

    }

    public static class NotifyMySubColumnStatus {//订阅状态

    }

    public static class NotifyMySubColumnsArticles {//订阅文章

    }

    public static class NotifyWebViewWriteCookie {//WebView写入cookie

    }

    public static class NotifyWebViewJsLoginSuccess {//WebView登陆成功
        /**
         * type has no setter or constructor argument, so nothing in this class assigns it.
         */
        private String type;

        public String getType() {
            return type;
        }
    }

    public static class NotifyWebViewJsRefreshNotify {//WebView 通知刷新

    }

    public static class NotifyHomeGetUmengPushMsg_OffLine {
        private UmengMessageBean.ExtraBean bean;

        /**
         * setMessage and setBean both write the same field, so either one works and the later call
         * wins.
         */
        public void setMessage(UmengMessageBean.ExtraBean bean) {
            this.bean = bean;
        }

        public UmengMessageBean.ExtraBean getBean() {
            return bean;
        }

        public void setBean(UmengMessageBean.ExtraBean bean) {
            this.bean = bean;
        }
    }

    public static class NotifyHomeGetUmengPushMsg_OnLine {
        private UmengMessageBean.ExtraBean bean;

        /**
         * As in the offline type, setMessage and setBean write this one field.
         */
        public void setMessage(UmengMessageBean.ExtraBean message) {
            this.bean = message;
        }

        public UmengMessageBean.ExtraBean getBean() {
            return bean;
        }

        public void setBean(UmengMessageBean.ExtraBean bean) {
            this.bean = bean;
        }
    }

    public static class UpdateNewsCommentList {//评论事件
    }

    public static class CleanCacheEvent {//清除缓存
    }

    public static class ReLoadHomeColumns {//更新栏目

        /**
         * Keeps the caller's list itself, so later changes to that list show through getmColumns.
         */
        public ReLoadHomeColumns(List<ColumnsBean> mColumns) {
            this.mColumns = mColumns;
        }

        List<ColumnsBean> mColumns;

        public List<ColumnsBean> getmColumns() {
            return mColumns;
        }
    }

    public static class ReLoadHomeFirstColumn {//更新首页第一导航栏

    }

    public static class CheckUpdateVersion {//检查版本更新

    }

    public static class NewsDetailsScrollComment {//新闻详情跳转评论

    }

    public static class PushMessageOpenNews {
        private Article mArticle;

        /**
         * Carries the Article to open; getArticle returns null if setArticle was never called.
         */
        public void setArticle(Article news) {
            this.mArticle = news;
        }

        public Article getArticle() {
            return mArticle;
        }
    }

}
