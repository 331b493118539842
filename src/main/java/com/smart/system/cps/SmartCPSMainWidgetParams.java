/*
 * Builder-style options for the feed widget: obtain makes a fresh instance, and each setter
 * returns it so calls chain.
 */
package com.smart.system.cps;

import android.support.annotation.Keep;

/**
 * Options of the home product feed widget.
 */
@Keep
public class SmartCPSMainWidgetParams {

    /**
     * On unless turned off with showSearchBox(false); contentTopMargin defaults to 0.
     */
    public boolean showSearchBox = true;
    public int contentTopMargin;

    public static SmartCPSMainWidgetParams obtain() {
        return new SmartCPSMainWidgetParams();
    }

    public SmartCPSMainWidgetParams showSearchBox(boolean show) {
        showSearchBox = show;
        return this;
    }

    public SmartCPSMainWidgetParams contentTopMargin(int margin) {
        contentTopMargin = margin;
        return this;
    }
}
