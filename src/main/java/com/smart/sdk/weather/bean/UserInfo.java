/*
 * Gson holder for the signing key, the only field it reads.
 */
package com.smart.sdk.weather.bean;

import com.google.gson.annotations.Expose;

/**
 * Answer of the base-config request; signKey signs the later requests (network.ServiceGenerator).
 */
public class UserInfo {

    @Expose
    public String signKey;
}
