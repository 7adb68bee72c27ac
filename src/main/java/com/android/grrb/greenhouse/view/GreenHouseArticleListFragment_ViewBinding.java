/*
 * Fills the fragment's refresh layout and recycler fields from the inflated view when constructed,
 * and sets them back to null on unbind.
 */
package com.android.grrb.greenhouse.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GreenHouseArticleListFragment_ViewBinding implements Unbinder {
  private GreenHouseArticleListFragment target;

  public GreenHouseArticleListFragment_ViewBinding(GreenHouseArticleListFragment target,
      View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GreenHouseArticleListFragment target = this.target;
    // A second unbind throws; the target is first copied to a local so its fields can still be
    // cleared after the reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecycler = null;
  }
}
