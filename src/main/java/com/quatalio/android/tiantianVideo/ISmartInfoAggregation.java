/*
 * Contract for one aggregated item: it exposes its data and view, records impressions with or
 * without a given view, and reports clicks and closes through its Listener.
 */
package com.quatalio.android.tiantianVideo;

import android.view.View;

import com.quatalio.android.tiantianVideo.aggregation.BdAggregation;

public interface ISmartInfoAggregation
{
    BdAggregation getAggData ();

    void handleImpression ();

    void handleImpression (View adView);

    void setListener (Listener listener);

    View getView ();

    interface Listener
    {
        void onClick ();

        void onClose ();
    }
}
