/*
 * Binds the views of AllWeMediaFragment with Butter Knife. The constructor looks up five views by
 * id in the inflated layout and assigns them to the fragment's fields, and it fails with an
 * exception if any id is missing. unbind clears those fields and the stored target.
 */
package com.android.grrb.wemedia.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;

import vellavio.android.com.depends.widget.LetterView;

public class AllWeMediaFragment_ViewBinding implements Unbinder {
  private AllWeMediaFragment target;

  public AllWeMediaFragment_ViewBinding(AllWeMediaFragment target, View source) {
    this.target = target;

    target.mScrollViewLeft = Utils.findRequiredView(source, R.id.scroll_left, "field 'mScrollViewLeft'");
    target.mRecyclerLeft = Utils.findRequiredViewAsType(source, R.id.recycler_left, "field 'mRecyclerLeft'", RecyclerView.class);
    target.mLetterView = Utils.findRequiredViewAsType(source, R.id.letterview, "field 'mLetterView'", LetterView.class);
    target.mView = Utils.findRequiredView(source, R.id.view_1, "field 'mView'");
    target.mRecyclerRight = Utils.findRequiredViewAsType(source, R.id.recycler_right, "field 'mRecyclerRight'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllWeMediaFragment target = this.target;
    // A second unbind call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollViewLeft = null;
    target.mRecyclerLeft = null;
    target.mLetterView = null;
    target.mView = null;
    target.mRecyclerRight = null;
  }
}
