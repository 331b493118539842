// Stand-in for the web view SDK's init settings (not available here): a plain value holder built
// by its Builder.
package com.smart.system.webview;

public class WebPlusConfig {
    private String smartLibsAppID;
    private String smartLibsChannel;
    private boolean showWhenLocked;

    public static class Builder {
        private final WebPlusConfig config = new WebPlusConfig();

        public Builder setSmartLibsAppID(String appId) {
            config.smartLibsAppID = appId;
            return this;
        }

        public Builder setSmartLibsChannel(String channel) {
            config.smartLibsChannel = channel;
            return this;
        }

        public Builder setShowWhenLocked(boolean showWhenLocked) {
            config.showWhenLocked = showWhenLocked;
            return this;
        }

        public WebPlusConfig build() {
            return config;
        }
    }
}
