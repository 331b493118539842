/*
 * Groups a favorites list by day and caches whether any favorite exists. insertFavDateItem walks
 * the list in its given order and gives each item a label: today, yesterday, month and day, or a
 * full date for other years. Wherever the label changes, it inserts a FavDateItem header and marks
 * the item before that header as the last of its day. checkFavoriteExist answers from a static
 * cached Boolean and queries DbUtils only while that cache is null. setFavoriteExist overwrites
 * the cache.
 */
package com.smart.jijia.android.tiantianVideo.ui.favorite;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;

import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.db.DbUtils;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.newscard.FnRunnable;
import com.smart.system.commonlib.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FavUtils {
    static final String TAG = "FavUtils";
    public static final long TIME_MILLS_OF_DAY = 1000 * 60 * 60 * 24;

    /**
     * Cached result of the favorite-existence check; null means not yet known, which makes
     * checkFavoriteExist query the database.
     */
    private static Boolean sCheckFavoriteExist;

    /**
     * 两个时间按整天数（各自除以一天的毫秒数）相减得到的天数差
     */
    public static int getDiffDays(long firstDayMillis, long secondDayMillis) {
        // Each value is shifted by the default time zone's offset and floored to whole local days
        // before subtracting. For example, in UTC, 90,000,000 ms and 80,000,000 ms give 1 - 0 = 1.
        TimeZone timeZone = TimeZone.getDefault();
        return (int) (((firstDayMillis + timeZone.getOffset(firstDayMillis)) / TIME_MILLS_OF_DAY)
                - ((secondDayMillis + timeZone.getOffset(secondDayMillis)) / TIME_MILLS_OF_DAY));
    }

    /**
     * 分日期插入日期Item
     *
     * @param originList
     */
    public static List<InfoStreamNewsBean> insertFavDateItem(List<InfoStreamNewsBean> originList) {
        // The time is read once, so every item is compared against the same now and the same
        // current year.
        long currentMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentMillis);
        int currentYear = calendar.get(Calendar.YEAR);

        String previousDate = null;
        Locale locale = Locale.getDefault();
        // The short format is built once and reused for every item; the format with a year is
        // created only when an item from another year appears.
        SimpleDateFormat shortDateformat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "MMMMd"), locale);
        SimpleDateFormat longDateformat = null;

        InfoStreamNewsBean previousInfoStreamNewsBean = null;
        int i = 0;
        // Headers are inserted during the loop and the list grows, so the bound is read again on
        // each pass.
        while (i <= originList.size() - 1) {
            InfoStreamNewsBean infoStreamNewsBean = originList.get(i);
            long favTimeMills = infoStreamNewsBean.getFavDate();
            Date cali = DateUtils.toDate(favTimeMills);
            calendar.setTime(cali);
            int favYear = calendar.get(Calendar.YEAR);

            // A favorite time later than now gives a negative difference, which falls through to
            // the date formats.
            int diffDays = getDiffDays(currentMillis, favTimeMills);

            String date;
            if (0 == diffDays) {
                date = "今天";
            } else if (1 == diffDays) {
                date = "昨天";
            } else if (favYear != currentYear) {
                if (null == longDateformat) {
                    longDateformat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "yMMMMd"), locale);
                }

                date = longDateformat.format(cali);
            } else {
                date = shortDateformat.format(cali);
            }

            // Each label is compared only with the previous item's label, so one header per day
            // needs a list sorted by favorite time; equal labels that are not adjacent each get
            // their own header.
            if (!date.equals(previousDate)) {
                originList.add(i, new FavDateItem(date));
                // Moves past the new header and the current item, which now sits at i + 1. For
                // [a(today), b(today), c(yesterday)]: a header goes in at 0 and i becomes 2 (b); b
                // matches, so i becomes 3; c gets a header at 3, i becomes 5, and b is flagged.
                // The final item is never flagged.
                i += 2;
                if (null != previousInfoStreamNewsBean) {
                    previousInfoStreamNewsBean.setLastFavOfDay(true);
                }
                previousDate = date;
            } else {
                i++;
            }

            previousInfoStreamNewsBean = infoStreamNewsBean;
        }

        // Returns the same list it was given, now changed in place.
        return originList;
    }

    @Keep
    public static void checkFavoriteExist(@Nullable final FnRunnable<Boolean> callback) {
        DebugLogUtil.d(TAG, "checkFavoriteEmpty sCheckFavoriteExist:" + sCheckFavoriteExist);
        // Only a null cache starts the database check; its result is stored before the callback
        // runs, so later calls answer from the cache.
        if (null == sCheckFavoriteExist)
            DbUtils.checkFavoriteExist(new FnRunnable<Boolean>() {
                @Override
                protected void call(@NonNull Boolean arg) {
                    sCheckFavoriteExist = arg;

                    if (null != callback) {
                        callback.setArg(arg).run();
                    }
                }
            });
        else if (null != callback) {
            // When a value is cached, the callback runs directly with it and the database is not
            // queried.
            callback.setArg(sCheckFavoriteExist).run();
        }
    }

    /**
     * Overwrites the cache directly; passing null makes the next checkFavoriteExist call query the
     * database again.
     */
    public static void setFavoriteExist(Boolean favoriteVideoEmpty) {
        sCheckFavoriteExist = favoriteVideoEmpty;
    }
}
