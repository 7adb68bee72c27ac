/*
 * Puts the refresh layout and the recycler of a MySubWeMediaFragment into its fields, looked up by
 * id in the given root view. unbind sets them back to null, and it is allowed only once for each
 * binding.
 */
package com.android.grrb.wemedia.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MySubWeMediaFragment_ViewBinding implements Unbinder {
  private MySubWeMediaFragment target;

  public MySubWeMediaFragment_ViewBinding(MySubWeMediaFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MySubWeMediaFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecycler = null;
  }
}
