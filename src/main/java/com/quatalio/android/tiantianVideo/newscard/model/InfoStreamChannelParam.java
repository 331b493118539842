/*
 * Mutable holder for device and location strings: IMEI, model, ROM version, GPS and city. It is
 * filled either through the five-argument constructor or through setters, and the no-argument
 * constructor leaves every field null. InfoStreamNewsParam builds on it.
 */
package com.quatalio.android.tiantianVideo.newscard.model;

/**
 * InfoStreamChannelParam
 */
public class InfoStreamChannelParam {
   private String mImei;
    private String mModel;
    private String mRomVersion;
    private String mGps;
    private String mCity;

    public InfoStreamChannelParam() {
    }

    public String getCity() {
        return mCity;
    }

    public String getGps() {
        return mGps;
    }

    public String getImei() {
        return mImei;
    }

    public String getModel() {
        return mModel;
    }

    public String getRomVersion() {
        return mRomVersion;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public void setGps(String gps) {
        mGps = gps;
    }

    public void setImei(String imei) {
        mImei = imei;
    }

    public void setModel(String model) {
        this.mModel = model;
    }

    public void setRomVersion(String romVersion) {
        mRomVersion = romVersion;
    }

    /**
     * All five parameters are Strings, so arguments passed in the wrong order still compile; the
     * order is imei, model, romVersion, gps, city.
     */
    public InfoStreamChannelParam(String imei, String model, String romVersion, String gps, String city) {
        mImei = imei;
        mModel = model;
        mRomVersion = romVersion;
        mGps = gps;
        mCity = city;
    }
}
