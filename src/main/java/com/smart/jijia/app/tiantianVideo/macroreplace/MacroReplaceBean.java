/*
 * Holds the string values that MacroReplaceHelper puts in place of URL macros: touch coordinates,
 * ad view and requested sizes, an installed package name, the referring page, a position, and
 * video playback times and state. Every field starts as an empty string, so a macro whose value
 * was never set is replaced by nothing. A setter given null stores null, and String.replace in
 * MacroReplaceHelper then throws a NullPointerException. The position, referPage and video setters
 * return this so they can be chained; the other setters return void.
 */
package com.smart.jijia.app.tiantianVideo.macroreplace;

/**
 * 宏替换数据模型类
 */
public class MacroReplaceBean {
    /**
     * Constant strings meant for setVideoState; the bean does not check that videoState holds one
     * of them.
     */
    public static final String VIDEO_STATE_AUTO_COMPLETE = "0";
    public static final String VIDEO_STATE_RESET = "1";
    /**
     * Constant strings meant for setReferPage, marking entry from a list page or from a detail
     * page; any other string is stored as given.
     */
    public static final String REFER_PAGE_LIST = "list";
    public static final String REFER_PAGE_DETAIL = "detail";

    /**
     * 点击区域的x坐标
     */
    private String dnX = "";
    /**
     * 点击区域的y坐标
     */
    private String dnY = "";
    /**
     * 离开广告区出现的x坐标
     */
    private String upX = "";
    /**
     * 离开广告区出现的y坐标
     */
    private String upY = "";
    /**
     * 广点通广告view区域坐标
     */
    private String dnAX = "";
    /**
     * 广点通广告view区域坐标
     */
    private String dnAY = "";
    /**
     * 广点通广告view区域坐标
     */
    private String upAX = "";
    /**
     * 广点通广告view区域坐标
     */
    private String upAY = "";
    /**
     * SDK 当前广告 view 的宽（单位:像素）
     */
    private String width = "";
    /**
     * SDK 当前广告 view 的高（单位:像素）
     */
    private String height = "";
    /**
     * 请求的广告宽度
     */
    private String rqWidth = "";
    /**
     * 请求的广告高度
     */
    private String rqHeight = "";
    /**
     * app应用下载时如果应用已经安装,则此参数传入包名
     */
    private String installPkgName = "";
    /**
     * 从列表页进还是详情页进
     */
    private String referPage = "";
    /**
     * 频道上的位置序号
     */
    private String position = "";
    /**
     * video播放开始时间（单位：毫秒）
     */
    private String videoStart = "";
    /**
     * video播放结束时间（单位：毫秒）
     */
    private String videoEnd = "";
    /**
     * video播放状态（0:自动播放完毕；1:播放重置）
     */
    private String videoState = "";

    public String getDnAX() {
        return dnAX;
    }

    public String getDnAY() {
        return dnAY;
    }

    public String getDnX() {
        return dnX;
    }

    public String getDnY() {
        return dnY;
    }

    public String getHeight() {
        return height;
    }

    public String getInstallPkgName() {
        return installPkgName;
    }

    public String getPosition() {
        return position;
    }

    public String getReferPage() {
        return referPage;
    }

    public String getRqHeight() {
        return rqHeight;
    }

    public String getRqWidth() {
        return rqWidth;
    }

    public String getUpAX() {
        return upAX;
    }

    public String getUpAY() {
        return upAY;
    }

    public String getUpX() {
        return upX;
    }

    public String getUpY() {
        return upY;
    }

    public String getVideoEnd() {
        return videoEnd;
    }

    public String getVideoStart() {
        return videoStart;
    }

    public String getVideoState() {
        return videoState;
    }

    public String getWidth() {
        return width;
    }

    public void setDnAX(String dnAX) {
        this.dnAX = dnAX;
    }

    public void setDnAY(String dnAY) {
        this.dnAY = dnAY;
    }

    public void setDnX(String dnX) {
        this.dnX = dnX;
    }

    public void setDnY(String dnY) {
        this.dnY = dnY;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setInstallPkgName(String installPkgName) {
        this.installPkgName = installPkgName;
    }

    /**
     * Chainable, e.g. bean.setReferPage(REFER_PAGE_LIST).setPosition("3") fills both the
     * __REFER_PAGE__ and __POSITION__ macros in one expression.
     */
    public MacroReplaceBean setPosition(String position) {
        this.position = position;
        return this;
    }

    public MacroReplaceBean setReferPage(String referPage) {
        this.referPage = referPage;
        return this;
    }

    public void setRqHeight(String rqHeight) {
        this.rqHeight = rqHeight;
    }

    public void setRqWidth(String rqWidth) {
        this.rqWidth = rqWidth;
    }

    public void setUpAX(String upAX) {
        this.upAX = upAX;
    }

    public void setUpAY(String upAY) {
        this.upAY = upAY;
    }

    public void setUpX(String upX) {
        this.upX = upX;
    }

    public void setUpY(String upY) {
        this.upY = upY;
    }

    public MacroReplaceBean setVideoEnd(String videoEnd) {
        this.videoEnd = videoEnd;
        return this;
    }

    /**
     * Stored verbatim; the milliseconds in the field comment are neither converted nor validated
     * here.
     */
    public MacroReplaceBean setVideoStart(String videoStart) {
        this.videoStart = videoStart;
        return this;
    }

    public MacroReplaceBean setVideoState(String videoState) {
        this.videoState = videoState;
        return this;
    }

    public void setWidth(String width) {
        this.width = width;
    }

}
