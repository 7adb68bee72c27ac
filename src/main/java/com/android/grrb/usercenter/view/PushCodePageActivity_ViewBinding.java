/*
 * Connects the activity's two view fields to the views with ids text_true and edit_code under a
 * source view, and clears them on unbind. The one-argument constructor uses the window's decor
 * view, so it needs the layout already set. findRequiredViewAsType fails if a view is missing or
 * has another type.
 */
package com.android.grrb.usercenter.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;

public class PushCodePageActivity_ViewBinding implements Unbinder {
  private PushCodePageActivity target;

  public PushCodePageActivity_ViewBinding(PushCodePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PushCodePageActivity_ViewBinding(PushCodePageActivity target, View source) {
    this.target = target;

    target.mTextTrue = Utils.findRequiredViewAsType(source, R.id.text_true, "field 'mTextTrue'", TextView.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
  }

  @Override
  public void unbind() {
    PushCodePageActivity target = this.target;
    // unbind works once; after target is nulled, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTrue = null;
    target.mEditCode = null;
  }
}
