/*
 * Shows short toasts that also appear over the lock screen on Android O and later, and suppresses
 * quick repeats of the same text. Both the resource-id and string entry points drop empty text and
 * pass the rest through needShow for the repeat check. They then end in showOriginToast, which
 * adds FLAG_SHOW_WHEN_LOCKED to the toast's window parameters, obtained by reflection. The last
 * text and time are static state shared by all callers.
 */
package com.quatalio.android.tiantianVideo;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;

import java.lang.reflect.Method;
import java.util.Locale;

public class KeyguardToast {

    private static final String TAG = "KeyguardToast";

    /**
     * 相同文案在该时长内不重复弹出
     */
    private static final long LEAST_DELAY = 2500;
    /**
     * Time and text of the last toast that passed needShow; rejected toasts leave both unchanged.
     */
    private static long sLastTime = 0;
    private static String sOldText = "";

    /**
     * Looks up a public getWindowParams method on the toast's runtime class. On any failure it
     * prints the error and returns null, and the toast is then shown without the lock-screen flag.
     */
    private static WindowManager.LayoutParams getWindowParams(Toast toast) {
        try {
            Method getWindowParamsMethod = toast.getClass().getMethod("getWindowParams");
            getWindowParamsMethod.setAccessible(true);
            return (WindowManager.LayoutParams) getWindowParamsMethod.invoke(toast);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean needShow(String text) {
        long currentTime = System.currentTimeMillis();

        // Example: "A" at 0 ms is shown; "A" again at 1000 ms is dropped without updating the
        // time; "A" at 2600 ms is shown because 2600 − 0 ≥ 2500. A different text resets the pair,
        // so "B" at 1000 ms followed by "A" at 1500 ms both show.
        if (text.equals(sOldText)) {
            if (currentTime - sLastTime < LEAST_DELAY) {
                return false;
            }
        }

        sOldText = text;
        sLastTime = currentTime;

        return true;
    }

    public static void show(Context context, int resId) {
        String text = null;
        try {
            // A missing resource is logged and nothing is shown.
            text = context.getResources().getString(resId);
        } catch (Resources.NotFoundException notFoundException) {
            DebugLogUtil.e(TAG, String.format(Locale.US, "show the given ID[%d] does not exist.", resId));
        }

        if (text != null) {
            show(context, text);
        }
    }

    private static void showOriginToast(Context context, String text) {
        // 原始Toast
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        //兼容Android O，锁屏时也显示Toast
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams windowParams = getWindowParams(toast);
            if (windowParams != null) {
                // The OR keeps the flags the toast already had.
                windowParams.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            }
        }
        toast.show();
    }

    public static void simpleShow(Context context, int resId) {
        String text = null;
        try {
            text = context.getResources().getString(resId);
        } catch (Resources.NotFoundException notFoundException) {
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
