/*
 * Looks up the bottom comment bar views of a CommentBaseActivity under a root view, stores them in
 * the activity's fields and routes clicks on six of them to its onViewClicked; unbind undoes both.
 * Every lookup is required, so the constructor fails when an id is missing from the layout or its
 * view has another type. The six viewN fields keep the clickable views so unbind can strip their
 * listeners after the activity's own fields are nulled.
 */
package com.android.grrb.comment.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.grrb.R;

public class CommentBaseActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the binding as already released.
     */
    private CommentBaseActivity target;

    /**
     * view1 to view6 hold, in order, the back, edit, comment, praise, share and collect views,
     * kept only so unbind can remove their click listeners.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;

    public CommentBaseActivity_ViewBinding(CommentBaseActivity target) {
        // Uses the window's decor view as the search root, so ids are looked up across the whole
        // window; this only works once the content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public CommentBaseActivity_ViewBinding(final CommentBaseActivity target, View source) {
        this.target = target;

        View view;
        target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.content_bottom, "field 'mCommentLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_back, "field 'mLayoutBack' and method 'onViewClicked'");
        target.mLayoutBack = Utils.castView(view, R.id.layout_back, "field 'mLayoutBack'", LinearLayout.class);
        view1 = view;
        // All six listeners call the same onViewClicked, so the activity has to tell the views
        // apart by the id of v; the debouncing listener filters out rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_edit, "field 'mLayoutEdit' and method 'onViewClicked'");
        target.mLayoutEdit = Utils.castView(view, R.id.linear_edit, "field 'mLayoutEdit'", LinearLayout.class);
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_comment, "field 'mLayoutComment' and method 'onViewClicked'");
        target.mLayoutComment = Utils.castView(view, R.id.linear_comment, "field 'mLayoutComment'", RelativeLayout.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_great, "field 'mLayoutGreat' and method 'onViewClicked'");
        target.mLayoutGreat = Utils.castView(view, R.id.linear_great, "field 'mLayoutGreat'", RelativeLayout.class);
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_detail_praise_num, "field 'mTvPraiseNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linear_share, "field 'mLayoutShare' and method 'onViewClicked'");
        target.mLayoutShare = Utils.castView(view, R.id.linear_share, "field 'mLayoutShare'", LinearLayout.class);
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.frame_collect, "field 'mLayoutCollect' and method 'onViewClicked'");
        target.mLayoutCollect = Utils.castView(view, R.id.frame_collect, "field 'mLayoutCollect'", FrameLayout.class);
        view6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These five text and image views get no click handler, so they need no viewN field and
        // unbind only nulls them.
        target.mTextNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTextNum'", TextView.class);
        target.mImageCollect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'mImageCollect'", ImageView.class);
        target.mImageCollectCancle = Utils.findRequiredViewAsType(source, R.id.img_collect_cancel, "field 'mImageCollectCancle'", ImageView.class);
        target.mImagePraise = Utils.findRequiredViewAsType(source, R.id.img_praise, "field 'mImagePraise'", ImageView.class);
        target.mImagePraiseCancle = Utils.findRequiredViewAsType(source, R.id.img_praise_cancle, "field 'mImagePraiseCancle'", ImageView.class);
    }

    @Override
    public void unbind() {
        CommentBaseActivity target = this.target;
        // A second unbind call throws here, so the binding must be released exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so the guard above trips on any later call.
        this.target = null;

        target.mCommentLayout = null;
        target.mLayoutBack = null;
        target.mLayoutEdit = null;
        target.mLayoutComment = null;
        target.mLayoutGreat = null;
        target.mTvPraiseNum = null;
        target.mLayoutShare = null;
        target.mLayoutCollect = null;
        target.mTextNum = null;
        target.mImageCollect = null;
        target.mImageCollectCancle = null;
        target.mImagePraise = null;
        target.mImagePraiseCancle = null;

        // Removing the listeners drops the anonymous listener objects, each of which captures the
        // activity.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
    }
}
