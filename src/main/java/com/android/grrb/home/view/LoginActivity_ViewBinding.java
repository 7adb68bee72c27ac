/*
 * Connects LoginActivity's ten view fields to the views of its layout and clears them again.
 * Construction looks up each id under a root view and assigns it to its field, and unbind sets
 * every field back to null.
 */
package com.android.grrb.home.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set before
   * this runs.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class.
    // The quoted field name goes into that error message.
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEditPhone'", EditText.class);
    target.mEditPasswrod = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEditPasswrod'", EditText.class);
    target.mTVForgetPasswrod = Utils.findRequiredViewAsType(source, R.id.text_forget_password, "field 'mTVForgetPasswrod'", TextView.class);
    target.mTVRegist = Utils.findRequiredViewAsType(source, R.id.text_regist, "field 'mTVRegist'", TextView.class);
    target.mTVLogin = Utils.findRequiredViewAsType(source, R.id.text_login, "field 'mTVLogin'", TextView.class);
    target.mTVProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol_html, "field 'mTVProtocol'", TextView.class);
    // The three login layouts are bound as plain View, so no class check is applied to them.
    target.mLayoutLoginQQ = Utils.findRequiredView(source, R.id.layout_login_qq, "field 'mLayoutLoginQQ'");
    target.mLayoutLoginWX = Utils.findRequiredView(source, R.id.layout_login_wx, "field 'mLayoutLoginWX'");
    target.mLayoutLoginSINA = Utils.findRequiredView(source, R.id.layout_login_sina, "field 'mLayoutLoginSINA'");
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditPhone = null;
    target.mEditPasswrod = null;
    target.mTVForgetPasswrod = null;
    target.mTVRegist = null;
    target.mTVLogin = null;
    target.mTVProtocol = null;
    target.mLayoutLoginQQ = null;
    target.mLayoutLoginWX = null;
    target.mLayoutLoginSINA = null;
    target.mCheckBox = null;
  }
}
