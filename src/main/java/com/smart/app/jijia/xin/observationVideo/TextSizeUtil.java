/*
 * Converts pixels to scaled pixels for a context.
 */
package com.smart.app.jijia.xin.observationVideo;

import android.content.Context;

public class TextSizeUtil {
    /**
     * Pixels to sp at the context's current scaled density (which includes the font scale).
     */
    public static float px2sp(Context context, float px) {
        // scaledDensity is density times font scale. Example: 48 px at density 3 and scale 1.0 is
        // 16 sp; at scale 1.15 (scaledDensity 3.45) it is about 13.9 sp.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
