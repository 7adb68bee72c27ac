/*
 * Binds SearchKeyWordFragment's refresh layout, recycler view and tip text view by id from the
 * inflated view, and nulls all three on unbind. ButterKnife's findRequiredViewAsType throws when
 * an id is missing or the view has another type, so the layout must contain all three ids.
 */
package com.android.grrb.home.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchKeyWordFragment_ViewBinding implements Unbinder {
    private SearchKeyWordFragment target;

    public SearchKeyWordFragment_ViewBinding(SearchKeyWordFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mTextTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'mTextTip'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchKeyWordFragment target = this.target;
        // target is set to null on the first unbind, so a second call throws instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.mRecycler = null;
        target.mTextTip = null;
    }
}
