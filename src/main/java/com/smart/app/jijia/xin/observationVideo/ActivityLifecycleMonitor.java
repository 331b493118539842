/*
 * Tracks whether any activity of the app is visible by counting onActivityStarted against
 * onActivityStopped. SplashAdMonitor is told only on the edges: background when the count falls to
 * zero, foreground when it rises from zero. The single instance must be registered as the
 * application's lifecycle callbacks before activities start; the other callbacks do nothing.
 */
package com.smart.app.jijia.xin.observationVideo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.smart.app.jijia.xin.observationVideo.ad.SplashAdMonitor;

/**
 * Counts started activities: when the last one stops the app is in the background, when one
 * starts again it is in front. SplashAdMonitor keeps the time the app went to the background,
 * which decides the hot-start splash ad.
 */
public class ActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifecycleMonitor INSTANCE = new ActivityLifecycleMonitor();
    /**
     * Changed only from lifecycle callbacks, which arrive on the main thread. Example: A starts
     * (1), B starts (2), A stops (1), B stops (0), and the app goes to the background.
     */
    private int startedCount = 0;

    public static ActivityLifecycleMonitor getInstance() {
        return INSTANCE;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment tests the old value, so only the 0 to 1 start reports the foreground.
        if (startedCount++ == 0) {
            SplashAdMonitor.setBackground(false);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero when a stop arrives without a counted
        // start, for example for an activity that started before registration.
        if (startedCount > 0 && --startedCount == 0) {
            SplashAdMonitor.setBackground(true);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
