/*
 * Sizes itself from its measured width and a width:height ratio, and clips drawing to a rounded
 * rectangle. setRatio triggers a new layout and setCornerRadius a redraw. Until a positive ratio
 * is set, the view measures like a plain image view. Images are centre-cropped to fill the chosen
 * shape.
 */
package com.smart.app.jijia.xin.observationVideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view whose height follows its width at a fixed ratio, with rounded corners (radius in
 * dp).
 */
public class RatioImageView extends AppCompatImageView {
    private int ratioWidth;
    private int ratioHeight;
    private float cornerRadius;
    private final Path clipPath = new Path();

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    public void setCornerRadius(float radiusDp) {
        // The radius is stored in pixels: 8 dp at density 3 becomes 24 px.
        cornerRadius = radiusDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratioWidth > 0 && ratioHeight > 0) {
            int width = getMeasuredWidth();
            // Height is rounded down: width 300 at 16:9 gives 300*9/16 = 168.
            setMeasuredDimension(width, width * ratioHeight / ratioWidth);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip must be set before super.onDraw so that the image is drawn inside the rounded
        // path; a radius of 0 skips clipping.
        if (cornerRadius > 0) {
            clipPath.reset();
            clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
