/*
 * Forwards every scroll callback to an optional delegate listener first, then, unless the
 * SmartInfoRecyclerView reports a passive scroll, passes scroll deltas and visible positions to a
 * RecyclerViewAdapter. When scrolling settles near the end of the data, it calls onLoadMore. The
 * four-slot position array is refilled each time scrolling goes idle and is used by both the
 * adapter notification and the load-more check. Subclasses override onLoadMore to fetch the next
 * page.
 */
package com.smart.jijia.android.tiantianVideo.newscard.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.smart.jijia.android.tiantianVideo.widget.ViewUtils;

/**
 * 底部滑动自动加载的Listener
 *
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

	@Nullable
	private RecyclerView.OnScrollListener onScrollListener;

	/**
	 * Filled in place by ViewUtils.getRvVisiblePosition; its slots go to
	 * notifyVisibleItemPositionChanged in order, and slot 1 is also compared with the item count.
	 */
	private int[]               mVisibleItemPosition = new int[4];
	private SmartInfoRecyclerView mRv;

	public EndlessRecyclerOnScrollListener(SmartInfoRecyclerView rv, RecyclerView.OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
		mRv = rv;
	}

	@Override
	public void onScrollStateChanged(@NonNull RecyclerView recyclerView,int newState) {
		if(onScrollListener != null) {
			onScrollListener.onScrollStateChanged(recyclerView,newState);
		}

		// 被动滚动时不处理曝光逻辑
		if (!mRv.isScrollingPassive()  && newState == RecyclerView.SCROLL_STATE_IDLE) {
			// 通知可见位置的回调
			ViewUtils.getRvVisiblePosition(recyclerView, mVisibleItemPosition);
			RecyclerView.Adapter adapter = recyclerView.getAdapter();
			if (adapter instanceof RecyclerViewAdapter) {
				((RecyclerViewAdapter)adapter).notifyVisibleItemPositionChanged(recyclerView, mVisibleItemPosition[0],
						mVisibleItemPosition[1], mVisibleItemPosition[2], mVisibleItemPosition[3]);
			}


			RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
			if(layoutManager != null) {
				int visibleItemCount = layoutManager.getChildCount();
				int totalItemCount = layoutManager.getItemCount();
				// With 20 items, onLoadMore fires once slot 1 is 18 or more. It fires again on
				// every idle state while the list stays there. With no attached children (count 0)
				// it never fires.
				if (visibleItemCount > 0 && mVisibleItemPosition[1] >= totalItemCount - 2) {
					onLoadMore();
				}
			}
		}
	}

	@Override
	public void onScrolled(@NonNull RecyclerView recyclerView, int dx,int dy) {
		if(onScrollListener != null){
			onScrollListener.onScrolled(recyclerView, dx, dy);
		}
		// 被动滚动时不处理曝光逻辑
		if (!mRv.isScrollingPassive()) {
			RecyclerView.Adapter adapter = recyclerView.getAdapter();
			if (adapter instanceof RecyclerViewAdapter) {
				((RecyclerViewAdapter) adapter).notifyScrolled(recyclerView, dx, dy);
			}
		}
	}

	/**
	 * 滚动到底时的回调
	 */
	protected void onLoadMore() {

	}
}
