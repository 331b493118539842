/*
 * Static view helpers: view ids, the visible range of a list with a linear layout manager,
 * detaching a view from its parent, and system bar colours and icon shade.
 */
package com.smart.jijia.android.tiantianVideo.widget;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

public class ViewUtils {

    public static int generateViewId() {
        return View.generateViewId();
    }

    /**
     * @return {first visible, last visible, first completely visible, last completely visible}
     * positions of a list laid out by a LinearLayoutManager (-1 when unknown), written into
     * out when it is given.
     */
    public static int[] getRvVisiblePosition(RecyclerView rv, int[] out) {
        // A supplied array must hold at least 4 entries.
        if (out == null) {
            out = new int[4];
        }
        // Reset first so that a reused array holds no stale values when the layout manager is not
        // linear. Subclasses of LinearLayoutManager also pass the check below.
        out[0] = out[1] = out[2] = out[3] = RecyclerView.NO_POSITION;
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            out[0] = llm.findFirstVisibleItemPosition();
            out[1] = llm.findLastVisibleItemPosition();
            out[2] = llm.findFirstCompletelyVisibleItemPosition();
            out[3] = llm.findLastCompletelyVisibleItemPosition();
        }
        return out;
    }

    public static void removeFromParent(View view) {
        // A null view, or one with no ViewGroup parent, is left alone.
        ViewParent parent = view != null ? view.getParent() : null;
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static void setStatusBarColor(Activity activity, int statusBarColor, int navigationBarColor, boolean darkIcon) {
        setStatusBarColor(activity.getWindow(), statusBarColor, navigationBarColor);
        setStatusIconColor(activity.getWindow(), darkIcon);
    }

    public static void setStatusBarColor(Window window, int statusBarColor, int navigationBarColor) {
        // Translucent status must be cleared and system-bar background drawing enabled, or the
        // colours set below have no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
    }

    /**
     * @param darkIcon dark status bar icons (for a light bar) when true, light ones otherwise
     */
    public static void setStatusIconColor(Window window, boolean darkIcon) {
        // The light status bar flag exists from API 23; older versions keep their icon colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only that one flag changes; the other system UI flags are kept.
            flags = darkIcon ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
