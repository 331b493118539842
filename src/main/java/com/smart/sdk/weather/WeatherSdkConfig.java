/*
 * Settings object built only through its Builder, since the constructor is private. The builder's
 * setters write straight into one instance, and build() returns that same instance. A setter
 * called after build() therefore changes the config already built.
 */
package com.smart.sdk.weather;

/**
 * What the host application tells the weather SDK about itself.
 */
public class WeatherSdkConfig {

    private String appName;
    private String smartLibsChannel;

    private WeatherSdkConfig() {
    }

    /**
     * Sent as the ch parameter of every weather request.
     */
    public String getSmartLibsChannel() {
        return smartLibsChannel;
    }

    public static class Builder {
        /**
         * Created with the builder, so every build() call on one builder returns the same object.
         */
        private final WeatherSdkConfig config = new WeatherSdkConfig();

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder setSmartLibsChannel(String channel) {
            config.smartLibsChannel = channel;
            return this;
        }

        public WeatherSdkConfig build() {
            return config;
        }
    }
}
