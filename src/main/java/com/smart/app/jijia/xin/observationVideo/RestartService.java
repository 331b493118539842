/*
 * Service that, when given a pid extra, kills that process and opens RestartActivity in a new
 * task, then stops itself two seconds after each start command. The delayed stop is posted on a
 * main-looper handler that is cleared when the service is destroyed.
 */
package com.smart.app.jijia.xin.observationVideo;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;

import com.smart.app.jijia.xin.observationVideo.activity.RestartActivity;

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
        // Drops a pending stop so it cannot run after the service is destroyed.
        this.handler.removeCallbacksAndMessages((Object) null);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // a sticky restart delivers a null intent
        final int pid = intent != null ? intent.getIntExtra("pid", -1) : -1;
        DebugLogUtil.d("RestartService", "onStartCommand pid:" + pid);
        // -1 means the extra was missing or the intent was null, so no process is killed and
        // nothing is opened.
        if (pid != -1) {
            Process.killProcess(pid);
            Intent restartIntent = new Intent(this, RestartActivity.class);
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(restartIntent);
        }
        // Each start posts its own stop, so repeated starts within two seconds queue several
        // stopSelf calls.
        this.handler.postDelayed(() -> stopThis(), 2000);
        return super.onStartCommand(intent, flags, startId);
    }

    private void stopThis() {
        stopSelf();
    }
}
