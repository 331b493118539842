/*
 * Watches a RecyclerView for scrolling to stop, then records which positions are visible and asks
 * for more data when the end of the list is near. On each idle state it refreshes the shared
 * VisiblePositions from the layout manager. It then calls onLoadMore if the last visible item is
 * close to the end, and finally reports the positions through onVisiblePositionsChanged.
 * Subclasses override those two empty hooks.
 */
package com.smart.system.commonlib.widget;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.smart.system.commonlib.CommonUtils;

public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * One object is reused and changed on every idle event, so a subclass that keeps this
     * reference sees later updates rather than a snapshot.
     */
    protected VisiblePositions visiblePositions = new VisiblePositions();

    protected void onLoadMore() {

    }

    protected void onVisiblePositionsChanged(VisiblePositions visiblePositions) {

    }

    public EndlessRecyclerOnScrollListener(RecyclerView rv) {
    }

    /**
     * Fills the given holder from whichever supported layout manager the list uses.
     * GridLayoutManager and LinearLayoutManager report all four positions directly.
     */
    public static void updateVisiblePositions(RecyclerView rv, VisiblePositions visiblePositions) {
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        // With no layout manager the holder keeps the values it already had.
        if (layoutManager == null) {
            return;
        }
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            visiblePositions.setFirstVisible(gridLayoutManager.findFirstVisibleItemPosition());
            visiblePositions.setLastVisible(gridLayoutManager.findLastVisibleItemPosition());
            visiblePositions.setFirstCompletelyVisible(gridLayoutManager.findFirstCompletelyVisibleItemPosition());
            visiblePositions.setLastCompletelyVisible(gridLayoutManager.findLastCompletelyVisibleItemPosition());
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            visiblePositions.setFirstVisible(linearLayoutManager.findFirstVisibleItemPosition());
            visiblePositions.setLastVisible(linearLayoutManager.findLastVisibleItemPosition());
            visiblePositions.setFirstCompletelyVisible(linearLayoutManager.findFirstCompletelyVisibleItemPosition());
            visiblePositions.setLastCompletelyVisible(linearLayoutManager.findLastCompletelyVisibleItemPosition());
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] iArr = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(iArr);
            visiblePositions.setLastVisible(CommonUtils.maxOf(iArr));
            // The array is reused for the second query; the last-visible result has already been
            // read out of it, so overwriting it is harmless.
            staggeredGridLayoutManager.findFirstVisibleItemPositions(iArr);
            visiblePositions.setFirstVisible(CommonUtils.minOf(iArr));
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            updateVisiblePositions(recyclerView, visiblePositions);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // getChildCount counts attached child views. If it is zero, nothing is laid out,
                // and onLoadMore is skipped.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // load more once the last visible item is within the last four items
                if (visibleItemCount > 0 && visiblePositions.getLastVisible() >= totalItemCount -4) {
                    onLoadMore();
                }
            }
            // Runs on every idle stop, after any onLoadMore call and whether or not that call
            // happened.
            onVisiblePositionsChanged(visiblePositions);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
