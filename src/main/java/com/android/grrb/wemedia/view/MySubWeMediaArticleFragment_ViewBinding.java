/*
 * Fills the two view fields of a MySubWeMediaArticleFragment from a root view by id, then clears
 * them again, so the constructor must run before unbind and unbind may run only once per binding.
 */
package com.android.grrb.wemedia.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MySubWeMediaArticleFragment_ViewBinding implements Unbinder {
  private MySubWeMediaArticleFragment target;

  public MySubWeMediaArticleFragment_ViewBinding(MySubWeMediaArticleFragment target,
      View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MySubWeMediaArticleFragment target = this.target;
    // Clearing target first makes a second unbind fail at once instead of nulling the fields of a
    // fragment no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecycler = null;
  }
}
