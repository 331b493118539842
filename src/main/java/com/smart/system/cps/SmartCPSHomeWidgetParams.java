/*
 * Carries no fields; obtain returns a new instance each time, in the same factory style as the
 * other widget params.
 */
package com.smart.system.cps;

import android.support.annotation.Keep;

/**
 * Options of the home widget (the whole CPS home: feed, live rooms and user centre).
 */
@Keep
public class SmartCPSHomeWidgetParams {

    public static SmartCPSHomeWidgetParams obtain() {
        return new SmartCPSHomeWidgetParams();
    }
}
