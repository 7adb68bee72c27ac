/*
 * Attaches HotNewsFragment's refresh layout and recycler view from the inflated layout, and
 * detaches them again. The constructor fills both fields, and unbind clears them. Once unbind has
 * cleared the target, a second call throws.
 */
package com.android.grrb.home.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HotNewsFragment_ViewBinding implements Unbinder {
  private HotNewsFragment target;

  public HotNewsFragment_ViewBinding(HotNewsFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is of another type, so binding fails
    // early rather than leaving a field null.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HotNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecycler = null;
  }
}
