package com.smart.jijia.android.tiantianVideo;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smart.jijia.android.tiantianVideo.entity.TextSize;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public class SmartInfoWidgetParams {

    /**
     * 全屏样式，默认样式
     */
    public static final int V_FULL_SCREEN_STYLE_NONE = 0;
    /**
     * 全屏样式，边距较大的样式
     */
    public static final int V_FULL_SCREEN_STYLE_DEF = 1;
    /**
     * 全屏样式，详情样式
     */
    public static final int V_FULL_SCREEN_DETAIL = 2;
    /**
     * 视频cell样式-头部小标题字体加粗
     */
    public static final int V_ITEM_STYLE_1 = 1;
    /**
     * The style groups overlap in value: 0 is also V_FULL_SCREEN_STYLE_NONE, DIVIDER_STYLE_DEFAULT
     * and TAB_STYLE_DEFAULT. Only the setter used tells them apart.
     */
    public static final int V_ITEM_STYLE_DEF = 0;


    public static final int DIVIDER_STYLE_DEFAULT = 0;
    public static final int DIVIDER_STYLE_BOLD = 1;

    /**
     * SOURCE retention drops this annotation at compile time, so it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VFullscreenStyle{}

    public static final int TAB_STYLE_DEFAULT = 0;
    public static final int TAB_STYLE_NOVEL = 1;

    /**
     * 支持 全部 内容
     */
    public static final int CONTENT_TYPE_ALL = 1;
    /**
     * 只展示 小视频
     */
    public static final int CONTENT_TYPE_SMALL_VIDEO = 2;
    /**
     * 只展示 小说
     */
    public static final int CONTENT_TYPE_NOVEL = 3;

    /**
     * posid configured in the apk which defined by smart ad platform
     */
    private String posId;
    /**
     * flag: darkStyle
     * <p>default: false</p>
     */
    private boolean darkStyle = false;
    /**
     * flag: 支持广告的文字区域 自动增加 进度条的高度 使广告显示的更为美观
     * <p>default: true</p>
     */
    private boolean supportAdPadding = true;
    /**
     * 视频全屏列表显示样式
     */
    private int vFullScreenStyle = V_FULL_SCREEN_STYLE_NONE;
    /**
     * Both text sizes are created in the constructor and afterwards only changed through set, so
     * they never become null. The getters hand out the live instance.
     */
    private @NonNull TextSize textSizeTitle;
    private @NonNull TextSize textSizeLabel;
    /**
     * 分割条显示类型
     */
    private int dividerStyle = DIVIDER_STYLE_DEFAULT;

    /**
     * 图片圆角 size
     */
    private int imageCornerRadius = 0;

    /**
     * item 样式
     */
    private int vItemStyle = V_ITEM_STYLE_DEF;

    private SmartInfoEventCallback smartInfoEventCallback;

    private SmartInfoTabStyle tabStyle;

    /**
     * Content types start at 1, so the int default 0 would match none of them. The field is
     * therefore set to CONTENT_TYPE_ALL explicitly.
     */
    private int contentType = CONTENT_TYPE_ALL;

    /**
     * Private so that instances come only from obtain().
     */
    private SmartInfoWidgetParams() {
        textSizeTitle = new TextSize(2, null);
        textSizeLabel = new TextSize(1, null);
    }

    /**
     * the default params:<br>
     * posId is null<br>
     * darkStyle is false<br>
     * supportAdPadding is true<br>
     * <p>
     * vFullScreenStyle is none
     *
     * @return new SmartInfoWidgetParams
     */
    public static SmartInfoWidgetParams obtain() {
        return new SmartInfoWidgetParams();
    }

    public int getContentType() {
        return contentType;
    }

    public int getDividerStyle() {
        return dividerStyle;
    }

    public int getImageCornerRadius(){
        return imageCornerRadius;
    }

    public String getPosId() {
        return posId;
    }

    public @Nullable SmartInfoEventCallback getSmartInfoEventCallback() {
        return smartInfoEventCallback;
    }

    public SmartInfoTabStyle getTabStyle() {
        return tabStyle;
    }

    public @NonNull TextSize getTextSizeLabel() {
        return textSizeLabel;
    }

    public @NonNull TextSize getTextSizeTitle() {
        return textSizeTitle;
    }

    public int getVFullScreenStyle() {
        return vFullScreenStyle;
    }

    public int getVItemStyle() {
        return vItemStyle;
    }

    public boolean isDarkStyle() {
        return darkStyle;
    }

    /**
     * 设置支持的内容类型：全部 小视频 小说
     */
    public SmartInfoWidgetParams setContentType(int contentType) {
        // There is no range check, so any int is stored, including values outside
        // CONTENT_TYPE_ALL..CONTENT_TYPE_NOVEL. Each setter returns this so calls can be chained
        // after obtain().
        this.contentType = contentType;
        return this;
    }

    /**
     * !!! 内部 接口，不要调用
     * <p>
     * 是否使用深色主题(默认false)
     *
     * @param darkStyle whether apply the dark style or not
     * @return SmartInfoWidgetParams
     */
    public SmartInfoWidgetParams setDarkStyle(boolean darkStyle) {
        this.darkStyle = darkStyle;
        return this;
    }

    /**
     * 分割条显示类型
     * @param dividerStyle 分割条样式
     */
    public SmartInfoWidgetParams setDividerStyle(int dividerStyle) {
        this.dividerStyle = dividerStyle;
        return this;
    }

    /**
     * 图片圆角size
     */
    public SmartInfoWidgetParams setImageCornerRadius(int imageCornerRadius) {
        this.imageCornerRadius = imageCornerRadius;
        return this;
    }

    /**
     * !!! 内部 接口，不要调用
     * <p>
     * set the posId configured in the apk which defined by smart ad platform
     *
     * @param posId the posId configured in the apk which defined by smart ad platform
     * @return SmartInfoWidgetParams
     */
    public SmartInfoWidgetParams setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public SmartInfoWidgetParams setSmartInfoEventCallback(SmartInfoEventCallback callback) {
        smartInfoEventCallback = callback;
        return this;
    }

    /**
     * !!! 内部 接口，不要调用
     * <p>
     * 支持广告的文字区域 自动增加 进度条的高度 使广告显示的更为美观
     *
     * @return SmartInfoWidgetParams
     */
    public SmartInfoWidgetParams setSupportAdPadding(boolean supportAdPadding) {
        this.supportAdPadding = supportAdPadding;
        return this;
    }

    public SmartInfoWidgetParams setTabStyle(SmartInfoTabStyle tabStyle) {
        this.tabStyle = tabStyle;
        return this;
    }

    /**
     * !!! 内部 接口，不要调用
     * <p>
     * 设置信息流卡片标签字号<br>
     * <p>
     * 相对字号（跟随系统显示效果不同）或绝对大小，建议值：11-21<br>
     * <p>
     *
     * @return SmartInfoWidgetParams
     */
    public SmartInfoWidgetParams setTextSizeLabel(int type, Float size) {
        // This changes the existing label TextSize rather than replacing it, so a reference taken
        // earlier from getTextSizeLabel sees the new values.
        textSizeLabel.set(type, size);
        return this;
    }

    /**
     * !!! 内部 接口，不要调用
     * <p>
     * 设置信息流卡片标题字号<br>
     * <p>
     * 相对字号（跟随系统显示效果不同）或绝对大小，建议值：13-25(避免过大或过小的值，以求版式美观)<br>
     * <p>
     *
     * @return SmartInfoWidgetParams
     */
    public SmartInfoWidgetParams setTextSizeTitle(int type, Float size) {
        textSizeTitle.set(type, size);
        return this;
    }

    /**
     * 视频全屏列表显示样式
     * <p>
     * V_FULL_SCREEN_STYLE_NONE <br>
     * V_FULL_SCREEN_STYLE_DEF <br>
     * V_FULL_SCREEN_DETAIL <br>
     *
     * @return SmartInfoWidgetParams
     */
    public SmartInfoWidgetParams setVFullScreenStyle(int fullScreenStyle) {
        // Stored as given, without checking it against the three V_FULL_SCREEN constants.
        vFullScreenStyle = fullScreenStyle;
        return this;
    }

    /**
     * 视频 cell 样式
     * <p>
     * V_ITEM_STYLE_DEF / V_ITEM_STYLE_1
     */
    public SmartInfoWidgetParams setVItemStyle(int itemStyle) {

        vItemStyle = itemStyle;

        return this;
    }

    /**
     * whether the posId widget support ad's padding effect or not
     *
     * @return whether support ad padding
     */
    public boolean supportAdPadding() {
        return supportAdPadding;
    }

    @Override
    public String toString() {
        // Only posId, darkStyle and supportAdPadding are printed. Styles, text sizes, callback and
        // content type are left out.
        return "SmartInfoWidgetParams{" +
                "posId='" + posId + '\'' +
                ", darkStyle=" + darkStyle +
                ", supportAdPadding=" + supportAdPadding +
                '}';
    }

    /**
     * A null argument leaves the label size unchanged. Unit and size are copied into the held
     * instance, so later edits to the argument have no effect here.
     */
    public SmartInfoWidgetParams setTextSizeLabel(TextSize textSize) {
        if (textSize != null) {
            textSizeLabel.set(textSize.unit, textSize.size);
        }
        return this;
    }

    /**
     * Same as the label overload: null is ignored, and the values are copied instead of keeping
     * the object.
     */
    public SmartInfoWidgetParams setTextSizeTitle(TextSize textSize) {
        if (textSize != null) {
            textSizeTitle.set(textSize.unit, textSize.size);
        }
        return this;
    }
}
