/*
 * Base activity for screens that may show a splash ad when they are created or brought back after
 * a long time in the background. showSplashAd either hands the ad to SplashAdActivity, which
 * reports back through onActivityResult, or shows it inline through SplashAdWrapper with this
 * activity as the callback. Either way onFinished(scene) is the single completion hook that
 * subclasses override. The ad manager is told about resume, pause and destroy for the same
 * position list.
 */
package com.smart.app.jijia.xin.observationVideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.smart.app.jijia.xin.observationVideo.DebugLogUtil;
import com.smart.app.jijia.xin.observationVideo.ad.SplashAdMonitor;
import com.smart.app.jijia.xin.observationVideo.ad.SplashAdWrapper;
import com.smart.app.jijia.xin.observationVideo.utils.CommonUtils2;
import com.smart.system.advertisement.JJAdManager;

import java.util.Arrays;
import java.util.List;

/**
 * 支持显示开屏广告的activity父类
 */

public abstract class AbsSplashAdActivity extends BaseActivity implements SplashAdWrapper.SplashAdCallback {
    private static String splashPosId = "A943";
    /**
     * Cached in a static field for all instances, where null means the class has not been probed
     * yet.
     */
    private static Boolean oppoAdSdkAvailable = null;
    /**
     * The request and result codes must both match in onActivityResult, and the result must carry
     * a "scene" extra, before onFinished is called.
     */
    public static int splashRequestCode = 1001;
    public static int splashResultCode = 1001;

    private SplashAdWrapper splashAdWrapper = new SplashAdWrapper();
    /**
     * A one-element list with the splash position id, passed to every JJAdManager lifecycle call.
     */
    private List<String> posIds = Arrays.asList(splashPosId);

    protected boolean isAdSdkOPPO() {
        if (oppoAdSdkAvailable == null) {
            oppoAdSdkAvailable = CommonUtils2.isClassExist("com.heytap.msp.mobad.api.MobAdManager");
        }

        return oppoAdSdkAvailable;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == splashRequestCode && resultCode == splashResultCode && data != null) {
            onFinished(data.getStringExtra("scene"));
        }
    }

    @Override
    public void onFinished(String scene) {

    }

    /**
     * 判断是否显示, 若显示，返回是true, 否则返回false
     *
     * @param scene： 显示场景，如 onCreate、onNewIntent
     */
    protected boolean showSplashAd(String scene, ViewGroup splashAdRootView) {
        // Returning true means onFinished arrives later from the ad path. Returning false means
        // onFinished was already called here.
        if (splashAdRootView != null) {
            boolean isBackgroundTimeOut = SplashAdMonitor.isBackgroundedFor(30000L);// 大于30秒
            DebugLogUtil.debug("SplashAd", getSimpleName() + ".showSplashAd isBackgroundTimeOut:" + isBackgroundTimeOut);
            // An ad is shown on every onCreate, but on onNewIntent only after SplashAdMonitor
            // reports 30000 ms in the background. Other scenes fall through to onFinished.
            if ("onCreate".equals(scene) || (isBackgroundTimeOut && "onNewIntent".equals(scene))) {
                // The separate-activity path is used whenever isAdSdkOPPO finds its class, and the
                // transition animation is suppressed so the change does not show.
                if (isAdSdkOPPO()) {
                    Intent intent = new Intent(this, SplashAdActivity.class);
                    intent.putExtra("scene", scene);
                    startActivityForResult(intent, splashRequestCode);
                    overridePendingTransition(0, 0);
                } else {
                    splashAdWrapper.show(this, splashAdRootView, scene, splashPosId, this);
                }
                return true;
            }
        } else {
            DebugLogUtil.debug("SplashAd", getSimpleName() + ".showSplashAd splashAdRootView is null");
        }

        onFinished(scene);
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        JJAdManager.getInstance().onResume(posIds);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JJAdManager.getInstance().onPause(posIds);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JJAdManager.getInstance().onDestroy(posIds);
        // Releases the inline ad after the ad manager has been told the activity was destroyed.
        splashAdWrapper.close();
    }
}
