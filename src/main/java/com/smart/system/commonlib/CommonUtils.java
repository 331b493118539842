/*
 * Static helpers that treat a null collection as empty, fetch by index without throwing, and guard
 * adds against null and duplicates. Others build lists, take the minimum or maximum of an int
 * array and open the app's system settings page.
 */
package com.smart.system.commonlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Null-safe list helpers.
 */
public class CommonUtils {

    public static int size(@Nullable Collection<?> c) {
        return c == null ? 0 : c.size();
    }

    public static boolean isEmpty(@Nullable Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /**
     * Null when the list is null or the index is out of range (-1 is passed for an empty list).
     */
    @Nullable
    public static <T> T getItem(@Nullable List<T> list, int index) {
        // Null list, a negative index and an index past the end all return null instead of
        // throwing.
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /**
     * A null source adds nothing.
     */
    public static <T> void addAll(Collection<T> dst, @Nullable Collection<? extends T> src) {
        if (src != null) {
            dst.addAll(src);
        }
    }

    /**
     * Adds a non-null item that the list does not hold yet, so a listener is never added twice.
     */
    public static <T> boolean addIfAbsent(List<T> list, @Nullable T item) {
        // contains compares with equals in a linear scan, so an equal item counts as a duplicate.
        if (item == null || list.contains(item)) {
            return false;
        }
        return list.add(item);
    }

    @SafeVarargs
    public static <T> ArrayList<T> newArrayList(T... items) {
        // The capacity is sized to the items, so filling the list needs no regrowth.
        ArrayList<T> list = new ArrayList<>(items.length);
        Collections.addAll(list, items);
        return list;
    }

    /**
     * Short text for logs: the size, or "null".
     */
    public static String describe(@Nullable Collection<?> c) {
        return c == null ? "null" : "size:" + c.size();
    }

    /**
     * The array must be non-empty, because values[0] throws on an empty one. Example: {3, -1, 7}
     * gives 7.
     */
    public static int maxOf(int[] values) {
        int max = values[0];
        for (int v : values) {
            max = Math.max(max, v);
        }
        return max;
    }

    /**
     * Same precondition as maxOf; {3, -1, 7} gives -1.
     */
    public static int minOf(int[] values) {
        int min = values[0];
        for (int v : values) {
            min = Math.min(min, v);
        }
        return min;
    }

    /**
     * Opens this app's page in the system settings, where a permission refused with "don't ask
     * again" can still be granted.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
