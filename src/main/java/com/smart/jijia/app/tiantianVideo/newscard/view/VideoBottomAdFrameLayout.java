/*
 * A FrameLayout that draws a thin line along its bottom edge, over its children. Every constructor
 * leads to the four-argument one, so init runs exactly once and the Paint is ready before the
 * first draw.
 */
package com.smart.jijia.app.tiantianVideo.newscard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VideoBottomAdFrameLayout extends FrameLayout {
    private Paint mPaint;

    public VideoBottomAdFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public VideoBottomAdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoBottomAdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VideoBottomAdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xfff0f0f0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after super.dispatchDraw so the line sits on top of the children. The default
        // stroke width of 0 gives a hairline from y=height-1 at the left edge to y=height at the
        // right edge.
        canvas.drawLine(0,getHeight()-1, getWidth(), getHeight(), mPaint);
    }
}
