// Stand-in for the bytedance DP content SDK (com.bytedance.sdk.dp, not served): an empty widget
// SDK. One widget; its fragments are empty pages.
package com.bytedance.sdk.dp;

import android.support.v4.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();

    android.app.Fragment getFragment2();

    /** True when the widget has no page of its own to close, so the host may go back. */
    boolean canBackPress();

    void destroy();
}
