/*
 * Manages one looping Lottie hint animation, shown on at most one card view holder at a time and
 * tracked by that holder's id. addClickableTipsView moves the shared view into the given parent,
 * while handleClick and removeClickableTipsView detach it from the matching holder. A click that
 * stops the animation saves the current alive-day count in preferences, and checkAliveDaysCase
 * compares that saved count with the current one to decide whether the hint is due again. The add,
 * click and remove methods do nothing when clickable tips are unsupported.
 */
package com.quatalio.android.tiantianVideo.newscard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.quatalio.android.tiantianVideo.InfoStreamPreferences;
import com.quatalio.android.tiantianVideo.SmartInfoStream;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.smart.system.webview.common.util.DeviceUtils;

/**
 * 功能: 控制卡片点击提示动画的显示
 */
public class ClickableTipsUtils implements View.OnAttachStateChangeListener {

    private static String TAG = "ClickableTipsUtils";

    /**
     * Created eagerly; all callers share the one animation view and holder id.
     */
    private static ClickableTipsUtils INSTANCE = new ClickableTipsUtils();

    /**
     * Id of the holder currently showing the hint, or -1 when it is shown nowhere.
     */
    private int mViewHolderId = -1;
    /**
     * Built on the first add from the application context, then reused across holders.
     */
    @Nullable
    private LottieAnimationView mClickableTipsView;
    /**
     * In-memory copy of the saved day count; -1 means it has not yet been read from preferences.
     */
    private int mLastAliveDays = -1;

    private ClickableTipsUtils() {

    }

    public static ClickableTipsUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the preference only on first use, defaulting to 0, and returns the cached value after
     * that.
     */
    private int getSpLastAliveDays() {
        if (mLastAliveDays == -1) {
            mLastAliveDays = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getIntPreferences("clickable_tips_last_alive_days", 0);
        }
        return mLastAliveDays;
    }

    /**
     * Updates the cached copy and the preference together, so the two stay in step.
     */
    private void setSpLastAliveDays(int lastAliveDays) {
        mLastAliveDays = lastAliveDays;
        InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setIntPreferences("clickable_tips_last_alive_days", lastAliveDays);
    }

    /**
     * Adding to the holder that already has the hint does nothing. Otherwise the shared view is
     * first detached from any previous parent, since a view can have only one parent.
     */
    public void addClickableTipsView(Context context, int viewHodlerId, FrameLayout parentView) {
        DebugLogUtil.d(TAG, "showClickableTipsView parentView:" + parentView + ", viewHolderId:" + viewHodlerId + ", mViewHolderId:" + mViewHolderId);
        if (!SmartInfoStream.getSupportClickableTips()) {
            return;
        }
        if (mViewHolderId == viewHodlerId) {
            return;
        }
        if (mClickableTipsView == null) {
            mClickableTipsView = new LottieAnimationView(context.getApplicationContext());
            mClickableTipsView.setImageAssetsFolder("images/");
            mClickableTipsView.setAnimation("smart_info_clickable_tips.json");
            // A repeat count of -1 loops the animation indefinitely.
            mClickableTipsView.setRepeatCount(-1);
            mClickableTipsView.addOnAttachStateChangeListener(this);
        }
        CommonUtils.removeFromParent(mClickableTipsView);

        int height = DeviceUtils.dp2px(context, 100);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils.dp2px(context, 72), height);
        // Top and bottom margins are both minus half the height, for example -50dp for the 100dp
        // view.
        layoutParams.bottomMargin = layoutParams.topMargin = -(height / 2);
        layoutParams.rightMargin = DeviceUtils.dp2px(context, 30);
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;

        // The running state is read before re-adding, so an animation still running from another
        // holder is not restarted.
        @SuppressLint("RestrictedApi")
        boolean animating = mClickableTipsView.isAnimating();
        DebugLogUtil.d(TAG, "showClickableTipsView" + " isAnimating:" + animating);
        parentView.addView(mClickableTipsView, layoutParams);
        if (!animating) {
            mClickableTipsView.playAnimation();
        }
        mViewHolderId = viewHodlerId;
    }

    /**
     * Returns true only when the alive-day count is positive, passes CommonUtils.isPowerOf2 and
     * exceeds the saved count. For example, with a saved 2, day 4 gives true if the check accepts
     * 4. Once a stopping click saves 4, day 4 gives false.
     */
    public boolean checkAliveDaysCase() {
        int currentAliveDays = SmartInfoStream.getInstance().getAliveDays();
        if (currentAliveDays <= 0) {
            return false;
        }

        if (CommonUtils.isPowerOf2(currentAliveDays)) {
            int lastAliveDays = getSpLastAliveDays();
            DebugLogUtil.d(TAG, "checkAliveDaysCase lastAliveDays:" + lastAliveDays + ", aliveDays:" + currentAliveDays);
            if (lastAliveDays < currentAliveDays) {
                return true;
            }
        }
        return false;
    }

    public boolean equalsViewHolderId(int viewHodlerId) {
        return viewHodlerId == mViewHolderId;
    }

    /**
     * Acts only for the holder showing the hint. With stopAnimation the current alive days are
     * saved, so checkAliveDaysCase stays false until the count grows; without it the hint is only
     * detached.
     */
    public void handleClick(int viewHodlerId, boolean stopAnimation) {
        if (!SmartInfoStream.getSupportClickableTips()) {
            return;
        }
        DebugLogUtil.d(TAG, "handleTips viewHolderId:" + viewHodlerId + ", mViewHolderId:" + mViewHolderId);
        if (mViewHolderId == viewHodlerId) {
            removeClickableTipsView(viewHodlerId, stopAnimation);
            if (stopAnimation) {
                setSpLastAliveDays(SmartInfoStream.getInstance().getAliveDays());
            }
            // Reset even when the view was never created, so a later add to the same holder is not
            // skipped.
            mViewHolderId = -1;
        }
    }

    /**
     * Attach and detach callbacks only log the animation state; they neither start nor stop it.
     */
    @Override
    public void onViewAttachedToWindow(View v) {
        if (mClickableTipsView != null) {
            @SuppressLint("RestrictedApi")
            boolean animating = mClickableTipsView.isAnimating();
            DebugLogUtil.d(TAG, "onViewAttachedToWindow" + " isAnimating:" + animating);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (mClickableTipsView != null) {
            @SuppressLint("RestrictedApi")
            boolean animating = mClickableTipsView.isAnimating();
            DebugLogUtil.d(TAG, "onViewDetachedFromWindow" + " isAnimating:" + animating);
        }
    }

    /**
     * Detaches the hint without cancelling its animation.
     */
    public void removeClickableTipsView(int viewHodlerId) {
        removeClickableTipsView(viewHodlerId, false);
    }

    public void removeClickableTipsView(int viewHodlerId, boolean stopAnimation) {
        if (!SmartInfoStream.getSupportClickableTips()) {
            return;
        }
        DebugLogUtil.d(TAG, "hideClickableTipsView viewHolderId:" + viewHodlerId + ", mViewHolderId:" + mViewHolderId);
        // The id is cleared only when the holder matches and the view exists; requests from other
        // holders are ignored.
        if (mViewHolderId == viewHodlerId) {
            if (mClickableTipsView != null) {
                // Without stopAnimation the animation is not cancelled, so a later add that finds
                // it still animating does not call playAnimation again.
                if (stopAnimation) {
                    mClickableTipsView.cancelAnimation();
                }
                CommonUtils.removeFromParent(mClickableTipsView);
                mViewHolderId = -1;
            }
        }
    }
}
