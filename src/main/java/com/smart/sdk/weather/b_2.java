package com.smart.sdk.weather;

import android.content.Context;

/**
 * Entry of the weather SDK: the host application calls b(context, config) once at start-up.
 */
public class b_2 {

    /**
     * Stores the host's configuration; the weather client (network.ServiceGenerator) reads it when
     * it builds its requests.
     */
    public static void b(Context context, WeatherSdkConfig config) {
        SdkConfig.getInstance().init(context, config);
    }
}
