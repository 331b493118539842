package com.smart.system.cps;

import android.support.annotation.Keep;

/**
 * The caller app's login handed to startCPS; the SDK only keeps it.
 */
@Keep
public interface SmartAuthLogin {
}
