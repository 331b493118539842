/*
 * A HorizontalScrollView that, when a touch drag pushes past either end, shifts its first child by
 * a damped amount and springs it back when the finger lifts. overScrollBy adds deltaX divided by
 * DRAG_DAMPING to mOverX and scrolls the child there. On up or cancel, dispatchTouchEvent starts
 * an ObjectAnimator that drives setOverScrollTo from mOverX back to 0 with an overshoot.
 * mIsOverAniming blocks new accumulation while the spring-back runs.
 */
package com.android.jijia.tiantianVideo.newspagercard.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.HorizontalScrollView;

public class OverHorizontalScrollView extends HorizontalScrollView {

    /**
     * Divides the finger movement past an edge; for example, a 10px drag beyond the end moves the
     * child 4px.
     */
    private static final float DRAG_DAMPING = 2.5f;
    private static final long ANIM_DURA_NORMAL = 250L;

    // apply damping parameter
    private float mOverX;

    // animating?
    private boolean mIsOverAniming;

    public OverHorizontalScrollView(Context context) {
        this(context, null);
    }

    public OverHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void animResetOverScroll() {
        if (mOverX == 0) {
            return;
        }

        // The property name "OverScrollTo" resolves to the public setOverScrollTo(int) setter by
        // reflection, so that method's name, visibility and parameter must stay as they are.
        ObjectAnimator overScrollAnim = ObjectAnimator.ofInt(this, "OverScrollTo", new int[] {
                (int) mOverX, 0
        });
        overScrollAnim.setDuration(ANIM_DURA_NORMAL);
        overScrollAnim.setInterpolator(new OvershootInterpolator());
        overScrollAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {mIsOverAniming = true;}

            @Override
            public void onAnimationEnd(Animator animation) {
                // Animator.cancel also calls onAnimationEnd after onAnimationCancel, so the offset
                // is cleared whether the spring-back ends normally or is cancelled.
                mOverX = 0;
                mIsOverAniming = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {mIsOverAniming = false;}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        overScrollAnim.start();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animResetOverScroll();
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Accumulates only for touch-driven moves, only when no spring-back is running, and only
        // when the target leaves [0, scrollRangeX]. For example, scrollX 0 with deltaX -20 gives
        // mOverX -8, and the child is scrolled to -8, shifting its content 8px to the right.
        if (isTouchEvent && !mIsOverAniming
                && (scrollX + deltaX < 0 || scrollX + deltaX > scrollRangeX)) {
            mOverX += deltaX / DRAG_DAMPING;
            setOverScrollTo((int) mOverX);
        }

        // The normal scroll and clamping still run after the damped child offset.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY, maxOverScrollX,
                maxOverScrollY, isTouchEvent);
    }

    public void setOverScrollTo(int scrollTo) {
        // Only the first child is shifted; with no child, nothing moves.
        View child = getChildAt(0);
        if (child != null) {
            child.scrollTo(scrollTo, 0);
        }
    }
}
