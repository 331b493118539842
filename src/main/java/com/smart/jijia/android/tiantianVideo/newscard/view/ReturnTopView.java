/*
 * An ImageView for a back-to-top button that fades in or out over 120 ms and can be clicked only
 * while shown. Callers drive it through appearAnima and disappearAnima, and release clears its
 * background.
 */
package com.smart.jijia.android.tiantianVideo.newscard.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;

/**
 * 回到顶部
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

    /**
     * Clickability turns on at once while alpha is still animating, so taps register during the
     * fade-in.
     */
    public void appearAnima() {
        animate().alpha(1f).setInterpolator(new DecelerateInterpolator()).setDuration(120).start();
        setClickable(true);
    }

    public void disappearAnima() {
        // Clicks are disabled immediately, so the button cannot be tapped while it fades even
        // though it is still partly visible.
        animate().alpha(0f).setInterpolator(new DecelerateInterpolator()).setDuration(120).start();
        setClickable(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG, "onDetachedFromWindow");
    }

    /**
     * 释放资源
     */
    public void release() {
        DebugLogUtil.d(TAG, "release source");
        // Only the background is cleared; any image drawable set on the view is kept.
        setBackground(null);
    }
}
