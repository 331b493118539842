// Stand-in for the bytedance DP content SDK (com.bytedance.sdk.dp, not served): an empty widget
// SDK. Callbacks of the draw (vertical video) widget: the grid set plus its own; every one is
// empty so that overrides may call super.
package com.bytedance.sdk.dp;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

public abstract class IDPDrawListener extends IDPGridListener {
    public void onDPClose() {
    }

    public void onDPClickShare(Map<String, Object> map) {
    }

    public void onDPListDataChange(Map<String, Object> map) {
    }

    public void onDPPageChange(int position) {
    }

    public void onDPPageChange(int position, Map<String, Object> map) {
    }

    public void onDPPageStateChanged(DPPageState state) {
    }

    public void onDPReportResult(boolean isSuccess) {
    }

    public void onDPSeekTo(int position, long time) {
    }

    public void onChannelTabChange(int channelType) {
    }

    public View onDPOtherView(DPSecondaryPageType type, Map<String, Object> map) {
        return null;
    }

    public View onCreateQuizView(ViewGroup parent) {
        return null;
    }

    public void onQuizBindData(View view, List<String> options, int rightIndex, int selectIndex,
            IDPQuizHandler handler, Map<String, Object> map) {
    }
}
