/*
 * Stores the chosen font scale in prefs and applies it to activities and the application in two
 * ways. wrapContext derives a new context whose configuration carries the scale, while
 * applyFontScale rewrites the scale on an existing Resources in place. Any scale is mapped to the
 * nearest of the four offered sizes by indexOf. That size then picks the dialog label, the
 * info-stream font type and the web parameter value. The dialog writes the new scale, reports it
 * and calls the listener, which is then expected to re-apply it.
 */
package com.smart.app.jijia.xin.observationVideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.smart.app.jijia.xin.observationVideo.analysis.AnalyticsReporter;
import com.smart.app.jijia.xin.observationVideo.analysis.DataMap;

/**
 * The app-wide font size. The chosen scale is stored in prefs; activities and the application
 * apply it to their configuration (context wrap above N, Resources patch at N and below), and
 * open pages follow a change through OnFontScaleChangedListener.
 */
public class FontScaleSetting {
    /**
     * Prefs key for the float scale; when it is absent, 1.0 is read.
     */
    private static final String KEY_FONT_SCALE = "font_scale";
    /**
     * The four sizes offered; index + 1 is the info stream's font type (small 1 .. largest 4).
     */
    private static final float[] SCALES = {0.9f, 1.0f, 1.15f, 1.3f};
    /**
     * Parallel to SCALES and PREFERRED_SIZES: index i of all three means the same size.
     */
    private static final String[] NAMES = {"小", "标准", "大", "超大"};
    private static final String[] PREFERRED_SIZES = {"small", "regular", "large", "xlarge"};

    public interface OnFontScaleChangedListener {
        void onFontScaleChanged(float fontScale);
    }

    /**
     * Read through the given context, so it also works in attachBaseContext before the
     * application is set up.
     */
    public static float getFontScale(Context context) {
        return PrefsHelper.getPreferences(context).getFloat(KEY_FONT_SCALE, 1.0f);
    }

    /**
     * The base context unchanged when it already has this scale, else a context whose
     * configuration carries it.
     */
    public static Context wrapContext(String name, Context base, float fontScale) {
        Configuration configuration = base.getResources().getConfiguration();
        // The exact float compare works because stored scales come from SCALES unchanged. When the
        // scales differ, the base context is left as is and a new one is returned.
        if (configuration.fontScale == fontScale) {
            return base;
        }
        DebugLogUtil.d("FontScaleSetting", name + " fontScale:" + fontScale);
        Configuration newConfig = new Configuration(configuration);
        newConfig.fontScale = fontScale;
        return base.createConfigurationContext(newConfig);
    }

    public static Context createFontScaleContext(String name, Context base, float fontScale) {
        return wrapContext(name, base, fontScale);
    }

    @SuppressWarnings("deprecation")
    public static void applyFontScale(Resources resources, float fontScale) {
        // Unlike wrapContext, this mutates the Resources' configuration and updates it in place,
        // so everything sharing that Resources sees the change.
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != fontScale) {
            configuration.fontScale = fontScale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /**
     * Nearest offered size; ties keep the lower index because the test is a strict less-than.
     * Example: 1.2 is 0.3, 0.2, 0.05 and 0.1 away, so the index is 2, toFontSize gives 3 and the
     * web value is "large". Any scale of 1.3 or more gives index 3.
     */
    private static int indexOf(float fontScale) {
        int index = 0;
        for (int i = 1; i < SCALES.length; i++) {
            if (Math.abs(SCALES[i] - fontScale) < Math.abs(SCALES[index] - fontScale)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * The info stream's font type for a scale: 1 (small) to 4 (largest).
     */
    public static int toFontSize(float fontScale) {
        return indexOf(fontScale) + 1;
    }

    /**
     * The value of the "prefersfontsize" parameter that web pages take.
     */
    public static String toPreferredFontSize(float fontScale) {
        return PREFERRED_SIZES[indexOf(fontScale)];
    }

    public static String getFontScaleName(float fontScale) {
        return NAMES[indexOf(fontScale)];
    }

    public static void showDialog(Activity activity, String scene, OnFontScaleChangedListener listener) {
        showSettingDialog(activity, scene, listener);
    }

    /**
     * One choice per size; choosing stores it, reports it with the scene and tells the listener.
     * Choosing the current size only closes the dialog.
     */
    public static void showSettingDialog(Activity activity, String scene, OnFontScaleChangedListener listener) {
        // The stored scale is snapped to its size so the matching choice is shown checked.
        final int current = indexOf(getFontScale(activity));
        new AlertDialog.Builder(activity)
                .setTitle("字体大小")
                .setSingleChoiceItems(NAMES, current, (dialog, which) -> {
                    // The dialog closes on any choice, including a re-choice of the current size,
                    // which then stops here.
                    dialog.dismiss();
                    if (which == current) {
                        return;
                    }
                    float fontScale = SCALES[which];
                    // apply writes the new scale asynchronously; the listener below gets the value
                    // directly rather than reading it back.
                    PrefsHelper.getPreferences(activity).edit().putFloat(KEY_FONT_SCALE, fontScale).apply();
                    AnalyticsReporter.onEvent(activity, "font_scale_setting", DataMap.get()
                            .append("scene", scene)
                            .append("name", NAMES[which]));
                    // listener may be null; the scale is still stored and reported.
                    if (listener != null) {
                        listener.onFontScaleChanged(fontScale);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
