/*
 * Binds five view fields of SearchArticleActivity by ID and clears them again on unbind. The
 * one-argument constructor looks them up in the activity window's decor view. A view that is
 * missing or has the wrong type makes findRequiredViewAsType fail, with the field name in the
 * message. unbind can run only once: target is set to null, so a second call throws
 * IllegalStateException.
 */
package com.android.grrb.home.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;

public class SearchArticleActivity_ViewBinding implements Unbinder {
  private SearchArticleActivity target;

  public SearchArticleActivity_ViewBinding(SearchArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchArticleActivity_ViewBinding(SearchArticleActivity target, View source) {
    this.target = target;

    target.mEdittext = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEdittext'", EditText.class);
    target.mImageSearch = Utils.findRequiredViewAsType(source, R.id.image_search, "field 'mImageSearch'", ImageView.class);
    target.mImageClose = Utils.findRequiredViewAsType(source, R.id.image_close, "field 'mImageClose'", ImageView.class);
    target.mRecyclerHot = Utils.findRequiredViewAsType(source, R.id.recycler_hot, "field 'mRecyclerHot'", RecyclerView.class);
    target.mLinearHot = Utils.findRequiredViewAsType(source, R.id.linear_hot, "field 'mLinearHot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdittext = null;
    target.mImageSearch = null;
    target.mImageClose = null;
    target.mRecyclerHot = null;
    target.mLinearHot = null;
  }
}
