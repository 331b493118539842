/*
 * Decides per channel whether a list is stale: setInfoCardRefreshTime stores the current
 * wall-clock time in InfoStreamPreferences, and both checks compare that stored time with now
 * against their own threshold.
 */
package com.smart.jijia.android.tiantianVideo.newscard;

import android.content.Context;

import com.smart.jijia.android.tiantianVideo.InfoStreamPreferences;

/** When a channel's list is refreshed by itself: by the time of its last refresh. */
public class InfoStreamDataRefresh {

    /** Entering the news tab refreshes a list older than this. */
    static final long AUTO_REFRESH_INTERVAL = 30 * 60 * 1000L;
    /** Switching to a tab refreshes a list older than this. */
    static final long SWITCH_CHANNEL_REFRESH_INTERVAL = 10 * 60 * 1000L;

    public static void setInfoCardRefreshTime(Context context, String channelId) {
        InfoStreamPreferences.getInstance(context).setChannelRefreshTime(channelId, System.currentTimeMillis());
    }

    public static boolean isInfoDataNeedAutoRefresh(Context context, String channelId) {
        return olderThan(context, channelId, AUTO_REFRESH_INTERVAL);
    }

    public static boolean isInfoDataNeedSwitchChannelRefresh(Context context, String channelId) {
        return olderThan(context, channelId, SWITCH_CHANNEL_REFRESH_INTERVAL);
    }

    private static boolean olderThan(Context context, String channelId, long interval) {
        long last = InfoStreamPreferences.getInstance(context).getChannelRefreshTime(channelId);
        // Math.abs makes a stored time in the future, as after the clock is set back, count as
        // stale too. Example: a refresh 12 minutes ago gives true for the 10-minute switch check
        // and false for the 30-minute auto check.
        return Math.abs(System.currentTimeMillis() - last) >= interval;
    }
}
