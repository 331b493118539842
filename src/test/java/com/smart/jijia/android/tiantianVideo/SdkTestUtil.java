package com.smart.jijia.android.tiantianVideo;

import android.os.Looper;

import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Starts the SDK the way a host does and waits for its background work. */
public final class SdkTestUtil {

    public static void initSdk() {
        SmartInfoStream.getInstance().init(RuntimeEnvironment.getApplication(),
                SmartInfoConfig.obtain().setSmartLibsAppID("test").setSmartLibsChannel("test").setSupportHistoryList(true));
    }

    public static InfoStreamNewsBean news(String json) {
        return SmartInfoStream.GSON.fromJson(json, InfoStreamNewsBean.class);
    }

    /** Runs the main looper until the condition holds (background threads post their results to it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
