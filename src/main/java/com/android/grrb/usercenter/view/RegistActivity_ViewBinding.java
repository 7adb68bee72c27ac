/*
 * Fills the six view fields of RegistActivity from a source view by id and nulls them again on
 * unbind. The one-argument constructor searches the window's decor view, so the layout must
 * already be set. findRequiredViewAsType fails when an id is missing or the view has a different
 * type. Each field is assigned directly, so the fields must stay non-private for this class to
 * reach them.
 */
package com.android.grrb.usercenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  public RegistActivity_ViewBinding(RegistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistActivity_ViewBinding(RegistActivity target, View source) {
    this.target = target;

    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    target.mTVGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mTVGetCode'", TextView.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
    target.mEditPwdOne = Utils.findRequiredViewAsType(source, R.id.edit_pwd_one, "field 'mEditPwdOne'", EditText.class);
    target.mEditPwdTwo = Utils.findRequiredViewAsType(source, R.id.edit_pwd_two, "field 'mEditPwdTwo'", EditText.class);
    target.mRegist = Utils.findRequiredViewAsType(source, R.id.btn_regist, "field 'mRegist'", Button.class);
  }

  @Override
  public void unbind() {
    RegistActivity target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditPhone = null;
    target.mTVGetCode = null;
    target.mEditCode = null;
    target.mEditPwdOne = null;
    target.mEditPwdTwo = null;
    target.mRegist = null;
  }
}
