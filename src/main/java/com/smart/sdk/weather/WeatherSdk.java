/*
 * Static entry point that forwards the context and configuration into the SdkConfig singleton,
 * which keeps the application context rather than the one passed.
 */
package com.smart.sdk.weather;

import android.content.Context;

/**
 * Entry of the weather SDK: the host application calls init(context, config) once at start-up.
 */
public class WeatherSdk {

    /**
     * Stores the host's configuration; the weather client (network.ServiceGenerator) reads it when
     * it builds its requests.
     */
    public static void init(Context context, WeatherSdkConfig config) {
        SdkConfig.getInstance().init(context, config);
    }
}
