/*
 * Binds each child column as its name, colored red when its ID appears in a '#'-delimited
 * highlight string and black otherwise.
 */
package com.android.grrb.home.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.android.grrb.R;
import com.android.grrb.home.bean.ColumnBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * @Description: 每个栏目菜单下的子列栏目
 */
public class ChildrenColumnAdapter extends BaseQuickAdapter<ColumnBean, BaseViewHolder> {

    private String mSubStr;

    public ChildrenColumnAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColumnBean item) {
        TextView textView = helper.getView(R.id.text_columnname);
        textView.setText(item.getColumnName());

        // A color is set on every branch because rows are recycled and would otherwise keep an
        // earlier row's red.
        if (!TextUtils.isEmpty(mSubStr)) {
            // Wrapping the ID in '#' prevents partial matches. With "#12#30#", ID 30 matches
            // "#30#" and turns red, while ID 3 finds no "#3#" and stays black.
            if (mSubStr.contains("#" + item.getColumnID() + "#")) {
                textView.setTextColor(getContext().getResources().getColor(R.color.red));
            } else {
                textView.setTextColor(getContext().getResources().getColor(R.color.black));
            }
        } else {
            textView.setTextColor(getContext().getResources().getColor(R.color.black));
        }
    }

    public void setSubStr(String subStr) {
        mSubStr = subStr;
    }
}
