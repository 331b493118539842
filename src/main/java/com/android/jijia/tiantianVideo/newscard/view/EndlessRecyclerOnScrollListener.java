/*
 * Forwards RecyclerView scroll callbacks to an optional wrapped listener, then, unless the
 * SmartInfoRecyclerView given at construction reports passive scrolling, relays them to a
 * RecyclerViewAdapter and decides when to load more. Each time scrolling settles to idle, it fills
 * a reused four-slot position array through ViewUtils, hands the four values to the adapter, and
 * compares slot 1 with the item count to call onLoadMore. Subclasses supply the load itself by
 * overriding onLoadMore.
 */
package com.android.jijia.tiantianVideo.newscard.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.android.jijia.tiantianVideo.widget.ViewUtils;

public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener{
    @Nullable
    private RecyclerView.OnScrollListener onScrollListener;

    /**
     * Refilled by ViewUtils.getRvVisiblePosition on each idle state and reused, not reallocated;
     * the slots go to notifyVisibleItemPositionChanged in order, and slot 1 decides load-more.
     */
    private int[] mVisibleItemPosition = new int[4];
    private SmartInfoRecyclerView mRv;

    public EndlessRecyclerOnScrollListener(SmartInfoRecyclerView recyclerView,
                                           RecyclerView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
        mRv = recyclerView;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(recyclerView, newState);
        }

        // Passive scrolling skips both the adapter notification and load-more, while the wrapped
        // listener above is still called.
        if (!mRv.isScrollingPassive()) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                ViewUtils.getRvVisiblePosition(recyclerView, mVisibleItemPosition);
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if(adapter instanceof RecyclerViewAdapter){
                    RecyclerViewAdapter recyclerViewAdapter = (RecyclerViewAdapter)adapter;
                    recyclerViewAdapter.notifyVisibleItemPositionChanged(recyclerView,mVisibleItemPosition[0] ,
                            mVisibleItemPosition[1] , mVisibleItemPosition[2], mVisibleItemPosition[3]);
                }

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if(layoutManager != null){
                    int totalItemCount = layoutManager.getItemCount();
                    int childCount = layoutManager.getChildCount();
                    // With 20 items, load-more fires once slot 1 reaches 18 or more; childCount >
                    // 0 stops it firing on an empty layout, where totalItemCount - 2 is -2.
                    if(childCount > 0 && mVisibleItemPosition[1] >= (totalItemCount - 2)){
                        onLoadMore();
                    }
                }
            }
        }
    }

    /**
     * Empty by default; it runs again on every idle state near the end, so overrides must tolerate
     * repeated calls.
     */
    protected void onLoadMore(){
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (onScrollListener != null) {
            onScrollListener.onScrolled(recyclerView, dx, dy);
        }

        // Same passive-scroll gate as the idle handling, so adapters only see user-driven scroll
        // deltas.
        if (!mRv.isScrollingPassive()) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof RecyclerViewAdapter) {
                RecyclerViewAdapter recyclerViewAdapter = (RecyclerViewAdapter) adapter;
                recyclerViewAdapter.notifyScrolled(recyclerView, dx, dy);
            }
        }


    }
}
