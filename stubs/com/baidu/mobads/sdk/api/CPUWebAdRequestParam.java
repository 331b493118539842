// Stand-in for the Baidu union content SDK (com.baidu.mobads.sdk.api, not served).
// Request settings of the SDK's web content views (CpuAdView, CPUNovelAd), which load nothing
// here, so the settings are ignored.
package com.baidu.mobads.sdk.api;

public final class CPUWebAdRequestParam {

    public static final class Builder {
        public Builder setLpFontSize(CpuLpFontSize size) {
            return this;
        }

        public Builder setLpDarkMode(boolean dark) {
            return this;
        }

        public Builder setCustomUserId(String userId) {
            return this;
        }

        public Builder addExtra(String key, String value) {
            return this;
        }

        /**
         * The built object has no fields, so nothing set on the builder reaches the views.
         */
        public CPUWebAdRequestParam build() {
            return new CPUWebAdRequestParam();
        }
    }
}
