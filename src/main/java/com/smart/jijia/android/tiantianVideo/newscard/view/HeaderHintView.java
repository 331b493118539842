/*
 * A TextView that shows the refresh-count hint with resource-defined text, color and size, and
 * plays a pop-in animation each time it is set VISIBLE. Its scale overshoots slightly and settles
 * while it fades in. Other visibility values pass straight through to the parent.
 */
package com.smart.jijia.android.tiantianVideo.newscard.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.R;

/**
 * 列表顶部刷新提示刚显示时，有一个放大效果
 */
@SuppressLint("AppCompatCustomView")
public class HeaderHintView extends TextView {

    /**
     * The combined animation last started. It is null until the first VISIBLE call, and it is kept
     * so a repeat call can cancel it before building a new one.
     */
    AnimatorSet mAnimSet;

    public HeaderHintView(Context context) {
        this(context, null);
    }

    public HeaderHintView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderHintView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        String text = context.getResources().getString(R.string.smart_info_refresh_count_hint);
        int textColor = context.getResources().getColor(R.color.smart_info_header_hint_view_text_color);
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.smart_info_header_hint_view_textsize);

        setTextColor(textColor);
        setText(text);
        // Pixel unit because getDimensionPixelSize has already converted the dimension; the
        // default unit would scale the value a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setGravity(4);
    }

    @Override
    public void setVisibility(int visibility) {
        // Every VISIBLE call restarts the animation, even if the view is already visible.
        if (visibility == VISIBLE) {
            if (mAnimSet != null) {
                // Cancelled first so two animator sets never drive scaleX, scaleY and alpha at the
                // same time.
                mAnimSet.cancel();
                mAnimSet = null;
            }

            //第一阶段缩放动画
            ObjectAnimator scaleXAnim1 = ObjectAnimator.ofFloat(this, "scaleX", 0.6f, 1.02f);
            ObjectAnimator scaleYAnim1 = ObjectAnimator.ofFloat(this, "scaleY", 0.6f, 1.02f);
            scaleXAnim1.setDuration(300);
            scaleYAnim1.setDuration(300);

            AnimatorSet animSet1 = new AnimatorSet();
            animSet1.setInterpolator(new AccelerateDecelerateInterpolator());
            animSet1.playTogether(scaleXAnim1, scaleYAnim1);

            //第二阶段缩放动画
            ObjectAnimator scaleXAnim2 = ObjectAnimator.ofFloat(this, "scaleX", 1.02f, 1.0f);
            ObjectAnimator scaleYAnim2 = ObjectAnimator.ofFloat(this, "scaleY", 1.02f, 1.0f);
            scaleXAnim2.setDuration(200);
            scaleYAnim2.setDuration(200);

            AnimatorSet animSet2 = new AnimatorSet();
            animSet2.setInterpolator(new AccelerateDecelerateInterpolator());
            animSet2.playTogether(scaleXAnim2, scaleYAnim2);

            AnimatorSet animScale = new AnimatorSet();
            // The scale runs 300 ms from 0.6 up to 1.02, then 200 ms back to 1.0, for 500 ms in
            // total.
            animScale.playSequentially(animSet1, animSet2);

            //透明度动画
            ObjectAnimator alphaAnim1 = ObjectAnimator.ofFloat(this, "alpha", 0f, 0.85f);
            alphaAnim1.setDuration(66);
            ObjectAnimator alphaAnim2 = ObjectAnimator.ofFloat(this, "alpha", 0.85f, 1f);
            alphaAnim2.setDuration(234);

            AnimatorSet animAlpha = new AnimatorSet();
            animAlpha.setInterpolator(new AccelerateDecelerateInterpolator());
            // Alpha reaches 0.85 at 66 ms and 1 at 300 ms, so the view is fully opaque just as the
            // scale overshoot peaks.
            animAlpha.playSequentially(alphaAnim1, alphaAnim2);

            mAnimSet = new AnimatorSet();
            mAnimSet.playTogether(animScale, animAlpha);
            mAnimSet.start();
        }
        // Applied for every visibility value, after the animation for VISIBLE has been started.
        super.setVisibility(visibility);
    }
}
