/*
 * Carries the host app's settings for the library: ids, names, a settings JSON, keyguard mode,
 * global widget parameters, font type and scale, and feature switches. Instances come only from
 * obtain(), since the constructor is private. Each setter returns the same object so calls can be
 * chained, for example SmartInfoConfig.obtain().setSmartLibsAppID(id).setSmartLibsChannel(ch).
 * Fields that are never set keep their defaults.
 */
package com.quatalio.android.tiantianVideo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SmartInfoConfig
{
    /**
     * Font types, valued 1 to 4; fontSize holds one of them.
     */
    public static final int FONT_TYPE_SMALL  = 1;
    public static final int FONT_TYPE_NORMAL = 2;
    public static final int FONT_TYPE_LARGE  = 3;
    public static final int FONT_TYPE_LARGE_1 = 4;

    /**
     * Values for mainContentType: 1 image-and-text, 2 video.
     */
    public static final int MAIN_IMG_TXT = 1;
    public static final int MAIN_VIDEO = 2;
    /**
     * 开发者的id，必填
     */
    private String smartLibsAppID;

    /**
     * 渠道名称，必填
     */
    private String smartLibsChannel;

    /**
     * @link {ApplicationInfo.name}
     */
    private String appName_EN = "";

    /**
     * 头条接入所需的App配置信息
     */
    private String TTDpSdkSettingJson = "";

    /**
     * False unless setKeyGuard(true) is called.
     */
    private boolean isKeyGuard;

    /**
     * Null until setGlobalInfoWidgetParams is called.
     */
    private SmartInfoWidgetParams globalInfoWidgetParams;

    /**
     * The default type is FONT_TYPE_NORMAL (2) with a scale of 1; setFontSize changes both
     * together.
     */
    private int fontSize = FONT_TYPE_NORMAL;

    private float fontScale = 1;

    private boolean supportHistoryList = false;

    private boolean supportImgTxtVideoMixed = false;

    private int mainContentType = MAIN_IMG_TXT;

    /**
     * library的默认构造函数，app无法主动构造Config对象
     */
    private SmartInfoConfig() {
    }

    public static SmartInfoConfig obtain() {
        return new SmartInfoConfig();
    }

    /**
     * 获取library作为依赖的app的appid
     * 
     * @return 返回作为依赖的app的appid
     */
    public String getSmartLibsAppID() {
        return this.smartLibsAppID;
    }

    /**
     * 获取library作为依赖的app的channel
     * 
     * @return 返回作为依赖的app的channel
     */
    public String getSmartLibsChannel() {
        return this.smartLibsChannel;
    }

    /**@link {ApplicationInfo.name} */
    public String getAppName_EN() {
        return appName_EN;
    }

    /**获取头条配置Json */
    public String getTTDpSdkSettingJson() {
        return this.TTDpSdkSettingJson;
    }

    public boolean isKeyGuard() {
        return isKeyGuard;
    }

    public SmartInfoWidgetParams getGlobalInfoWidgetParams() {
        return globalInfoWidgetParams;
    }

    public int getFontSize() {
        return fontSize;
    }

    public float getFontScale() {
        return fontScale;
    }

    public boolean isSupportHistoryList() {
        return supportHistoryList;
    }

    public boolean isSupportImgTxtVideoMixed() {
        return supportImgTxtVideoMixed;
    }

    public int getMainContentType() {
        return mainContentType;
    }

    public SmartInfoConfig setSmartLibsAppID(String smartLibsAppID) {
        this.smartLibsAppID = smartLibsAppID;
        return this;
    }

    public SmartInfoConfig setSmartLibsChannel(String smartLibsChannel) {
        this.smartLibsChannel = smartLibsChannel;
        return this;
    }

    /**@link {ApplicationInfo.name} */
    public SmartInfoConfig setAppName_EN(String appName_EN) {
        this.appName_EN = appName_EN;
        return this;
    }

    /**头条配置Json */
    public SmartInfoConfig setTTDpSdkSettingJson(String TTDpSdkSettingJson) {
        this.TTDpSdkSettingJson = TTDpSdkSettingJson;
        return this;
    }

    public SmartInfoConfig setKeyGuard(boolean keyGuard) {
        isKeyGuard = keyGuard;
        return this;
    }

    public SmartInfoConfig setGlobalInfoWidgetParams(SmartInfoWidgetParams globalInfoWidgetParams) {
        this.globalInfoWidgetParams = globalInfoWidgetParams;
        return this;
    }

    /**
     * Sets the type and the scale in one call. Neither value is checked, so any int and float are
     * stored as given.
     */
    public SmartInfoConfig setFontSize(@FontType int fontType, float fontsize) {
        this.fontSize = fontType;
        fontScale = fontsize;
        return this;
    }

    public SmartInfoConfig setSupportHistoryList(boolean supportHistoryList) {
        this.supportHistoryList = supportHistoryList;
        return this;
    }

    public SmartInfoConfig setSupportImgTxtVideoMixed(boolean supportImgTxtVideoMixed) {
        this.supportImgTxtVideoMixed = supportImgTxtVideoMixed;
        return this;
    }

    /**
     * Any int is accepted, not only MAIN_IMG_TXT or MAIN_VIDEO.
     */
    public SmartInfoConfig setMainContentType(int mainContentType) {
        this.mainContentType = mainContentType;
        return this;
    }

    /**
     * With source-only retention the annotation is dropped at compile time, and it lists no
     * allowed values, so it places no limit on setFontSize.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FontType
    {
    }

    @Override
    public String toString() {
        // Includes only the app id, channel, English name, settings JSON and keyguard flag; the
        // font, widget and feature fields are not printed.
        return "SmartInfoConfig{" + "smartLibsAppID='" + smartLibsAppID + '\'' + ", smartLibsChannel='"
                + smartLibsChannel + '\'' + ", appName_EN='" + appName_EN + '\'' + ", TTDpSdkSettingJson='"
                + TTDpSdkSettingJson + '\'' + ", isKeyGuard=" + isKeyGuard + '}';
    }
}
