/*
 * Bus event that carries one success flag; toString prints it as DPStartEvent{isSuccess=...}.
 */
package com.quatalio.android.tiantianVideo.ui.bus.event;

import com.quatalio.android.tiantianVideo.ui.bus.BusEvent;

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
