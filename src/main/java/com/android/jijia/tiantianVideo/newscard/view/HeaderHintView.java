/*
 * Shows a fixed hint string, with its colour and pixel text size taken from resources, and plays a
 * pop-in animation each time it is set to VISIBLE. The animation runs a scale overshoot alongside
 * an alpha fade-in, and the running set is kept so that a later show can cancel it first. Other
 * visibility values go straight to TextView without touching the animation.
 */
package com.android.jijia.tiantianVideo.newscard.view;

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

import com.android.jijia.tiantianVideo.R$color;
import com.android.jijia.tiantianVideo.R$dimen;
import com.android.jijia.tiantianVideo.R$string;

@SuppressLint("AppCompatCustomView")
public class HeaderHintView extends TextView {

    /**
     * Holds the most recent pop-in set; replaced on every VISIBLE call and only cancelled when the
     * next one starts.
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

        final String str = context.getResources().getString(R$string.smart_info_refresh_count_hint);
        int textColor = context.getResources().getColor(R$color.smart_info_header_hint_view_text_color);
        int textSize = context.getResources().getDimensionPixelSize(R$dimen.smart_info_header_hint_view_textsize);
        setTextColor(textColor);
        setText(str);
        // The dimension is already in pixels, so COMPLEX_UNIT_PX stops it being scaled by density
        // a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setGravity(4);
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE ) {
            // Cancelling first keeps two sets from driving scaleX, scaleY and alpha at the same
            // time when visibility is set repeatedly.
            if(mAnimSet!=null) {
                mAnimSet.cancel();
                mAnimSet = null;
            }

            ObjectAnimator x = ObjectAnimator.ofFloat(this, "scaleX", .6f, 1.02f);
            ObjectAnimator y = ObjectAnimator.ofFloat(this, "scaleY", .6f, 1.02f);
            x.setDuration(300);
            y.setDuration(300);
            AnimatorSet animSet = new AnimatorSet();
            animSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animSet.playTogether(x, y);

            ObjectAnimator xX = ObjectAnimator.ofFloat(this, "scaleX", 1.02f, 1f);
            ObjectAnimator xY = ObjectAnimator.ofFloat(this, "scaleY", 1.02f, 1f);
            xX.setDuration(200);
            xY.setDuration(200);
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.setInterpolator(new AccelerateDecelerateInterpolator());
            animSetXY.playTogether(xX, xY);
            AnimatorSet animSetX = new AnimatorSet();
            // Scale grows from 0.6 to 1.02 over 300 ms and then eases back to 1.0 over 200 ms, 500
            // ms in all.
            animSetX.playSequentially(animSet,animSetXY);

            ObjectAnimator alpha1 = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f-0.15f);
            // 300 × 0.22 gives 66 ms to reach alpha 0.85; adding the 234 ms second step ends the
            // fade at 300 ms, while scale settles at 500 ms.
            alpha1.setDuration((long) (300f*0.22f));
            ObjectAnimator alpha2 = ObjectAnimator.ofFloat(this, "alpha", 1f-0.15f, 1f);
            alpha2.setDuration(234);

            AnimatorSet animSet1 = new AnimatorSet();
            animSet1.setInterpolator(new AccelerateDecelerateInterpolator());
            animSet1.playSequentially(alpha1, alpha2);

            mAnimSet = new AnimatorSet();
            // Scale and fade run in parallel, so the whole pop-in lasts as long as the longer
            // scale sequence.
            mAnimSet.playTogether(animSetX, animSet1);
            mAnimSet.start();
        }
        super.setVisibility(visibility);
    }
}
