/*
 * An ImageView used as a back-to-top button that fades in and out over 120 ms with a decelerating
 * curve. appearAnima and disappearAnima each pair the fade with a clickability switch, so the
 * button takes taps only while it is being shown. release drops the background drawable.
 */
package com.smart.jijia.app.tiantianVideo.newscard.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;

/**
 * 回到顶部的按键View
 *
 */

@SuppressLint("AppCompatCustomView")
public class ReturnTopView extends ImageView {
    private static final String TAG = "InfoStream_ReturnTopView";
    public ReturnTopView(Context context) {
        super(context);
    }

    public ReturnTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReturnTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //出现
    public void appearAnima() {
        animate().alpha(1F)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(120)
                .start();
        // Clickability flips when the fade starts, not when it ends, so a button that is fading
        // out already ignores taps.
        setClickable(true);
    }

    //消失
    public void disappearAnima() {
        animate().alpha(0F)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(120)
                .start();
        setClickable(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG, "onDetachedFromWindow");

    }

    public void release() {
        DebugLogUtil.d(TAG, "release source");
        // Only the background is cleared; the image drawable set on the ImageView stays.
        setBackground(null);
    }
}
