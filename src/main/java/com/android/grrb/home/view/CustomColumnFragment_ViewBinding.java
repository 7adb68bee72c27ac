/*
 * Binds CustomColumnFragment's two grids, done button, close icon, unsubscribed header and divider
 * from a given root view, and nulls them on unbind so the fragment drops its view references.
 */
package com.android.grrb.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;

public class CustomColumnFragment_ViewBinding implements Unbinder {
  private CustomColumnFragment target;

  /**
   * Each lookup throws if the id is missing from source or the view has another type; mView2 is
   * taken as a plain View, so no type check applies to it.
   */
  public CustomColumnFragment_ViewBinding(CustomColumnFragment target, View source) {
    this.target = target;

    target.mRecyclerOne = Utils.findRequiredViewAsType(source, R.id.recycler_1, "field 'mRecyclerOne'", RecyclerView.class);
    target.mRecyclerTwo = Utils.findRequiredViewAsType(source, R.id.recycler_2, "field 'mRecyclerTwo'", RecyclerView.class);
    target.mTextOver = Utils.findRequiredViewAsType(source, R.id.text_over, "field 'mTextOver'", TextView.class);
    target.mImageClose = Utils.findRequiredViewAsType(source, R.id.image_close, "field 'mImageClose'", ImageView.class);
    target.mLinearUnSub = Utils.findRequiredViewAsType(source, R.id.linear_2, "field 'mLinearUnSub'", LinearLayout.class);
    target.mView2 = Utils.findRequiredView(source, R.id.view_2, "field 'mView2'");
  }

  @Override
  public void unbind() {
    CustomColumnFragment target = this.target;
    // A second unbind fails at once rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerOne = null;
    target.mRecyclerTwo = null;
    target.mTextOver = null;
    target.mImageClose = null;
    target.mLinearUnSub = null;
    target.mView2 = null;
  }
}
