/*
 * Configures a GradientDrawable as a filled rectangle in one colour, with a uniform corner radius
 * in pixels.
 */
package com.smart.jijia.android.tiantianVideo.widget;

import android.graphics.drawable.GradientDrawable;

/** A solid rounded rectangle of one colour. */
public class SimpleShapeDrawable extends GradientDrawable {

    public SimpleShapeDrawable(int color, float cornerRadius) {
        setShape(RECTANGLE);
        setColor(color);
        setCornerRadius(cornerRadius);
    }
}
