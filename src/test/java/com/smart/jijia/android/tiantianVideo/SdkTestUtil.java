/*
 * Brings the SDK up inside one Robolectric sandbox. resetSdk clears static fields by reflection.
 * initSdk resets and then initialises SmartInfoStream with a test config. initSdkWithServer starts
 * StubServer first and blocks until a config request has completed. Every test uses waitFor to let
 * background results reach the main looper.
 */
package com.smart.jijia.android.tiantianVideo;

import android.os.Looper;

import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the SDK the way a host does and waits for its background work. */
public final class SdkTestUtil {

    /** As in a fresh process: the SDK singletons a test before this one made are dropped first. */
    public static void initSdk() {
        resetSdk();
        SmartInfoStream.getInstance().init(RuntimeEnvironment.getApplication(),
                SmartInfoConfig.obtain().setSmartLibsAppID("test").setSmartLibsChannel("test").setSupportHistoryList(true));
    }

    /** Drops the SDK's singletons that an earlier test in this sandbox left (a new process has none). */
    public static void resetSdk() {
        try {
            // Each pair is a class name relative to this package and the name of a static field on
            // it, and that field is set to null. A renamed class or field throws here, wrapped in
            // AssertionError so the test fails at once.
            for (String[] f : new String[][]{{"SmartInfoStream", "sInstance"}, {"InfoStreamManager", "sInstance"},
                    {"InfoStreamPreferences", "sInfoPreferences"}, {"db.DbUtils", "sDbHelper"}, {"appdownload.AppDownloadControlManager", "appDownloadControlManager"}}) {
                Field field = Class.forName("com.smart.jijia.android.tiantianVideo." + f[0]).getDeclaredField(f[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** initSdk with the stand-in server up, once the SDK has its served config. */
    public static void initSdkWithServer() throws Exception {
        // The server is started before initSdk so that it is already listening when the SDK is
        // initialised.
        StubServer.start();
        initSdk();
        // A last request time above zero is the sign that the served config has arrived.
        waitFor(() -> InfoStreamManager.getInstance().getConfigResponse().getLastRequestTimeMillis() > 0);
    }

    public static InfoStreamNewsBean news(String json) {
        return SmartInfoStream.GSON.fromJson(json, InfoStreamNewsBean.class);
    }

    /** Runs the main looper until the condition holds (background threads post their results to it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The budget is ten seconds. With a 20 ms sleep per turn, that allows at most about 500
        // turns before the timeout.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each turn runs what background threads have already posted to the main looper, then
            // sleeps so they can post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
