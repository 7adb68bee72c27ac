/*
 * Binds the refresh layout and the list of MySubArticlesFragment with Butter Knife, and fails at
 * construction if either id is missing. unbind nulls both fields, and a second unbind call throws
 * IllegalStateException.
 */
package com.android.grrb.wemedia.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MySubArticlesFragment_ViewBinding implements Unbinder {
  private MySubArticlesFragment target;

  public MySubArticlesFragment_ViewBinding(MySubArticlesFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MySubArticlesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecycler = null;
  }
}
