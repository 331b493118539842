/*
 * Shows one looping Lottie hint on a single list item at a time, tracking that item by view-holder
 * id. addClickableTipsView moves the shared animation view into the given parent, and handleClick
 * or removeClickableTipsView take it away when the same id is passed. checkAliveDaysCase and the
 * stored alive-days value let the hint appear once per power-of-two milestone. Adding, click
 * handling and removal do nothing when SmartInfoStream reports the feature unsupported.
 */
package com.smart.jijia.app.tiantianVideo.newscard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.jijia.app.tiantianVideo.InfoStreamPreferences;
import com.smart.jijia.app.tiantianVideo.SmartInfoStream;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.system.webview.common.util.DeviceUtils;

/**
 * 可点击提示
 */
public class ClickableTipsUtils implements View.OnAttachStateChangeListener {
    private static String TAG = "ClickableTipsUtils";

    private static ClickableTipsUtils INSTANCE = new ClickableTipsUtils();
    /**
     * Created on the first add and reused for every later item; it is built from the application
     * context rather than the activity.
     */
    @Nullable
    private LottieAnimationView mClickableTipsView;
    /**
     * -1 means the hint is not attached to any item.
     */
    private int mViewHolderId = -1;
    /**
     * -1 means the preference has not been read yet.
     */
    private int mLastAliveDays = -1;

    private ClickableTipsUtils() {
    }

    public static ClickableTipsUtils getInstance() {
        return INSTANCE;
    }

    private int getSpLastAliveDays() {
        // Reads the preference once, defaulting to 0, and serves later calls from the field.
        if (mLastAliveDays == -1) {
            mLastAliveDays = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getIntPreferences("clickable_tips_last_alive_days", 0);
        }
        return mLastAliveDays;
    }

    private void setSpLastAliveDays(int aliveDays) {
        mLastAliveDays = aliveDays;
        InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setIntPreferences("clickable_tips_last_alive_days", aliveDays);
    }

    public void addClickableTipsView(Context context, int viewHolderId, FrameLayout parentView) {
        DebugLogUtil.d(TAG, "showClickableTipsView parentView:" + parentView + ", viewHolderId:" + viewHolderId + ", mViewHolderId:" + mViewHolderId);
        if (!SmartInfoStream.getSupportClickableTips()) {
            return;
        }

        // Adding again to the item that already holds the hint does nothing, which leaves a
        // running animation undisturbed.
        if (mViewHolderId == viewHolderId) {
            return;
        }

        if (mClickableTipsView == null) {
            mClickableTipsView = new LottieAnimationView(context.getApplicationContext());
            mClickableTipsView.setImageAssetsFolder("images/");
            mClickableTipsView.setAnimation("smart_info_clickable_tips.json");
            mClickableTipsView.setRepeatCount(-1);
            mClickableTipsView.addOnAttachStateChangeListener(this);
        }

        // A view can have only one parent, so it is detached from the previous item before being
        // added here.
        CommonUtils.removeFromParent(mClickableTipsView);

        int clickableTipsViewHeight = DeviceUtils.dp2px(context, 100);
        FrameLayout.LayoutParams clickableParams = new FrameLayout.LayoutParams(DeviceUtils.dp2px(context, 72), clickableTipsViewHeight);
        // With a 100dp height both margins become -50dp; equal values keep the hint vertically
        // centred, and their negative sum means it adds no height when the FrameLayout sizes
        // itself to its children.
        clickableParams.topMargin = -clickableTipsViewHeight / 2;
        clickableParams.bottomMargin = clickableParams.topMargin;
        clickableParams.rightMargin = DeviceUtils.dp2px(context, 30);
        clickableParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        // Checked before adding so that a loop already playing is continued rather than restarted.
        boolean animating = mClickableTipsView.isAnimating();
        DebugLogUtil.d(TAG, "showClickableTipsView isAnimating:" + animating);

        parentView.addView(mClickableTipsView, clickableParams);

        if (!animating) {
            mClickableTipsView.playAnimation();
        }
        mViewHolderId = viewHolderId;
    }

    public boolean checkAliveDaysCase() {
        // Example: with 4 alive days and a stored 2 this returns true; once handleClick stores 4
        // it stays false until day 8. Values such as 0 or 3 never qualify.
        int aliveDays = SmartInfoStream.getInstance().getAliveDays();
        if (aliveDays > 0 && CommonUtils.isPowerOf2(aliveDays)) {//活跃天数大于0且是2的N次方
            int lastAliveDays = getSpLastAliveDays();

            DebugLogUtil.d(TAG, "checkAliveDaysCase lastAliveDays:" + lastAliveDays + ", aliveDays:" + aliveDays);
            if (lastAliveDays < aliveDays) {//只提示一次
                return true;
            }
        }
        return false;
    }

    public boolean equalsViewHolderId(int viewHolderId) {
        return viewHolderId == mViewHolderId;
    }

    public void handleClick(int viewHolderId, boolean aliveDaysCase) {
        if (!SmartInfoStream.getSupportClickableTips()) {
            return;
        }
        DebugLogUtil.d(TAG, "handleTips viewHolderId:" + viewHolderId + ", mViewHolderId:" + mViewHolderId);
        if (mViewHolderId == viewHolderId) {
            // aliveDaysCase is passed as cancel, so a milestone hint also has its animation
            // stopped; the milestone is then recorded so it is not shown again.
            removeClickableTipsView(viewHolderId, aliveDaysCase);

            if (aliveDaysCase) {
                int aliveDays = SmartInfoStream.getInstance().getAliveDays();
                setSpLastAliveDays(aliveDays);
            }
            // Cleared here as well because removeClickableTipsView resets the id only when the
            // view exists.
            mViewHolderId = -1;
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // The attach listeners only log the animation state.
        if (mClickableTipsView != null) {
            boolean animating = mClickableTipsView.isAnimating();
            DebugLogUtil.d(TAG, "onViewAttachedToWindow isAnimating:" + animating);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (mClickableTipsView != null) {
            boolean animating = mClickableTipsView.isAnimating();
            DebugLogUtil.d(TAG, "onViewDetachedFromWindow isAnimating:" + animating);
        }
    }

    public void removeClickableTipsView(int viewHolderId) {
        // Removes the hint without cancelling its animation, unlike the click path for a milestone
        // hint.
        removeClickableTipsView(viewHolderId, false);
    }

    public void removeClickableTipsView(int viewHolderId, boolean cancel) {
        if (!SmartInfoStream.getSupportClickableTips()) {
            return;
        }

        DebugLogUtil.d(TAG, "hideClickableTipsView viewHolderId:" + viewHolderId + ", mViewHolderId:" + mViewHolderId);
        if (mViewHolderId != viewHolderId) {
            return;
        }
        if (mClickableTipsView != null) {
            if (cancel) {
                mClickableTipsView.cancelAnimation();
            }
            CommonUtils.removeFromParent(mClickableTipsView);

            mViewHolderId = -1;
        }
    }
}
