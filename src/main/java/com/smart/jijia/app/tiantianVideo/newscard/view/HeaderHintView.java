/*
 * A TextView that takes its text, colour and pixel size from resources and plays an entrance
 * animation each time it is set visible. Scale overshoots from 0.6 to 1.02 over 300 ms, then
 * settles back to 1 over 200 ms. At the same time alpha rises from 0 to 0.85 in 66 ms and to 1 in
 * 234 ms, so the fade ends as the overshoot peaks.
 */
package com.smart.jijia.app.tiantianVideo.newscard.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.smart.jijia.app.tiantianVideo.R$color;
import com.smart.jijia.app.tiantianVideo.R$dimen;
import com.smart.jijia.app.tiantianVideo.R$string;

@SuppressLint("AppCompatCustomView")
public class HeaderHintView extends TextView {
    /**
     * Kept so that a repeated showing can cancel the animation still running from the previous
     * one.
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

        String text = context.getResources().getString(R$string.smart_info_refresh_count_hint);
        int color = context.getResources().getColor(R$color.smart_info_header_hint_view_text_color);
        int textSize = context.getResources().getDimensionPixelSize(R$dimen.smart_info_header_hint_view_textsize);

        setTextColor(color);
        setText(text);
        // COMPLEX_UNIT_PX is used because getDimensionPixelSize already returns pixels, so the
        // size is not scaled a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setGravity(4);
    }

    @Override
    public void setVisibility(int visibility) {
        // Only VISIBLE starts the animation; INVISIBLE and GONE go straight to the superclass and
        // leave any running set alone.
        if(visibility == View.VISIBLE){
            if(mAnimSet != null){
                // Cancelling first stops two sets from driving scaleX, scaleY and alpha at once
                // when the view is shown twice in quick succession.
                mAnimSet.cancel();
                mAnimSet = null;
            }

            float scaleLittle_1 = 0.600f;
            float scaleBig_1 = 1.020f;
            float scaleLittle_2 = 1.020f;
            float scaleBig_2 = 1f;

            ObjectAnimator animOnX = ObjectAnimator.ofFloat(this, "scaleX",scaleLittle_1, scaleBig_1);
            ObjectAnimator animOnY = ObjectAnimator.ofFloat(this, "scaleY",scaleLittle_1, scaleBig_1);

            animOnX.setDuration(300);
            animOnY.setDuration(300);

            AnimatorSet animSet = new AnimatorSet();
            animSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animSet.playTogether(animOnX, animOnY);

            ObjectAnimator animOnX_ = ObjectAnimator.ofFloat(this, "scaleX", scaleLittle_2, scaleBig_2);
            ObjectAnimator animOnY_ = ObjectAnimator.ofFloat(this, "scaleY", scaleLittle_2, scaleBig_2);

            animOnX_.setDuration(200);
            animOnY_.setDuration(200);

            AnimatorSet animSet_ = new AnimatorSet();
            animSet_.setInterpolator(new AccelerateDecelerateInterpolator());
            animSet_.playTogether(animOnX_, animOnY_);

            AnimatorSet animSetScaleUp2Down = new AnimatorSet();
            // Overshoot then settle: 300 ms plus 200 ms, so the scale track lasts 500 ms in total.
            animSetScaleUp2Down.playSequentially(animSet, animSet_);

            /*************透明度变化****************/
            float alphaMax_1 = 0.85f;
            float alphaMax_2 = 1f;
            ObjectAnimator alpha_1 = ObjectAnimator.ofFloat(this, "alpha", 0f,alphaMax_1);
            alpha_1.setDuration(66);

            ObjectAnimator alpha_2 = ObjectAnimator.ofFloat(this, "alpha", alphaMax_1,alphaMax_2);
            alpha_2.setDuration(234);


            AnimatorSet alpha = new AnimatorSet();
            alpha.setInterpolator(new AccelerateDecelerateInterpolator());
            // 66 ms plus 234 ms gives 300 ms, matching the first scale phase.
            alpha.playSequentially(alpha_1, alpha_2);

            mAnimSet = new AnimatorSet();
            // Scale and alpha tracks run in parallel, so the whole entrance takes 500 ms, set by
            // the longer scale track.
            mAnimSet.playTogether(animSetScaleUp2Down,alpha);
            mAnimSet.start();
        }
        // The visibility change itself always goes through, whatever value is passed.
        super.setVisibility(visibility);
    }
}
