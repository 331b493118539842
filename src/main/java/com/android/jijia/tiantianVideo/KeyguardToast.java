/*
 * Shows short toasts that can appear over the lock screen, and drops a repeat of the same text
 * within 2.5 seconds. Both show and simpleShow either resolve a string resource or take the text
 * directly, reject empty text, and ask needShow whether to display. They then hand off to
 * showOriginToast, which on Android O and later reaches the toast's window parameters by
 * reflection and adds FLAG_SHOW_WHEN_LOCKED. The last text and its time are static and shared by
 * every call, so the throttle covers both entry points.
 */
package com.android.jijia.tiantianVideo;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Toast 在锁屏的解决方案类，提供简单显示功能，需要带参数调用
 */
public class KeyguardToast {

    private static final String TAG = "KeyguardToast";
    // 相同内容的最小显示间隔，2.5秒
    private static final long LEAST_DELAY = 2500;
    // 上次显示的内容
    private static String sOldText = "";
    // 上次显示的时间
    private static long sLastTime = 0;

    /**
     * Looks up the public getWindowParams method by reflection; any failure (method absent,
     * invocation or cast error) is printed and becomes null, which the caller checks.
     */
    private static WindowManager.LayoutParams getWindowParams(Toast toast) {
        Method getWindowParams;
        try {
            getWindowParams = toast.getClass().getMethod("getWindowParams");
            getWindowParams.setAccessible(true);
            WindowManager.LayoutParams windowParams = (WindowManager.LayoutParams) getWindowParams.invoke(toast);
            return windowParams;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A throttle check with a side effect: when it returns true it records the text and time, so
     * the next identical call is measured from this one. Example: "Saved" at t=1000 ms and again
     * at t=3000 ms gives 2000 < 2500, so the second call is dropped; at t=3600 it would show. A
     * different text passes and replaces the record.
     */
    private static boolean needShow(String text) {
        long currTime = System.currentTimeMillis();

        // 如果传进来的文字，和上次显示的文字相同，则按照最小显示规则来;如果比最小限制时间还短，就不显示了
        if (text.equals(sOldText) && (currTime - sLastTime < LEAST_DELAY)) {
            return false;
        } else {
            sOldText = text;
            sLastTime = currTime;
            return true;
        }
    }

    public static void show(Context context, int resId) {
        String text = null;
        try {
            // An unknown id throws Resources.NotFoundException; it is caught and logged, so a bad
            // id shows nothing instead of crashing.
            text = context.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            DebugLogUtil.e(TAG, String.format(Locale.US, "show the given ID[%d] does not exist.", resId));
        }
        if (text != null) {
            show(context, text);
        }
    }

    private static void showOriginToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // The lock-screen flag is applied only on O and later; earlier versions show a plain
        // toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams layoutParams = getWindowParams(toast);
            if (layoutParams != null)
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        }
        // Shown even when the window parameters could not be obtained, just without the
        // lock-screen flag.
        toast.show();
    }

    public static void simpleShow(Context context, int resId) {
        String text = null;
        try {
            text = context.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            DebugLogUtil.e(TAG, String.format(Locale.US, "simpleShow the given ID[%d] does not exist.", resId));
        }
        if (text != null) {
            simpleShow(context, text);
        }
    }

    public static void show(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            DebugLogUtil.e(TAG, "show text is empty.");
            return;
        }

        if (!needShow(text)) {
            DebugLogUtil.e(TAG, "too short time to show second toast.");
            return;
        }

        showOriginToast(context, text);
    }

    /**
     * Runs the same empty check, throttle and display path as show(Context, String).
     */
    public static void simpleShow(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            DebugLogUtil.e(TAG, "simpleShow text is empty.");
            return;
        }
        if (!needShow(text)) {
            DebugLogUtil.e(TAG, "too short time to show second toast.");
            return;
        }
        showOriginToast(context, text);
    }
}
