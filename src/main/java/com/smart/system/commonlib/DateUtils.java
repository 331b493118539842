/*
 * Gives each thread its own date formats through ThreadLocal. Each format is built in the default
 * locale on that thread's first get. parseDate returns null in place of a ParseException.
 */
package com.smart.system.commonlib;

import android.support.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SimpleDateFormat is not thread safe, so each thread gets its own formats.
 */
public class DateUtils {

    /** Day only, to tell whether two times fall on the same day. */
    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
    };

    /** Date and time, as news update times are given. */
    public static final ThreadLocal<SimpleDateFormat> sDateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
    };

    public static Date toDate(long timeMillis) {
        return new Date(timeMillis);
    }

    /**
     * Null when the text is null or does not match the format.
     */
    @Nullable
    public static Date parseDate(SimpleDateFormat format, @Nullable String text) {
        if (text == null) {
            return null;
        }
        try {
            // parse reads from the start of text and may leave trailing characters unread, so text
            // with extra characters after a matching prefix still parses.
            return format.parse(text);
        } catch (ParseException e) {
            // A mismatch yields null, just as a null text does, so callers cannot tell the two
            // cases apart.
            return null;
        }
    }
}
