/*
 * Adds a horizontal divider under the items of a RecyclerView, and lets each item opt out through
 * a Boolean view tag. getItemOffsets reserves mDividerHeight pixels below each item whose tag
 * allows a divider. onDraw paints mDivider into that reserved strip, inset by mMargin on both
 * sides. Both passes read the same tag through hasDivider, so the reserved space and the drawing
 * stay in step.
 */
package com.smart.jijia.app.tiantianVideo.newscard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.jijia.app.tiantianVideo.R$dimen;
import com.smart.jijia.app.tiantianVideo.R$drawable;
import com.smart.jijia.app.tiantianVideo.R$id;

public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int mDividerHeight;
    private Context mContext;
    private int mMargin = 0;

    public static final int[] ATRRS = new int[] {android.R.attr.listDivider};//系统提供的一个内置的属性

    /**
     * The divider drawable, its height and its side inset all come from drawable and dimension
     * resources.
     */
    public RecyclerViewDecoration(Context context) {
        mContext = context;
        mDivider = mContext.getDrawable(R$drawable.smart_info_card_recyclerview_divider);
        mDividerHeight = context.getResources().getDimensionPixelSize(R$dimen.smart_info_card_item_divider_height);
        mMargin = mContext.getResources().getDimensionPixelOffset(R$dimen.smart_info_card_item_margin_left);
    }

    /**
     * Builds a solid ColorDrawable of the given height. mMargin keeps its default of 0 here, so
     * dividers span the full width.
     */
    public RecyclerViewDecoration(Context context, int dividerHeight) {
        mContext = context;
        mDivider = new ColorDrawable(0xfff0f0f0);
        mDividerHeight = dividerHeight;
    }

    /**
     * An untagged view, or one tagged with something other than a Boolean, counts as having a
     * divider; only a Boolean false turns the divider off.
     */
    private static boolean hasDivider(View view) {
        Object tag = view.getTag(R$id.smart_info_tag_rv_divider);
        if (tag instanceof Boolean) {
            return (Boolean) tag;
        }
        return true;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (hasDivider(view)) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = mMargin;
        int right = parent.getWidth() - mMargin;

        final int childCount = parent.getChildCount();
        // The loop stops before the last attached child, so that child gets its offset but no
        // drawn divider. Children that are GONE are skipped as well.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            boolean lastItem = child.getVisibility() == View.GONE;
            boolean hasDivider = hasDivider(child);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts just below the child's bottom margin, which matches the space
            // reserved in getItemOffsets. For example, a child bottom of 300, a bottomMargin of 0
            // and a height of 2 give bounds from 300 to 302.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDividerHeight;
            mDivider.setBounds(left, top, right, bottom);
            if (!lastItem && hasDivider) {
                mDivider.draw(c);
            }
        }

    }
}
