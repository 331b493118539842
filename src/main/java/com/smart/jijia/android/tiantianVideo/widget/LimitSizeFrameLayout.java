/*
 * Caps each dimension by rewriting the incoming measure spec before the normal FrameLayout
 * measure. A negative maximum leaves the spec as it is. The setters request a layout so that a new
 * cap applies on the next pass.
 */
package com.smart.jijia.android.tiantianVideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * FrameLayout that never measures larger than its maximum width / height (-1: no limit).
 */
public class LimitSizeFrameLayout extends FrameLayout {

    private int mMaxWidth = -1;
    private int mMaxHeight = -1;

    public LimitSizeFrameLayout(Context context) {
        super(context);
    }

    public LimitSizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
        requestLayout();
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(limit(widthMeasureSpec, mMaxWidth), limit(heightMeasureSpec, mMaxHeight));
    }

    private static int limit(int measureSpec, int max) {
        if (max < 0) {
            return measureSpec;
        }
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        // An unbounded spec becomes AT_MOST max, so content can still wrap but never exceeds the
        // cap.
        if (mode == View.MeasureSpec.UNSPECIFIED) {
            return View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST);
        }
        // The mode is kept and only the size shrinks: EXACTLY 500 with max 300 becomes EXACTLY
        // 300, and AT_MOST 200 with max 300 stays AT_MOST 200.
        return View.MeasureSpec.makeMeasureSpec(Math.min(size, max), mode);
    }
}
