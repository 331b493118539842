/*
 * Holds a per-thread day formatter and turns millisecond durations into clock-style text.
 */
package com.smart.app.jijia.xin.observationVideo.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {
    /**
     * Day format yyyy-MM-dd, one instance per thread.
     */
    public static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            // SimpleDateFormat keeps mutable parsing state, so each thread gets its own instance
            // instead of sharing one.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        }
    };

    /**
     * Milliseconds as [h:]mm:ss, e.g. 205000 gives "03:25" and 3725000 gives "1:02:05".
     */
    public static String formatDuration(long millis) {
        // Integer division drops leftover milliseconds, so 999 ms shows as 00:00. Hours are not
        // capped, so 100 hours shows as 100:00:00.
        long seconds = millis / 1000;
        long h = seconds / 3600;
        long m = seconds / 60 % 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
