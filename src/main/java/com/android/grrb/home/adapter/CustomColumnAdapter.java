/*
 * Binds the user's column list for an editing screen. When edit mode is on, every row except the
 * first plays the custom_column animation and shows a close button, and taps on that button go to
 * the listener. The first row stays fixed, which matches DragItemHelperCallBack: that callback
 * also refuses to move position 0. Drags reorder the list through onItemMove.
 */
package com.android.grrb.home.adapter;

import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;

import com.android.grrb.R;
import com.android.grrb.home.bean.ColumnsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CustomColumnAdapter extends BaseQuickAdapter<ColumnsBean, BaseViewHolder> {
    private List<ColumnsBean> mData;
    private ClickCloseListener mListener;
    private boolean mCanEdit;

    public CustomColumnAdapter(int layoutResId, @Nullable List<ColumnsBean> data, ClickCloseListener listener) {
        super(layoutResId, data);
        mData = data;
        mListener = listener;
    }

    public void setCanEdit(boolean canEdit) {
        mCanEdit = canEdit;
        // Rebinds all rows so that the animation and the close buttons follow the new mode.
        notifyDataSetChanged();
    }

    public boolean getCanEdit() {
        return mCanEdit;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ColumnsBean item) {
        helper.setText(R.id.text_columnname, item.getColumnName());
        View relative = helper.getView(R.id.relative);
        View layoutClose = helper.getView(R.id.layout_close);
        if (mCanEdit) {
            if (helper.getLayoutPosition() != 0) {
                relative.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.custom_column));
                layoutClose.setVisibility(View.VISIBLE);
            } else {
                relative.clearAnimation();
                layoutClose.setVisibility(View.GONE);
            }
        } else {
            relative.clearAnimation();
            layoutClose.setVisibility(View.GONE);
        }
        // Reads the layout position at click time, not at bind time, so the reported index is
        // still right after rows have been dragged.
        layoutClose.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.clickClose(helper.getLayoutPosition());
            }
        });
    }

    public interface ClickCloseListener {
        void clickClose(int pos);
    }

    /**
     * Needs the non-null list given to the constructor. For example, [A,B,C,D] with from 1 and to
     * 3 first becomes [A,C,D] after the removal and then [A,C,D,B] after the insert.
     */
    public void onItemMove(int from, int to) {
        ColumnsBean temp = mData.get(from);
        mData.remove(from);
        mData.add(to, temp);
        notifyItemMoved(from, to);
    }
}
