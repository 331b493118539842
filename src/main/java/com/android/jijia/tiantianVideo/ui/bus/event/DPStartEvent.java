/*
 * Bus event that carries one public success flag, set once in the constructor and printed by
 * toString for logging.
 */
package com.android.jijia.tiantianVideo.ui.bus.event;

import com.android.jijia.tiantianVideo.ui.bus.BusEvent;

public class DPStartEvent extends BusEvent {
    public boolean isSuccess;

    public DPStartEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    @Override
    public String toString() {
        return "DPStartEvent{" +
                "isSuccess=" + isSuccess +
                '}';
    }
}
