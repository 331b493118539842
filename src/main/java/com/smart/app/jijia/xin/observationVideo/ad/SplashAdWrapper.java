/*
 * Shows a full-screen splash ad over a given parent view, with a spinning icon and a percentage
 * text that climbs to 100% over six seconds while the ad loads. show inflates the layout, starts
 * the animations and hands the inner frame to JJAdManager. Its listener logs and reports every
 * event. On dismiss, close, skip, error, timeout or global timeout it tears the views down and
 * then notifies the caller.
 */
package com.smart.app.jijia.xin.observationVideo.ad;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.app.jijia.xin.observationVideo.DebugLogUtil;
import com.smart.app.jijia.xin.observationVideo.R;
import com.smart.app.jijia.xin.observationVideo.analysis.AnalyticsReporter;
import com.smart.app.jijia.xin.observationVideo.analysis.DataMap;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.commonlib.ViewGroupUtils;

public class SplashAdWrapper {
    /**
     * Set by show and nulled by removeViews; after teardown both view fields are null.
     */
    private ViewGroup parentView;
    private ViewGroup adView;
    /**
     * Cleared after its first call, so onFinished runs at most once per show even when several
     * closing events arrive.
     */
    private SplashAdCallback callback;
    private ImageView progressIcon;
    private TextView progressText;
    /**
     * Held so cancelAnimators can stop them; the rotation repeats without end and would keep
     * running otherwise.
     */
    private Animator rotateAnimator;
    private Animator progressAnimator;

    /**
     * Removes the ad views without calling the callback, so the caller gets no onFinished from
     * this path.
     */
    public void close() {
        removeViews();
    }

    private void cancelAnimators() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    private void notifyFinished(String scene) {
        // The null check plus the reset makes any later closing event a no-op for the caller.
        if (callback != null) {
            callback.onFinished(scene);
            callback = null;
        }
    }

    private void removeViews() {
        cancelAnimators();
        // parentView.removeView(adView) must run before adView is nulled, since it needs that
        // reference; a repeated call finds null fields and only cancels nothing.
        if (parentView != null) {
            parentView.removeView(adView);
            parentView = null;
        }
        if (adView != null) {
            adView.removeAllViews();
            adView = null;
        }
    }

    private void startAnimations() {
        // This local shadows the field; the field is assigned only after start so cancelAnimators
        // can reach it.
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(progressIcon, "rotation", 0F, 360F)
                .setDuration(1000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
        this.rotateAnimator = rotateAnimator;

        // The text follows the elapsed fraction: 2.25 s into the 6 s run the fraction is 0.375 and
        // the text shows 37% because the int cast truncates; with no repeat set it stops at 100%.
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(0F, 1F);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                progressText.setText("正在获取精彩内容 " + (int) (value * 100) + "%");
            }
        });
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setDuration(6 * 1000);
        progressAnimator.start();
        this.progressAnimator = progressAnimator;
    }

    public void show(final Activity activity, ViewGroup parentView, final String scene,
                     final String adId, SplashAdCallback callback) {
        // Stored first so the listener's closing events and removeViews can reach them later.
        this.callback = callback;
        this.parentView = parentView;
        // Inflated without a root, so its size comes from the MATCH_PARENT params passed when it
        // is added below.
        this.adView = (ViewGroup) LayoutInflater.from(activity)
                .inflate(R.layout.ttv_splash_view, null, false);
        ViewGroup splashFrame = adView.findViewById(R.id.splash_ad);
        ViewGroupUtils.addView(parentView, adView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT), 1000);

        // Looked up before startAnimations, which reads both fields.
        progressIcon = adView.findViewById(R.id.splash_ad_progress_iv);
        progressText = adView.findViewById(R.id.splash_ad_progress_tv);
        startAnimations();

        DebugLogUtil.debug("SplashAdWrapper", "showAd:" + scene + ", adId:" + adId);
        AnalyticsReporter.onEvent(activity, "splash_ad", DataMap.get().append("scene", scene)
                .append("event", "showSplashAd"));

        // The SDK gets only the inner splash_ad frame, not the whole inflated layout.
        JJAdManager.getInstance().showSplashAd(activity, scene, splashFrame, adId, new JJAdManager.LoadSplashListener() {
            @Override
            public Intent getSplashCloseIntent() {
                // Returning null gives the SDK no intent for the close step.
                return null;
            }

            @Override
            public void onADDismissed() {
                DebugLogUtil.debug("SplashAdWrapper", "scene:" + scene + ", adId:" + adId
                        + ", onADDismissed");
                AnalyticsReporter.onEvent(activity, "splash_ad", DataMap.get().append("scene", scene)
                        .append("event", "onADDismissed"));
                // Views go first, then the caller is notified, so the overlay is already gone when
                // onFinished runs; the same pair ends every closing event.
                removeViews();
                notifyFinished(scene);
            }

            @Override
            public void onADExposure() {
                // Exposure, click, load and the second click event only log and report; the
                // overlay and animations stay.
                DebugLogUtil.debug("SplashAdWrapper", "scene:" + scene + ", adId:" + adId
                        + ", onADExposure");
                AnalyticsReporter.onEvent(activity, "splash_ad", DataMap.get().append("scene", scene)
                        .append("event", "onADExposure"));
            }

            @Override
            public void onAdClick() {
                DebugLogUtil.debug("SplashAdWrapper", "scene:" + scene + ", adId:" + adId
                        + ", onAdClick");
                AnalyticsReporter.onEvent(activity, "splash_ad", DataMap.get().append("scene", scene)
                        .append("event", "onAdClick"));
            }

            @Override
            public void onAdClose() {
                DebugLogUtil.debug("SplashAdWrapper", "scene:" + scene + ", adId:" + adId
                        + ", onAdClose");
                AnalyticsReporter.onEvent(activity, "splash_ad", DataMap.get().append("scene", scene)
                        .append("event", "onAdClose"));
                removeViews();
                notifyFinished(scene);
            }

            @Override
            public void onAdLoaded() {
                DebugLogUtil.debug("SplashAdWrapper", "scene:" + scene + ", adId:" + adId
                        + ", onAdLoaded");
                AnalyticsReporter.onEvent(activity, "splash_ad", DataMap.get().append("scene", scene)
                        .append("event", "onAdLoaded"));
            }

            @Override
            public void onAdSkip() {
                DebugLogUtil.debug("SplashAdWrapper", "scene:" + scene + ", adId:" + adId
                        + ", onAdSkip");
                AnalyticsReporter.onEvent(activity, "splash_ad", DataMap.get().append("scene", scene)
                        .append("event", "onAdSkip"));
                removeViews();
                notifyFinished(scene);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                // The message is also sent as the err field of the report, while the code only
                // reaches the debug log.
                DebugLogUtil.debug("SplashAdWrapper", "scene:" + scene + ", adId:" + adId
                        + ", onError:" + errMsg + ", code:" + errCode);
                AnalyticsReporter.onEvent(activity, "splash_ad", DataMap.get().append("scene", scene)
                        .append("event", "onError").append("err", errMsg));
                removeViews();
                notifyFinished(scene);
            }

            @Override
            public void onGlobalTimeout() {
                DebugLogUtil.debug("SplashAdWrapper", "scene:" + scene + ", adId:" + adId
                        + ", onGlobalTimeout");
                AnalyticsReporter.onEvent(activity, "splash_ad", DataMap.get().append("scene", scene)
                        .append("event", "onGlobalTimeout"));
                removeViews();
                notifyFinished(scene);
            }

            @Override
            public void onTTAdClick() {
                DebugLogUtil.debug("SplashAdWrapper", "scene:" + scene + ", adId:" + adId
                        + ", onTTAdClick");
                AnalyticsReporter.onEvent(activity, "splash_ad", DataMap.get().append("scene", scene)
                        .append("event", "onTTAdClick"));
            }

            @Override
            public void onTimeout() {
                DebugLogUtil.debug("SplashAdWrapper", "scene:" + scene + ", adId:" + adId
                        + ", onTimeout");
                AnalyticsReporter.onEvent(activity, "splash_ad", DataMap.get().append("scene", scene)
                        .append("event", "onTimeout"));
                removeViews();
                notifyFinished(scene);
            }
        }, false);
    }

    public interface SplashAdCallback {
        /**
         * ad is finished
         */
        void onFinished(String scene);
    }
}
