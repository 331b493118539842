/*
 * Helpers the app tests share: waitFor polls a condition while draining the main looper,
 * clickInDialog clicks into the newest dialog and drains, and endProcess drains late replies and
 * then clears static fields by reflection.
 */
package com.smart.app.jijia.xin.observationVideo;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.smart.app.jijia.xin.observationVideo.activity.MainActivity;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waits for work the app does on its own threads (server requests) to reach the main thread. */
final class AppTestSupport {
    private AppTestSupport() {
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds, each running queued main-thread tasks
        // so that replies posted from other threads get handled.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One more drain and check after the loop, so work posted during the last sleep still
        // counts and a timeout fails with a message instead of passing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /**
     * Each test gets a new application in the same JVM: what a new process would not keep
     * (LeakCanary's one install, the live MainActivity) is dropped after each test.
     */
    static void endProcess() throws ReflectiveOperationException {
        // replies still on their way land while this test's application is current
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt cuts the draining short, but the resets below still run.
                break;
            }
        }
        reset(Class.forName("com.squareup.leakcanary.internal.LeakCanaryInternals"), "installedRefWatcher", null, null);
        reset(MainActivity.class, "sInstance", null, null);
        // startedCount belongs to the monitor singleton, so that instance is the owner; zero means
        // no activity of this test still counts as started.
        reset(ActivityLifecycleMonitor.class, "startedCount", ActivityLifecycleMonitor.getInstance(), 0);
    }

    /**
     * A null owner sets a static field; setAccessible lifts the private check, and an absent field
     * throws NoSuchFieldException.
     */
    private static void reset(Class<?> c, String field, Object owner, Object value) throws ReflectiveOperationException {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(owner, value);
    }

    /** Clicks a view of the dialog shown last. */
    static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An id that is not in this dialog gives null here, and performClick then throws.
        View view = dialog.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
