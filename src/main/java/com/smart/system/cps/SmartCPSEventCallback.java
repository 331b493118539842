package com.smart.system.cps;

import android.support.annotation.Keep;

/**
 * Events the SDK reports to its caller.
 */
@Keep
public interface SmartCPSEventCallback {

    /** The user has logged in with WeChat. */
    void onWxLogin();
}
