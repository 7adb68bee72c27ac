/*
 * Does for the multiple-choice publish screen what PublishActivity_ViewBinding does for the single
 * one: it binds the same twelve IDs to fields of the same names and clears them on unbind. Because
 * every lookup is required, both activities need layouts that contain all twelve IDs.
 */
package com.android.grrb.greenhouse.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;

public class PublishMultipleChoiceActivity_ViewBinding implements Unbinder {
  private PublishMultipleChoiceActivity target;

  public PublishMultipleChoiceActivity_ViewBinding(PublishMultipleChoiceActivity target) {
    // Uses the decor view, so setContentView must already have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  public PublishMultipleChoiceActivity_ViewBinding(PublishMultipleChoiceActivity target,
      View source) {
    this.target = target;

    // Typed lookups check the found view's class against the field type and fail, naming the
    // field, when the two do not match.
    target.mTextSelect = Utils.findRequiredViewAsType(source, R.id.text_select, "field 'mTextSelect'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mTextCommit = Utils.findRequiredViewAsType(source, R.id.text_commit, "field 'mTextCommit'", TextView.class);
    target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'mEditTitle'", EditText.class);
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditContent'", EditText.class);
    target.mImageUploadVideo = Utils.findRequiredViewAsType(source, R.id.image_upload_video, "field 'mImageUploadVideo'", ImageView.class);
    // Bound through findRequiredView, so the field receives the view without a type, as do
    // mLinearPic, mLinearVideo and mLayoutVideoImageClose.
    target.mLayoutSelectColumn = Utils.findRequiredView(source, R.id.layout_select_column, "field 'mLayoutSelectColumn'");
    target.mTextTakePic = Utils.findRequiredViewAsType(source, R.id.text_take_pic, "field 'mTextTakePic'", TextView.class);
    target.mTextTakeVideo = Utils.findRequiredViewAsType(source, R.id.text_take_video, "field 'mTextTakeVideo'", TextView.class);
    target.mLinearPic = Utils.findRequiredView(source, R.id.linear_pic, "field 'mLinearPic'");
    target.mLinearVideo = Utils.findRequiredView(source, R.id.linear_video, "field 'mLinearVideo'");
    // The ID layout_close feeds mLayoutVideoImageClose even though the names differ.
    target.mLayoutVideoImageClose = Utils.findRequiredView(source, R.id.layout_close, "field 'mLayoutVideoImageClose'");
  }

  @Override
  public void unbind() {
    PublishMultipleChoiceActivity target = this.target;
    // Throws on a repeated unbind, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is set to null here; a field added there needs a matching
    // line here.
    target.mTextSelect = null;
    target.mRecycler = null;
    target.mTextCommit = null;
    target.mEditTitle = null;
    target.mEditContent = null;
    target.mImageUploadVideo = null;
    target.mLayoutSelectColumn = null;
    target.mTextTakePic = null;
    target.mTextTakeVideo = null;
    target.mLinearPic = null;
    target.mLinearVideo = null;
    target.mLayoutVideoImageClose = null;
  }
}
