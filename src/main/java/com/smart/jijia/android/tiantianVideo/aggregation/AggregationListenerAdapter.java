/*
 * Implements both aggregation listener events as empty methods, so a caller overrides only the
 * event it handles.
 */
package com.smart.jijia.android.tiantianVideo.aggregation;

import com.smart.jijia.android.tiantianVideo.ISmartInfoAggregation;

/**
 * Listener with nothing to do, for callers that need only one of the events.
 */
public class AggregationListenerAdapter implements ISmartInfoAggregation.Listener {
    @Override
    public void onClose() {
    }

    @Override
    public void onClick() {
    }
}
