/*
 * ButterKnife binding for SubscribArticleListFragment: the constructor looks up four views in the
 * source view, the refresh layout, the recycler, the not-logged-in layout as a plain View and the
 * tip text as a TextView, and assigns them to the fragment's fields; a missing view makes the
 * lookup throw. unbind sets all four back to null and clears the target, and a second call throws
 * IllegalStateException.
 */
package com.android.grrb.home.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.grrb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SubscribArticleListFragment_ViewBinding implements Unbinder {
    private SubscribArticleListFragment target;

    public SubscribArticleListFragment_ViewBinding(SubscribArticleListFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mLayoutNotLogin = Utils.findRequiredView(source, R.id.layout_not_login, "field 'mLayoutNotLogin'");
        target.mTextTip = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextTip'", TextView.class);
    }

    @Override
    public void unbind() {
        SubscribArticleListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.mRecycler = null;
        target.mLayoutNotLogin = null;
        target.mTextTip = null;
    }
}
