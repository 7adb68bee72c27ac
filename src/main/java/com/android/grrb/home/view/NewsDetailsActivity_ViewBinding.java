/*
 * Binds NewsDetailsActivity's nine view fields on top of the bindings set by
 * WebAndCommentBaseActivity_ViewBinding. The order reverses between the two steps: the superclass
 * binds before this class in the constructor, and this class clears its own fields before calling
 * the superclass in unbind.
 */
package com.android.grrb.home.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.android.grrb.R;
import com.android.grrb.base.WebAndCommentBaseActivity_ViewBinding;

public class NewsDetailsActivity_ViewBinding extends WebAndCommentBaseActivity_ViewBinding {
  /**
   * This class's own reference, checked and cleared separately from the superclass binding.
   */
  private NewsDetailsActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target, View source) {
    // The base bindings run first, so the inherited fields are set before this class's lookups.
    super(target, source);

    this.target = target;

    target.mImageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'mImageBack'", ImageView.class);
    target.mImageA = Utils.findRequiredViewAsType(source, R.id.image_a, "field 'mImageA'", ImageView.class);
    target.mLinearSearch = Utils.findRequiredViewAsType(source, R.id.linear_search, "field 'mLinearSearch'", LinearLayout.class);
    target.mImageDate = Utils.findRequiredViewAsType(source, R.id.image_date, "field 'mImageDate'", ImageView.class);
    target.mImageCamera = Utils.findRequiredViewAsType(source, R.id.image_camera, "field 'mImageCamera'", ImageView.class);
    target.mImageOk = Utils.findRequiredViewAsType(source, R.id.image_ok, "field 'mImageOk'", ImageView.class);
    // The ViewStub is bound as a stub and is not inflated here.
    target.mLayoutFirstShow = Utils.findRequiredViewAsType(source, R.id.layout_firstshow, "field 'mLayoutFirstShow'", ViewStub.class);
    target.mFrameVideo = Utils.findRequiredViewAsType(source, R.id.frame_video, "field 'mFrameVideo'", FrameLayout.class);
    target.mFrameTitleLogo = Utils.findRequiredViewAsType(source, R.id.frame_title_logo, "field 'mFrameTitleLogo'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NewsDetailsActivity target = this.target;
    // A second unbind throws here, before the superclass is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageBack = null;
    target.mImageA = null;
    target.mLinearSearch = null;
    target.mImageDate = null;
    target.mImageCamera = null;
    target.mImageOk = null;
    target.mLayoutFirstShow = null;
    target.mFrameVideo = null;
    target.mFrameTitleLogo = null;

    // The superclass clears its own fields last, after this class's fields are set to null.
    super.unbind();
  }
}
