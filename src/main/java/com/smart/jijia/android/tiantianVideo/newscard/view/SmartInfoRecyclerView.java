/*
 * A RecyclerView that named reasons can block from all touch input, and that reports the vertical
 * swipe direction to registered listeners. dispatchTouchEvent refuses every event while any
 * disable reason is held. Otherwise, when listeners exist, it records the down point. On each move
 * it compares the offset from that point with a 25dp threshold and fires onTouchMove once per
 * change of direction. The scrolling-passive flag is only stored for callers to read, and
 * doScrollByPassive scrolls by a delta through RecyclerView's scrollBy.
 */
package com.smart.jijia.android.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.system.webview.common.util.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SmartInfoRecyclerView extends RecyclerView {
    /**
     * Set and read only through the public accessors; nothing in this class changes it on its own.
     */
    private boolean isScrollingPassive = false;

    /**
     * Direction codes passed to onTouchMove; they are separate from MotionEvent's action constants
     * despite the names.
     */
    public static final int ACTION_UP = 1;
    public static final int ACTION_DOWN = 2;
    /**
     * Used as a set keyed by reason: touch stays disabled until every added reason has been
     * removed, and a reason added twice needs only one removal.
     */
    private HashMap<String, String> mDisableTouchReasons = new HashMap<>();
    /**
     * Created on the first add.
     */
    private ArrayList<OnTouchListener> mTouchListeners;
    /**
     * Minimum vertical travel, in pixels, before a direction is reported.
     */
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Last direction reported in the current gesture, or -1 after a down; it keeps one direction
     * from firing again and again during a single drag.
     */
    private int mActionDirection = -1;

    /**
     * Both callbacks are empty defaults, so a subclass overrides only what it needs.
     */
    public static class OnTouchListener {
        public void onTouchDown() {
        }

        public void onTouchMove(int actionDirection) {
        }
    }

    public SmartInfoRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SmartInfoRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartInfoRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = DeviceUtils.dp2px(context, 25);
    }

    public void addTouchListener(OnTouchListener listener) {
        if (listener != null) {
            if (mTouchListeners == null) {
                mTouchListeners = new ArrayList<>();
            }
            // contains uses equals, so a listener is registered at most once.
            if (mTouchListeners.contains(listener)) {
                return;
            }
            mTouchListeners.add(listener);
        }
    }

    private void notifyTouchDown() {
        if (!CommonUtils.isEmpty(mTouchListeners)) {
            for (OnTouchListener listener : mTouchListeners) {
                listener.onTouchDown();
            }
        }
    }

    private void notifyTouchMove(int actionDirection) {
        if (!CommonUtils.isEmpty(mTouchListeners)) {
            for (OnTouchListener listener : mTouchListeners) {
                listener.onTouchMove(actionDirection);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false drops the whole gesture, including the down, so the list neither scrolls
        // nor passes taps to its items.
        if (!mDisableTouchReasons.isEmpty()) {
            return false;
        }
        // Tracking runs only when someone listens; otherwise events go straight to RecyclerView.
        if (!CommonUtils.isEmpty(mTouchListeners)) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    mActionDirection = -1;
                    notifyTouchDown();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX = ev.getX();
                    float moveY = ev.getY();
                    float moveDx = moveX - mDownX;
                    float moveDy = moveY - mDownY;
                    // Only moves at least as vertical as they are horizontal count, and a tie
                    // counts as vertical.
                    if (Math.abs(moveDx) <= Math.abs(moveDy)) {//上下滑动
                        // Example: if 25dp comes to 75px, a finger 80px above the down point
                        // reports ACTION_UP once, and moving on to 80px below that point reports
                        // ACTION_DOWN; both distances are measured from the down point.
                        if (mActionDirection != ACTION_UP && moveDy < 0 && Math.abs(moveDy) > mTouchSlop) {//向上
                            notifyTouchMove(ACTION_UP);
                            mActionDirection = ACTION_UP;
                        } else if (mActionDirection != ACTION_DOWN && moveDy > 0 && Math.abs(moveDy) > mTouchSlop) {//向下
                            mActionDirection = ACTION_DOWN;
                            notifyTouchMove(ACTION_DOWN);
                        }
                    }
                    break;
            }

        }
        // Listeners only observe; the event always goes on to RecyclerView's own handling.
        return super.dispatchTouchEvent(ev);
    }

    public void doScrollByPassive(int dx, int dy) {
        super.scrollBy(dx, dy);
    }

    public boolean isScrollingPassive() {
        return isScrollingPassive;
    }

    public void removeTouchListener(OnTouchListener listener) {
        if (listener != null && mTouchListeners != null) {
            mTouchListeners.remove(listener);
        }
    }

    /**
     * The reason string serves as both key and value, so the map acts as a set.
     */
    public void setDisableTouch(String reason, boolean disable) {
        if (disable) {
            mDisableTouchReasons.put(reason, reason);
        } else {
            mDisableTouchReasons.remove(reason);
        }
    }

    public void setScrollingPassive(boolean scrollingPassive) {
        isScrollingPassive = scrollingPassive;
    }
}
