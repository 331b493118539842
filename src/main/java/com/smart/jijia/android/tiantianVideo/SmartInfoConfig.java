/*
 * A chainable settings holder. obtain() returns a fresh instance with these defaults: normal font
 * at scale 1, image-text main content, history list and mixed display off, keyguard off, empty
 * English name and settings JSON. App id, channel and global widget params start as null. Every
 * setter returns this so calls can be chained, and the getters return the stored values unchanged.
 */
package com.smart.jijia.android.tiantianVideo;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SmartInfoConfig {

    /**
     * 主要内容的样式
     */
    @IntDef({MAIN_IMG_TXT, MAIN_VIDEO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FontType {
    }


    /**
     * 图文样式
     */
    public static final int MAIN_IMG_TXT = 1;

    /**
     * 视频样式
     */
    public static final int MAIN_VIDEO = 2;


    /**
     * 小
     */
    public static final int FONT_TYPE_SMALL = 1;

    /**
     * 正常
     */
    public static final int FONT_TYPE_NORMAL = 2;

    /**
     * 大
     */
    public static final int FONT_TYPE_LARGE = 3;

    /**
     * 超大
     */
    public static final int FONT_TYPE_LARGE_1 = 4;


    /**
     * 广告app id
     */
    private String smartLibsAppID;

    /**
     * 渠道号
     */
    private String smartLibsChannel;

    /**
     * 英文名称
     */
    private String appName_EN = "";

    /**
     * TTDpSdk 配置信息
     */
    private String TTDpSdkSettingJson = "";

    /**
     * 锁屏 ,true:支持 锁屏界面展示； false：不支持，默认 false
     */
    private boolean isKeyGuard;


    /**
     * 设置字体，默认正常
     */
    private int fontSize = FONT_TYPE_NORMAL;

    /**
     * font 字体缩放
     */
    private float fontScale = 1F;


    /**
     * 是否支持历史记录列表，默认 false:不支持
     */
    private boolean supportHistoryList = false;

    /**
     * 是否支持图文/视频版本 混合展示功能，默认 false:不支持
     */
    private boolean supportImgTxtVideoMixed = false;


    /**
     * 设置主要内容类型
     */
    @FontType
    private int mainContentType = MAIN_IMG_TXT;

    /**
     * InfoStream全局默认WidgetParams
     */
    private SmartInfoWidgetParams globalInfoWidgetParams;

    /**
     * Private, so instances come only from obtain().
     */
    private SmartInfoConfig() {
    }

    public String getSmartLibsAppID() {
        return smartLibsAppID;
    }

    public String getSmartLibsChannel() {
        return smartLibsChannel;
    }

    public SmartInfoConfig setSmartLibsAppID(String smartLibsAppID) {
        this.smartLibsAppID = smartLibsAppID;
        return this;
    }

    public SmartInfoConfig setSmartLibsChannel(String smartLibsChannel) {
        this.smartLibsChannel = smartLibsChannel;
        return this;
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

    /**
     * 设置字体
     * 默认正常
     *
     * @param fontSize  字体类型
     * @param fontScale font 缩放比例
     */
    public SmartInfoConfig setFontSize(int fontSize, float fontScale) {
        // Both values are stored as given; nothing restricts fontSize to the FONT_TYPE constants 1
        // to 4 or checks the scale.
        this.fontSize = fontSize;
        this.fontScale = fontScale;
        return this;
    }

    /**
     * 是否支持图文和小视频 混合展示
     */
    public SmartInfoConfig setSupportImgTxtVideoMixed(boolean supportImgTxtVideoMixed) {
        this.supportImgTxtVideoMixed = supportImgTxtVideoMixed;
        return this;
    }

    /**
     * 是否支持历史记录列表
     *
     * @param supportHistoryList true:支持历史，false：不支持（默认）
     */
    public SmartInfoConfig setSupportHistoryList(boolean supportHistoryList) {
        this.supportHistoryList = supportHistoryList;
        return this;
    }

    public String getAppName_EN() {
        return appName_EN;
    }

    public String getTTDpSdkSettingJson() {
        return TTDpSdkSettingJson;
    }

    public SmartInfoConfig setAppName_EN(String appName_EN) {
        this.appName_EN = appName_EN;
        return this;
    }

    public SmartInfoConfig setTTDpSdkSettingJson(String TTDpSdkSettingJson) {
        this.TTDpSdkSettingJson = TTDpSdkSettingJson;
        return this;
    }


    public boolean isKeyGuard() {
        return isKeyGuard;
    }

    public SmartInfoConfig setKeyGuard(boolean keyGuard) {
        isKeyGuard = keyGuard;
        return this;
    }

    public SmartInfoWidgetParams getGlobalInfoWidgetParams() {
        return globalInfoWidgetParams;
    }

    public SmartInfoConfig setGlobalInfoWidgetParams(SmartInfoWidgetParams globalInfoWidgetParams) {
        this.globalInfoWidgetParams = globalInfoWidgetParams;
        return this;
    }

    /**
     * 设置主要内容的样式
     */
    public SmartInfoConfig setMainContentType(@FontType int mainContentType) {
        // Despite its name, @FontType here lets lint accept only MAIN_IMG_TXT (1) or MAIN_VIDEO
        // (2). It has SOURCE retention, so at runtime any int is stored.
        this.mainContentType = mainContentType;
        return this;
    }

    /**
     * 获取主要内容配置
     */
    @FontType
    public int getMainContentType() {
        return mainContentType;
    }


    @Override
    public String toString() {
        // Leaves out the font, history, mixed-display, main-content and widget-params settings.
        return "SmartInfoConfig{" +
                "smartLibsAppID='" + smartLibsAppID + '\'' +
                ", smartLibsChannel='" + smartLibsChannel + '\'' +
                ", appName_EN='" + appName_EN + '\'' +
                ", TTDpSdkSettingJson='" + TTDpSdkSettingJson + '\'' +
                ", isKeyGuard=" + isKeyGuard +
                '}';
    }


    /**
     * Each call returns a new, separate instance; there is no shared default object.
     */
    public static SmartInfoConfig obtain() {
        return new SmartInfoConfig();
    }


}
