// Stand-in for the bytedance DP content SDK (com.bytedance.sdk.dp, not served): an empty widget
// SDK. Settings of the grid and double-feed widgets; the empty widget ignores them and shows nothing.
package com.bytedance.sdk.dp;

public final class DPWidgetGridParams {
    public static DPWidgetGridParams obtain() {
        return new DPWidgetGridParams();
    }

    public DPWidgetGridParams listener(IDPGridListener listener) {
        return this;
    }

    public DPWidgetGridParams adListener(IDPAdListener listener) {
        return this;
    }
}
