/*
 * Binds the four annotated SplashActivity fields to views found by id under a root view, and
 * unbind sets them back to null. Utils.findRequiredViewAsType throws if a view is missing or is of
 * another type.
 */
package com.android.grrb.welcome.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // Without an explicit root view, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mLayoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'mLayoutTime'", LinearLayout.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
    target.mImageAdver = Utils.findRequiredViewAsType(source, R.id.image_advertisement, "field 'mImageAdver'", ImageView.class);
    target.mBottomRelative = Utils.findRequiredViewAsType(source, R.id.bottom_relative, "field 'mBottomRelative'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // The first unbind clears target, so a second call throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutTime = null;
    target.mTextTime = null;
    target.mImageAdver = null;
    target.mBottomRelative = null;
  }
}
