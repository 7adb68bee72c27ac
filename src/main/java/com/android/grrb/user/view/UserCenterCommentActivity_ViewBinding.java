/*
 * Binds the comment activity's edit label, its title-bar button layout and its delete button from
 * the activity's layout, and clears them on unbind.
 */
package com.android.grrb.user.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;

public class UserCenterCommentActivity_ViewBinding implements Unbinder {
  private UserCenterCommentActivity target;

  @UiThread
  public UserCenterCommentActivity_ViewBinding(UserCenterCommentActivity target) {
    // For an activity, the window's decor view is the root used to search for each bound view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterCommentActivity_ViewBinding(UserCenterCommentActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type, so a missing control
    // is caught when the views are bound instead of at first use.
    target.mTextEdit = Utils.findRequiredViewAsType(source, R.id.text_edit, "field 'mTextEdit'", TextView.class);
    target.mLayoutTextButton = Utils.findRequiredViewAsType(source, R.id.layout_text_button, "field 'mLayoutTextButton'", LinearLayout.class);
    target.mTextCommentDelete = Utils.findRequiredViewAsType(source, R.id.comment_delete, "field 'mTextCommentDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterCommentActivity target = this.target;
    // A repeated unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All three references are set to null so the activity no longer holds its views after
    // unbinding.
    target.mTextEdit = null;
    target.mLayoutTextButton = null;
    target.mTextCommentDelete = null;
  }
}
