// Stand-in for the bytedance DP content SDK (com.bytedance.sdk.dp, not served): an empty widget
// SDK. Settings of the news widget; the empty widget ignores them and shows nothing.
package com.bytedance.sdk.dp;

public final class DPWidgetNewsParams {
    public static DPWidgetNewsParams obtain() {
        return new DPWidgetNewsParams();
    }

    public DPWidgetNewsParams showRefreshAnim(boolean show) {
        return this;
    }

    public DPWidgetNewsParams channelCategory(String category) {
        return this;
    }

    public DPWidgetNewsParams listener(IDPNewsListener listener) {
        return this;
    }

    public DPWidgetNewsParams adListener(IDPAdListener listener) {
        return this;
    }
}
