/*
 * Tracks whether the default display is on or off and tells registered listeners on a background
 * pool when that changes. init reads the current state into mScreenState and registers this object
 * with DisplayManager. onDisplayChanged then compares each new state with mScreenState, stamps a
 * time and schedules a fan-out task only on a real on/off transition. Listeners are added and
 * removed directly on the shared set, and each fan-out task loops over a copy of it. deInit clears
 * listeners, unregisters and stops the pool, so init is needed again before notifications resume.
 */
package com.smart.jijia.android.tiantianVideo.common.event;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.thread.Worker;
import com.smart.jijia.android.tiantianVideo.common.thread.WorkerPool;

import java.util.HashSet;
import java.util.Set;

/**
 * @description receiver the change of screen
 */

public class DisplayChangeManager implements DisplayManager.DisplayListener {

    private static final String TAG = "DisplayChangeManager";

    private static final String TASK_DISPLAY_OFF = "display_off";
    private static final String TASK_DISPLAY_ON = "display_on";

    /**
     * The single instance is created lazily, and volatile lets the double-checked lock in
     * getInstance publish a fully built object.
     */
    private static volatile DisplayChangeManager sInstance;

    private Set<DisplayChangeListener> mListeners = new HashSet<>();
    private boolean mIsRegistered = false;

    private WorkerPool mChangeTaskPool = new WorkerPool(1);//创建线程池
    private long mScreenOffTime = 0L;
    private long mScreenOnTime = 0L;
    /**
     * The last on/off state seen. It is 0 until init reads the real state, and onDisplayChanged
     * only ever sets it to STATE_ON or STATE_OFF.
     */
    private int mScreenState;

    private Context mContext;

    private DisplayChangeManager(Context context) {
        mContext = context;
    }

    /**
     * Only the context from the first call is kept; later calls get the same instance whatever
     * context they pass.
     */
    public static DisplayChangeManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DisplayChangeManager.class) {
                if (sInstance == null) {
                    sInstance = new DisplayChangeManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Queries the system each time rather than trusting mScreenState. It returns STATE_UNKNOWN
     * when the display service or the default display is unavailable, and onDisplayChanged treats
     * that as no transition.
     */
    private int getRealScreenState() {
        DisplayManager mDisplayManager =
                (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
        if (mDisplayManager == null) {
            return Display.STATE_UNKNOWN;
        }
        Display display = mDisplayManager.getDisplay(Display.DEFAULT_DISPLAY);
        if (display == null) {
            return Display.STATE_UNKNOWN;
        }
        return display.getState();
    }

    private void onScreenOff() {
        mChangeTaskPool.execute(new Worker(TASK_DISPLAY_OFF) {
            @Override
            protected void runTask() {
                // Looping over a copy lets addListener or removeListener change mListeners while
                // callbacks run without disturbing this loop.
                Set<DisplayChangeListener> copyListeners = new HashSet<>();
                copyListeners.addAll(mListeners);
                for (DisplayChangeListener listener : copyListeners) {
                    if (listener == null) {
                        DebugLogUtil.e(TAG, "one of mListeners is null.");
                        continue;
                    }

                    // An exception from one listener is logged and swallowed so the remaining
                    // listeners still get notified.
                    try {
                        listener.onDisplayStateChange(Display.STATE_OFF);
                        DebugLogUtil.d(TAG, "listener : " + listener.toString());
                    } catch (Exception e) {
                        DebugLogUtil.w(TAG, e);
                    }
                }
            }
        });
    }

    private void onScreenOn() {
        mChangeTaskPool.execute(new Worker(TASK_DISPLAY_ON) {
            @Override
            protected void runTask() {
                Set<DisplayChangeListener> copyListeners = new HashSet<>();
                copyListeners.addAll(mListeners);
                for (DisplayChangeListener listener : copyListeners) {
                    if (listener == null) {
                        DebugLogUtil.e(TAG, "one of mListeners is null.");
                        continue;
                    }

                    try {
                        listener.onDisplayStateChange(Display.STATE_ON);
                        DebugLogUtil.d(TAG, "listener : " + listener.toString());
                    } catch (Exception e) {
                        DebugLogUtil.w(TAG, e);
                    }
                }
            }
        });
    }

    /**
     * Nulls are skipped, and a listener already present is not added twice because the set ignores
     * duplicates.
     */
    public void addListener(DisplayChangeListener... listeners) {
        for (DisplayChangeListener listener : listeners) {
            if (listener != null) {
                mListeners.add(listener);
            }
        }
    }

    /**
     * Listeners are cleared first, so a fan-out task that runs after this point copies an empty
     * set.
     */
    public void deInit() {
        mListeners.clear();
        if (mIsRegistered) {
            DebugLogUtil.d(TAG, "unregisterNetworkReceiver-----> unregisterReceiver");
            DisplayManager mDisplayManager =
                    (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
            if (mDisplayManager != null) {
                mDisplayManager.unregisterDisplayListener(this);
            }
            mIsRegistered = false;
        }

        try {
            DebugLogUtil.d(TAG, "unregisterNetworkReceiver-----> stop mNetworkChangeTaskPool");
            // Drops queued tasks and interrupts the pool; any failure here is only printed.
            mChangeTaskPool.removeAll();
            mChangeTaskPool.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getScreenOffTime() {
        return mScreenOffTime;
    }

    public long getScreenOnTime() {
        return mScreenOnTime;
    }

    public int getScreenState() {
        return mScreenState;
    }

    /**
     * Does nothing while registered. If the service or the default display is missing it returns
     * without registering, leaving mIsRegistered false so a later call can retry.
     */
    public void init() {
        if (mIsRegistered) {
            return;
        }
        DisplayManager displayManager =
                (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
        if (displayManager == null) {
            return;
        }
        Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        if (display == null) {
            return;
        }
        // Seeding mScreenState before registering means the first callback only notifies when the
        // state really differs from the state at startup.
        mScreenState = getRealScreenState();
        // A null handler makes DisplayManager deliver callbacks on the calling thread's looper.
        displayManager.registerDisplayListener(this, null);
        mIsRegistered = true;
    }

    @Override
    public void onDisplayAdded(int displayId) {

    }

    @Override
    public void onDisplayChanged(int displayId) {
        // Changes to secondary displays are ignored.
        if (displayId != Display.DEFAULT_DISPLAY) {
            return;
        }

        int state = getRealScreenState();
        DebugLogUtil.d(TAG, "screen state changed " + state);
        // Example: with mScreenState at STATE_ON, a callback reading STATE_OFF stores STATE_OFF,
        // stamps mScreenOffTime and queues one off notification. A second STATE_OFF callback then
        // does nothing, and other states fall to default, leaving mScreenState unchanged.
        switch (state) {
            case Display.STATE_ON:
                if (mScreenState != Display.STATE_ON) {
                    mScreenState = Display.STATE_ON;
                    mScreenOnTime = System.currentTimeMillis();
                    onScreenOn();
                }
                break;

            case Display.STATE_OFF:
                if (mScreenState != Display.STATE_OFF) {
                    mScreenState = Display.STATE_OFF;
                    mScreenOffTime = System.currentTimeMillis();
                    onScreenOff();
                }
                break;

            default:
                DebugLogUtil.d(TAG, "display state changed state = " + state);
                break;
        }
    }

    @Override
    public void onDisplayRemoved(int displayId) {

    }

    public void removeListener(DisplayChangeListener listener) {
        if (listener != null) {
            mListeners.remove(listener);
        }
    }

    /**
     * Receives Display.STATE_ON or Display.STATE_OFF, called from a pool task rather than from the
     * display callback.
     */
    public interface DisplayChangeListener {
        void onDisplayStateChange(int displayState);
    }
}
