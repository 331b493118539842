/*
 * Tracks, in static state shared by the whole process, whether the app is in the background and
 * since when. Callers can then ask whether it has stayed in the background for at least a given
 * time.
 */
package com.smart.app.jijia.xin.observationVideo.ad;

import com.smart.app.jijia.xin.observationVideo.DebugLogUtil;

/**
 * describe: 开屏广告监测
 */
public class SplashAdMonitor {
    private static boolean sIsBackground = false;
    private static long backgroundSince;


    public static boolean isBackgroundedFor(long duration) {
        if (sIsBackground) {
            long now = System.currentTimeMillis();
            // For example, backgrounded at 1000 ms and asked at 6000 ms with duration 5000, the
            // gap equals the duration, so the result is true.
            return (now - backgroundSince) >= duration;
        } else {
            return false;
        }
    }
    public static void setBackground(boolean mIsBackground) {
        DebugLogUtil.debug("SplashAdMonitor",String.format("setBackground  sIsBackground[%s]", mIsBackground));
        SplashAdMonitor.sIsBackground = mIsBackground;
        if (sIsBackground) {
            // Each call with true restarts the clock, and false resets it to 0.
            backgroundSince = System.currentTimeMillis();
        } else {
            backgroundSince = 0;
        }
    }

}
