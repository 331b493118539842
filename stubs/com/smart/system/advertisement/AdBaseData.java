// Stand-in for the ad SDK's native ad data type (not available here). The stand-in ad manager
// loads no ad, so no instance is ever handed out.
package com.smart.system.advertisement;

public abstract class AdBaseData {
    private boolean mShowedOnScreen;

    public void setShowedOnScreen(boolean showedOnScreen) {
        mShowedOnScreen = showedOnScreen;
    }
}
