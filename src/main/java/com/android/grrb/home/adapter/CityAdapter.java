/*
 * List adapter that shows each plain string item as the text of one row, in the column name text
 * view.
 */
package com.android.grrb.home.adapter;

import com.android.grrb.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CityAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text_columnname, item);
    }

}
