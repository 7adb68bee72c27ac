/*
 * On construction, looks up the fragment's two views by id in the inflated layout and writes them
 * into its fields. unbind nulls them again and may run only once per binding.
 */
package com.android.grrb.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the refresh layout and the grid of SmallVideoFragment from its inflated layout.
 */
public class SmallVideoFragment_ViewBinding implements Unbinder {
  private SmallVideoFragment target;

  public SmallVideoFragment_ViewBinding(SmallVideoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in its message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SmallVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the check above.
    this.target = null;

    target.refreshLayout = null;
    target.mRecycler = null;
  }
}
