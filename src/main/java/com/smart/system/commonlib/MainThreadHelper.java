/*
 * Posts work to the main thread through one Handler bound to the main Looper, created when the
 * class loads.
 */
package com.smart.system.commonlib;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHelper {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /** Always queued, even when called on the main thread. */
    public static void post(Runnable runnable) {
        sHandler.post(runnable);
    }
}
