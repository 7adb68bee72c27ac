/*
 * Assigns GreenHouseFragment's annotated view fields from an inflated layout and clears them
 * again. The constructor looks up each ID under source, and unbind nulls the same fields so the
 * fragment holds no views after teardown.
 */
package com.android.grrb.greenhouse;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;

public class GreenHouseFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; null marks the bindings as cleared.
   */
  private GreenHouseFragment target;

  public GreenHouseFragment_ViewBinding(GreenHouseFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the ID is missing or has another type,
    // so the layout must contain all eight views.
    target.mTextWorker = Utils.findRequiredViewAsType(source, R.id.text_worker, "field 'mTextWorker'", TextView.class);
    target.mTextLife = Utils.findRequiredViewAsType(source, R.id.text_life, "field 'mTextLife'", TextView.class);
    target.mTextTotal = Utils.findRequiredViewAsType(source, R.id.text_total, "field 'mTextTotal'", TextView.class);
    target.mTextHot = Utils.findRequiredViewAsType(source, R.id.text_hot, "field 'mTextHot'", TextView.class);
    target.mTextNew = Utils.findRequiredViewAsType(source, R.id.text_new, "field 'mTextNew'", TextView.class);
    target.mTextSelect = Utils.findRequiredViewAsType(source, R.id.text_select, "field 'mTextSelect'", TextView.class);
    // layout_select is bound as a plain View, so any view type works there.
    target.mLayoutSelect = Utils.findRequiredView(source, R.id.layout_select, "field 'mLayoutSelect'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GreenHouseFragment target = this.target;
    // A second unbind call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextWorker = null;
    target.mTextLife = null;
    target.mTextTotal = null;
    target.mTextHot = null;
    target.mTextNew = null;
    target.mTextSelect = null;
    target.mLayoutSelect = null;
    target.mViewPager = null;
  }
}
