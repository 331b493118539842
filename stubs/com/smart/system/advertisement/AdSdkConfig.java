// Stand-in for the ad SDK's init settings (not available here): a plain value holder built by
// its Builder; the stand-in ad manager only keeps it.
package com.smart.system.advertisement;

public class AdSdkConfig {
    private String smartLibsChannel;
    private String smartLibsAppID;
    private String wxAppId;
    private boolean showWhenLocked;
    private boolean needReqServerConfig;

    public static class Builder {
        private final AdSdkConfig config = new AdSdkConfig();

        public Builder setSmartLibsChannel(String channel) {
            config.smartLibsChannel = channel;
            return this;
        }

        public Builder setSmartLibsAppID(String appId) {
            config.smartLibsAppID = appId;
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            config.wxAppId = wxAppId;
            return this;
        }

        public Builder setShowWhenLocked(boolean showWhenLocked) {
            config.showWhenLocked = showWhenLocked;
            return this;
        }

        public Builder setNeedReqServerConfig(boolean needReqServerConfig) {
            config.needReqServerConfig = needReqServerConfig;
            return this;
        }

        public AdSdkConfig build() {
            return config;
        }
    }
}
