/*
 * Overlays an ad layer and a replay/next control layer on the video player's ad place view, and
 * inflates both layers once on first use. addAdPlace shows an ad only when the player state
 * matches the requested scene. For the completion scene it runs a one-second countdown on the
 * close label, then removes the ad and shows the controls. addControlView shows the controls
 * directly after playback completes. The four clickable views route through onClick to resume
 * playback, close the ad, or pass next/replay to the Callback, and removeAdPlace clears the
 * container and destroys the held ad view.
 */
package com.smart.jijia.android.tiantianVideo.newscard.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.widget.LimitSizeFrameLayout;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.videoplayer.SmartAbsVideoView;
import com.smart.system.videoplayer.SmartVideoView;

/**
 * 用于视频广告位及控制层（重播，下一个）的相关逻辑处理
 */
public class SmartVideoViewAdPlace2 implements View.OnClickListener {
    private static final String TAG = "SmartVideoViewAdPlace2";

    /**
     * Scene codes passed by callers; addAdPlace and addControlView pair them with player states 5
     * and 6.
     */
    public static final int AD_SCENE_VIDEO_PAUSED = 1;
    public static final int AD_SCENE_VIDEO_COMPLETE = 2;

    private Context mContext;
    private SmartVideoView mSmartVideoView;
    /**
     * Makes setupViews inflate and attach the layout only once, so later calls reuse the same two
     * layers.
     */
    private boolean mIsViewInflated;
    /**
     * True from addView in addAdPlace until removeAdPlace; countDown checks it on each tick, so
     * clearing it stops a pending countdown chain.
     */
    private boolean mIsAdViewAdded = false; //广告布局是否添加到容器中
    //留存广告View，以触发广告的生命周期
    private AdBaseView mAdBaseView;

    //添加广告位布局
    private LimitSizeFrameLayout mAdLayer;
    private ViewGroup mAdContainerView;
    private View mIvStart;
    private TextView mTvClose;
    //添加控制布局（重播，下一个）
    private View mControlLayer;
    private View mBtnNext;
    private View mBtnReplay;
    private TextView mTvNextVTitle;

    private Callback mCallback;

    public SmartVideoViewAdPlace2(Context context, SmartVideoView smartVideoView) {
        mContext = context;
        mSmartVideoView = smartVideoView;
    }

    /**
     * 添加广告View
     *
     * @param adBaseView           广告View
     * @param adScene              场景：1-视频暂停，2-视频播放完成
     * @param countDownTime        广告（除暂停外）展示时间
     * @param adPlaceViewWidth     广告布局宽度
     * @param adPlaceViewHeight    广告布局高度
     * @param maxAdPlaceViewWidth  广告布局最大宽度，-1 表示不限制
     * @param maxAdPlaceViewHeight 广告布局最大高度，-1 表示不限制
     * @param nextVideoTitle       下一个视频的标题
     * @param callback             点击回调
     * @return 是否添加成功
     */
    public boolean addAdPlace(@NonNull AdBaseView adBaseView, int adScene, int countDownTime, int adPlaceViewWidth,
                              int adPlaceViewHeight, int maxAdPlaceViewWidth, int maxAdPlaceViewHeight,
                              @Nullable String nextVideoTitle, @Nullable Callback callback) {
        // The ad is shown only when the scene matches the state: scene 2 while the player is
        // paused (state 5) returns false, and nothing is inflated or changed.
        final int curVideoState = mSmartVideoView.getState();
        DebugLogUtil.d(TAG, String.format("addAdPlace mIsInflate[%s], state[%s], adScene[%d]",
                mIsViewInflated, SmartAbsVideoView.stateToString(curVideoState), adScene));
        // 状态 5：暂停，状态 6：播放完成
        if ((5 == curVideoState && adScene == AD_SCENE_VIDEO_PAUSED)
                || (6 == curVideoState && adScene == AD_SCENE_VIDEO_COMPLETE)) {
            // Replaces any earlier callback; setupViews must run before any view field is touched,
            // because those fields stay null until inflation.
            mCallback = callback;
            setupViews();
            // The layer starts fully transparent and is faded to alpha 1 over 200 ms once the ad
            // view is added.
            mAdLayer.setAlpha(0f);
            mAdLayer.setVisibility(View.VISIBLE);
            mControlLayer.setVisibility(View.GONE);

            // The caller's size is written into the layer's existing layout params object.
            ViewGroup.LayoutParams layoutParams = mAdLayer.getLayoutParams();
            layoutParams.width = adPlaceViewWidth;
            layoutParams.height = adPlaceViewHeight;

            // With -1 no call is made, so any maximum set by an earlier call is left in place.
            if (maxAdPlaceViewWidth != -1) {
                mAdLayer.setMaxWidth(maxAdPlaceViewWidth);
            }

            if (maxAdPlaceViewHeight != -1) {
                mAdLayer.setMaxHeight(maxAdPlaceViewHeight);
            }

            mAdContainerView.addView(adBaseView, new FrameLayout.LayoutParams(adPlaceViewWidth, adPlaceViewHeight));
            mAdLayer.animate()
                    .alpha(1f)
                    .setDuration(200)
                    .start();
            mAdBaseView = adBaseView;
            mIsAdViewAdded = true;

            // Completion scene: the start icon is hidden, replay is shown, and next is shown only
            // for a non-empty title. With countDownTime 3 the close label reads "关闭 3", "关闭 2",
            // "关闭 1" and "关闭 0" one second apart, and then the ad is removed and the controls
            // appear.
            if (adScene == AD_SCENE_VIDEO_COMPLETE) {
                mIvStart.setVisibility(View.GONE);
                mTvNextVTitle.setText("下一个：" + nextVideoTitle);
                mBtnNext.setVisibility(!TextUtils.isEmpty(nextVideoTitle) ? View.VISIBLE : View.GONE);
                mBtnReplay.setVisibility(View.VISIBLE);
                countDown(countDownTime, new CountDownCallback() {
                    @Override
                    public void onComplete() {
                        removeAdPlaceAndShowControlView();
                    }
                });
            } else {
                // Pause scene: there is no countdown and the close label is static; the start icon
                // resumes playback through onClickResumeVideo.
                mIvStart.setVisibility(View.VISIBLE);
                mBtnNext.setVisibility(View.GONE);
                mBtnReplay.setVisibility(View.GONE);
                mTvClose.setText("关闭");
            }
            return true;
        }
        return false;
    }

    /**
     * Shows only the control layer with no ad, and only when the player state is 6 and the scene
     * is completion; otherwise it returns false without inflating.
     */
    public boolean addControlView(int adScene, String nextVideoTitle, @Nullable Callback callback) {
        final int curVideoState = mSmartVideoView.getState();
        DebugLogUtil.d(TAG, String.format("addControlView mIsInflate[%s], state[%s], adScene[%d]",
                mIsViewInflated, SmartAbsVideoView.stateToString(curVideoState), adScene));
        // 状态 6：播放完成
        if (6 == curVideoState && adScene == AD_SCENE_VIDEO_COMPLETE) {
            mCallback = callback;
            setupViews();
            mAdLayer.setVisibility(View.GONE);
            mTvNextVTitle.setText("下一个：" + nextVideoTitle);
            mControlLayer.setVisibility(View.VISIBLE);
            mBtnNext.setVisibility(!TextUtils.isEmpty(nextVideoTitle) ? View.VISIBLE : View.GONE);
            return true;
        }
        return false;
    }

    private void setupViews() {
        if (!mIsViewInflated) {
            mIsViewInflated = true;
            // Inflated without a parent; the root is then added to the player's ad place view,
            // filling it and centered.
            View rootView = LayoutInflater.from(mContext).inflate(R.layout.smart_info_video_ad_place2, null, false);
            mAdLayer = rootView.findViewById(R.id.adLayer);
            mAdContainerView = mAdLayer.findViewById(R.id.adView);
            mIvStart = mAdLayer.findViewById(R.id.ivStart);
            mTvClose = mAdLayer.findViewById(R.id.tvClose);

            mControlLayer = rootView.findViewById(R.id.controlLayer);
            mBtnNext = mControlLayer.findViewById(R.id.btnNext);
            mBtnReplay = mControlLayer.findViewById(R.id.btnReplay);
            mTvNextVTitle = mControlLayer.findViewById(R.id.tvNextVTitle);

            mIvStart.setOnClickListener(this);
            mTvClose.setOnClickListener(this);
            mBtnNext.setOnClickListener(this);
            mBtnReplay.setOnClickListener(this);

            ViewUtils.setGradientDrawable(mTvClose, 12,
                    0x99000000, 0, 0xFFFFFFFF);

            FrameLayout.LayoutParams rootLP = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootLP.gravity = Gravity.CENTER;
            mSmartVideoView.getAdPlaceView().addView(rootView, rootLP);
        }
    }

    /**
     * Called when the countdown ends or close is tapped; mControlLayer must already exist, which
     * only happens after setupViews has run.
     */
    public void removeAdPlaceAndShowControlView() {
        removeAdPlace();
        mControlLayer.setVisibility(View.VISIBLE);
    }

    /**
     * A repeated call does nothing: the flag is already false and mAdBaseView is already null.
     */
    public void removeAdPlace() {
        DebugLogUtil.d(TAG, String.format("removeAdPlace mIsInflate[%s], mIsAdViewAdded[%s]",
                mIsViewInflated, mIsAdViewAdded));
        if (mIsAdViewAdded) {
            mAdLayer.setVisibility(View.GONE);
            mAdContainerView.removeAllViews();
            mIsAdViewAdded = false;
        }
        if (mAdBaseView != null) {
            mAdBaseView.onDestroy();
            mAdBaseView = null;
        }
    }

    /**
     * Re-posts itself on the close label every 1000 ms with the count decreased by one until the
     * count reaches 0, then fires the callback. A count that starts at 0 or below fires the
     * callback at once, after showing that value.
     */
    private void countDown(final int countDownTime, final CountDownCallback countDownCallback) {
        if (!mIsAdViewAdded) return;
        mTvClose.setText("关闭 " + countDownTime);
        if (countDownTime > 0) {
            mTvClose.postDelayed(new Runnable() {
                @Override
                public void run() {
                    countDown(countDownTime - 1, countDownCallback);
                }
            }, 1000);
        } else {
            countDownCallback.onComplete();
        }
    }

    /**
     * The ad is removed before playback restarts, and the callback is notified last.
     */
    private void onClickResumeVideo() {
        removeAdPlace();
        mSmartVideoView.performClickStart();
        if (mCallback != null) mCallback.onClickAdStart();
    }

    private void onClickCloseAd() {
        removeAdPlaceAndShowControlView();
    }

    /**
     * Next and replay both hide the controls before notifying the callback, which may be null.
     */
    private void onClickNext() {
        mControlLayer.setVisibility(View.GONE);
        if (mCallback != null) mCallback.onClickNext();
    }

    private void onClickReplay() {
        mControlLayer.setVisibility(View.GONE);
        if (mCallback != null) mCallback.onClickReplay();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by identity against the views bound in setupViews.
        if (v == mIvStart) {
            onClickResumeVideo();
        } else if (v == mTvClose) {
            onClickCloseAd();
        } else if (v == mBtnNext) {
            onClickNext();
        } else if (v == mBtnReplay) {
            onClickReplay();
        }
    }

    /**
     * Returns null before any ad has been added and after removeAdPlace.
     */
    public AdBaseView getAdBaseView() {
        return mAdBaseView;
    }


    private interface CountDownCallback {
        void onComplete();
    }

    /**
     * Abstract with empty defaults, so a caller overrides only the clicks it handles.
     */
    public static abstract class Callback {
        public void onClickAdStart() {
        }

        public void onClickNext() {
        }

        public void onClickReplay() {
        }
    }
}
