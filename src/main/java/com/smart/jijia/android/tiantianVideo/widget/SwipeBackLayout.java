/*
 * Gives touches to a ViewDragHelper that captures the first child only when the gesture starts at
 * the left edge. The child can move horizontally between 0 and the layout width. On release it
 * either finishes the hosting activity with no transition or settles the child back, and
 * computeScroll drives that settle frame by frame. With swiping disabled, interception stops and
 * touches get FrameLayout's normal handling.
 */
package com.smart.jijia.android.tiantianVideo.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑返回: the page's content (first child) follows a drag from the left edge; released past a
 * third of the width (or flung right) the hosting activity finishes, otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    private final ViewDragHelper mDragHelper;
    private boolean mSwipeEnable = true;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the first child is dragged, and only when the touch began on the left edge.
                return child == getChildAt(0) && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the child between 0 and the width: -20 becomes 0, and anything past the
                // width becomes the width.
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A positive range lets the helper treat horizontal movement beyond the touch slop
                // as a drag of this child.
                return getWidth();
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                // Example: at width 1080 the threshold is 360 px. A rightward fling faster than 8
                // times the helper's minimum velocity also counts.
                boolean back = child.getLeft() > getWidth() / 3 || xvel > mDragHelper.getMinVelocity() * 8;
                // When the context is not an Activity, the child always settles back.
                if (back && getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    activity.finish();
                    // Passing zero animations removes the exit transition, since the content has
                    // already slid away.
                    activity.overridePendingTransition(0, 0);
                } else {
                    mDragHelper.settleCapturedViewAt(0, 0);
                    // The invalidate makes computeScroll run, which advances the settle.
                    invalidate();
                }
            }
        });
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mSwipeEnable && mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mSwipeEnable) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, so the helper sees every move.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each call moves the settling child one step; it returns true while motion remains, so
        // the next frame is posted.
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
