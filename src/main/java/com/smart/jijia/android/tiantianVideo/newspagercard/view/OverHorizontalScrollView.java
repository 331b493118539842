/*
 * A HorizontalScrollView with a rubber-band edge. When a touch drag pushes past either end, the
 * extra distance divided by 2.5 shifts the first child's content through setOverScrollTo. On
 * finger up or cancel, an overshoot animation drives setOverScrollTo back to 0 over 250 ms. mOverX
 * holds the accumulated offset, and mIsOverAniming blocks new accumulation while the animation
 * runs.
 */
package com.smart.jijia.android.tiantianVideo.newspagercard.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.HorizontalScrollView;

public class OverHorizontalScrollView extends HorizontalScrollView {
    private static final float DRAG_DAMPING = 2.5f;
    private static final long ANIM_DURA_NORMAL = 250L;
    private float mOverX;
    private boolean mIsOverAniming;

    public OverHorizontalScrollView(Context context) {
        this(context, null);
    }

    public OverHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            animResetOverScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only touch-driven scrolls past the edges add to the offset, and not while the
        // spring-back runs, so flings and the animation itself do not accumulate.
        if (isTouchEvent && !mIsOverAniming
                && (scrollX + deltaX < 0 || scrollX + deltaX > scrollRangeX)) {
            // Example: dragging 10 px past the left edge gives deltaX -10, which adds -4 to
            // mOverX, and the child's scrollTo(-4) shifts its content 4 px to the right.
            mOverX += (deltaX / DRAG_DAMPING);
            setOverScrollTo((int) mOverX);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    /**
     * ObjectAnimator reaches this setter through the property name "OverScrollTo", so it must stay
     * public with an int parameter.
     */
    public void setOverScrollTo(int x) {
        View view = getChildAt(0);
        if (view != null) {
            view.scrollTo(x, 0);
        }
    }

    private void animResetOverScroll() {
        // With no offset there is nothing to animate.
        if (mOverX == 0) {
            return;
        }
        // The overshoot interpolator carries the content briefly past 0 before it settles.
        final ObjectAnimator translationAnim = ObjectAnimator.ofInt(this, "OverScrollTo", (int) mOverX, 0);
        translationAnim.setDuration(ANIM_DURA_NORMAL);
        translationAnim.setInterpolator(new OvershootInterpolator());
        translationAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mIsOverAniming = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Only a finished animation clears mOverX. After a cancel the offset keeps its
                // value, so the next finger up animates from it again.
                mOverX = 0;
                mIsOverAniming = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                mIsOverAniming = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        translationAnim.start();
    }
}
