/*
 * Helpers for the favorites list: a cached check of whether any favorite exists, a count of local
 * calendar days between two instants, and insertion of date heading items into a favorites list.
 * The existence flag is shared static state. The first database check or setFavoriteExist fills
 * it, and later checks reuse it. insertFavDateItem uses getDiffDays to label each favorite's date
 * relative to now.
 */
package com.quatalio.android.tiantianVideo.ui.favorite;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;

import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.db.DbUtils;
import com.quatalio.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.quatalio.android.tiantianVideo.newscard.FnRunnable;
import com.smart.system.commonlib.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FavUtils {
    static final String TAG = "FavUtils";
    /**
     * Milliseconds in 24 hours, 86,400,000, which still fits in int arithmetic before widening to
     * long.
     */
    public static final long TIME_MILLS_OF_DAY = 1000 * 60 * 60 * 24;

    /**
     * Cached answer to whether favorites exist; null means not yet known, which makes the next
     * checkFavoriteExist query the database.
     */
    private static Boolean sCheckFavoriteExist;

    /**
     * Counts local calendar days in the default time zone: each instant is shifted by its zone
     * offset before being divided into whole days.
     */
    public static int getDiffDays(long timeMillsA, long timeMillsB){
        TimeZone tz = TimeZone.getDefault();
        long localA = timeMillsA + tz.getOffset(timeMillsA);
        long localB = timeMillsB + tz.getOffset(timeMillsB);
        // Example: with a +8h offset, instants at local 23:00 and at local 01:00 the next day are
        // two hours apart but fall into adjacent day buckets, giving 1 when the later one is
        // passed as A.
        int days = (int) (localA/TIME_MILLS_OF_DAY - localB/TIME_MILLS_OF_DAY);
        return days;
    }

    @Keep
    public static void checkFavoriteExist(@Nullable FnRunnable<Boolean> onResult){
        DebugLogUtil.d(TAG, "checkFavoriteEmpty sCheckFavoriteExist:"+ sCheckFavoriteExist);
        // The database is asked only while the cache is null; after that, the cached value is
        // handed to the callback directly on the calling thread.
        if(sCheckFavoriteExist==null)
            DbUtils.checkFavoriteExist(new FnRunnable<Boolean>() {
                @Override
                protected void call(@NonNull Boolean arg) {
                    sCheckFavoriteExist = arg;
                    if(onResult!=null)
                        onResult.setArg(arg).run();
                }
            });
        else
            if(onResult!=null)
                onResult.setArg(sCheckFavoriteExist).run();
    }

    /**
     * Inserts a FavDateItem heading before each run of favorites that share a label, modifying the
     * given list in place and returning it. Items of one day must be adjacent, or that day gets
     * more than one heading.
     */
    public static List<InfoStreamNewsBean> insertFavDateItem(List<InfoStreamNewsBean> list){
        long timeMills = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMills);
        int currentYear = calendar.get(Calendar.YEAR);

        Locale locale = Locale.getDefault();
        SimpleDateFormat sdf = new SimpleDateFormat(
                DateFormat.getBestDateTimePattern(locale, "MMMMd"), locale);
        SimpleDateFormat sdfWithYear = null;

        Date dateTime = null;

        String date = null, dateLast = null;
        InfoStreamNewsBean favLast = null;
        // list.size() is read on every pass because headings are inserted during the loop.
        for (int i = 0; i <= list.size()-1; i++) {
            InfoStreamNewsBean favItem = list.get(i);
            long favTimeMills = favItem.getFavDate();
            dateTime = DateUtils.toDate(favTimeMills);
            calendar.setTime(dateTime);
            int year = calendar.get(Calendar.YEAR);

            // Now minus favorite time: 0 means today and 1 means yesterday. Any other value,
            // including one from a future time, falls through to a formatted date.
            int diffDays = getDiffDays(timeMills, favTimeMills);
            if(diffDays==0)
                date = "今天";
            else if(diffDays==1)
                date = "昨天";
            else if(year!=currentYear) {
               // The with-year formatter is built once, on first need; the format call below runs
               // on every pass through this branch.
               if(sdfWithYear==null)
                   sdfWithYear = new SimpleDateFormat(
                        DateFormat.getBestDateTimePattern(locale, "yMMMMd"), locale);
                   date = sdfWithYear.format(dateTime);
            }else {
                date = sdf.format(dateTime);

            }

            // Example: items A and B from today and C from yesterday give heading, A, B, heading,
            // C, and B is flagged as last of its day when C's heading is inserted.
            if(!date.equals(dateLast)){
                list.add(i, new FavDateItem(date));
                // skip the inserted date item; the loop step moves past the current item
                i++;

                if(favLast!=null)
                    favLast.setLastFavOfDay(true);

                dateLast = date;
            }

            favLast = favItem;
        }
        return list;
    }

    /**
     * Overrides the cached flag; passing null sends the next check back to the database.
     */
    public static void setFavoriteExist(Boolean exist){
        sCheckFavoriteExist = exist;
    }
}
