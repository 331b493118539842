/*
 * Holds the device and location fields (IMEI, model, ROM version, GPS, city) that describe the
 * requesting device, filled either all at once through the five-argument constructor or one by one
 * through the setters. Nothing is checked or derived; every field is a plain string copied in and
 * read back.
 */
package com.smart.jijia.app.tiantianVideo.newscard.model;

public class InfoStreamChannelParam {
    private String mImei; // 设备唯一标识
    private String mModel; // 设备型号
    private String mRomVersion; // ROM版本号
    private String mGps; //地址信息(经度、纬度)
    private String mCity; // 城市、地区名称

    /**
     * Leaves every field null until the matching setter is called.
     */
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
        mModel = model;
    }

    public void setRomVersion(String romVersion) {
        mRomVersion = romVersion;
    }

    /**
     * Arguments are stored in the order given, with no null or format checks.
     */
    public InfoStreamChannelParam(String imei, String model, String romVersion, String gps, String city) {
        mImei = imei;
        mModel = model;
        mRomVersion = romVersion;
        mGps = gps;
        mCity = city;
    }
}
