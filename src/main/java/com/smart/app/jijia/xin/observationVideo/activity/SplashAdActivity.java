/*
 * Shows the "A943" splash ad in a bare FrameLayout and returns the scene to the caller through
 * setResult when SplashAdWrapper reports onFinished. The lifecycle calls forward to JJAdManager
 * for that one position.
 */
package com.smart.app.jijia.xin.observationVideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.smart.app.jijia.xin.observationVideo.DebugLogUtil;
import com.smart.app.jijia.xin.observationVideo.ad.SplashAdWrapper;
import com.smart.system.advertisement.JJAdManager;

import java.util.Arrays;
import java.util.List;

public class SplashAdActivity extends BaseActivity implements SplashAdWrapper.SplashAdCallback {
    /**
     * adIds wraps this single id so pause, resume and destroy can be forwarded to JJAdManager as a
     * list.
     */
    private static String adPosId = "A943";
    private List<String> adIds = Arrays.asList(adPosId);
    private SplashAdWrapper adWrapper;

    @Override
    public void onFinished(String scene) {
        DebugLogUtil.debug("SplashAdActivity", "onSplashAdDismiss scene:" + scene);
        Intent intent = new Intent();
        intent.putExtra("scene", scene);
        // The caller gets AbsSplashAdActivity's result code with the same scene string it passed
        // in, then this activity closes.
        setResult(AbsSplashAdActivity.splashResultCode, intent);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout frameLayout = new FrameLayout(this);
        setContentView(frameLayout);

        String scene = getIntent().getStringExtra("scene");

        adWrapper = new SplashAdWrapper();
        // The literal passed here equals adPosId, so the shown and lifecycle-managed ads share one
        // position.
        adWrapper.show(this, frameLayout, scene, "A943", this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JJAdManager.getInstance().onDestroy(adIds);
        // The ad manager is told to destroy the position before the wrapper is closed.
        adWrapper.close();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JJAdManager.getInstance().onPause(adIds);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JJAdManager.getInstance().onResume(adIds);
    }
}
