/*
 * Decides whether to ask the user to turn on notifications and shows the dialog. check returns
 * early when notifications are on, when the prompt was shown 3 times already, or when the last
 * prompt is under 7 days old. Otherwise it stores the new count and time before building the
 * dialog, then reports the button tapped to analytics and tells the callback which prompt this
 * was.
 */
package com.smart.app.jijia.xin.observationVideo.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.smart.app.jijia.xin.observationVideo.MyApplication;
import com.smart.app.jijia.xin.observationVideo.PrefsHelper;
import com.smart.app.jijia.xin.observationVideo.analysis.AnalyticsReporter;
import com.smart.app.jijia.xin.observationVideo.analysis.DataMap;
import com.smart.app.jijia.xin.observationVideo.utils.CommonUtils2;

/**
 * Asks the user to turn notifications on when they are off: at most 3 times, at least 7 days
 * apart.
 */
public class NotificationSettings {
    private static final String KEY_TIMES = "notification_prompt_times";
    private static final String KEY_LAST_TIME = "notification_prompt_last_time";
    private static final int MAX_TIMES = 3;
    /**
     * 7 days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000; the 7L keeps the product in
     * long arithmetic.
     */
    private static final long INTERVAL = 7L * 24 * 60 * 60 * 1000;

    public interface Callback {
        /**
         * The prompt was shown, for the times-th time.
         */
        void onShown(int times);
    }

    public static boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(MyApplication.getInstance()).areNotificationsEnabled();
    }

    /**
     * Shows the prompt when due; true when it was shown.
     */
    public static boolean check(Activity activity, Callback callback) {
        if (areNotificationsEnabled()) {
            return false;
        }
        // Stored through getLong and putLong; the count stops at 3, so the cast loses nothing.
        int times = (int) PrefsHelper.getLong(KEY_TIMES, 0L);
        long now = System.currentTimeMillis();
        // With no stored time the default 0 makes the gap far above 7 days, so the first prompt is
        // never held back. After the third prompt, times is 3 and every later check stops here.
        if (times >= MAX_TIMES || now - PrefsHelper.getLong(KEY_LAST_TIME, 0L) < INTERVAL) {
            return false;
        }
        final int shownTimes = times + 1;
        // Count and time are saved before the dialog shows, so closing it at once still uses up
        // one of the 3 prompts.
        PrefsHelper.putLong(KEY_TIMES, shownTimes);
        PrefsHelper.putLong(KEY_LAST_TIME, now);

        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle("开启通知");
        builder.setMessage("开启通知，第一时间收到热点资讯和精彩视频");
        builder.setPositiveButton("去开启", (dialog, which) -> {
            dialog.dismiss();
            CommonUtils2.startActivitySafely(activity, settingsIntent(activity));
            // shownTimes tells the report which of the 3 prompts was answered.
            AnalyticsReporter.onEvent(activity, "notification_setting_dialog", DataMap.get().append("which", "positive").append("times", shownTimes));
        });
        builder.setNegativeButton("暂不开启", (dialog, which) -> {
            dialog.dismiss();
            AnalyticsReporter.onEvent(activity, "notification_setting_dialog", DataMap.get().append("which", "negative").append("times", shownTimes));
        });
        builder.setCancelable(true);
        builder.create().show();
        callback.onShown(shownTimes);
        return true;
    }

    private static Intent settingsIntent(Activity activity) {
        // Android O and later open this app's notification page directly; older versions open the
        // app's details page instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
    }
}
