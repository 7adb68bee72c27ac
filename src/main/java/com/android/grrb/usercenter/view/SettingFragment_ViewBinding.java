/*
 * Butter Knife binding for SettingFragment. The constructor finds each bound view by id inside the
 * given source view and stores it in the matching fragment field, and Butter Knife's required
 * lookups throw when a view is missing or has the wrong type. unbind clears the target and sets
 * every field back to null, so a second call throws. There is no convenience constructor here, so
 * the caller must pass in the fragment's inflated view.
 */
package com.android.grrb.usercenter.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind sets it to null. Being null marks the bindings as already
   * cleared.
   */
  private SettingFragment target;

  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    target.mLayoutAboutMine = Utils.findRequiredViewAsType(source, R.id.btn_setting_mine, "field 'mLayoutAboutMine'", RelativeLayout.class);
    // Looked up without a type check, because the field is a plain View.
    target.mLayoutFontSize = Utils.findRequiredView(source, R.id.layout_fontsize, "field 'mLayoutFontSize'");
    target.mTextFontSize = Utils.findRequiredViewAsType(source, R.id.text_fonstsize, "field 'mTextFontSize'", TextView.class);
    target.mLayoutClean = Utils.findRequiredViewAsType(source, R.id.layout_clean, "field 'mLayoutClean'", RelativeLayout.class);
    target.mTextLength = Utils.findRequiredViewAsType(source, R.id.text_length, "field 'mTextLength'", TextView.class);
    target.mLayoutUpdate = Utils.findRequiredViewAsType(source, R.id.layout_update, "field 'mLayoutUpdate'", RelativeLayout.class);
    target.mTextVersion = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'mTextVersion'", TextView.class);
    target.mSwitchNightMode = Utils.findRequiredViewAsType(source, R.id.switch_night_mode, "field 'mSwitchNightMode'", SwitchCompat.class);
    target.mLayoutNightMode = Utils.findRequiredViewAsType(source, R.id.layout_nigthmode, "field 'mLayoutNightMode'", RelativeLayout.class);
    target.mRelativeProtocol = Utils.findRequiredViewAsType(source, R.id.layout_protocol, "field 'mRelativeProtocol'", RelativeLayout.class);
    target.mRelativePrivacy = Utils.findRequiredViewAsType(source, R.id.layout_privacy, "field 'mRelativePrivacy'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // Keeps unbind to a single call; a repeated call fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutAboutMine = null;
    target.mLayoutFontSize = null;
    target.mTextFontSize = null;
    target.mLayoutClean = null;
    target.mTextLength = null;
    target.mLayoutUpdate = null;
    target.mTextVersion = null;
    target.mSwitchNightMode = null;
    target.mLayoutNightMode = null;
    target.mRelativeProtocol = null;
    target.mRelativePrivacy = null;
  }
}
