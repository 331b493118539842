// Stand-in for the ad SDK's native ad data type (not available here). The stand-in ad manager
// loads no ad, so no instance is ever handed out.
package com.smart.system.advertisement;

import android.view.View;

public abstract class AdBaseData {
    public abstract String getTitle();

    public abstract String getImageUrl();

    /** The ad's view was clicked: the SDK opens the ad. */
    public abstract void handleClick(View view);

    private boolean mShowedOnScreen;

    public void setShowedOnScreen(boolean showedOnScreen) {
        mShowedOnScreen = showedOnScreen;
    }
}
