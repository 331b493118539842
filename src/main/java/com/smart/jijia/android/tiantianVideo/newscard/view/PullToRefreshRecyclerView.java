/*
 * Stacks a SmartInfoRecyclerView and a hidden hint bar inside the swipe-to-refresh container, and
 * forwards the list's drag and idle states and every refresh request to one RecyclerViewListener.
 * A refresh takes two calls. First, a hand pull or showRefreshView reaches pullFromTop. Then the
 * caller sets the hint text and calls setRefreshComplete, which stops the spinner and shows the
 * hint for HINT_SHOW_TIME. The hint text is kept between refreshes, so it shows again on each
 * completion until it is changed.
 */
package com.smart.jijia.android.tiantianVideo.newscard.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.jijia.android.tiantianVideo.R;

/**
 * The news list with pull-to-refresh: a SmartInfoRecyclerView under a SwipeRefreshLayout, and a hint
 * bar (HeaderHintView) that shows the refresh result ("N new items") for a moment. A pull by hand
 * reaches the listener as pullFromTop(null); a refresh started by code carries its reason.
 */
public class PullToRefreshRecyclerView extends SwipeRefreshLayout {

    private static final long HINT_SHOW_TIME = 1500;

    private final SmartInfoRecyclerView mRecyclerView;
    private final HeaderHintView mHintView;
    private final LinearLayoutManager mLayoutManager;
    private RecyclerViewListener mListener;
    private String mHintText;

    /**
     * One shared instance, so setRefreshComplete can cancel a pending hide before it posts a new
     * one.
     */
    private final Runnable mHideHint = new Runnable() {
        @Override
        public void run() {
            mHintView.setVisibility(View.GONE);
        }
    };

    public interface RecyclerViewListener {
        void onScrollBegin();

        void onScrollEnd();

        void pullFromTop(Object source);
    }

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // SwipeRefreshLayout takes one content child, so the list and the hint share this
        // FrameLayout; the hint is added second and draws over the top of the list.
        FrameLayout content = new FrameLayout(context);
        mRecyclerView = new SmartInfoRecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        content.addView(mRecyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mHintView = new HeaderHintView(context);
        mHintView.setGravity(Gravity.CENTER);
        mHintView.setTextColor(getResources().getColor(R.color.smart_info_header_hint_view_text_color));
        mHintView.setBackgroundColor(0xFFE8F2FC);
        mHintView.setVisibility(View.GONE);
        // Pinned to the top at the height of the loading row; GONE until a refresh completes.
        content.addView(mHintView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.smart_info_bottom_loading_height), Gravity.TOP));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Hand pulls pass null, which lets the listener tell them from refreshes started by
        // showRefreshView.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mListener != null) {
                    mListener.pullFromTop(null);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mListener == null) {
                    return;
                }
                // Only the dragging and idle states are forwarded, so a scroll started by code can
                // give onScrollEnd with no onScrollBegin before it.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mListener.onScrollBegin();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mListener.onScrollEnd();
                }
            }
        });
    }

    public SmartInfoRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setRecyclerViewListener(RecyclerViewListener listener) {
        mListener = listener;
    }

    /**
     * Blocks only hand pulls; showRefreshView still reaches the listener.
     */
    public void setPullToRefreshEnable(boolean enable) {
        setEnabled(enable);
    }

    public void setDarkMode(boolean darkMode) {
        mRecyclerView.setBackgroundColor(darkMode ? 0xFF1B1B1B : Color.TRANSPARENT);
    }

    public void setHintText(String hintText) {
        mHintText = hintText;
    }

    public String getHintText() {
        return mHintText;
    }

    /** Ends the refresh and shows the hint text for a moment. */
    public void setRefreshComplete() {
        setRefreshing(false);
        // Cancels a hide still pending from an earlier completion, so each new hint gets its full
        // time: two completions 1000 ms apart keep the bar up until 2500 ms instead of hiding it
        // at 1500.
        removeCallbacks(mHideHint);
        if (mHintText != null && !mHintText.isEmpty()) {
            mHintView.setText(mHintText);
            mHintView.setVisibility(View.VISIBLE);
            postDelayed(mHideHint, HINT_SHOW_TIME);
        }
    }

    /** Shows the refresh indicator and asks the listener for fresh data. */
    public void showRefreshView(Object source) {
        // The listener's load must end in setRefreshComplete, or the spinner keeps turning.
        setRefreshing(true);
        if (mListener != null) {
            mListener.pullFromTop(source);
        }
    }

    public void scrollToTopAndShowRefreshView(Object source) {
        // Jumps without animation before the spinner shows.
        mRecyclerView.scrollToPosition(0);
        showRefreshView(source);
    }

    public void scrollToPosition(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    public int getFirstVisibleItemPosition() {
        return mLayoutManager.findFirstVisibleItemPosition();
    }

    /** Number of items on screen. */
    public int getItemViewCount() {
        // Counts attached row views, partly visible ones included, not adapter items.
        return mRecyclerView.getChildCount();
    }
}
