/*
 * Scroll listener that subclasses attach to a RecyclerView. It fires onLoadMore on every downward
 * scroll event that finds the list at its bottom. This class has no guard against repeats, so one
 * load may trigger several calls.
 */
package app.cps.sdk.core.ui.widget;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when a list scrolled down can scroll no further.
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public final RecyclerView recyclerView;

    public LoadMoreScrollListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public abstract void onLoadMore();

    @Override
    public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
        // dy > 0 ignores upward scrolls and layout passes with no movement; canScrollVertically(1)
        // is false when nothing is left below.
        if (dy > 0 && !rv.canScrollVertically(1)) {
            onLoadMore();
        }
    }
}
