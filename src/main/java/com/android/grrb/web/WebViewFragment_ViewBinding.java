/*
 * Binds the fragment's content container and error view from the inflated layout and clears them
 * again on unbind. A missing view makes the constructor throw, and a second unbind throws
 * IllegalStateException.
 */
package com.android.grrb.web;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;

public class WebViewFragment_ViewBinding implements Unbinder {
    private WebViewFragment target;

    public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
        this.target = target;

        target.mContent = Utils.findRequiredViewAsType(source, R.id.layout_content_web, "field 'mContent'", LinearLayout.class);
        target.mErrorView = Utils.findRequiredView(source, R.id.layout_error, "field 'mErrorView'");
    }

    @Override
    public void unbind() {
        WebViewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail fast.
        this.target = null;

        target.mContent = null;
        target.mErrorView = null;
    }
}
