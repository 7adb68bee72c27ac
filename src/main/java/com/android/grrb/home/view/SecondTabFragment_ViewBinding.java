/*
 * Binds SecondTabFragment's sliding tab layout, view pager and empty-state text view by id from
 * the inflated view, and sets those fields to null on unbind. ButterKnife's findRequiredViewAsType
 * throws if an id is missing or the view has another type.
 */
package com.android.grrb.home.view;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;
import com.flyco.tablayout.SlidingTabLayout;

public class SecondTabFragment_ViewBinding implements Unbinder {
    private SecondTabFragment target;

    public SecondTabFragment_ViewBinding(SecondTabFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.textViewEmpty = Utils.findRequiredViewAsType(source, R.id.textview_empty, "field 'textViewEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        SecondTabFragment target = this.target;
        // target is nulled on the first unbind, so unbinding twice throws rather than clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewpager = null;
        target.textViewEmpty = null;
    }
}
