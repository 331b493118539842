/*
 * Callback interface that receives each BusEvent through one method.
 */
package com.smart.jijia.android.tiantianVideo.ui.bus;

public interface IBusListener {
    void onBusEvent(BusEvent event);
}
