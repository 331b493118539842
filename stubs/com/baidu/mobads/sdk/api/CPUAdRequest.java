// Stand-in for the Baidu union content SDK (com.baidu.mobads.sdk.api, not served).
// Request settings of the native content list (NativeCPUManager), sent to the content server as
// query parameters.
package com.baidu.mobads.sdk.api;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CPUAdRequest {
    final Map<String, String> params;

    private CPUAdRequest(Map<String, String> params) {
        this.params = params;
    }

    public static final class Builder {
        private final Map<String, String> mParams = new LinkedHashMap<>();

        public Builder setDownloadAppConfirmPolicy(int policy) {
            mParams.put("downloadPolicy", String.valueOf(policy));
            return this;
        }

        public Builder setCustomUserId(String userId) {
            mParams.put("userId", userId);
            return this;
        }

        public Builder addExtra(String key, String value) {
            mParams.put(key, value);
            return this;
        }

        public Builder setListScene(int scene) {
            mParams.put("listScene", String.valueOf(scene));
            return this;
        }

        public Builder setKeyWords(String keyWords) {
            mParams.put("keyWords", keyWords);
            return this;
        }

        public Builder setSubChannelId(String subChannelId) {
            mParams.put("subChannelId", subChannelId);
            return this;
        }

        public Builder setCityIfLocalChannel(String city) {
            mParams.put("city", city);
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest(new LinkedHashMap<>(mParams));
        }
    }
}
