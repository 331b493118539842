/*
 * Inserts a child view at an index clamped to the parent's current child count.
 */
package com.smart.system.commonlib;

import android.view.View;
import android.view.ViewGroup;

public class ViewGroupUtils {

    /**
     * Adds child at index, or last when the parent has fewer children, so a large index puts the
     * child on top of its siblings.
     */
    public static void addView(ViewGroup parent, View child, ViewGroup.LayoutParams params, int index) {
        // With three children and index 10, the child goes in at 3, the end, so an index past the
        // end never reaches ViewGroup.
        parent.addView(child, Math.min(index, parent.getChildCount()), params);
    }
}
