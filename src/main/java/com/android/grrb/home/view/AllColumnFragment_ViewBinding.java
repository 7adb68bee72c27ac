/*
 * Looks up the view with id recycler in the given root and stores it in the fragment's mRecycler
 * field; unbind later clears that field and drops the fragment.
 */
package com.android.grrb.home.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;

public class AllColumnFragment_ViewBinding implements Unbinder {
  private AllColumnFragment target;

  public AllColumnFragment_ViewBinding(AllColumnFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllColumnFragment target = this.target;
    // A second unbind throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
