/*
 * Connects the favourites fragment's two @BindView fields to views in its inflated layout, and
 * clears them again on unbind.
 */
package com.android.grrb.user.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectArticlesFragment_ViewBinding implements Unbinder {
  private CollectArticlesFragment target;

  @UiThread
  public CollectArticlesFragment_ViewBinding(CollectArticlesFragment target, View source) {
    this.target = target;

    // Throws if either view id is missing from the layout or has a different type, so a layout
    // change fails at bind time instead of causing a null later.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectArticlesFragment target = this.target;
    // A second unbind throws because target was already set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the fragment's old view tree be released after unbinding.
    target.refreshLayout = null;
    target.mRecycler = null;
  }
}
