/*
 * Draws a filled bar along the bottom edge. Its left and right ends are interpolated between the
 * current and next title boxes using the position and offset from onPageScrolled. Boxes arrive
 * through onPositionDataProvide after each navigator layout; until then nothing is drawn. The mode
 * picks whole-box or text-only bounds, and the colour is chosen from the colour list by page
 * index.
 */
package com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A line at the bottom of the navigator that slides from title to title with the pager.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line spans the whole title box. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's text only. */
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<PositionData> mPositions = new ArrayList<>();
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private int[] mColors = {0xFF000000};
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        // The default height is 3 dp, converted to pixels here.
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setColors(int... colors) {
        // An empty array makes onDraw draw nothing.
        mColors = colors;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // The list is held by reference, so later refills by the navigator show up on the next
        // draw.
        mPositions = dataList;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositions.isEmpty() || mColors.length == 0) {
            return;
        }
        int last = mPositions.size() - 1;
        // Example: position 1, offset 0.5, cur 100..200, next 200..320 gives a bar from 150 to
        // 260. At the last title next equals cur.
        PositionData cur = mPositions.get(Math.min(Math.max(mPosition, 0), last));
        PositionData next = mPositions.get(Math.min(Math.max(mPosition + 1, 0), last));
        float left = mix(leftOf(cur), leftOf(next));
        float right = mix(rightOf(cur), rightOf(next));
        // The colour cycles by page and is not blended: with 3 colours, position 4 uses
        // colours[1].
        mPaint.setColor(mColors[Math.max(mPosition, 0) % mColors.length]);
        // The bar spans mLineHeight pixels up from the view's bottom edge.
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }

    private float mix(int from, int to) {
        return from + (to - from) * mOffset;
    }

    private int leftOf(PositionData p) {
        return mMode == MODE_WRAP_CONTENT ? p.contentLeft : p.left;
    }

    private int rightOf(PositionData p) {
        return mMode == MODE_WRAP_CONTENT ? p.contentRight : p.right;
    }
}
