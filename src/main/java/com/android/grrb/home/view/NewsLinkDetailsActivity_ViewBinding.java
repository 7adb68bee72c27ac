/*
 * Finds the title logo FrameLayout in the activity's view tree and stores it in mFrameTitleLogo;
 * unbind clears the field and releases the activity, so it may run only once.
 */
package com.android.grrb.home.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;

public class NewsLinkDetailsActivity_ViewBinding implements Unbinder {
  private NewsLinkDetailsActivity target;

  public NewsLinkDetailsActivity_ViewBinding(NewsLinkDetailsActivity target) {
    // With no root given, the lookup searches the window's whole decor view, so the activity's
    // layout must already hold the view.
    this(target, target.getWindow().getDecorView());
  }

  public NewsLinkDetailsActivity_ViewBinding(NewsLinkDetailsActivity target, View source) {
    this.target = target;

    target.mFrameTitleLogo = Utils.findRequiredViewAsType(source, R.id.frame_title_logo, "field 'mFrameTitleLogo'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NewsLinkDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameTitleLogo = null;
  }
}
