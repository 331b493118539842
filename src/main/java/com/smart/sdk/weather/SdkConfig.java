/*
 * Process-wide singleton holding the application context and host config that WeatherSdk.init
 * stores. getPackageName and getVersionName dereference that context, so init must run before
 * either is called.
 */
package com.smart.sdk.weather;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The weather SDK's settings: the server it talks to and what the host told it at init.
 */
public class SdkConfig {

    /** Host of the weather service; read once, when the client is first built. */
    public static String baseUrl = "http://127.0.0.1:8866/";

    private static final SdkConfig INSTANCE = new SdkConfig();

    private Context context;
    private WeatherSdkConfig config;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    void init(Context context, WeatherSdkConfig config) {
        // Keeps the application context, so no activity passed in is held by the singleton.
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public WeatherSdkConfig getConfig() {
        return config;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    /** The host's version name, or null when the package cannot be read. */
    public String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getUserAgent() {
        // Returns the platform's http.agent system property as it stands.
        return System.getProperty("http.agent");
    }
}
