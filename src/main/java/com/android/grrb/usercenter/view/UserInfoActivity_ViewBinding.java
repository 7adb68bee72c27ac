/*
 * Butter Knife binding for UserInfoActivity that fills the activity's view fields from a layout.
 * The one-argument constructor searches the window's decor view; the two-argument one takes any
 * root view, and each required lookup fails with an exception if its id is missing or has the
 * wrong type. unbind releases the activity and sets each field back to null, and a second call
 * throws because the target is already null.
 */
package com.android.grrb.usercenter.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;

import vellavio.android.com.depends.widget.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the whole window's decor view as the search root, so every bound id must be inside the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // The description string names the field, so a failure message says which field could not be
    // bound.
    target.mImageOk = Utils.findRequiredViewAsType(source, R.id.image_ok, "field 'mImageOk'", ImageView.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'mTopLayout'", RelativeLayout.class);
    target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'mHeadImage'", CircleImageView.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'mEditName'", EditText.class);
    target.mEditAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'mEditAddress'", EditText.class);
    target.mEditOldPwd = Utils.findRequiredViewAsType(source, R.id.edit_oldpwd, "field 'mEditOldPwd'", EditText.class);
    target.mEditNewPwdOne = Utils.findRequiredViewAsType(source, R.id.edit_newpwd_one, "field 'mEditNewPwdOne'", EditText.class);
    target.mEditNewPwdTwo = Utils.findRequiredViewAsType(source, R.id.edit_newpwd_two, "field 'mEditNewPwdTwo'", EditText.class);
    target.mTextEditLogin = Utils.findRequiredViewAsType(source, R.id.text_exit_login, "field 'mTextEditLogin'", TextView.class);
    target.mTextEdPhone = Utils.findRequiredViewAsType(source, R.id.tv_bing_phone_btn, "field 'mTextEdPhone'", TextView.class);
    target.mTextLogOffAccount = Utils.findRequiredViewAsType(source, R.id.text_logoffaccount, "field 'mTextLogOffAccount'", TextView.class);
    // These fields are declared as plain View, so they are found without a type cast.
    target.mLayoutOldPwd = Utils.findRequiredView(source, R.id.layout_pwd_old, "field 'mLayoutOldPwd'");
    target.mlayoutPhone = Utils.findRequiredView(source, R.id.layout_phone, "field 'mlayoutPhone'");
    target.mLayoutNewPwdOne = Utils.findRequiredView(source, R.id.layout_newpwd_one, "field 'mLayoutNewPwdOne'");
    target.mLayoutNewPwdTwo = Utils.findRequiredView(source, R.id.layout_newpwd_two, "field 'mLayoutNewPwdTwo'");
    target.mView1 = Utils.findRequiredView(source, R.id.v1, "field 'mView1'");
    target.mView2 = Utils.findRequiredView(source, R.id.v2, "field 'mView2'");
    target.mView3 = Utils.findRequiredView(source, R.id.v3, "field 'mView3'");
    target.mView4 = Utils.findRequiredView(source, R.id.v4, "field 'mView4'");
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // Only the first call can succeed, because the target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageOk = null;
    target.mTopLayout = null;
    target.mHeadImage = null;
    target.mEditName = null;
    target.mEditAddress = null;
    target.mEditOldPwd = null;
    target.mEditNewPwdOne = null;
    target.mEditNewPwdTwo = null;
    target.mTextEditLogin = null;
    target.mTextEdPhone = null;
    target.mTextLogOffAccount = null;
    target.mLayoutOldPwd = null;
    target.mlayoutPhone = null;
    target.mLayoutNewPwdOne = null;
    target.mLayoutNewPwdTwo = null;
    target.mView1 = null;
    target.mView2 = null;
    target.mView3 = null;
    target.mView4 = null;
  }
}
