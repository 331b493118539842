/*
 * A GradientDrawable filled with one colour, with all four corners rounded by the given radius in
 * pixels.
 */
package com.smart.app.jijia.xin.observationVideo.widget;

import android.graphics.drawable.GradientDrawable;

/**
 * A solid rectangle with rounded corners.
 */
public class RoundRectDrawable extends GradientDrawable {
    public RoundRectDrawable(int color, float radius) {
        setColor(color);
        setCornerRadius(radius);
    }
}
