/*
 * Singleton that shows one looping Lottie hint over at most one view holder at a time.
 * mViewHolderId records the holder showing it, with -1 meaning none; adding, removing and
 * handleClick all compare against it. checkAliveDaysCase reports the hint as due when the
 * alive-day count passes the isPowerOf2 check and exceeds the count stored in preferences.
 * handleClick stores a new count when clear is true. Adding, both remove methods and handleClick
 * do nothing when clickable tips are unsupported.
 */
package com.smart.jijia.android.tiantianVideo.newscard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.smart.jijia.android.tiantianVideo.InfoStreamPreferences;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.system.webview.common.util.DeviceUtils;

public class ClickableTipsUtils implements View.OnAttachStateChangeListener {
    private static String TAG = "ClickableTipsUtils";
    private static ClickableTipsUtils INSTANCE = new ClickableTipsUtils();
    /**
     * Created lazily on first add and then reused, moving between parents instead of being
     * rebuilt.
     */
    @Nullable
    private LottieAnimationView mClickableTipsView;
    /**
     * Holder currently showing the hint; -1 means none.
     */
    private int mViewHolderId = -1;
    /**
     * In-memory copy of the stored preference; -1 means it has not been read yet.
     */
    private int mLastAliveDays = -1;

    private ClickableTipsUtils() {
    }

    public static ClickableTipsUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the preference only on the first call, defaulting to 0, then serves the cached value.
     */
    private int getSpLastAliveDays() {
        if (mLastAliveDays == -1) {
            mLastAliveDays = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx())
                    .getIntPreferences("clickable_tips_last_alive_days", 0);
        }
        return mLastAliveDays;
    }

    /**
     * Updates the cache and the preference together so later reads agree.
     */
    private void setSpLastAliveDays(int lastAliveDays) {
        this.mLastAliveDays = lastAliveDays;
        InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx())
                .setIntPreferences("clickable_tips_last_alive_days",
                        lastAliveDays);
    }

    public void addClickableTipsView(Context context, int viewHolderId, FrameLayout parentView) {
        DebugLogUtil.d(TAG, "showClickableTipsView parentView:" + parentView
                + ", viewHolderId:" + viewHolderId + ", mViewHolderId:" + mViewHolderId);
        if (!SmartInfoStream.getSupportClickableTips()) {
            return;
        }

        // Adding again for the holder already showing the hint does nothing, so rebinding the same
        // holder does not re-layout or restart the animation.
        if (mViewHolderId == viewHolderId) {
            return;
        }

        // 布局view
        if (mClickableTipsView == null) {
            // Built with the application context, so the long-lived singleton view does not keep
            // the caller's context.
            mClickableTipsView = new LottieAnimationView(context.getApplicationContext());
            mClickableTipsView.setImageAssetsFolder("images/");
            mClickableTipsView.setAnimation("smart_info_clickable_tips.json");
            mClickableTipsView.setRepeatCount(LottieDrawable.INFINITE);
            mClickableTipsView.addOnAttachStateChangeListener(this);
        }
        // A view can have only one parent, so it is detached from its previous holder before
        // addView; otherwise Android throws an IllegalStateException.
        CommonUtils.removeFromParent(mClickableTipsView);
        int height = DeviceUtils.dp2px(context, 100);
        FrameLayout.LayoutParams clickLayoutParams = new FrameLayout.LayoutParams(
                DeviceUtils.dp2px(context, 72), height);
        // With a 100dp height, the margins are -50dp top and bottom. In the parent's
        // margin-inclusive measurement they cancel the height, so a wrap-content parent is not
        // enlarged and the centered view overlaps what lies around it.
        clickLayoutParams.topMargin = -(height / 2);
        clickLayoutParams.bottomMargin = -(height / 2);
        clickLayoutParams.rightMargin = DeviceUtils.dp2px(context, 30);
        clickLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;

        // Read before re-adding, so an animation already running from a previous holder is not
        // started again.
        boolean isAnimating = mClickableTipsView.isAnimating();
        DebugLogUtil.d(TAG, "showClickableTipsView isAnimating:" + isAnimating);
        parentView.addView(mClickableTipsView, clickLayoutParams);
        if (!isAnimating) {
            mClickableTipsView.playAnimation();
        }
        mViewHolderId = viewHolderId;
    }

    /**
     * With an alive-day count of 4 that passes the isPowerOf2 check, a stored 0 or 2 gives true
     * and a stored 4 gives false. A count of 0 or below always gives false.
     */
    public boolean checkAliveDaysCase() {
        int aliveDays = SmartInfoStream.getInstance().getAliveDays();
        if (aliveDays > 0 && CommonUtils.isPowerOf2(aliveDays)) {
            int lastAliveDays = getSpLastAliveDays();
            DebugLogUtil.d(TAG, "checkAliveDaysCase lastAliveDays:" + lastAliveDays + ", aliveDays:" + aliveDays);
            if (lastAliveDays < aliveDays) {
                return true;
            }
        }
        return false;
    }

    public boolean equalsViewHolderId(int viewHolderId) {
        return viewHolderId == mViewHolderId;
    }

    /**
     * Acts only for the holder showing the hint. With clear true it also cancels the animation and
     * stores the current alive-day count, so checkAliveDaysCase stays false until a larger count
     * passes.
     */
    public void handleClick(int viewHolderId, boolean clear) {
        if (!SmartInfoStream.getSupportClickableTips()) {
            return;
        }

        DebugLogUtil.d(TAG, "handleTips viewHolderId:" + viewHolderId
                + ", mViewHolderId:" + mViewHolderId);
        if (mViewHolderId == viewHolderId) {
            removeClickableTipsView(viewHolderId, clear);
            if (clear) {
                setSpLastAliveDays(SmartInfoStream.getInstance().getAliveDays());
            }
            // Reset here as well, because removeClickableTipsView leaves the id unchanged when the
            // view was never created.
            mViewHolderId = -1;
        }
    }

    /**
     * Both attach-state callbacks only log whether the animation is running; they change no state.
     */
    @Override
    public void onViewAttachedToWindow(View v) {
        if (mClickableTipsView != null) {
            boolean isAnimating = mClickableTipsView.isAnimating();
            DebugLogUtil.d(TAG, "onViewAttachedToWindow isAnimating:" + isAnimating);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (mClickableTipsView != null) {
            boolean isAnimating = mClickableTipsView.isAnimating();
            DebugLogUtil.d(TAG, "onViewDetachedFromWindow isAnimating:" + isAnimating);
        }
    }

    public void removeClickableTipsView(int viewHolderId) {
        removeClickableTipsView(viewHolderId, false);
    }

    /**
     * A holder other than the current one is ignored. insertLastViewHolder true also cancels the
     * animation; false only detaches the view, so a later add finds it still animating and does
     * not restart it.
     */
    public void removeClickableTipsView(int viewHolderId, boolean insertLastViewHolder) {
        if (!SmartInfoStream.getSupportClickableTips()) {
            return;
        }

        DebugLogUtil.d(TAG, "hideClickableTipsView viewHolderId:" + viewHolderId
                + ", mViewHolderId:" + mViewHolderId);
        if (mViewHolderId != viewHolderId) {
            return;
        }

        if (mClickableTipsView != null) {
            if (insertLastViewHolder) {
                mClickableTipsView.cancelAnimation();
            }
            CommonUtils.removeFromParent(mClickableTipsView);
            // Cleared only when the view exists; with no view, the recorded holder id stays as it
            // was.
            mViewHolderId = -1;
        }
    }

}
