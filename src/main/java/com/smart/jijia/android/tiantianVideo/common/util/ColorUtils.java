/*
 * Parses a color string and returns defColor when Color.parseColor rejects it, such as for an
 * unknown name or malformed hex.
 */
package com.smart.jijia.android.tiantianVideo.common.util;

import android.graphics.Color;

public class ColorUtils {

    public static int parseColor(String color, int defColor) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return defColor;
        }
    }
}
