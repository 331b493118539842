/*
 * Provides view setters that tolerate a null view, plus background and system-bar helpers. Each
 * public setGradientDrawable overload builds a GradientDrawable with its own fill. All of them
 * share one private overload that applies the radius and stroke and sets the result as the
 * background. setStatusBarColor applies each bar option only on the API levels that have it.
 */
package com.smart.system.commonlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * View helpers that do nothing for a null view. ViewUtil, DrawableUtils, StatusBarUtils,
 * DensityUtil, DensityUtils and DisplayUtils are other names for these same helpers.
 */
public class ViewUtils {

    public static int dp2px(Context context, int dp) {
        // Scales by display density and rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, which rounds to 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void setVisibility(@Nullable View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setBackground(@Nullable View view, @Nullable Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    public static void setText(@Nullable TextView textView, @Nullable CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public static void setTextColor(@Nullable TextView textView, int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    /**
     * Rounded solid background. A stroke width of 0 or less (-1) draws no stroke. A radius of
     * Integer.MAX_VALUE gives a pill, as GradientDrawable caps the radius at half the height.
     */
    public static void setGradientDrawable(@Nullable View view, int radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        setGradientDrawable(view, drawable, radius, strokeWidth, strokeColor);
    }

    /** Same with a left-to-right colour gradient as the fill. */
    public static void setGradientDrawable(@Nullable View view, int radius, int[] gradientColors, int strokeWidth, int strokeColor) {
        // The colours run left to right in array order, spread evenly across the width.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
        setGradientDrawable(view, drawable, radius, strokeWidth, strokeColor);
    }

    /** Outline only, no fill. */
    public static void setGradientDrawable(@Nullable View view, int radius, int strokeWidth, int strokeColor) {
        setGradientDrawable(view, new GradientDrawable(), radius, strokeWidth, strokeColor);
    }

    private static void setGradientDrawable(@Nullable View view, GradientDrawable drawable, int radius, int strokeWidth, int strokeColor) {
        // The drawable is already built when this check runs, so a null view only discards it.
        if (view == null) {
            return;
        }
        // Applies the radius to all four corners.
        drawable.setCornerRadius(radius);
        // A width of zero or less skips setStroke, so -1 is the usual way to ask for no border.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        view.setBackground(drawable);
    }

    /**
     * Colours the status and navigation bars. lightBars asks for dark icons, for light bar colours.
     */
    public static void setStatusBarColor(Activity activity, int statusBarColor, int navigationBarColor, boolean lightBars) {
        // Window bar colours arrived in API 21; below that level the call does nothing at all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
        // Dark status bar icons need API 23 and dark navigation bar icons need API 26, so each
        // flag is added only where it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            int light = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                light |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            // OR sets and AND NOT clears only the light bits, keeping any other visibility flags
            // already on the decor view.
            decorView.setSystemUiVisibility(lightBars ? flags | light : flags & ~light);
        }
    }
}
