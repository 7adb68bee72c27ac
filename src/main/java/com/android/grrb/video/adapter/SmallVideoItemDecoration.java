package com.android.grrb.video.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps, in px, around the cells of a grid with {@code spanCount} columns: every column ends
 * up the same width, with a full gap at the outer edges and between columns.
 */
public class SmallVideoItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpacing;
    private final int mSpanCount;

    public SmallVideoItemDecoration(int spacing, int spanCount) {
        mSpacing = spacing;
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % mSpanCount;
        // With spacing 20 and two columns: the left cell gets 20 left and 10 right, the right
        // cell 10 left and 20 right.
        outRect.left = mSpacing - column * mSpacing / mSpanCount;
        outRect.right = (column + 1) * mSpacing / mSpanCount;
        if (position < mSpanCount) {
            outRect.top = mSpacing;
        }
        outRect.bottom = mSpacing;
    }
}
