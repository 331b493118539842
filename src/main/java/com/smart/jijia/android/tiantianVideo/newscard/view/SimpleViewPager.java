/*
 * A ViewPager whose swipe paging can be switched off at runtime through setScrollEnable. While it
 * is disabled, the pager neither intercepts nor consumes touches, so events go to the child views
 * and the pager never starts a drag itself. Page changes made from code are not blocked.
 */
package com.smart.jijia.android.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SimpleViewPager extends ViewPager {
    /**
     * Defaults to true, so the pager swipes normally until something disables it.
     */
    private boolean mScrollEnable = true;

    public SimpleViewPager(@NonNull Context context) {
        super(context);
    }

    public SimpleViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mScrollEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        // Returning false leaves the whole gesture to the children.
        return false;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (mScrollEnable) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }


    public void setScrollEnable(boolean enable) {
        mScrollEnable = enable;
    }
}
