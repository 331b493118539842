/*
 * Holds the values that MacroReplaceHelper.getMacroReplaceUrl puts in place of the macros in a
 * report link, with one String field per macro. Every field starts as the empty string, so a macro
 * whose value was never set is removed from the link rather than filled with null. Callers fill
 * the bean with setters and then pass it to the helper.
 */
package com.android.jijia.tiantianVideo.macroreplace;

/**
 * 宏替换信息
 */
public class MacroReplaceBean {

    //广告所在的页面类型
    public static final String REFER_PAGE_LIST = "list";
    /**
     * Allowed values for referPage, alongside REFER_PAGE_LIST.
     */
    public static final String REFER_PAGE_DETAIL = "detail";
    /**
     * Allowed values for videoState, matching the 0 and 1 codes described on that field.
     */
    public static final String VIDEO_STATE_AUTO_COMPLETE = "0";
    public static final String VIDEO_STATE_RESET = "1";
    /**
     * The down and up coordinates fill __DN_X__, __DN_Y__, __UP_X__ and __UP_Y__. The fields with
     * A in their names fill __DN_AX__, __DN_AY__, __UP_AX__ and __UP_AY__.
     */
    private String dnX = "";
    private String dnY = "";
    private String upX = "";
    private String upY = "";
    private String dnAX = "";
    private String dnAY = "";
    private String upAX = "";
    private String upAY = "";
    /**
     * width and height fill __WIDTH__ and __HEIGHT__. The rq pair fills __RQ_WIDTH__ and
     * __RQ_HEIGHT__.
     */
    private String width = "";
    private String height = "";
    private String rqWidth = "";
    private String rqHeight = "";
    private String installPkgName = "";
    /**
     * 广告所在的页面类型,list/detail
     */
    private String referPage = "";

    /**
     * Fills the __POSITION__ macro.
     */
    private String position = "";

    /**
     * 视频播放的起始位置
     */
    private String videoStart = "";

    /**
     * 视频停止或消失的时间点
     */
    private String videoEnd = "";

    /**
     * 结束状态，0--自动完成，1--中途清除并消失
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

    /**
     * Setters store the value as given. A null passed here reaches String.replace in
     * getMacroReplaceUrl, which throws NullPointerException for a null replacement.
     */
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
     * The position, referPage and video setters return this, so a bean can be built in one chain,
     * as in new MacroReplaceBean().setReferPage(REFER_PAGE_LIST).setPosition("3"). The coordinate,
     * size and package setters return void.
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
