/*
 * Wraps an optional outer scroll listener and also drives a RecyclerViewAdapter's visibility and
 * scroll callbacks and a load-more hook. The wrapped listener always gets each event first. The
 * adapter notifications and onLoadMore run only while the SmartInfoRecyclerView does not report
 * passive scrolling. Load-more is checked only when scrolling settles to idle, so subclasses
 * override onLoadMore to fetch the next page.
 */
package com.smart.jijia.app.tiantianVideo.newscard.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.smart.jijia.app.tiantianVideo.widget.ViewUtils;

public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private SmartInfoRecyclerView mRv;
    @Nullable
    private RecyclerView.OnScrollListener onScrollListener;
    /**
     * Reused four-slot buffer that ViewUtils.getRvVisiblePosition fills on every idle event, so no
     * array is allocated per scroll; slot 1 is the one compared against the item count below.
     */
    private int[] mVisibleItemPosition = new int[4];

    public EndlessRecyclerOnScrollListener(SmartInfoRecyclerView rv, @Nullable RecyclerView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
        mRv = rv;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, newState);
        }
        // Passive scrolling skips adapter notification and load-more entirely, while the wrapped
        // listener has already been told.
        if (!mRv.isScrollingPassive()) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                ViewUtils.getRvVisiblePosition(view, mVisibleItemPosition);
                RecyclerView.Adapter adapter = view.getAdapter();
                if (adapter instanceof RecyclerViewAdapter)
                    ((RecyclerViewAdapter) adapter).notifyVisibleItemPositionChanged(view, mVisibleItemPosition[0], mVisibleItemPosition[1],
                            mVisibleItemPosition[2], mVisibleItemPosition[3]);
                RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                if (layoutManager != null) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    // A layout with no attached children is skipped, so an empty list never asks
                    // for more.
                    if (visibleItemCount > 0) {
                        // Fires when slot 1 is within two of the end; with 20 items, a value of 18
                        // or 19 calls onLoadMore. This is rechecked on every transition to idle.
                        if (mVisibleItemPosition[1] >= (totalItemCount - 2)) {
                            onLoadMore();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        if (onScrollListener != null) {
            onScrollListener.onScrolled(view, dx, dy);
        }
        if (!mRv.isScrollingPassive()) {
            RecyclerView.Adapter adapter = view.getAdapter();
            if (adapter instanceof RecyclerViewAdapter)
                ((RecyclerViewAdapter) adapter).notifyScrolled(view, dx, dy);
        }
    }

    /**
     * Hook for subclasses; the base version does nothing.
     */
    protected void onLoadMore() {
    }

}
