package com.android.grrb.wemedia.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;
import com.flyco.tablayout.SlidingTabLayout;

public class WeMediaDetailsActivity_ViewBinding<T extends WeMediaDetailsActivity> implements Unbinder {
  protected T target;

  public WeMediaDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not the given class; the
    // quoted field name only labels that error. The activity keeps these views in private fields
    // it finds itself, so the lookups only check the layout.
    Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", SlidingTabLayout.class);
    Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPgaer'", ViewPager.class);
    Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mMediaName'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.text_description, "field 'mMediaDescription'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.follow, "field 'mFollow'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() call fails here, because the last step below clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
  }
}
