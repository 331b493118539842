/*
 * A RecyclerView that reports the vertical direction of a finger drag to registered listeners, and
 * refuses all touch input while any named reason is active. dispatchTouchEvent runs first for each
 * touch. It drops the event when mDisableTouchReasons is non-empty. Otherwise it records the down
 * point and fires onTouchDown, then on moves compares the finger with that point and fires
 * onTouchMove once per direction change. Finally it hands the event to RecyclerView.
 */
package com.smart.jijia.app.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.system.webview.common.util.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 扩展一些公用的行为: 触摸方向回调、按原因禁止触摸
 *
 */
public class SmartInfoRecyclerView extends RecyclerView {
    /**
     * 手指向下滑动
     */
    public static final int ACTION_DOWN = 2;
    /**
     * 手指向上滑动
     */
    public static final int ACTION_UP = 1;

    /**
     * Distance in pixels, 25 dp, that a vertical drag must pass from the down point before a
     * direction is reported.
     */
    private int mTouchSlop;

    /** 是否是用来源为scrollBy传递过来的滚动,原始的FingerScroll为false */
    private boolean isScrollingPassive = false;
    /** touch事件的listener集合 */
    private ArrayList<OnTouchListener> mTouchListeners;
    /** 禁止触摸的原因集合,非空时不分发触摸事件 */
    private HashMap<String, String> mDisableTouchReasons = new HashMap<String, String>();
    private float mDownX;//手指按下屏幕的X轴坐标
    private float mDownY;//手指按下屏幕的Y轴坐标
    /**
     * Last reported direction. It is reset to -1 on each down, so the first move past the slop
     * always fires.
     */
    private int mActionDirection = -1;//手指滑动方向，顶部滑动：1，底部滑动：2

    public SmartInfoRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SmartInfoRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartInfoRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = DeviceUtils.dp2px(context, 25);
    }

    private void notifyTouchDown() {
        if (!CommonUtils.isEmpty(mTouchListeners)) {
            for (OnTouchListener listener : mTouchListeners) {
                listener.onTouchDown();
            }
        }
    }

    private void notifyTouchMove(int direction) {
        if (!CommonUtils.isEmpty(mTouchListeners)) {
            for (OnTouchListener listener : mTouchListeners) {
                listener.onTouchMove(direction);
            }
        }
    }

    /**
     * Null and duplicate listeners are ignored; the list is created on the first add.
     */
    public void addTouchListener(OnTouchListener listener) {
        if (listener != null) {
            if (mTouchListeners == null) {
                mTouchListeners = new ArrayList<OnTouchListener>();
            }
            if (!mTouchListeners.contains(listener)) {
                mTouchListeners.add(listener);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Any active reason makes this return false before RecyclerView sees the event, so neither
        // the list nor its children react to the gesture.
        if (mDisableTouchReasons.isEmpty()) {
            // Direction tracking runs only when listeners are registered; the event still reaches
            // RecyclerView either way.
            if (!CommonUtils.isEmpty(mTouchListeners)) {
                int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = e.getX();
                        mDownY = e.getY();
                        mActionDirection = -1;
                        notifyTouchDown();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float currentX = e.getX();
                        float currentY = e.getY();
                        float diffX = currentX - mDownX;
                        float diffY = currentY - mDownY;

                        // Only drags at least as vertical as they are horizontal are classified.
                        // Example at 3x density, where the slop is 75 px: down at y=500 and a move
                        // to y=420 give diffY of -80, so ACTION_UP fires once. Moving on to 400
                        // fires nothing more. Moving back to 580 gives +80 and fires ACTION_DOWN.
                        if (Math.abs(diffX) <= Math.abs(diffY)){
                            //向上滑动
                            if (mActionDirection != ACTION_UP) {
                                if (diffY < 0 && Math.abs(diffY) > mTouchSlop) {
                                    notifyTouchMove(ACTION_UP);
                                    mActionDirection = ACTION_UP;
                                }
                            }
                            //向下滑动
                            if (mActionDirection != ACTION_DOWN) {
                                if (diffY > 0 && Math.abs(diffY) > mTouchSlop) {
                                    mActionDirection = ACTION_DOWN;
                                    notifyTouchMove(ACTION_DOWN);
                                }
                            }
                        }
                        break;
                }
            }
            return super.dispatchTouchEvent(e);
        } else {
            return false;
        }
    }

    /**
     * Scrolls through RecyclerView.scrollBy without touching isScrollingPassive; that flag changes
     * only through setScrollingPassive.
     */
    public void doScrollByPassive(int x, int y) {
        super.scrollBy(x, y);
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
     * Reasons act as a set keyed by string. Repeating a disable for the same reason has no extra
     * effect, and touch comes back only after every reason has been removed.
     */
    public void setDisableTouch(String disableReason, boolean disable) {
        if (disable) {
            mDisableTouchReasons.put(disableReason, disableReason);
        } else {
            mDisableTouchReasons.remove(disableReason);
        }
    }

    public void setScrollingPassive(boolean scrollingPassive) {
        isScrollingPassive = scrollingPassive;
    }

    /**
     * Both callbacks are empty, so a listener overrides only the one it needs.
     */
    public static class OnTouchListener {
        public void onTouchDown(){}
        public void onTouchMove(int actionState){}
    }
}
