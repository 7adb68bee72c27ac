/*
 * Fills the search image, the view pager and the tab layout of a WeMediaArticlesListActivity by
 * id, and unbind sets them to null again. The one-argument constructor searches the activity's
 * window decor view, so the content layout must already be set; if a required id is missing, the
 * lookup throws.
 */
package com.android.grrb.wemedia.view;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;
import com.flyco.tablayout.SlidingTabLayout;

public class WeMediaArticlesListActivity_ViewBinding implements Unbinder {
  private WeMediaArticlesListActivity target;

  public WeMediaArticlesListActivity_ViewBinding(WeMediaArticlesListActivity target) {
    // Using the whole decor view as the root finds views anywhere in the window, not just inside
    // one container.
    this(target, target.getWindow().getDecorView());
  }

  public WeMediaArticlesListActivity_ViewBinding(WeMediaArticlesListActivity target, View source) {
    this.target = target;

    target.mImageSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImageSearch'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    WeMediaArticlesListActivity target = this.target;
    // The target is nulled before the fields, so calling unbind twice throws at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageSearch = null;
    target.mViewPager = null;
    target.mTablayout = null;
  }
}
