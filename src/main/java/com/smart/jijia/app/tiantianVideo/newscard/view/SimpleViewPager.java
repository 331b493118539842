/*
 * A ViewPager whose swipe paging can be switched off through setScrollEnable. When paging is off,
 * both touch hooks return false without reaching ViewPager. Swipes then never change the page,
 * while child views still get their own touch events.
 */
package com.smart.jijia.app.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动的ViewPager
 *
 */
public class SimpleViewPager extends ViewPager {

    private boolean mScrollEnable = true;

    public SimpleViewPager(@NonNull Context context) {
        super(context);
    }

    public SimpleViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(mScrollEnable) {
            return super.onInterceptTouchEvent(event);
        }
        // Returning false here leaves the gesture with the child views instead of claiming it for
        // paging.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(mScrollEnable) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    /**
     * The flag is read on every touch event, so a change applies from the very next event.
     */
    public void setScrollEnable(boolean scrollEnable) {
        mScrollEnable = scrollEnable;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }
}
