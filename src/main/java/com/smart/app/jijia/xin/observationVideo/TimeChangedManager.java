/*
 * Listens for date, time and time-zone changes once the singleton is registered. On each change it
 * recounts the app's alive days and passes the new count to the info stream. register attaches one
 * receiver to the application context and ignores every later call.
 */
package com.smart.app.jijia.xin.observationVideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.smart.app.jijia.xin.observationVideo.utils.AppAliveUtils;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;

/**
 * Recounts the alive days when the date or the clock changes, and hands them to the info stream.
 */
public class TimeChangedManager {
    private static final TimeChangedManager INSTANCE = new TimeChangedManager();
    /**
     * Set on the first register and never cleared, so the receiver is registered at most once for
     * the process.
     */
    private boolean registered;

    public static TimeChangedManager getInstance() {
        return INSTANCE;
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The count is recomputed first, so the log and the info stream both get the new
            // value.
            AppAliveUtils.init();
            DebugLogUtil.debug("TimeChangedManager", intent.getAction() + " aliveDays:" + AppAliveUtils.getAliveDays());
            SmartInfoStream.getInstance().setAliveDays(AppAliveUtils.getAliveDays());
        }
    };

    public void register(Context context) {
        if (registered) {
            return;
        }
        registered = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // From API 33 a flag is passed that marks the receiver as not exported; the system
        // broadcasts in the filter still arrive.
        if (Build.VERSION.SDK_INT >= 33) {
            // The application context keeps the receiver alive past the activity that called
            // register.
            context.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.getApplicationContext().registerReceiver(receiver, filter);
        }
    }
}
