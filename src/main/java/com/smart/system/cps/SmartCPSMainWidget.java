/*
 * Handle to an SDK screen: the caller places the Fragment from getFragment in its own layout, and
 * destroy is the widget's teardown call.
 */
package com.smart.system.cps;

import android.support.annotation.Keep;
import android.support.v4.app.Fragment;

/**
 * A screen of the SDK that the caller embeds as a Fragment.
 */
@Keep
public interface SmartCPSMainWidget {

    Fragment getFragment();

    void destroy();
}
