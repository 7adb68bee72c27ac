/*
 * Fills the activity's view fields from views found by ID under a root view and clears them again
 * on unbind. Each lookup is required, so a layout missing one of these IDs fails while the binding
 * is built.
 */
package com.android.grrb.wemedia.view;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;
import com.flyco.tablayout.SlidingTabLayout;

public class AllWeMediaActivity_ViewBinding implements Unbinder {
  private AllWeMediaActivity target;

  public AllWeMediaActivity_ViewBinding(AllWeMediaActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AllWeMediaActivity_ViewBinding(AllWeMediaActivity target, View source) {
    this.target = target;

    target.mImageSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImageSearch'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    AllWeMediaActivity target = this.target;
    // The first unbind clears target, so a second call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageSearch = null;
    target.mViewPager = null;
    target.mTablayout = null;
  }
}
