/*
 * Mutable holder for device details (IMEI, model, OS version) and location (GPS string, city);
 * every getter returns exactly what the constructor or a setter stored, with no validation.
 */
package com.smart.jijia.android.tiantianVideo.newscard.model;

public class InfoStreamChannelParam {

    private String mImei; // 设备IMEI号
    private String mModel; // 设备型号
    private String mRomVersion; // 操作系统版本

    private String mGps; // GPS坐标
    private String mCity; // 城市

    /**
     * Leaves every field null; InfoStreamNewsParam's constructors rely on this one, so their
     * device and location fields must be filled through the setters.
     */
    public InfoStreamChannelParam() {
    }

    /**
     * The latlon argument becomes the GPS value, kept as one string rather than separate
     * coordinates.
     */
    public InfoStreamChannelParam(String imei, String model, String romVersion, String latlon, String city) {
        mImei = imei;
        mModel = model;
        mRomVersion = romVersion;
        mGps = latlon;
        mCity = city;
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

    public void setGps(String latlon) {
        mGps = latlon;
    }

    public void setImei(String imei) {
        mImei = imei;
    }

    public void setModel(String model) {
        mModel = model;
    }

    public void setRomVersion(String romVersion) {
        mRomVersion = romVersion;
    }
}
