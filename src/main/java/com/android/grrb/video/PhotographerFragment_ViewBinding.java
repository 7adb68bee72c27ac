package com.android.grrb.video;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the three views of PhotographerFragment from its inflated layout.
 */
public class PhotographerFragment_ViewBinding implements Unbinder {
    private PhotographerFragment target;

    public PhotographerFragment_ViewBinding(PhotographerFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mTextPublish = Utils.findRequiredViewAsType(source, R.id.text_publish, "field 'mTextPublish'", TextView.class);
    }

    @Override
    public void unbind() {
        PhotographerFragment target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The view fields are cleared so the fragment keeps no views after unbinding.
        target.refreshLayout = null;
        target.mRecycler = null;
        target.mTextPublish = null;
    }
}
