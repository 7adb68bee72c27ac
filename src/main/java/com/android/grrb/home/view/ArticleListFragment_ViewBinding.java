/*
 * Binds and releases the views of ArticleListFragment. The constructor finds the refresh layout,
 * list and scroll view in the inflated view and assigns them to the fragment's fields, and unbind
 * clears them again.
 */
package com.android.grrb.home.view;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ArticleListFragment_ViewBinding implements Unbinder {
  private ArticleListFragment target;

  public ArticleListFragment_ViewBinding(ArticleListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'mScrollview'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    ArticleListFragment target = this.target;
    // A second unbind fails fast because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecycler = null;
    target.mScrollview = null;
  }
}
