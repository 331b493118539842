/*
 * Each public call takes what it needs from the bean (its JSON, its custom id) on the caller's
 * thread and queues a task on one worker thread. That task opens the database lazily through db()
 * and, where there is a result, posts it to the caller's FnRunnable on the main thread. With a
 * single worker, tasks run in the order they were submitted, so a queryFavorites issued after an
 * updateFavorite sees the new row. Favourites and history share the same table shape and the same
 * write path, which replaces any row with the same custom id and stamps the current time.
 */
package com.smart.jijia.android.tiantianVideo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.newscard.FnRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Favourites and browsing history in a local SQLite database (one row per item customId, the
 * item itself as JSON, the time it was favoured / last opened). Work runs on one background
 * thread; callbacks run on the main thread.
 */
public class DbUtils {
    private static final String TAG = "DbUtils";
    private static final String TABLE_FAVORITE = "favorite";
    private static final String TABLE_HISTORY = "history";

    /**
     * One thread runs all database work in turn, so reads and writes never interleave.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created on first use by db() from the SDK's application context and kept for the life of the
     * process.
     */
    private static DbHelper sDbHelper;

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "smart_info_news.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // custom_id is the primary key, which lets write() replace an earlier row for the same
            // item and not add a duplicate.
            db.execSQL("CREATE TABLE " + TABLE_FAVORITE + " (custom_id TEXT PRIMARY KEY, news TEXT, time INTEGER)");
            db.execSQL("CREATE TABLE " + TABLE_HISTORY + " (custom_id TEXT PRIMARY KEY, news TEXT, time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * synchronized so the helper is created only once even when called from more than one thread.
     */
    private static synchronized SQLiteDatabase db() {
        if (sDbHelper == null) {
            sDbHelper = new DbHelper(SmartInfoStream.getAppCtx());
        }
        return sDbHelper.getWritableDatabase();
    }

    private static <T> void callBack(@Nullable final FnRunnable<T> callback, final T arg) {
        if (callback != null) {
            // setArg stores the result in the runnable, which is then posted to the main looper;
            // with a null callback nothing is posted.
            sMainHandler.post(callback.setArg(arg));
        }
    }

    public static void checkFavoriteStatus(final String customId, final FnRunnable<Boolean> callback) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean fav;
                // Only whether a row exists matters, so a constant is selected and moveToFirst is
                // true exactly when one matched; the cursor is closed before the callback is
                // posted.
                try (Cursor c = db().rawQuery("SELECT 1 FROM " + TABLE_FAVORITE + " WHERE custom_id = ?", new String[]{customId})) {
                    fav = c.moveToFirst();
                }
                callBack(callback, fav);
            }
        });
    }

    public static void checkFavoriteExist(final FnRunnable<Boolean> callback) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean exist;
                // LIMIT 1 stops at the first row, so the answer is whether the favourite table has
                // any row at all.
                try (Cursor c = db().rawQuery("SELECT 1 FROM " + TABLE_FAVORITE + " LIMIT 1", null)) {
                    exist = c.moveToFirst();
                }
                callBack(callback, exist);
            }
        });
    }

    /**
     * @param callback run with the new status once written
     */
    public static void updateFavorite(InfoStreamNewsBean bean, boolean fav, @Nullable FnRunnable<Boolean> callback) {
        // The callback receives fav as it was requested, set before the write runs, not a value
        // read back from the database.
        updateFavorite(bean, fav, callback != null ? (Runnable) callback.setArg(fav) : null);
    }

    public static void updateFavorite(final InfoStreamNewsBean bean, final boolean fav, @Nullable final Runnable callback) {
        // The JSON is made on the calling thread, so later changes to the bean's fields do not
        // reach the stored row.
        final String json = SmartInfoStream.GSON.toJson(bean);
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DebugLogUtil.d(TAG, "updateFavorite " + bean.getCustomId() + ", fav:" + fav);
                if (fav) {
                    write(TABLE_FAVORITE, bean.getCustomId(), json);
                } else {
                    // Removing a favourite deletes its row; an id that is not stored deletes
                    // nothing.
                    db().delete(TABLE_FAVORITE, "custom_id = ?", new String[]{bean.getCustomId()});
                }
                // Posted only after the write or delete has run on the worker.
                if (callback != null) {
                    sMainHandler.post(callback);
                }
            }
        });
    }

    public static void queryFavorites(final FnRunnable<List<InfoStreamNewsBean>> callback) {
        query(TABLE_FAVORITE, true, callback);
    }

    public static void queryHistory(final FnRunnable<List<InfoStreamNewsBean>> callback) {
        query(TABLE_HISTORY, false, callback);
    }

    public static void insertOrUpdateHistory(InfoStreamNewsBean bean) {
        // Both the id and the JSON are taken now, so the row matches the bean as it was at this
        // call.
        final String customId = bean.getCustomId();
        final String json = SmartInfoStream.GSON.toJson(bean);
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Opening an item again replaces its row with a new time, which moves it to the
                // top of queryHistory.
                write(TABLE_HISTORY, customId, json);
            }
        });
    }

    public static void clearAllHistory() {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A null where clause deletes every history row.
                db().delete(TABLE_HISTORY, null, null);
            }
        });
    }

    private static void write(String table, String customId, String json) {
        ContentValues values = new ContentValues();
        values.put("custom_id", customId);
        values.put("news", json);
        values.put("time", System.currentTimeMillis());
        // CONFLICT_REPLACE drops any row with the same custom_id before inserting, so each item
        // appears at most once per table.
        db().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Newest first; each item's date (getFavDate) is the time it was favoured / last opened.
     */
    private static void query(final String table, final boolean isFavorite, final FnRunnable<List<InfoStreamNewsBean>> callback) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<InfoStreamNewsBean> list = new ArrayList<>();
                // Columns come back in the order asked for: index 0 is the JSON and index 1 the
                // time.
                try (Cursor c = db().query(table, new String[]{"news", "time"}, null, null, null, null, "time DESC")) {
                    while (c.moveToNext()) {
                        InfoStreamNewsBean bean = SmartInfoStream.GSON.fromJson(c.getString(0), InfoStreamNewsBean.class);
                        // The stored time overrides any date the JSON carried.
                        bean.setFavDate(c.getLong(1));
                        // History items keep whatever favourite status their JSON had when they
                        // were saved.
                        if (isFavorite) {
                            bean.setFavStatus(true);
                        }
                        list.add(bean);
                    }
                }
                callBack(callback, list);
            }
        });
    }
}
