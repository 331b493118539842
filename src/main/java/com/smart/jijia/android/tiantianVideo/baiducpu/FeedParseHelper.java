/*
 * Turns play counts and timestamps into the short Chinese texts of the feed's item bars, using
 * fixed thresholds and integer division.
 */
package com.smart.jijia.android.tiantianVideo.baiducpu;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Texts for the feed's item bars: play counts and item dates.
 */
public class FeedParseHelper {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 9999 -> "9999次播放", 12345 -> "1.2万次播放", 123456789 -> "1.2亿次播放".
     */
    public static String getFormatPlayCounts(int playCounts) {
        // Counts round to one decimal, so 99999 gives 9.9999 and shows as 10.0万次播放 rather than
        // moving to the next unit.
        if (playCounts >= 100000000) {
            return String.format(Locale.getDefault(), "%.1f亿次播放", playCounts / 100000000f);
        } else if (playCounts >= 10000) {
            return String.format(Locale.getDefault(), "%.1f万次播放", playCounts / 10000f);
        }
        return playCounts + "次播放";
    }

    /**
     * "刚刚" within a minute, "n分钟前", "n小时前", "n天前" within a week, else the date; "" when unknown (0).
     */
    public static String getTransformedDateString(long timeMillis) {
        if (timeMillis <= 0) {
            return "";
        }
        // Only whole units are shown, so 90 minutes is 1小时前. A time in the future gives a negative
        // diff and shows as 刚刚.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        // The date uses the device's default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }
}
