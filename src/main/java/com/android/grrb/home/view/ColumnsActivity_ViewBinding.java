/*
 * Binds ColumnsActivity's tab layout and view pager to their views, and clears them again on
 * unbind; each view must exist with the expected type or binding fails.
 */
package com.android.grrb.home.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;
import com.flyco.tablayout.SlidingTabLayout;

public class ColumnsActivity_ViewBinding implements Unbinder {
  private ColumnsActivity target;

  public ColumnsActivity_ViewBinding(ColumnsActivity target) {
    // With no root given, lookup starts at the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ColumnsActivity_ViewBinding(ColumnsActivity target, View source) {
    this.target = target;

    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ColumnsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTablayout = null;
    target.mViewPager = null;
  }
}
