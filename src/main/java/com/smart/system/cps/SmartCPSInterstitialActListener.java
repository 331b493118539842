/*
 * Gives the two outcomes of a request: onLoaded hands over the popup view to show, and onNoAct
 * reports that there is nothing to show.
 */
package com.smart.system.cps;

import android.support.annotation.Keep;
import android.view.View;

/**
 * Answer of getInterstitialActWidget: the popup view of the current interstitial activity, or
 * none.
 */
@Keep
public interface SmartCPSInterstitialActListener {

    void onLoaded(View view);

    void onNoAct();
}
