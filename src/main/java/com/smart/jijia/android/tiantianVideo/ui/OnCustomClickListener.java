/*
 * Each instance tracks its own last accepted click, so views that share one instance share one
 * time window.
 */
package com.smart.jijia.android.tiantianVideo.ui;

import android.os.SystemClock;
import android.view.View;

/** Click listener that drops repeated clicks within 500 ms. */
public abstract class OnCustomClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500;
    private long mLastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Measured from the last accepted click, not the last tap: taps at 0, 300 and 600 ms fire
        // at 0 and 600.
        if (now - mLastClickTime >= MIN_CLICK_INTERVAL) {
            mLastClickTime = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
