/*
 * Fills the fragment's four view fields from views found by ID under the given root and clears
 * them on unbind. Each lookup is required, so a layout missing one of these IDs fails while the
 * binding is built. mEmptyText is not bound here; the fragment sets it itself.
 */
package com.android.grrb.wemedia.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllWeMediaArticlesListFragment_ViewBinding implements Unbinder {
  private AllWeMediaArticlesListFragment target;

  /**
   * Takes no default root, unlike the activity binding, so the caller must pass the fragment's
   * inflated view.
   */
  public AllWeMediaArticlesListFragment_ViewBinding(AllWeMediaArticlesListFragment target,
      View source) {
    this.target = target;

    target.mRelativeTop = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'mRelativeTop'", RelativeLayout.class);
    target.mLinearMySubContent = Utils.findRequiredViewAsType(source, R.id.linear_mysub_workernum, "field 'mLinearMySubContent'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllWeMediaArticlesListFragment target = this.target;
    // The first unbind clears target, so a second call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelativeTop = null;
    target.mLinearMySubContent = null;
    target.refreshLayout = null;
    target.mRecycler = null;
  }
}
