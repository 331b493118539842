/*
 * Counts the app's age in local calendar days. init stores the day number of the first start in
 * PrefsHelper once and sets aliveDays, which the getters read. Before init runs, they report day
 * 1.
 */
package com.smart.app.jijia.xin.observationVideo.utils;

import com.smart.app.jijia.xin.observationVideo.PrefsHelper;

import java.util.Calendar;

/**
 * How long the app has been installed, in calendar days: the day of the first start is day 1.
 */
public class AppAliveUtils {
    private static final String KEY_FIRST_DAY = "first_launch_day";
    private static int aliveDays = 1;

    /**
     * Stores the first start's day once, and counts the days up to today.
     */
    public static void init() {
        long today = dayNumber(System.currentTimeMillis());
        long firstDay = PrefsHelper.getLong(KEY_FIRST_DAY, -1L);
        // A stored first day later than today, as after the clock is set back, resets the first
        // day to today.
        if (firstDay == -1L || firstDay > today) {
            firstDay = today;
            PrefsHelper.putLong(KEY_FIRST_DAY, firstDay);
        }
        aliveDays = (int) (today - firstDay) + 1;
    }

    private static long dayNumber(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // Adds the zone and DST offsets so the division counts local days. A first day of 19000
        // and a today of 19002 give aliveDays 3.
        return (millis + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / (24L * 60 * 60 * 1000);
    }

    public static int getAliveDays() {
        return aliveDays;
    }

    /**
     * 1 on the first day (new install), 2 afterwards.
     */
    public static int getAliveMode() {
        return aliveDays == 1 ? 1 : 2;
    }
}
