// Stand-in for the bytedance DP content SDK (com.bytedance.sdk.dp, not served): an empty widget
// SDK. Start-up settings; the stand-in has none to apply.
package com.bytedance.sdk.dp;

public final class DPSdkConfig {
    public static final class Builder {
        public Builder debug(boolean debug) {
            return this;
        }

        public DPSdkConfig build() {
            return new DPSdkConfig();
        }
    }
}
