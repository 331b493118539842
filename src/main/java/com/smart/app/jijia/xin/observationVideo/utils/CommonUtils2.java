/*
 * Static helpers used across the app. The deeplink ones form a chain: toIntent parses the string,
 * and queryIntentActivities and isIntentResolvable ask the package manager who handles it.
 * openDeeplink pins the intent to this app when the app is among the handlers. startActivitySafely
 * then starts it, adding NEW_TASK for a non-activity context and turning a start failure into
 * false. The rest cover null-safe list access, re-posting runnables, tolerant JSON parsing with
 * the shared Gson, URL encoding and a MediaStore query for local videos.
 */
package com.smart.app.jijia.xin.observationVideo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.smart.app.jijia.xin.observationVideo.DebugLogUtil;
import com.smart.app.jijia.xin.observationVideo.activity.MainActivity;
import com.smart.app.jijia.xin.observationVideo.entity.VideoMedia;
import com.smart.app.jijia.xin.observationVideo.network.JsonCodec;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Small helpers for intents and deeplinks, lists, handlers, JSON and the device's videos.
 */
public class CommonUtils2 {
    private static final String TAG = "CommonUtils2";

    public static boolean isClassExist(String className) {
        try {
            // Loads and initializes the class; a LinkageError, such as a missing dependency of
            // that class, also counts as absent.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    public static boolean isEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    @Nullable
    public static <T> T getItem(@Nullable List<T> list, int index) {
        // A negative or out-of-range index gives null instead of throwing; a null element also
        // gives null, so the two cases look the same.
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /**
     * Re-posts: a runnable already waiting is replaced, not run twice.
     */
    public static void postDelayed(Handler handler, @Nullable Runnable runnable, long delayMillis) {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, delayMillis);
        }
    }

    public static void removeCallbacks(Handler handler, @Nullable Runnable runnable) {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Nullable
    public static <T> T fromJson(@Nullable String json, Class<T> type) {
        // Null, empty and malformed JSON all give null, so callers cannot tell them apart.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonCodec.gson.fromJson(json, type);
        } catch (JsonParseException e) {
            DebugLogUtil.debug(TAG, "fromJson " + e);
            return null;
        }
    }

    @Nullable
    public static String encodeUrl(@Nullable String url) {
        if (url == null) {
            return null;
        }
        try {
            // Encodes the whole string as one form value, so ':' and '/' are escaped and a space
            // becomes '+'.
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    /**
     * A trimmed deeplink, or null for an empty one.
     */
    @Nullable
    public static String normalizeDeeplink(@Nullable String deeplink) {
        // Whitespace-only input also gives null, e.g. "  " gives null and " abc " gives "abc".
        return TextUtils.isEmpty(deeplink) || deeplink.trim().isEmpty() ? null : deeplink.trim();
    }

    /**
     * An intent from a deeplink or an intent URI ("intent:..." or "#Intent;..."); null when it
     * cannot be parsed.
     */
    @Nullable
    public static Intent toIntent(@Nullable String deeplink) {
        if (TextUtils.isEmpty(deeplink)) {
            return null;
        }
        try {
            // URI_INTENT_SCHEME also unpacks the intent: scheme; a plain link becomes an
            // ACTION_VIEW intent for that URI.
            return Intent.parseUri(deeplink, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            DebugLogUtil.debug(TAG, "toIntent " + e);
            return null;
        }
    }

    @Nullable
    public static Intent parseIntent(@Nullable String deeplink) {
        return toIntent(deeplink);
    }

    public static List<ResolveInfo> queryIntentActivities(Context context, @Nullable Intent intent) {
        if (intent == null) {
            return Collections.emptyList();
        }
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which are the
        // ones startActivity can reach with an implicit intent.
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    public static boolean isIntentResolvable(Context context, @Nullable Intent intent) {
        return !isEmpty(queryIntentActivities(context, intent));
    }

    public static void setIntentPackage(Intent intent, String packageName) {
        intent.setPackage(packageName);
    }

    /**
     * Starts the intent; false when nothing handles it.
     */
    public static boolean startActivitySafely(Context context, @Nullable Intent intent) {
        if (intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from an application or service context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            DebugLogUtil.debug(TAG, "startActivitySafely " + e);
            return false;
        }
    }

    /**
     * Opens a deeplink; this app opens it itself when it can handle it.
     */
    public static boolean openDeeplink(Activity activity, @Nullable String deeplink) {
        Intent intent = toIntent(deeplink);
        if (intent == null) {
            return false;
        }
        // When this app is one of the handlers, the package is set so the app opens the link
        // itself; otherwise the system chooses among the handlers.
        for (ResolveInfo info : queryIntentActivities(activity, intent)) {
            if (info.activityInfo != null && activity.getPackageName().equals(info.activityInfo.packageName)) {
                setIntentPackage(intent, activity.getPackageName());
                break;
            }
        }
        return startActivitySafely(activity, intent);
    }

    public static void launchApp(Context context) {
        // getLaunchIntentForPackage can return null, which startActivitySafely turns into false.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        startActivitySafely(context, intent);
    }

    public static void openMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is always added, so this works from any context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }

    /**
     * The device's videos, newest first; limit 0 means all.
     */
    public static List<VideoMedia> queryVideos(Context context, int limit) {
        List<VideoMedia> videos = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DURATION};
        // try-with-resources closes the cursor; a null cursor ends the loop at once and gives an
        // empty list.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC")) {
            // Stops at limit, e.g. limit 5 returns at most 5 videos; 0 or a negative value reads
            // all rows.
            while (cursor != null && cursor.moveToNext() && (limit <= 0 || videos.size() < limit)) {
                videos.add(new VideoMedia(cursor.getString(0), cursor.getString(1), TimeUtils.formatDuration(cursor.getLong(2))));
            }
        } catch (RuntimeException e) {
            DebugLogUtil.debug(TAG, "queryVideos " + e);
        }
        return videos;
    }
}
