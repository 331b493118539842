/*
 * Draws a fixed-height horizontal divider under list rows and reserves room for it below each row.
 * getItemOffsets and onDraw both read a Boolean view tag so that a row can opt out. A row without
 * the tag gets a divider. The divider spans the parent's width minus the side inset on each side.
 */
package com.smart.system.commonlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.system.commonlib.R;

public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {
    private int dividerHeight;
    /**
     * An opaque light-gray fill, so the divider needs no theme resource.
     */
    private Drawable divider = new ColorDrawable(0xfff0f0f0);
    /**
     * Applied to both the left and right ends of each drawn divider.
     */
    private int sideInset = 0;

    public RecyclerViewDecoration(Context context, int dividerHeight, int marginHorizontal) {
        this.dividerHeight = dividerHeight;
        this.sideInset = marginHorizontal;
    }

    private static boolean hasDivider(View view) {
        Object tag = view.getTag(R.id.commonlib_tag_rv_divider);
        // A missing tag or a tag that is not a Boolean counts as true, so dividers are on by
        // default.
        return tag instanceof Boolean ? (Boolean) tag : true;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (hasDivider(view)) {
            // Only the bottom edge is offset, which makes a gap below each row equal to the
            // divider height.
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = sideInset;
        int right = parent.getWidth() - sideInset;
        int childCount = parent.getChildCount();
        // The loop stops before the last attached child, so that child gets no divider painted,
        // although getItemOffsets still reserves its bottom gap.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            boolean isGone = child.getVisibility() == View.GONE;
            boolean hasDivider = hasDivider(child);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child bottom of 300, a bottom margin of 8 and a dividerHeight of 2 draw
            // the divider from y 308 to y 310.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeight;
            // The bounds are set even for rows that are skipped; only the draw call depends on
            // visibility and the tag.
            divider.setBounds(left, top, right, bottom);
            if (!isGone && hasDivider) {
                divider.draw(c);
            }
        }
    }
}
