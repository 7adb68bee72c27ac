/*
 * Shows each ColumnBean in a list as a row holding only its column name.
 */
package com.android.grrb.home.adapter;

import com.android.grrb.R;
import com.android.grrb.home.bean.ColumnBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SpecialGroupAdapter extends BaseQuickAdapter<ColumnBean, BaseViewHolder> {

    public SpecialGroupAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColumnBean item) {
        // A null name is passed to setText as is; no other field of the bean is read.
        helper.setText(R.id.text_columnname, item.getColumnName());
    }
}
