/*
 * Links SplashImageActivity's mImageView for ButterKnife. A constructor finds image_content under
 * a root view and stores it in the activity, and unbind sets the field back to null.
 */
package com.android.grrb.welcome.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;

public class SplashImageActivity_ViewBinding implements Unbinder {
  private SplashImageActivity target;

  public SplashImageActivity_ViewBinding(SplashImageActivity target) {
    // Without a given root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SplashImageActivity_ViewBinding(SplashImageActivity target, View source) {
    this.target = target;

    // Throws if image_content is missing or is not an ImageView; the string names the field in
    // that error.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_content, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashImageActivity target = this.target;
    // Unbinding works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
