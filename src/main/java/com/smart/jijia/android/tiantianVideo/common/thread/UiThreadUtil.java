/*
 * Executes a Runnable on the main thread through a Handler bound to the main looper.
 */
package com.smart.jijia.android.tiantianVideo.common.thread;

import android.os.Handler;
import android.os.Looper;

/** Runs code on the main thread. */
public class UiThreadUtil {

    private static final UiThreadUtil sInstance = new UiThreadUtil();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static UiThreadUtil getInstance() {
        return sInstance;
    }

    public void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously before this method returns; from any
        // other thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }
}
