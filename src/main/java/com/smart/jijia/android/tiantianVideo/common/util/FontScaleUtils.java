/*
 * Overrides the text scale of a Context or a Resources with the given fontScale; a scale of zero
 * or below leaves the system setting in place.
 */
package com.smart.jijia.android.tiantianVideo.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;

/** Applies the SDK's configured font scale to a context or resources. */
public class FontScaleUtils {

    /**
     * Returns a new context over a copy of the configuration, so the original context and its
     * resources keep their scale; from only appears in the debug log.
     */
    public static Context createConfigurationContext(String from, Context context, float fontScale) {
        DebugLogUtil.d("FontScaleUtils", from + " fontScale:" + fontScale);
        if (fontScale <= 0) {
            return context;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.fontScale = fontScale;
        return context.createConfigurationContext(config);
    }

    @SuppressWarnings("deprecation")
    public static void updateConfigFontScale(Resources resources, float fontScale) {
        if (fontScale <= 0) {
            return;
        }
        // Unlike createConfigurationContext, this edits the live configuration of the Resources in
        // place, and updateConfiguration runs only when the scale really changes, for example from
        // 1.0 to 1.15.
        Configuration config = resources.getConfiguration();
        if (config.fontScale != fontScale) {
            config.fontScale = fontScale;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }
}
