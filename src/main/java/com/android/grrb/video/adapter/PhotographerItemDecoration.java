package com.android.grrb.video.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Equal gaps, in px, around the cells of a staggered grid. The column of a cell is its span index,
 * because in a staggered grid the adapter position does not tell which column a cell lands in.
 */
public class PhotographerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpacing;

    public PhotographerItemDecoration(int spacing) {
        mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = layoutManager.getSpanCount();
        int column = params.getSpanIndex();
        outRect.left = mSpacing - column * mSpacing / spanCount;
        outRect.right = (column + 1) * mSpacing / spanCount;
        if (parent.getChildAdapterPosition(view) < spanCount) {
            outRect.top = mSpacing;
        }
        outRect.bottom = mSpacing;
    }
}
