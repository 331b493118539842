/*
 * Holds the values that MacroReplaceHelper.getMacroReplaceUrl puts in place of the __NAME__ macros
 * in URLs. These cover touch-down and touch-up coordinates, slot and material sizes, an install
 * package name, and the page, position and video-progress values. Every field is a String with one
 * matching macro, so callers turn numbers into text before setting them. A fresh instance holds
 * empty strings throughout, so a field left unset makes its macro vanish instead of leaving the
 * macro text in the URL.
 */
package com.smart.jijia.android.tiantianVideo.macroreplace;

public class MacroReplaceBean {

    /**
     * Fixed strings for videoState and referPage; the setters store any string they are given and
     * never check it against these.
     */
    public static final String VIDEO_STATE_AUTO_COMPLETE = "0";
    public static final String VIDEO_STATE_RESET = "1";
    public static final String REFER_PAGE_DETAIL = "detail";
    public static final String REFER_PAGE_LIST = "list";

    // 手指按下相对于广告位的相对坐标x
    private String dnX;
    // 手指按下相对于广告位的相对坐标y
    private String dnY;
    // 手指抬起相对于广告位的相对坐标x
    private String upX;
    // 手指抬起相对于广告位的相对坐标y
    private String upY;
    // 手指按下相对于广告位的绝对坐标x
    private String dnAX;
    // 手指按下相对于广告位的绝对坐标y
    private String dnAY;
    // 手指抬起相对于广告位的绝对坐标x
    private String upAX;
    // 手指抬起相对于广告位的绝对坐标y
    private String upAY;

    // 广告位宽度
    private String width;
    // 广告位高度
    private String height;
    // 物料宽度
    private String rqWidth;
    // 物料高度
    private String rqHeight;
    // 广告应用唯一标识（pkgname）
    private String installPkgName;

    /**
     * These fill __REFER_PAGE__, __POSITION__, __VIDEO_START__, __VIDEO_END__ and __VIDEO_STATE__,
     * and unlike the touch and size fields their setters return this so calls can chain.
     */
    private String referPage;
    private String position;
    private String videoStart;
    private String videoEnd;
    private String videoState;

    /**
     * Starting every field at "" matters because getMacroReplaceUrl passes each getter straight to
     * String.replace, which throws NullPointerException on a null replacement. An empty value
     * simply deletes its macro, so "w=__WIDTH__" becomes "w=" on a new bean.
     */
    public MacroReplaceBean() {
        dnX = "";
        dnY = "";
        upX = "";
        upY = "";
        dnAX = "";
        dnAY = "";
        upAX = "";
        upAY = "";
        width = "";
        height = "";
        rqWidth = "";
        rqHeight = "";
        installPkgName = "";

        referPage = "";
        position = "";
        videoStart = "";
        videoEnd = "";
        videoState = "";
    }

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
     * Returns this so calls chain, e.g. new
     * MacroReplaceBean().setReferPage(REFER_PAGE_LIST).setPosition("3"); the coordinate and size
     * setters return void and cannot be chained.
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
