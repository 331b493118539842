// Stand-in for the bytedance DP content SDK (com.bytedance.sdk.dp, not served): an empty widget
// SDK. Callbacks of the drama detail pages; every one is empty so that overrides may call super.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public abstract class IDPDramaListener {
    public void onDPRequestSuccess(List<Map<String, Object>> list) {
    }

    public void onDPRequestFail(int code, String msg, Map<String, Object> map) {
    }

    public void onDPVideoPlay(Map<String, Object> map) {
    }
}
