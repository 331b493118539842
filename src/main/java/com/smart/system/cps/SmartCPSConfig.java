/*
 * Holds the settings the host app passes to SmartCPS.init: app identity, partner SDK keys, WeChat
 * ids, font size, feature flags and an event callback. Each setter stores one value and returns
 * this, so a config can be built in one chained expression starting from obtain. The fields are
 * also public, so they can be assigned directly. No value is validated here. SmartCPS reads the
 * values through the getters after init, and setWxCustomerServiceParams can change the WeChat
 * customer-service ids afterwards.
 */
package com.smart.system.cps;

import android.support.annotation.DrawableRes;
import android.support.annotation.Keep;

@Keep
public class SmartCPSConfig {

    /**
     * Font size codes: SMALL is 1, NORMAL is 2, LARGE is 3 and LARGE_1 is 4. fontSize defaults to
     * 2, which is NORMAL.
     */
    public static final int FONT_TYPE_LARGE = 3;
    public static final int FONT_TYPE_LARGE_1 = 4;
    public static final int FONT_TYPE_NORMAL = 2;
    public static final int FONT_TYPE_SMALL = 1;
    public String alibabaAppKey;
    /**
     * A drawable resource id; it is 0 until set.
     */
    public @DrawableRes
    int appIconReaId;
    /**
     * Both app names default to empty strings rather than null, unlike most of the other string
     * settings.
     */
    public String appName_CN = "";
    public String appName_EN = "";
    public String appPackageName;
    public String appVersionCode;
    public String appVersionName;
    /**
     * The event callback reaches the SDK only through getCallback; it is null unless set.
     */
    public SmartCPSEventCallback callback;
    /**
     * Defaults to false and is read through checkWxLogin(). Per the note on setCheckWxLogin, it
     * decides whether WeChat login is checked before customer service opens.
     */
    public boolean checkWxLogin;
    /**
     * Defaults to a scale of 1.0 at NORMAL size. setFontSize always sets both values together.
     */
    public float fontScale = 1.0f;
    public int fontSize = 2;
    public String jdAppId;
    /**
     * Passed together with jdAppId to JdManager.init inside SmartCPS.init.
     */
    public String jdKeySecret;
    public boolean lightSDK;
    /**
     * Copied into CommonErrorView.loadingText during init; setting it later has no effect there.
     */
    public String loadingText;
    public String smartLibsAppID;
    public String smartLibsChannel;
    /**
     * Both feature flags default to false. lightSDK and supportSetting are also false until set.
     */
    public boolean supportHistoryList = false;
    public boolean supportImgTxtVideoMixed = false;
    public boolean supportSetting;
    /**
     * Defaults to an empty string rather than null.
     */
    public String TTDpSdkSettingJson = "";
    public String wxAppId;
    public String wxCorpId;
    public String wxCustomerServiceUrl;

    /**
     * Returns a new instance on each call, never a shared one.
     */
    public static SmartCPSConfig obtain() {
        return new SmartCPSConfig();
    }

    /**
     * Has the same name as the field, but acts as its getter.
     */
    public boolean checkWxLogin() {
        return this.checkWxLogin;
    }

    public String getAlibabaAppKey() {
        return this.alibabaAppKey;
    }

    public int getAppIconReaId() {
        return this.appIconReaId;
    }

    public String getAppName_CN() {
        return this.appName_CN;
    }

    public String getAppName_EN() {
        return this.appName_EN;
    }

    public String getAppPackageName() {
        return this.appPackageName;
    }

    public String getAppVersionCode() {
        return this.appVersionCode;
    }

    public String getAppVersionName() {
        return this.appVersionName;
    }

    public SmartCPSEventCallback getCallback() {
        return this.callback;
    }

    /**
     * 获得文字缩放比例。
     */
    public float getFontScale() {
        return fontScale;
    }

    /**
     * 获得文字尺寸，枚举类型(SMALL, NORMAL, LARGE)
     */
    public int getFontSize() {
        return fontSize;
    }

    public String getJdAppId() {
        return jdAppId;
    }

    public String getJdKeySecret() {
        return jdKeySecret;
    }

    public String getLoadingText() {
        return loadingText;
    }

    public String getSmartLibsAppID() {
        return this.smartLibsAppID;
    }

    public String getSmartLibsChannel() {
        return this.smartLibsChannel;
    }

    public String getTTDpSdkSettingJson() {
        return this.TTDpSdkSettingJson;
    }

    public String getWxAppId() {
        return this.wxAppId;
    }

    public String getWxCorpId() {
        return this.wxCorpId;
    }

    public String getWxCustomerServiceUrl() {
        return this.wxCustomerServiceUrl;
    }

    public boolean isLightSDK() {
        return this.lightSDK;
    }

    /**
     * 是否启用历史记录列表。默认false。
     */
    public boolean isSupportHistoryList() {
        return this.supportHistoryList;
    }

    /**
     * 提供图文视频混合支持
     */
    public boolean isSupportImgTxtVideoMixed() {
        return supportImgTxtVideoMixed;
    }

    public boolean isSupportSetting() {
        return this.supportSetting;
    }

    public SmartCPSConfig setAlibabaAppKey(String alibabaAppKey) {
        this.alibabaAppKey = alibabaAppKey;
        return this;
    }

    public SmartCPSConfig setAppIconReaId(int appIconReaId) {
        this.appIconReaId = appIconReaId;
        return this;
    }

    public SmartCPSConfig setAppName_CN(String appName_CN) {
        this.appName_CN = appName_CN;
        return this;
    }

    public SmartCPSConfig setAppName_EN(String appName_EN) {
        this.appName_EN = appName_EN;
        return this;
    }

    public SmartCPSConfig setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
        return this;
    }

    public SmartCPSConfig setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
        return this;
    }

    public SmartCPSConfig setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
        return this;
    }

    /**
     * 事件回调
     */
    public SmartCPSConfig setCallback(SmartCPSEventCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 是否是轻量版。
     */
    public SmartCPSConfig setLightSDK(boolean lightSDK) {
        this.lightSDK = lightSDK;
        return this;
    }

    public SmartCPSConfig setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
        return this;
    }

    /**
     * 设置加载框文本
     */
    public SmartCPSConfig setLoadingText(String loadingText) {
        this.loadingText = loadingText;
        return this;
    }

    /**
     * 设置京东参数
     */
    public SmartCPSConfig setJdAppId(String jdAppId) {
        this.jdAppId = jdAppId;
        return this;
    }

    public SmartCPSConfig setJdKeySecret(String jdKeySecret) {
        this.jdKeySecret = jdKeySecret;
        return this;
    }

    /**
     * 在打开微信客服的时候，是否检测账号已经登录微信。
     */
    public SmartCPSConfig setCheckWxLogin(boolean checkWxLogin) {
        this.checkWxLogin = checkWxLogin;
        return this;
    }

    /**
     * 设置文本大小。
     */
    public SmartCPSConfig setFontSize(int fontSize, float fontScale) {
        // Both values are set in one call, for example setFontSize(FONT_TYPE_LARGE, 1.15f), so the
        // size code and the scale always change together.
        this.fontSize = fontSize;
        this.fontScale = fontScale;
        return this;
    }

    public SmartCPSConfig setSmartLibsAppID(String smartLibsAppID) {
        this.smartLibsAppID = smartLibsAppID;
        return this;
    }

    public SmartCPSConfig setSmartLibsChannel(String appChannel) {
        this.smartLibsChannel = appChannel;
        return this;
    }

    /**
     * 是否启用历史记录列表，默认false。
     */
    public SmartCPSConfig setSupportHistoryList(boolean supportHistoryList) {
        this.supportHistoryList = supportHistoryList;
        return this;
    }

    /**
     * 提供图文视频混合支持
     */
    public SmartCPSConfig setSupportImgTxtVideoMixed(boolean supportImgTxtVideoMixed) {
        this.supportImgTxtVideoMixed = supportImgTxtVideoMixed;
        return this;
    }

    public SmartCPSConfig setSupportSetting(boolean supportSetting) {
        this.supportSetting = supportSetting;
        return this;
    }

    public SmartCPSConfig setTTDpSdkSettingJson(String TTDpSdkSettingJson) {
        this.TTDpSdkSettingJson = TTDpSdkSettingJson;
        return this;
    }

    /**
     * Also called by SmartCPS.setWxCustomerServiceParams after init, together with
     * setWxCustomerServiceUrl.
     */
    public SmartCPSConfig setWxCorpId(String wxCorpId) {
        this.wxCorpId = wxCorpId;
        return this;
    }

    public SmartCPSConfig setWxCustomerServiceUrl(String wxCustomerServiceUrl) {
        this.wxCustomerServiceUrl = wxCustomerServiceUrl;
        return this;
    }

    @Override
    public String toString() {
        // Prints only four fields and labels them SmartInfoConfig. The keys, WeChat ids and the
        // callback are left out of the output.
        return "SmartInfoConfig{smartLibsAppID='" + this.smartLibsAppID + '\'' + ", smartLibsChannel='" + this.smartLibsChannel + '\'' + ", appName_EN='" + appName_EN + "', TTDpSdkSettingJson='" + this.TTDpSdkSettingJson + '\'' + '}';
    }
}
