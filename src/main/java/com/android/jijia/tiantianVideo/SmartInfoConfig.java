/*
 * Collects host-supplied settings for the info stream in a fluent builder: obtain returns a fresh
 * instance with defaults, each setter stores one value and returns this so calls can chain, and
 * the getters read the values back. Defaults are normal font size at scale 1.0, image-text home
 * mode, history list and mixed layout off, an empty English name and SDK JSON, and null app id,
 * channel and widget params. FontType limits font sizes to the four constants, and only at source
 * level for lint. setMainContentType takes a plain int with no such annotation.
 */
package com.android.jijia.tiantianVideo;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SmartInfoConfig {
    public static final int FONT_TYPE_SMALL = 1;
    public static final int FONT_TYPE_NORMAL = 2;
    public static final int FONT_TYPE_LARGE = 3;
    public static final int FONT_TYPE_LARGE_1 = 4;

    @IntDef({FONT_TYPE_SMALL, FONT_TYPE_NORMAL, FONT_TYPE_LARGE, FONT_TYPE_LARGE_1})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FontType {
    }

    //图文
    public final static int MAIN_IMG_TXT = 1;
    //视频
    public final static int MAIN_VIDEO = 2;

    /**
     * Null until setSmartLibsAppID is called.
     */
    private String smartLibsAppID;
    /**
     * Null until setSmartLibsChannel is called.
     */
    private String smartLibsChannel;
    private String appName_EN = "";//英文APP名
    /**
     * 穿山甲SDK的配置信息(json格式)
     */
    private String TTDpSdkSettingJson = "";
    @FontType
    private int fontSize = FONT_TYPE_NORMAL;
    private float fontScale = 1.0f;//字体缩放

    private boolean isKeyGuard;//锁屏
    /**
     * 首页历史浏览
     */
    private boolean supportHistoryList = false;
    /**
     * 图文视频混排
     */
    private boolean supportImgTxtVideoMixed = false;
    /**
     * 首页默认模式 默认[图文]
     */
    private int mainContentType = MAIN_IMG_TXT;
    /**
     * Null unless setGlobalInfoWidgetParams is called; the getter returns it as stored.
     */
    private SmartInfoWidgetParams globalInfoWidgetParams;

    /**
     * Private so that instances come only from obtain.
     */
    private SmartInfoConfig() {
    }

    public static SmartInfoConfig obtain() {
        // Builds a new object on each call, so separate callers never share one config.
        return new SmartInfoConfig();
    }

    public String getAppName_EN() {
        return appName_EN;
    }

    public float getFontScale() {
        return fontScale;
    }

    public int getFontSize() {
        return fontSize;
    }

    public SmartInfoWidgetParams getGlobalInfoWidgetParams() {
        return globalInfoWidgetParams;
    }

    public int getMainContentType() {
        return mainContentType;
    }

    public String getSmartLibsAppID() {
        return smartLibsAppID;
    }

    public String getSmartLibsChannel() {
        return smartLibsChannel;
    }

    public String getTTDpSdkSettingJson() {
        return TTDpSdkSettingJson;
    }

    public boolean isKeyGuard() {
        return isKeyGuard;
    }

    public boolean isSupportHistoryList() {
        return supportHistoryList;
    }

    public boolean isSupportImgTxtVideoMixed() {
        return supportImgTxtVideoMixed;
    }

    public SmartInfoConfig setAppName_EN(String appName_EN) {
        this.appName_EN = appName_EN;
        return this;
    }

    /**
     * 设置字号类型和字体缩放参数
     *
     * @param fontStr   字号类型
     * @param fontScale 字体缩放
     * @return
     */
    public SmartInfoConfig setFontSize(@FontType int fontStr, float fontScale) {
        // Both values are replaced together; no setter changes only one of them.
        this.fontSize = fontStr;
        this.fontScale = fontScale;
        return this;
    }

    public SmartInfoConfig setGlobalInfoWidgetParams(SmartInfoWidgetParams globalInfoWidgetParams) {
        this.globalInfoWidgetParams = globalInfoWidgetParams;
        return this;
    }

    public SmartInfoConfig setKeyGuard(boolean keyGuard) {
        isKeyGuard = keyGuard;
        return this;
    }

    /**
     * 设置首页默认模式
     *
     * @param mainContentType
     * @return
     */
    public SmartInfoConfig setMainContentType(int mainContentType) {
        // The constants above give 1 for image-text and 2 for video; any other int is stored as
        // given.
        this.mainContentType = mainContentType;
        return this;
    }

    public SmartInfoConfig setSmartLibsAppID(String appID) {
        this.smartLibsAppID = appID;
        return this;
    }

    /**
     * 设置渠道号
     *
     * @param channel
     * @return
     */
    public SmartInfoConfig setSmartLibsChannel(String channel) {
        this.smartLibsChannel = channel;
        return this;
    }

    /**
     * 是否支持首页历史浏览，默认不支持
     *
     * @param supportHistoryList
     * @return
     */
    public SmartInfoConfig setSupportHistoryList(boolean supportHistoryList) {
        this.supportHistoryList = supportHistoryList;
        return this;
    }

    /**
     * 是否支持图文视频混排，默认不支持
     *
     * @return
     */
    public SmartInfoConfig setSupportImgTxtVideoMixed(boolean supportImgTxtVideoMixed) {
        this.supportImgTxtVideoMixed = supportImgTxtVideoMixed;
        return this;
    }

    /**
     * 穿山甲sdk的配置信息(json格式)
     *
     * @param _dpSdkJson
     * @return
     */
    public SmartInfoConfig setTTDpSdkSettingJson(String _dpSdkJson) {
        this.TTDpSdkSettingJson = _dpSdkJson;
        return this;
    }

    @Override
    public String toString() {
        // Leaves out the font settings, the history and mixed flags, the content type and the
        // widget params.
        return "SmartInfoConfig{" +
                "smartLibsAppID='" + smartLibsAppID + '\'' +
                ", smartLibsChannel='" + smartLibsChannel + '\'' +
                ", appName_EN='" + appName_EN + '\'' +
                ", TTDpSdkSettingJson='" + TTDpSdkSettingJson + '\'' +
                ", isKeyGuard=" + isKeyGuard +
                '}';
    }
}
