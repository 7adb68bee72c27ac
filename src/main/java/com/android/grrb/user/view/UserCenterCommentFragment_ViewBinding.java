/*
 * Looks up the fragment's RecyclerView and SmartRefreshLayout in the inflated view by ID and
 * assigns them to its fields. The lookup fails if either view is missing or of another type, and
 * unbind clears both fields again.
 */
package com.android.grrb.user.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserCenterCommentFragment_ViewBinding implements Unbinder {
  private UserCenterCommentFragment target;

  public UserCenterCommentFragment_ViewBinding(UserCenterCommentFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UserCenterCommentFragment target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.refreshLayout = null;
  }
}
