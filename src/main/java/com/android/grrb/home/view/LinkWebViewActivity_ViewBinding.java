/*
 * Connects the four annotated view fields of LinkWebViewActivity to layout views by id, and clears
 * them again. The one-argument constructor searches the window's decor view. The two-argument one
 * looks up each id and fails if a view is missing or has the wrong type. unbind nulls the fields
 * and can run only once per binding; a second call throws IllegalStateException.
 */
package com.android.grrb.home.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;

public class LinkWebViewActivity_ViewBinding implements Unbinder {
  private LinkWebViewActivity target;

  public LinkWebViewActivity_ViewBinding(LinkWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LinkWebViewActivity_ViewBinding(LinkWebViewActivity target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.layout_content_web, "field 'mContent'", LinearLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", ImageView.class);
    // The error view is bound as a plain View, so no type cast is checked.
    target.mErrorView = Utils.findRequiredView(source, R.id.layout_error, "field 'mErrorView'");
    target.mFrameTitleLogo = Utils.findRequiredViewAsType(source, R.id.frame_title_logo, "field 'mFrameTitleLogo'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LinkWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail instead of nulling the fields again.
    this.target = null;

    target.mContent = null;
    target.mLoadingView = null;
    target.mErrorView = null;
    target.mFrameTitleLogo = null;
  }
}
