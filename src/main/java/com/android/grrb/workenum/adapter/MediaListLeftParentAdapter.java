/*
 * Section list of catalog children where only section headers show selection, through a red_cst
 * title and marker. Headers can be selected in two ways. setSelect stores a layout position and
 * refreshes the list. setSelectChild stores a catalog ID that highlights the first matching header
 * bound next and is then consumed. Item rows only display the catalog name.
 */
package com.android.grrb.workenum.adapter;

import android.view.View;
import android.widget.TextView;

import com.android.grrb.R;
import com.android.grrb.workenum.bean.AllWeMediaCatalogBean;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MediaListLeftParentAdapter extends BaseSectionQuickAdapter<AllWeMediaCatalogBean.ListBean.ChildrenBean, BaseViewHolder> {

    /**
     * -1 means no header is selected.
     */
    private int position = -1;
    /**
     * 0 means no pending child selection.
     */
    private int mChildID;

    public MediaListLeftParentAdapter(int layoutResId, int sectionHeadResId, List<AllWeMediaCatalogBean.ListBean.ChildrenBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    //  选中哪个父View
    public void setSelect(int position) {
        this.position = position;
        this.notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return position;
    }

    //  选中哪个子View
    public void setSelectChild(int childID) {
        // There is no refresh here; the ID takes effect at the next header bind.
        mChildID = childID;
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, AllWeMediaCatalogBean.ListBean.ChildrenBean item) {
        TextView title = helper.getView(R.id.content_text);
        View view = helper.getView(R.id.view);
        title.setText(item.getCatalogName());

        // After setSelectChild(7), the first header with catalog ID 7 that is bound turns red and
        // resets mChildID to 0. Later rebinds then fall back to the position comparison.
        if (mChildID != 0 && item.getCatalogID() == mChildID) {
            mChildID = 0;
            title.setTextColor(getContext().getResources().getColor(R.color.red_cst));
            view.setBackgroundResource(R.color.red_cst);

        } else {

            // A layout position counts headers and items together, so position must be given in
            // the same combined indexing.
            if (helper.getLayoutPosition() == position) {
                title.setTextColor(getContext().getResources().getColor(R.color.red_cst));
                view.setBackgroundResource(R.color.red_cst);
            } else {
                title.setTextColor(getContext().getResources().getColor(R.color.black));
                // Clearing the background with 0 keeps a recycled header from keeping a previous
                // red marker.
                view.setBackgroundResource(0);
            }
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, AllWeMediaCatalogBean.ListBean.ChildrenBean item) {
        TextView title = helper.getView(R.id.content_text);
        title.setText(item.getCatalogName());
    }
}
