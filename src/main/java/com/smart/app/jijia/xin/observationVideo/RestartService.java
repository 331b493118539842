package com.smart.app.jijia.xin.observationVideo;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;

import com.smart.app.jijia.xin.observationVideo.activity.RestartActivity;

/**
 * Kills the process whose pid is in the "pid" extra, opens RestartActivity, and stops itself about
 * 2 seconds after each start.
 */
public class RestartService extends Service {
    private Handler handler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending stop callback so it cannot run after destroy.
        this.handler.removeCallbacksAndMessages((Object) null);
    }

    @Override
    public int onStartCommand(final Intent intent, final int i, final int i2) {
        // a sticky restart delivers a null intent
        final int intExtra = intent != null ? intent.getIntExtra("pid", -1) : -1;
        DebugLogUtil.d("RestartService", "onStartCommand pid:" + intExtra);
        // With no pid, nothing is killed or launched, but the delayed stop is still posted.
        if (intExtra != -1) {
            Process.killProcess(intExtra);
            Intent intent2 = new Intent(this, RestartActivity.class);
            intent2.addFlags(268435456);
            startActivity(intent2);
        }
        // Earlier posts are not cancelled, so the first one to fire stops the service.
        this.handler.postDelayed(() -> stopThis(), 2000);
        return super.onStartCommand(intent, i, i2);
    }

    private void stopThis() {
        stopSelf();
    }
}
