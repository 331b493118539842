/*
 * Builder-style options: obtain makes a fresh instance, and each setter returns it so calls chain.
 */
package com.smart.system.cps;

import android.support.annotation.Keep;

/**
 * Options of the live rooms widget.
 */
@Keep
public class SmartCPSLiveWidgetParams {

    /**
     * Defaults to 0, which adds no space above the content.
     */
    public int contentTopMargin;

    public static SmartCPSLiveWidgetParams obtain() {
        return new SmartCPSLiveWidgetParams();
    }

    public SmartCPSLiveWidgetParams contentTopMargin(int margin) {
        contentTopMargin = margin;
        return this;
    }
}
