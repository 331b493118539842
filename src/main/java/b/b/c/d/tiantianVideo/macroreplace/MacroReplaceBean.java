/*
 * Carries the values that MacroReplaceHelper substitutes into ad URLs: touch-down and touch-up
 * coordinates, slot and ad sizes, package name, page, position and video progress. Each field maps
 * to one placeholder and starts as "", so a field that is never set makes its placeholder vanish
 * from the URL instead of staying in it.
 */
package b.b.c.d.tiantianVideo.macroreplace;

/**
 * Values are kept as strings because they are inserted into URLs verbatim. No field is converted
 * or validated, so callers format numbers themselves, e.g. setDnX("120").
 */
public class MacroReplaceBean {
    // 手指按下点X坐标
    private String dnX = "";
    // 手指按下点Y坐标
    private String dnY = "";
    // 手指抬起点X坐标
    private String upX = "";
    // 手指抬起点Y坐标
    private String upY = "";
    // 手指按下点相对广告区左上点的X坐标
    private String dnAX = "";
    // 手指按下点相对广告区左上点的Y坐标
    private String dnAY = "";
    // 手指抬起点相对广告区左上点的X坐标
    private String upAX = "";
    // 手指抬起点相对广告区左上点的Y坐标
    private String upAY = "";
    // 广告区域宽
    private String width = "";
    // 广告区域高
    private String height = "";
    // 广告宽
    private String rqWidth = "";
    // 广告高
    private String rqHeight = "";
    // 安装包名称
    private String installPkgName = "";
    // 广告展示页面归属，取值见下方 REFER_PAGE_* 定义
    private String referPage = "";
    // 广告在资源流中所处的位置
    private String position = "";
    // 视频开始时间
    private String videoStart = "";
    /**
     * Filled into __VIDEO_END__. Like the start time it is an unparsed string, so its unit is
     * whatever the caller writes.
     */
    private String videoEnd = "";
    // "0" 视频自动播放到终点完成
    // "1" 手动触发视频重置
    private String videoState = "";

    /**
     * Expected values for videoState, though setVideoState accepts any string and does not enforce
     * these two.
     */
    public static final String VIDEO_STATE_AUTO_COMPLETE = "0";
    public static final String VIDEO_STATE_RESET = "1";

    /**
     * Expected values for referPage; nothing restricts setReferPage to them.
     */
    public static final String REFER_PAGE_DETAIL = "detail";
    public static final String REFER_PAGE_LIST = "list";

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
     * Passing null to any setter makes MacroReplaceHelper.getMacroReplaceUrl throw a
     * NullPointerException, because String.replace rejects a null replacement.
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
     * Returns this, as do setReferPage and the three video setters, so these can be chained, e.g.
     * bean.setPosition("3").setReferPage(REFER_PAGE_LIST). The remaining setters return void and
     * cannot be chained.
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
