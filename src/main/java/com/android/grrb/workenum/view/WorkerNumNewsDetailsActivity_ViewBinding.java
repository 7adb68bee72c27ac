/*
 * Binds the activity's eight toolbar and tip-stub views by ID after the base class binds its own
 * views, and clears them again on unbind.
 */
package com.android.grrb.workenum.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.android.grrb.R;
import com.android.grrb.base.WebAndCommentBaseActivity_ViewBinding;

public class WorkerNumNewsDetailsActivity_ViewBinding extends WebAndCommentBaseActivity_ViewBinding {
    private WorkerNumNewsDetailsActivity target;

    public WorkerNumNewsDetailsActivity_ViewBinding(WorkerNumNewsDetailsActivity target) {
        // Uses the window's decor view as the root, so IDs are looked up across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public WorkerNumNewsDetailsActivity_ViewBinding(WorkerNumNewsDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if a view is missing from the layout or has another type,
        // naming the field in the message.
        target.mImageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'mImageBack'", ImageView.class);
        target.mImageA = Utils.findRequiredViewAsType(source, R.id.image_a, "field 'mImageA'", ImageView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTextTitle'", TextView.class);
        target.mLinearSearch = Utils.findRequiredViewAsType(source, R.id.linear_search, "field 'mLinearSearch'", LinearLayout.class);
        target.mImageDate = Utils.findRequiredViewAsType(source, R.id.image_date, "field 'mImageDate'", ImageView.class);
        target.mImageCamera = Utils.findRequiredViewAsType(source, R.id.image_camera, "field 'mImageCamera'", ImageView.class);
        target.mImageOk = Utils.findRequiredViewAsType(source, R.id.image_ok, "field 'mImageOk'", ImageView.class);
        target.mLayoutFirstShow = Utils.findRequiredViewAsType(source, R.id.layout_firstshow, "field 'mLayoutFirstShow'", ViewStub.class);
    }

    @Override
    public void unbind() {
        WorkerNumNewsDetailsActivity target = this.target;
        // A second unbind throws because the first one clears target; the base class unbind runs
        // only after this class's fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageBack = null;
        target.mImageA = null;
        target.mTextTitle = null;
        target.mLinearSearch = null;
        target.mImageDate = null;
        target.mImageCamera = null;
        target.mImageOk = null;
        target.mLayoutFirstShow = null;

        super.unbind();
    }
}
