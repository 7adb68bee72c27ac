/*
 * Binds HomeActivity's view fields in the ButterKnife style. The constructor looks up each field's
 * view by id in a source view, using the window's decor view when none is given, and stores it on
 * the activity; unbind clears the fields again. Each lookup throws if the id is missing or the
 * view has another type, naming the field in the message. The binder keeps the target so unbind
 * can reach it, and it can be unbound only once.
 */
package com.android.grrb;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    public HomeActivity_ViewBinding(HomeActivity target) {
        // The decor view holds the whole window hierarchy, so the activity's content view must
        // already be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        target.mImageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'mImageBack'", ImageView.class);
        target.mImageA = Utils.findRequiredViewAsType(source, R.id.image_a, "field 'mImageA'", ImageView.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.mLinearSearch = Utils.findRequiredViewAsType(source, R.id.linear_search, "field 'mLinearSearch'", LinearLayout.class);
        target.mImageDate = Utils.findRequiredViewAsType(source, R.id.image_date, "field 'mImageDate'", ImageView.class);
        target.mImageCamera = Utils.findRequiredViewAsType(source, R.id.image_camera, "field 'mImageCamera'", ImageView.class);
        target.mImageOk = Utils.findRequiredViewAsType(source, R.id.image_ok, "field 'mImageOk'", ImageView.class);
        target.mImageSearch = Utils.findRequiredViewAsType(source, R.id.image_search, "field 'mImageSearch'", ImageView.class);
        target.mImageTitleLogo = Utils.findRequiredViewAsType(source, R.id.image_title_logo, "field 'mImageTitleLogo'", ImageView.class);
        target.mFrameTitleLogo = Utils.findRequiredViewAsType(source, R.id.frame_title_logo, "field 'mFrameTitleLogo'", FrameLayout.class);
        target.mBottomNavigation = Utils.findRequiredViewAsType(source, R.id.navigation_bottom, "field 'mBottomNavigation'", LinearLayout.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.frame_content, "field 'mContentView'", FrameLayout.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind hit the null check and throw instead of
        // repeating silently.
        this.target = null;

        // Nulling the fields lets the views be garbage-collected with the window even if the
        // activity object lives on.
        target.mImageBack = null;
        target.mImageA = null;
        target.mTitleText = null;
        target.mLinearSearch = null;
        target.mImageDate = null;
        target.mImageCamera = null;
        target.mImageOk = null;
        target.mImageSearch = null;
        target.mImageTitleLogo = null;
        target.mFrameTitleLogo = null;
        target.mBottomNavigation = null;
        target.mContentView = null;
        target.mDrawerLayout = null;
    }


}
