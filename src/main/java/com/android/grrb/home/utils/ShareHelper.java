/*
 * Shares a ShareInfoBean through the Umeng share SDK using one process-wide helper. A caller gets
 * the singleton, calls init with a context, the content and an optional platform, then calls
 * share. With a platform, the content goes straight to that platform. With a null platform, a
 * bottom dialog lets the user pick WeChat, WeChat Moments, QQ, QZone, Sina, or copying the link.
 * The context, content and dialog are kept in fields of the singleton, so each init overwrites the
 * previous caller's state.
 */
package com.android.grrb.home.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.android.grrb.R;
import com.android.grrb.utils.DialogHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import vellavio.android.com.depends.share.ShareInfoBean;
import vellavio.android.com.depends.share.UmengShareUtils;
import vellavio.android.com.depends.utils.ToastUtils;

public class ShareHelper {

    private Context mContext;
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private  static ShareHelper instance=null;
    private  SHARE_MEDIA mPlatFormName;
    private  ShareInfoBean mShareBean;
    private  DialogHelper mDialogHelper;
    private  Dialog mDialog;

    private ShareHelper(){
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static ShareHelper getInstance(){
        if(instance == null){
            synchronized (ShareHelper.class){
                if(instance == null){
                    instance=new ShareHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before share. It returns the singleton so calls can chain, e.g.
     * getInstance().init(activity, bean, null).share() shows the picker.
     */
    public ShareHelper init(Context mContext, ShareInfoBean shareInfo, SHARE_MEDIA mPlatFormName){
        this.mContext = mContext;
        this.mPlatFormName = mPlatFormName;
        this.mShareBean=shareInfo;
        return instance;
    }

    private  void init(Context context,ShareInfoBean shareInfo){
        mContext =context;
        mPlatFormName=null;
        mShareBean=shareInfo;
    }

    /**
     * A non-null platform set by init shares directly, and null falls back to the picker dialog.
     * The stored context is cast to Activity, so a context of any other kind throws
     * ClassCastException here.
     */
    public void share(){
        if(mPlatFormName!=null){
            UmengShareUtils.getInstance().setPlatform(mPlatFormName);
            UmengShareUtils.getInstance().shareTo((Activity) mContext, mShareBean);
        }else{
            show();
        }
    }

    /**
     * 显示对话框
     */
    private void show() {
        // A new DialogHelper and Dialog are built on every call and replace the ones held in the
        // fields, so dissmiss only reaches the most recent dialog.
        mDialogHelper=new DialogHelper();
        mDialog=mDialogHelper.init(mContext, R.style.DialogTheme)
                .setCancelable(true)//设置是否可以取消
                .setLayout(R.layout.dialog_share, ViewGroup.LayoutParams.MATCH_PARENT, 0)//设置布局文件
                .setGravity(Gravity.BOTTOM)//设置显示位置
                .setViewClick((dialog, id) -> {
                    // Each target has both an icon id and a row id mapped to the same case, so
                    // tapping either one sets that platform, shares, and closes the dialog.
                    switch (id) {
                        case R.id.image_wechat:
                        case R.id.relative_wechat:
                            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.WEIXIN);
                            UmengShareUtils.getInstance().shareTo((Activity)mContext, mShareBean);
                            dissmiss();
                            break;
                        case R.id.image_wechat_frinds:
                        case R.id.relative_wechat_frinds:
                            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                            UmengShareUtils.getInstance().shareTo((Activity)mContext, mShareBean);
                            dissmiss();
                            break;
                        case R.id.image_qq:
                        case R.id.relative_qq:
                            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.QQ);
                            UmengShareUtils.getInstance().shareTo((Activity)mContext, mShareBean);
                            dissmiss();
                            break;
                        case R.id.image_qqzone:
                        case R.id.relative_qqzone:
                            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.QZONE);
                            UmengShareUtils.getInstance().shareTo((Activity)mContext, mShareBean);
                            dissmiss();
                            break;
                        case R.id.image_sina:
                        case R.id.relative_sina:
                            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.SINA);
                            UmengShareUtils.getInstance().shareTo((Activity)mContext, mShareBean);
                            dissmiss();
                            break;
                        case R.id.image_link:
                        case R.id.relative_link:
                            //获取剪贴板管理器：
                            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            // Only the url field of the content is copied. The toast reports
                            // success when the clipboard reads back non-null text.
                            cm.setText(mShareBean.url);
                            if(cm.getText()!=null){
                                ToastUtils.showShort(mContext,"复制链接成功");
                            }else{
                                ToastUtils.showShort(mContext,"复制链接失败");
                            }
                            dissmiss();
                            break;
                        case R.id.text_cancel:
                            dissmiss();
                            break;
                        default:
                            break;
                    }
                });
        mDialog.show();
    }

    /**
     * 取消提示框
     */
    public void dissmiss() {
        // Guards against a call made before show has ever built a dialog.
        if (mDialogHelper != null && mDialog != null) {
            mDialog.dismiss();
        }
    }
}
