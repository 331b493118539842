/*
 * Gson data holder for a current-weather response. Each field carries @Expose for Gson's exposure
 * filtering, and Hour holds one entry of hour24.
 */
package com.smart.sdk.weather.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Current weather of one area, with the next 24 hours when they were asked for.
 */
public class NowWeather {

    @Expose
    public String area;
    @Expose
    public String areaCode;
    @Expose
    public String weather;
    @Expose
    public int temperature;
    @Expose
    public int humidity;
    @Expose
    public String wind;
    @Expose
    public String updateTime;
    @Expose
    public List<Hour> hour24;

    public static class Hour {
        @Expose
        public String time;
        @Expose
        public String weather;
        @Expose
        public int temperature;
    }
}
