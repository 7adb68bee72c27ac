/*
 * Binds WebAndCommentBaseActivity's layout_firstshow ViewStub after the parent binding has bound
 * its own views, and clears it before the parent's views on unbind.
 */
package com.android.grrb.base;

import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.android.grrb.R;
import com.android.grrb.comment.base.CommentBaseActivity_ViewBinding;

public class WebAndCommentBaseActivity_ViewBinding extends CommentBaseActivity_ViewBinding {
    private WebAndCommentBaseActivity target;

    public WebAndCommentBaseActivity_ViewBinding(WebAndCommentBaseActivity target) {
        // With no view given, lookups start from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public WebAndCommentBaseActivity_ViewBinding(WebAndCommentBaseActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mLayoutFirstShow = Utils.findRequiredViewAsType(source, R.id.layout_firstshow, "field 'mLayoutFirstShow'", ViewStub.class);
    }

    @Override
    public void unbind() {
        WebAndCommentBaseActivity target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutFirstShow = null;

        super.unbind();
    }
}
