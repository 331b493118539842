/*
 * Draws a horizontal divider under RecyclerView items and reserves matching space below each one.
 * getItemOffsets adds mDividerHeight of bottom space to any item whose view is not tagged false
 * under the divider tag. onDraw paints mDivider into that space, inset by mMargin on both sides.
 * One constructor takes the drawable and dimensions from resources; the other uses a light-grey
 * colour with a height given by the caller and no side margin.
 */
package com.smart.jijia.android.tiantianVideo.newscard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.jijia.android.tiantianVideo.R;

public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;
    /**
     * Drawable painted into each gap; its bounds are reset for every child before drawing.
     */
    private Drawable mDivider;
    private int mDividerHeight;
    /**
     * Horizontal inset applied to both ends of each divider; stays 0 for the height-only
     * constructor.
     */
    private int mMargin = 0;
    public static final int[] ATRRS = new int[]{android.R.attr.listDivider};

    /**
     * 默认分割线
     */
    public RecyclerViewDecoration(Context context) {
        mContext = context;
        mDivider = mContext.getDrawable(R.drawable.smart_info_card_recyclerview_divider);
        mDividerHeight = context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_divider_height);
        mMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_margin_left);
    }

    /**
     * 自定义分割线，颜色为灰色
     *
     * @param dividerHeight 分割线高度
     */
    public RecyclerViewDecoration(Context context, int dividerHeight) {
        mContext = context;
        mDivider = new ColorDrawable(0xFFF0F0F0);
        mDividerHeight = dividerHeight;
    }

    /**
     * An item shows a divider unless its view carries a Boolean false under the divider tag id; a
     * missing or non-Boolean tag counts as true.
     */
    private static boolean hasDivider(@NonNull View view) {//是否显示分割线
        Object tag = view.getTag(R.id.smart_info_tag_rv_divider);
        if (tag instanceof Boolean) {
            return (boolean) tag;
        }
        return true;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // getItemOffsets and onDraw both consult hasDivider, so the space reserved here matches
        // what onDraw paints into it.
        if (hasDivider(view)) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Example: with a 1080px-wide list and mMargin 40, each divider spans x from 40 to 1040.
        int left = mMargin;
        int right = parent.getWidth() - mMargin;

        int childCount = parent.getChildCount();
        // The loop stops one short of the child count, so the last attached child gets no divider
        // painted.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            boolean gone = child.getVisibility() == View.GONE;//隐藏条目不绘制分割线
            boolean hasDivider = hasDivider(child);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just below the child's bottom margin, inside the gap that
            // getItemOffsets added.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDividerHeight;
            mDivider.setBounds(left, top, right, bottom);
            if (!gone && hasDivider) {
                mDivider.draw(c);
            }
        }
    }
}
