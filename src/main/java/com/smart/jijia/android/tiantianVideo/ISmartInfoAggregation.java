/*
 * Contract for one aggregated content item: it exposes its BdAggregation data and its view,
 * reports impressions, and tells a Listener about close and click events.
 */
package com.smart.jijia.android.tiantianVideo;

import android.view.View;

import com.smart.jijia.android.tiantianVideo.aggregation.BdAggregation;

public interface ISmartInfoAggregation {
    BdAggregation getAggData();

    View getView();

    void handleImpression(View view);

    void handleImpression();

    void setListener(Listener l);

    interface Listener {
        void onClose();

        void onClick();
    }

}
