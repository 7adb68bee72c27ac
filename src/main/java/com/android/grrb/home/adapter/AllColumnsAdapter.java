/*
 * Binds each top-level column group as a title above its own four-wide grid of child columns. Each
 * bind builds a fresh ChildrenColumnAdapter and GridLayoutManager for the nested list and passes
 * the stored highlight string down to it. setSubStr therefore has to be called before rows are
 * bound. A tap on a child opens the columns screen for that child's column ID.
 */
package com.android.grrb.home.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.home.bean.ColumnBean;
import com.android.grrb.home.bean.SunColumnBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class AllColumnsAdapter extends BaseQuickAdapter<SunColumnBean.ColumnsBeanX, BaseViewHolder> {

    private String mSubStr;

    public AllColumnsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SunColumnBean.ColumnsBeanX item) {
        ((TextView) helper.getView(R.id.text_columnname)).setText(item.getColumn().getColumnName());

        RecyclerView recycler = helper.getView(R.id.recycler);

        ChildrenColumnAdapter adapter = new ChildrenColumnAdapter(R.layout.item_children_column);
        adapter.setNewData(item.getColumns());

        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        manager.setReverseLayout(false);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recycler.setLayoutManager(manager);

        // Set before setAdapter, so the first child bind already sees the highlight string.
        adapter.setSubStr(mSubStr);
        recycler.setAdapter(adapter);

        //recyclerview点击事件
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // position indexes the same child list that was handed to setNewData above.
            ColumnBean columnBean = item.getColumns().get(position);

            ActivityUtils.routeColumnsActivity(getContext(),false,columnBean.getColumnID());
        });
    }

    /**
     * Only stores the value. Rows already on screen keep their old highlighting until they are
     * bound again.
     */
    public void setSubStr(String subStr) {
        mSubStr = subStr;
    }
}
