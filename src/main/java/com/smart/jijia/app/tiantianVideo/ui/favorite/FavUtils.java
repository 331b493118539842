/*
 * Caches whether any favorite exists and builds the favorites list with day separators.
 * checkFavoriteExist asks the database once, keeps the answer in a static flag that
 * setFavoriteExist can overwrite, and answers later calls from that flag. insertFavDateItem walks
 * the list in place, labels each entry by how far its favorite time is from now, and inserts a
 * FavDateItem wherever the label changes. When it inserts one, it marks the entry before it as the
 * last of its day. Only consecutive entries with the same label share one separator.
 */
package com.smart.jijia.app.tiantianVideo.ui.favorite;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;

import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.db.DbUtils;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.app.tiantianVideo.newscard.FnRunnable;
import com.smart.system.commonlib.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FavUtils {
    final static String TAG="FavUtils";
    public static final long TIME_MILLS_OF_DAY = 24*60*60*1000;
    /**
     * Null means the database has not been asked yet; once set, the flag is reused until
     * setFavoriteExist changes it.
     */
    private static Boolean sCheckFavoriteExist=null;
    
    @Keep
    public  static void checkFavoriteExist(@Nullable  final FnRunnable<Boolean> cb){
        DebugLogUtil.d(TAG,"checkFavoriteEmpty sCheckFavoriteExist:"+sCheckFavoriteExist);
        // When the flag is null, the answer comes only through the DbUtils callback, which stores
        // it before passing it on to cb.
        if(sCheckFavoriteExist==null){ //未检测过,就检测一次DB
            DbUtils.checkFavoriteExist(new FnRunnable<Boolean>() {
                @Override
                protected void call(@NonNull Boolean arg) {
                    sCheckFavoriteExist=arg;
                    if(cb!=null){
                        cb.setArg(arg).run();
                    }
                }
            });
        }else{
            if(cb!=null){
                cb.setArg(sCheckFavoriteExist).run();
            }
        }

    }
    /**
     * Passing null makes the next checkFavoriteExist call query the database again.
     */
    public static void setFavoriteExist(Boolean flag){
        sCheckFavoriteExist=flag;
    }

    /**
     * Counts whole days on local midnight boundaries of the default time zone: two times on the
     * same local date are day 0, and a time on the previous local date is day 1.
     */
    public static int getDiffDays(long curTime,long valTime){
        //基于本地时区,都先取整
        TimeZone tz = TimeZone.getDefault();
        // The offset turns each time into local milliseconds before dividing. For example, in
        // UTC+8, cur=61,200,000 becomes 90,000,000, which is local day 1, and val=54,000,000
        // becomes 82,800,000, which is day 0. The result is 1 even though the two times are only
        // two hours apart.
        long diff = (curTime+tz.getOffset(curTime))/TIME_MILLS_OF_DAY-(valTime+tz.getOffset(valTime))/TIME_MILLS_OF_DAY;
        return (int)(diff);
    }
    /*
     * 插入时间分割Item,按天数进行分割
     */
    public static List<InfoStreamNewsBean> insertFavDateItem(List<InfoStreamNewsBean> items){
        final long curTime = System.currentTimeMillis();
        Calendar calendar =Calendar.getInstance();
        calendar.setTimeInMillis(curTime);
        int curYear= calendar.get(Calendar.YEAR);
        String curDateStr = null;
        Locale locale = Locale.getDefault();
        // The month-day pattern is built for every call, while the pattern with a year is built
        // lazily below, only once an entry from another year appears.
        SimpleDateFormat sdMFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "MMMMd"),locale);
        SimpleDateFormat sdYMFormat = null;
        InfoStreamNewsBean preBaseItem = null;
        Date date=null;
        int diffDays=-1;
        // items.size() is read again on every pass because inserting separators makes the list
        // grow.
        for(int i = 0;i<=items.size()-1;){
            final InfoStreamNewsBean baseItem=items.get(i);
            final long beanTime=baseItem.getFavDate();
            date = DateUtils.toDate(beanTime);
            calendar.setTime(date);
            int beanYear=calendar.get(Calendar.YEAR);
            // A favorite time later than now gives a negative count, which falls through to the
            // date formats.
            diffDays = getDiffDays(curTime,beanTime);
            String dateStr="";
            // Today and yesterday use local day counts, and the year check also uses the default
            // calendar's time zone.
            if(diffDays==0){ dateStr="今天";
            }else if(diffDays==1){ dateStr="昨天";
            }else if(beanYear!=curYear){
               if(sdYMFormat==null){
                   sdYMFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "yMMMMd"),locale);
               }
               dateStr = sdYMFormat.format(date);
            }else{
               dateStr = sdMFormat.format(date);
            }
            // curDateStr starts as null, so the first entry always gets a separator; an empty list
            // comes back unchanged.
            if(!dateStr.equals(curDateStr)){
                final FavDateItem item = new FavDateItem(dateStr);
                // Inserting at i pushes baseItem to i+1, so the two increments step past both the
                // separator and the entry.
                items.add(i,item);
                i++;
                i++;
                if(preBaseItem!=null){
                    preBaseItem.setLastFavOfDay(true);
                }
                curDateStr=dateStr;
            }else{
                i++;
            }
            preBaseItem=baseItem;
        }
        // The same list is returned after being changed in place, so the caller must pass a list
        // that accepts add.
        return items;
    }
}
