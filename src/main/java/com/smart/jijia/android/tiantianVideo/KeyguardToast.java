/*
 * Shows short system toasts that can appear over the lock screen, with suppression of quick
 * repeats. Each entry point resolves a resource id to text, drops null or empty text, then asks
 * needShow. needShow keeps the last shown text and time in static fields shared by every caller.
 * Only then does showOriginToast display the toast, and on API 26 and above it first adds
 * FLAG_SHOW_WHEN_LOCKED to the toast's window params found by reflection. The show and simpleShow
 * pairs run the same steps and differ only in their log text.
 */
package com.smart.jijia.android.tiantianVideo;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 锁屏Toast
 */
public class KeyguardToast {
    private static final String TAG = "KeyguardToast";

    private static String sOldText = "";
    private static long sLastTime = 0;
    /**
     * Repeat window of 2500 ms, used by needShow.
     */
    private static final long LEAST_DELAY = 2500l;//最短显示间隔

    /**
     * 通过反射获取Toast的WindowParams
     */
    private static WindowManager.LayoutParams getWindowParams(Toast toast) {
        // getMethod finds only public methods. Any failure in lookup or invocation is caught and
        // returns null, so the caller still shows an ordinary toast, just without the lock-screen
        // flag.
        try {
            Method getWindowParams = toast.getClass()
                    .getMethod("getWindowParams");
            getWindowParams.setAccessible(true);
            return (WindowManager.LayoutParams) getWindowParams.invoke(toast);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * 两次相同文本的Toast间隔过短，第二次返回false
     */
    private static boolean needShow(String text) {
        long currKeyguardTime = System.currentTimeMillis();
        // Example: "Saved" is shown at t=1000, then requested again at t=2000; 1000 < 2500, so it
        // is suppressed and the time is not reset. A third request at t=3600 gives 2600 ≥ 2500, so
        // it shows and becomes the new reference. A different text always shows.
        if (text.equals(sOldText) && (currKeyguardTime - sLastTime < LEAST_DELAY)) {
            return false;
        } else {
            sOldText = text;
            sLastTime = currKeyguardTime;
            return true;
        }
    }

    /**
     * 展现toast，可以展现在锁屏界面
     *
     * @param context context
     * @param msgId   提示语id
     */
    public static void show(Context context, int msgId) {
        String toastText = null;
        try {
            // A missing resource is logged, and no toast appears.
            toastText = context.getResources().getString(msgId);
        } catch (Resources.NotFoundException ex) {
            DebugLogUtil.e(TAG, String.format(Locale.US, "show the given ID[%d] does not exist.", msgId));
        }

        if (toastText != null) {
            show(context, toastText);
        }
    }

    /**
     * 展现toast
     *
     * @param context context
     * @param text    提示语文案
     */
    public static void show(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            DebugLogUtil.e(TAG, "show text is empty.");
            return;
        }

        if (!needShow(text)) {
            DebugLogUtil.e(TAG, "too short time to show second toast.");
        } else {
            showOriginToast(context, text);

        }
    }

    /**
     * 根据资源id展现Toast
     *
     * @param context    context
     * @param toastResId resId
     */
    public static void simpleShow(Context context, int toastResId) {
        String toastText = null;
        try {

            toastText = context.getResources().getString(toastResId);
        } catch (Resources.NotFoundException ex) {
            DebugLogUtil.e(TAG, String.format(Locale.US, "simpleShow the given ID[%d] does not exist.", toastResId));
        }

        if (toastText != null) {
            simpleShow(context, toastText);
        }
    }

    /**
     * toast文本展现
     */
    public static void simpleShow(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            DebugLogUtil.e(TAG, "simpleShow text is empty.");
            return;
        }

        if (!needShow(text)) {
            DebugLogUtil.e(TAG, "too short time to show second toast.");
        } else {
            showOriginToast(context, text);
        }
    }


    /**
     * 系统Toast
     */
    private static void showOriginToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Below API 26 the toast is shown without the lock-screen flag.
        if (Build.VERSION.SDK_INT >= 26) {
            WindowManager.LayoutParams params = getWindowParams(toast);
            if (params != null) {
                params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            }
        }
        toast.show();
    }

}
