/*
 * Fills the refresh layout and recycler view fields of HistoryArticlesFragment from the fragment's
 * root view, checking each view's type. unbind sets both fields back to null.
 */
package com.android.grrb.usercenter.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HistoryArticlesFragment_ViewBinding implements Unbinder {
  private HistoryArticlesFragment target;

  public HistoryArticlesFragment_ViewBinding(HistoryArticlesFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HistoryArticlesFragment target = this.target;
    // Calling unbind twice throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecycler = null;
  }
}
