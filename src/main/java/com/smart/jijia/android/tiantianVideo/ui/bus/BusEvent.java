package com.smart.jijia.android.tiantianVideo.ui.bus;

/** Base of the events sent through Bus. */
public class BusEvent {
}
