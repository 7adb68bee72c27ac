/*
 * Connects LampView's lampView field to the view with id lamp_view, and clears it again on unbind.
 */
package com.android.grrb.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;

public class LampView_ViewBinding implements Unbinder {
  private LampView target;

  public LampView_ViewBinding(LampView target) {
    this(target, target);
  }

  public LampView_ViewBinding(LampView target, View source) {
    this.target = target;

    // Throws if the source has no view with that id or it is not a VerticalLampView.
    target.lampView = Utils.findRequiredViewAsType(source, R.id.lamp_view, "field 'lampView'", VerticalLampView.class);
  }

  @Override
  public void unbind() {
    LampView target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lampView = null;
  }
}
