/*
 * Binds the user-centre fragment's views: the constructor looks up each view id in the given root
 * view and writes it into the matching field of the fragment, and unbind clears those fields
 * again. findRequiredView and findRequiredViewAsType throw an exception naming the field when an
 * id is absent, or when its view has the wrong type. A layout change therefore breaks binding at
 * once instead of leaving a null field. The target reference is the shared state: it is set in the
 * constructor and cleared in unbind, which makes a second unbind throw.
 */
package com.android.grrb.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;

public class UserCenterFragment_ViewBinding implements Unbinder {
    /**
     * Held so that unbind can reach the fragment; it is null after unbind.
     */
    private UserCenterFragment target;

    public UserCenterFragment_ViewBinding(UserCenterFragment target, View source) {
        this.target = target;

        // The AsType lookups also cast to the field's class; plain findRequiredView is used where
        // the field is typed as View.
        target.mFrameLayoutBg = Utils.findRequiredViewAsType(source, R.id.layout_frame, "field 'mFrameLayoutBg'", FrameLayout.class);
        target.mViewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'mViewBg'");
        target.mLoginLayout = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'mLoginLayout'", RelativeLayout.class);
        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.linear_login_top, "field 'mTopLayout'", LinearLayout.class);
        target.mHeaderImage = Utils.findRequiredViewAsType(source, R.id.image_header, "field 'mHeaderImage'", ImageView.class);
        target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
        target.mCollectLayout = Utils.findRequiredView(source, R.id.layout_collect, "field 'mCollectLayout'");
        target.mPublishLayout = Utils.findRequiredView(source, R.id.layout_publish, "field 'mPublishLayout'");
        target.mSubSribeLayout = Utils.findRequiredView(source, R.id.layout_subscribe, "field 'mSubSribeLayout'");
        target.mHistoryLayout = Utils.findRequiredView(source, R.id.layout_history, "field 'mHistoryLayout'");
        target.mShareLayout = Utils.findRequiredView(source, R.id.layout_shareapp, "field 'mShareLayout'");
        target.mSettingLayout = Utils.findRequiredView(source, R.id.layout_setting, "field 'mSettingLayout'");
        target.mFeedBackLayout = Utils.findRequiredView(source, R.id.layout_feedback, "field 'mFeedBackLayout'");
        target.mMyWelfareLayout = Utils.findRequiredView(source, R.id.layout_mywelfare, "field 'mMyWelfareLayout'");
        target.mPushLayout = Utils.findRequiredView(source, R.id.layout_push, "field 'mPushLayout'");
        target.mMyCommentLayout = Utils.findRequiredView(source, R.id.layout_mycomment, "field 'mMyCommentLayout'");
        target.mReportQuery = Utils.findRequiredView(source, R.id.layout_reportquery, "field 'mReportQuery'");
    }

    @Override
    public void unbind() {
        UserCenterFragment target = this.target;
        // A second call finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding no longer holds the fragment.
        this.target = null;

        // Each field is set to null so the fragment keeps no references to the bound views after
        // unbinding.
        target.mFrameLayoutBg = null;
        target.mViewBg = null;
        target.mLoginLayout = null;
        target.mTopLayout = null;
        target.mHeaderImage = null;
        target.mTextName = null;
        target.mCollectLayout = null;
        target.mPublishLayout = null;
        target.mSubSribeLayout = null;
        target.mHistoryLayout = null;
        target.mShareLayout = null;
        target.mSettingLayout = null;
        target.mFeedBackLayout = null;
        target.mMyWelfareLayout = null;
        target.mPushLayout = null;
        target.mMyCommentLayout = null;
        target.mReportQuery = null;
    }
}
