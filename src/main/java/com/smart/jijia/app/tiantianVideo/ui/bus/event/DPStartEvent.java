/*
 * Bus event that carries one success flag for a start step, and prints that flag in toString for
 * logging.
 */
package com.smart.jijia.app.tiantianVideo.ui.bus.event;

import com.smart.jijia.app.tiantianVideo.ui.bus.BusEvent;

public class DPStartEvent extends BusEvent{

    public boolean isSuccess;

    public DPStartEvent(boolean isSuccess){
        this.isSuccess = isSuccess;
    }

    @Override
    public String toString() {
        return "DPStartEvent{" +
                "isSuccess=" + isSuccess +
                '}';
    }
}
