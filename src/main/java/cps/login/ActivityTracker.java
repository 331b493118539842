/*
 * Keeps a set of Activity class names that are currently resumed, adding a name on resume and
 * removing it on pause, stop and destroy. When an Activity stops, it logs whether the app is in
 * the background. The set is the only shared state, and it changes only in the lifecycle
 * callbacks, in the order the framework delivers them.
 */
package cps.login;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.cps.sdk.core.util.Logger;

import java.util.HashSet;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * Holds class names, so two live instances of one Activity class share a single entry.
     */
    public HashSet<String> activityNames = new HashSet<>();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        Logger.log("ActivityLifecycleManager", "onActivityCreated " + activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        boolean isFirstStart = activityNames.isEmpty();
        activityNames.add(activity.getClass().getName());
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        activityNames.remove(activity.getClass().getName());
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        activityNames.remove(activity.getClass().getName());
        // onActivityPaused has already removed the stopping Activity, so the set is empty here
        // only when no other Activity has resumed since then.
        boolean isBackground = activityNames.isEmpty(); // 当 Activity 停止且 activityNames 为空时，表示应用退到后台
        Logger.log("ActivityLifecycleManager", "isBackground:" + isBackground);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        activityNames.remove(activity.getClass().getName());
    }
}
