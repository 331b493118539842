/*
 * Sets a TextView's typeface from a font in the assets. Each Typeface is created once per asset
 * path and kept for the life of the process in one static map that all callers share.
 */
package com.smart.jijia.android.tiantianVideo.common.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/** Typefaces from the host's assets, loaded once; a missing font leaves the view as it is. */
public class FontCacheUtil {

    /**
     * Keyed by asset path; a null value records a font that failed to load, so later calls do not
     * try that asset again.
     */
    private static final Map<String, Typeface> sCache = new HashMap<>();

    public static void setTextAppearance(TextView textView, String assetPath, Context context) {
        if (textView == null) {
            return;
        }
        Typeface typeface;
        // The lock covers both the lookup and the load, so two threads never create the same font
        // twice.
        synchronized (sCache) {
            if (sCache.containsKey(assetPath)) {
                typeface = sCache.get(assetPath);
            } else {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                } catch (Exception e) {
                    typeface = null;
                }
                sCache.put(assetPath, typeface);
            }
        }
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }
}
