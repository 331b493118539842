// Stand-in for the bytedance DP content SDK (com.bytedance.sdk.dp, not served): an empty widget
// SDK. Settings of the draw (vertical video / drama) widget; the empty widget ignores them and shows
// nothing.
package com.bytedance.sdk.dp;

import android.view.View;

public final class DPWidgetDrawParams {
    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams adOffset(int offset) {
        return this;
    }

    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener listener) {
        return this;
    }

    public DPWidgetDrawParams drawContentType(int type) {
        return this;
    }

    public DPWidgetDrawParams drawChannelType(int type) {
        return this;
    }

    public DPWidgetDrawParams hideChannelName(boolean hide) {
        return this;
    }

    public DPWidgetDrawParams hideDramaInfo(boolean hide) {
        return this;
    }

    public DPWidgetDrawParams hideDramaEnter(boolean hide) {
        return this;
    }

    public DPWidgetDrawParams dramaFree(int count) {
        return this;
    }

    public DPWidgetDrawParams topDramaId(long id) {
        return this;
    }

    public DPWidgetDrawParams dramaDetailConfig(DPDramaDetailConfig config) {
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener listener) {
        return this;
    }

    public DPWidgetDrawParams adListener(IDPAdListener listener) {
        return this;
    }
}
