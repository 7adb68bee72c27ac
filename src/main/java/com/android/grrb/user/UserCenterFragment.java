/*
 * Builds the user-centre screen: initView colours the header from the app theme, wires each entry
 * view to a route or a web page, and fills in the user's name and avatar when a user is logged in.
 * The feedback, welfare and report-query entries share one pattern: they need a base URL and a
 * logged-in account, and otherwise show a toast or route to login. They append a path and uid to
 * the config web URL when it is set, or to a fallback URL otherwise. Two main-thread event
 * handlers keep the header in step: a login update reruns initUserInfo, and an exit-login event
 * resets the avatar and name.
 */
package com.android.grrb.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.ReadApplication;
import com.android.grrb.base.BaseFragment;
import com.android.grrb.usercenter.bean.LoginBean;
import com.android.grrb.usercenter.view.MySubScribeActivity;
import com.android.grrb.utils.BindEventBus;
import com.android.grrb.utils.Loger;
import com.android.grrb.utils.MessageEvent;
import vellavio.android.com.depends.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.utils.AppColorUtils;

@BindEventBus
public class UserCenterFragment extends BaseFragment {
    @BindView(R.id.layout_frame)
    FrameLayout mFrameLayoutBg;
    //状态栏
    @BindView(R.id.view_bg)
    View mViewBg;
    @BindView(R.id.layout_login)
    RelativeLayout mLoginLayout;
    @BindView(R.id.linear_login_top)
    LinearLayout mTopLayout;
    @BindView(R.id.image_header)
    ImageView mHeaderImage;
    @BindView(R.id.text_name)
    TextView mTextName;
    //我的收藏
    @BindView(R.id.layout_collect)
    View mCollectLayout;
    //我的发布
    @BindView(R.id.layout_publish)
    View mPublishLayout;
    //专栏订阅
    @BindView(R.id.layout_subscribe)
    View mSubSribeLayout;
    //浏览历史
    @BindView(R.id.layout_history)
    View mHistoryLayout;
    //分享app
    @BindView(R.id.layout_shareapp)
    View mShareLayout;
    //设置
    @BindView(R.id.layout_setting)
    View mSettingLayout;

    @BindView(R.id.layout_feedback)
    View mFeedBackLayout;

    //我的福利
    @BindView(R.id.layout_mywelfare)
    View mMyWelfareLayout;

    //推送二维码
    @BindView(R.id.layout_push)
    View mPushLayout;

    //我的评论
    @BindView(R.id.layout_mycomment)
    View mMyCommentLayout;

    //报料查询
    @BindView(R.id.layout_reportquery)
    View mReportQuery;
    /**
     * The given Bundle is stored as the fragment arguments without being read here.
     */
    public static UserCenterFragment newInstance(Bundle args) {
        UserCenterFragment fragment = new UserCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        // Both background views take the title bar colour so the header area matches the theme.
        mFrameLayoutBg.setBackgroundColor(AppColorUtils.getTitleBarBgColor());
        mViewBg.setBackgroundColor(AppColorUtils.getTitleBarBgColor());
        // Login is checked at click time: with no user info the top area opens login, otherwise
        // the user info page.
        mTopLayout.setOnClickListener(v->{
            if (ReadApplication.getInstance().getUserInfo() == null){
                ActivityUtils.routeLoginActivity(mActivity);
            }else {
                ActivityUtils.routeUserInfoActivity(mActivity);
            }
        });
        // The login layout always goes to login; initUserInfo hides it once a user is present.
        mLoginLayout.setOnClickListener(v->{ActivityUtils.routeLoginActivity(mActivity); });
        mCollectLayout.setOnClickListener(v->{ActivityUtils.routeCollectActivity(mActivity);});

        mPublishLayout.setOnClickListener(v->{ActivityUtils.routeMyCreatArticleActivity(mActivity);});
        // Unlike the other entries, subscriptions open MySubScribeActivity with an explicit
        // Intent.
        mSubSribeLayout.setOnClickListener(v->{startActivity(new Intent(mActivity, MySubScribeActivity.class));});
        mHistoryLayout.setOnClickListener(v->{ActivityUtils.routeHistoryActivity(mActivity);});
        mSettingLayout.setOnClickListener(v->{ActivityUtils.routeSettingActivity(mActivity);});
        // A base URL comes from the app config if it is present. If the config or its web URL is
        // missing, the share base URL is used instead. Without either, a toast is shown and nothing opens.
        mFeedBackLayout.setOnClickListener(v->{
            AppConfig configInfo = getConfigInfo();
            Account accountInfo = getAccountInfo();
            // webUrl is filled only when the config has no web URL; otherwise it stays empty and
            // the config URL is used below.
            String webUrl = "";
            boolean noConfigUrl = configInfo == null || TextUtils.isEmpty(configInfo.getWebUrl());
            if (noConfigUrl){
                webUrl = ReadApplication.getInstance().getShareBaseUrl();
            }
            if (noConfigUrl&&TextUtils.isEmpty(webUrl)) {
                ToastUtils.showShort(mActivity,"无法获取地址,请重启app再试!!");
                return;
            }
            // The URL check comes before the login check, so when no URL is available a logged-out
            // user sees only the address toast.
            if (accountInfo == null) {
                ToastUtils.showShort(mActivity,"请先登录!!");
                ActivityUtils.routeLoginActivity(mActivity);
                return;
            }
            // For example, with a config web URL of base and mUid 42 the page is
            // base/clue/clue-index.html?uid=42; with no config URL, the share base URL takes the
            // place of base.
            String url = configInfo != null && !TextUtils.isEmpty(configInfo.getWebUrl()) ? configInfo.getWebUrl() + "/clue/clue-index.html?uid=" + mUid : webUrl + "/clue/clue-index.html?uid=" + mUid;
            ActivityUtils.routeLinkWebviewActivity(mActivity, url);
        });

        mMyWelfareLayout.setOnClickListener(v->{
            AppConfig configInfo = getConfigInfo();
            // Here the guard uses getWebUrl() alone; once it passes, the config web URL is still
            // preferred when it is set, and getWebUrl() is only the fallback.
            if (TextUtils.isEmpty(getWebUrl())) {
                ToastUtils.showShort(mActivity,"无法获取地址,请重启app再试!!");
                return;
            }
            if (getAccountInfo() == null) {
                ToastUtils.showShort(mActivity,"请先登录!!");
                ActivityUtils.routeLoginActivity(mActivity);
                return;
            }
            // Same base choice as the feedback entry, with the /mall/index.html path and the uid
            // query.
            String url = configInfo != null && !TextUtils.isEmpty(configInfo.getWebUrl()) ? configInfo.getWebUrl() + "/mall/index.html?uid=" + mUid : getWebUrl() + "/mall/index.html?uid=" + mUid;
            ActivityUtils.routeLinkWebviewActivity(mActivity, url);

        });

        mShareLayout.setOnClickListener(v->{
            // No URL or login check is made here, so the share page opens with whatever
            // getWebUrl() returns; a base of base gives base/appshare.html.
            String url =  getWebUrl()+"/appshare.html" ;
            ActivityUtils.routeLinkWebviewActivity(mActivity, url);
        });
        mPushLayout.setOnClickListener(v->{ActivityUtils.routePushCodePageActivity(mActivity);});
        // My comments needs a logged-in account and sends a logged-out user to login without a
        // toast.
        mMyCommentLayout.setOnClickListener(v->{
            Account accountInfo = getAccountInfo();
            if (accountInfo == null){
                ActivityUtils.routeLoginActivity(mActivity);
                return;
            }
            ActivityUtils.routeUsercenterCommentActivity(mActivity);
        });
        // The header is filled once while the view is built; later changes arrive through the
        // event handlers below.
        initUserInfo();
        //报料查询
        mReportQuery.setOnClickListener(v->{
            AppConfig configInfo = getConfigInfo();
            if (TextUtils.isEmpty(getWebUrl())) {
                ToastUtils.showShort(mActivity,"无法获取地址,请重启app再试!!");
                return;
            }
            if (getAccountInfo() == null) {
                ToastUtils.showShort(mActivity,"请先登录!!");
                ActivityUtils.routeLoginActivity(mActivity);
                return;
            }
            // Report query uses the same base choice and guards as my welfare, with the
            // /author-search.html path.
            String url = configInfo != null && !TextUtils.isEmpty(configInfo.getWebUrl()) ? configInfo.getWebUrl() + "/author-search.html?uid=" + mUid : getWebUrl() + "/author-search.html?uid=" + mUid;
            ActivityUtils.routeLinkWebviewActivity(mActivity, url);
        });
    }
    /**
     * Runs on the main thread because it touches views; it rereads user info from ReadApplication
     * instead of reading the event payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateLoginMessage(MessageEvent.UpdateLoginMessage updateLoginMessage){
        Loger.e("123","收到更新界面的消息--------------");
        initUserInfo();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editLogin(MessageEvent.ExitLogin exitLogin) {
        //退出登录
        Loger.e("123","退出登录--------------");
        // Only the avatar and the name text are reset; the visibility of the login layout and of
        // the name text is left unchanged.
        Glide.with(mActivity).load(R.drawable.me_icon_head).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.me_icon_head).into(mHeaderImage);
        mTextName.setText("点击登录");
    }
    private void initUserInfo(){
        // With no user info nothing is changed, so the views keep what they already show; a
        // logged-in user hides the login layout and shows the name.
        LoginBean userInfo = ReadApplication.getInstance().getUserInfo();
        if (userInfo != null){
            mLoginLayout.setVisibility(View.GONE);
            mTextName.setVisibility(View.VISIBLE);
            String iconUrl = userInfo.getFaceUrl();
            mTextName.setText(userInfo.getNickName());
            // The placeholder shows while the face URL loads; DiskCacheStrategy.ALL caches both
            // the source and the transformed image.
            Glide.with(mActivity).load(iconUrl).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.me_icon_head).into(mHeaderImage);
        }
    }
    @Override
    public int getLayoutID() {
        // Layout resource for this fragment; it must contain every id bound above.
        return R.layout.fragment_usercenter;
    }
}
