/*
 * Keeps a list of listeners with no duplicates and no nulls, and delivers each event to a snapshot
 * of that list through UiThreadUtil's runOnUiThread. The snapshot is taken under the lock when
 * sendEvent is called, so a listener added or removed afterwards does not change who gets that
 * event.
 */
package com.smart.jijia.android.tiantianVideo.ui.bus;

import com.smart.jijia.android.tiantianVideo.common.thread.UiThreadUtil;

import java.util.ArrayList;
import java.util.List;

/** In-process event bus: sendEvent hands the event to every listener on the main thread. */
public class Bus {

    private static final Bus sInstance = new Bus();

    private final List<IBusListener> mListeners = new ArrayList<>();

    public static Bus getInstance() {
        return sInstance;
    }

    public synchronized void addListener(IBusListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void removeListener(IBusListener listener) {
        mListeners.remove(listener);
    }

    public void sendEvent(final BusEvent event) {
        final List<IBusListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(mListeners);
        }
        UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (IBusListener listener : listeners) {
                    listener.onBusEvent(event);
                }
            }
        });
    }
}
