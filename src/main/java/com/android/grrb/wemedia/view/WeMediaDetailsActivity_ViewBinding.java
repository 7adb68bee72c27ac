package com.android.grrb.wemedia.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;
import com.flyco.tablayout.SlidingTabLayout;

public class WeMediaDetailsActivity_ViewBinding<T extends WeMediaDetailsActivity> implements Unbinder {
  protected T target;

  public WeMediaDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not the given class; the
    // quoted field name only labels that error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mImageCircle = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageCircle'", ImageView.class);
    target.mTextMediaName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextMediaName'", TextView.class);
    target.mTextDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'mTextDescription'", TextView.class);
    target.mTextFollow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'mTextFollow'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() call fails here, because the last step below clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewpager = null;
    target.mImageCircle = null;
    target.mTextMediaName = null;
    target.mTextDescription = null;
    target.mTextFollow = null;

    // Cleared last, so the fields above are nulled through the still-held target.
    this.target = null;
  }
}
