/*
 * Counts down on the main thread. start fixes an end time on the elapsed-realtime clock and runs
 * tick at once. tick reports the time left and reposts itself until the end time passes, then
 * reports 0 and stops. cancel drops the pending tick, and start calls it first so a restart never
 * leaves two chains running.
 */
package com.smart.system.commonlib;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Calls onTick on the main thread with the time left, right away and then every interval, and a
 * last time with 0 when the time is up. start again restarts it.
 */
public abstract class CountdownTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long endTime;
    private long interval;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long remaining = endTime - SystemClock.elapsedRealtime();
            if (remaining <= 0) {
                onTick(0);
                return;
            }
            onTick(remaining);
            // Capping the delay at the time left makes the final 0 land on time: with 2500 ms left
            // and a 1000 ms interval, the ticks report 2500, 1500 and 500, then 0 after a 500 ms
            // delay.
            handler.postDelayed(this, Math.min(interval, remaining));
        }
    };

    public abstract void onTick(long remainingMillis);

    public void start(long totalMillis, long intervalMillis) {
        cancel();
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so the end
        // time cannot jump.
        endTime = SystemClock.elapsedRealtime() + totalMillis;
        interval = intervalMillis;
        tick.run();
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }
}
