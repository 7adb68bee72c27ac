/*
 * Drag-only ItemTouchHelper callback for the column editor. Position 0 is pinned: it gets no
 * movement flags and cannot be a drop target. Grids allow dragging in four directions and other
 * layouts allow only vertical drags. Each accepted move is passed to
 * CustomColumnAdapter.onItemMove, which reorders the data and notifies the view.
 */
package com.android.grrb.home.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * DragItemHelperCallBack
 *
 * @Description: 拖拽的帮助类的回调
 */
public class DragItemHelperCallBack extends ItemTouchHelper.Callback {

    /**
     * 创建ItemTouchHelper对象后，将使用调用方法getMovementFlags（）。
     * 返回的值封装了有效的移动方向。
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Returning no flags means the first item can't be picked up at all.
        if (viewHolder.getLayoutPosition() == 0) {
            return 0;
        }
        int dragFlag;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN //上下
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;//左右
        } else {
            dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN; //上下
        }
        // Passing 0 as the swipe flags turns swiping off, so onSwiped is never reached.
        return makeMovementFlags(dragFlag, 0);
    }

    /**
     * 在这里应处理滑动或拖动，并调用适配器的notifyItemMoved（）方法来更新该项目的位置。
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        int fromPosition = source.getAdapterPosition();
        // Both ends are checked, so no other item can be dropped onto position 0 and push the
        // pinned item out of place.
        if (fromPosition == 0) {
            return false;
        }
        int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
        if (toPosition == 0) {
            return false;
        }
        // The reordering itself happens in the adapter. Returning true tells ItemTouchHelper that
        // the move took place.
        if (recyclerView.getAdapter() instanceof CustomColumnAdapter) {
            ((CustomColumnAdapter) recyclerView.getAdapter()).onItemMove(fromPosition, toPosition);
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        /**
         * 侧面滑动ViewHolder时向上
         */
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        /**
         * 拖动或滑动时，ViewHolder状态发生变化-->以便实现从活动视图中更改其外观
         */
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        /**
         * 拖动或滑动结束后调用，又状态变为原来状态
         */
    }
}
