/*
 * Relaunches MainActivity with showSplashAd false. NEW_TASK together with CLEAR_TASK empties the
 * task first, so the home becomes the task's only activity and this screen leaves nothing behind.
 */
package com.smart.app.jijia.xin.observationVideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Started by RestartService after it ended the old process: opens the app's home again, without
 * the splash ad, and closes.
 */
public class RestartActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("showSplashAd", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
