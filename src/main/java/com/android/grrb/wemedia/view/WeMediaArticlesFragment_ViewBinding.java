package com.android.grrb.wemedia.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WeMediaArticlesFragment_ViewBinding implements Unbinder {
  private WeMediaArticlesFragment target;

  /**
   * Binds the refresh layout and recycler that WeMediaArticlesFragment configures in initView.
   * Both ids must be present.
   */
  public WeMediaArticlesFragment_ViewBinding(WeMediaArticlesFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WeMediaArticlesFragment target = this.target;
    // The target is cleared on the first unbind, so a repeated unbind throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecycler = null;
  }
}
