/*
 * Bus event that carries a single success flag, which its toString also prints.
 */
package com.smart.jijia.android.tiantianVideo.ui.bus.event;

import com.smart.jijia.android.tiantianVideo.ui.bus.BusEvent;

public class DPStartEvent extends BusEvent {
    public boolean isSuccess;

    public DPStartEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    @Override
    public String toString() {
        return "DPStartEvent{" + "isSuccess=" + isSuccess + '}';
    }
}
