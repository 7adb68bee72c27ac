/*
 * Connects HomeFragment's seven @BindView fields to views in an inflated layout. The constructor
 * looks up each ID under source and assigns the view to the target, and unbind sets all of them,
 * and the target reference, back to null.
 */
package com.android.grrb.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;
import com.flyco.tablayout.SlidingTabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is missing or the view has another type, naming
    // the field in the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", SlidingTabLayout.class);
    target.mTextCustomColumn = Utils.findRequiredViewAsType(source, R.id.text_customcolumn, "field 'mTextCustomColumn'", TextView.class);
    target.mTextReports = Utils.findRequiredViewAsType(source, R.id.text_digitalreports, "field 'mTextReports'", TextView.class);
    target.mImageA = Utils.findRequiredViewAsType(source, R.id.image_a, "field 'mImageA'", ImageView.class);
    target.mImageCustomColumn = Utils.findRequiredViewAsType(source, R.id.image_custom_column, "field 'mImageCustomColumn'", ImageView.class);
    target.mRecyclerImage = Utils.findRequiredViewAsType(source, R.id.recycler_image, "field 'mRecyclerImage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTablayout = null;
    target.mTextCustomColumn = null;
    target.mTextReports = null;
    target.mImageA = null;
    target.mImageCustomColumn = null;
    target.mRecyclerImage = null;
  }
}
