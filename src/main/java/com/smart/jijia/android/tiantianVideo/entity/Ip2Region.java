/*
 * Holds the IP region answer. country and province are read only by toString, while city, cityName
 * and lastReqTime have getters. cityName and lastReqTime also have setters and serialized names,
 * so a stored copy keeps them along with the server fields.
 */
package com.smart.jijia.android.tiantianVideo.entity;

import com.google.gson.annotations.SerializedName;

/** ip2region answer "data": the region of the caller's IP; the SDK caches it with its city name and the request time. */
public class Ip2Region {

    @SerializedName("country")
    private String country;
    @SerializedName("province")
    private String province;
    @SerializedName("city")
    private String city;
    @SerializedName("cityName")
    private String cityName;
    @SerializedName("lastReqTime")
    private long lastReqTime;

    public String getCity() {
        return city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public long getLastReqTime() {
        return lastReqTime;
    }

    public void setLastReqTime(long lastReqTime) {
        this.lastReqTime = lastReqTime;
    }

    @Override
    public String toString() {
        return "Ip2Region{" + country + "/" + province + "/" + city + ", cityName=" + cityName + '}';
    }
}
