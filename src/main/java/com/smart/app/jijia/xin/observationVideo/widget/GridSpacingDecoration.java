/*
 * Computes offsets for each cell so that the columns of a grid have equal outer and inner gaps.
 */
package com.smart.app.jijia.xin.observationVideo.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal spacing (px) around and between the cells of a grid with spanCount columns.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int spanCount;

    public GridSpacingDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Left and right are split so that right(c) + left(c+1) always equals spacing. For
        // example, with spacing 12 and 3 columns the columns get 12/4, 8/8 and 4/12, which leaves
        // 12 px between cells and at both edges.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // Only the first row gets a top offset; every row gets a bottom offset, so rows end up
        // spacing apart.
        outRect.top = position < spanCount ? spacing : 0;
        outRect.bottom = spacing;
    }
}
