/*
 * Holds the values that MacroReplaceHelper.getMacroReplaceUrl puts in place of each URL macro, one
 * field per macro. Every field starts as an empty string, so a macro whose value was never set is
 * simply removed from the URL. The five video, page and position setters return this so they can
 * be chained. The other setters return void and cannot be chained.
 */
package c.b.c.d.tiantianVideo.macroreplace;

/**
 * 后台数据宏替换模型
 */
public class MacroReplaceBean {

    /**
     * Intended values for setVideoState; nothing in this class checks that only these are used.
     */
    public static final String VIDEO_STATE_AUTO_COMPLETE = "0";// 视频自动播放结束
    public static final String VIDEO_STATE_RESET = "1";// 视频播放被重置
    /**
     * Intended values for setReferPage. They are substituted verbatim for the page macro.
     */
    public static final String REFER_PAGE_LIST = "list";// 合作方列表页
    public static final String REFER_PAGE_DETAIL = "detail";// 合作方详情页


    /**
     * The coordinates are kept as strings because they are pasted into URLs as-is. The caller
     * decides the formatting, for example "12" versus "12.0".
     */
    private String dnX = "";             //点击位置按下的x坐标

    private String dnY = "";             //点击位置按下的y坐标

    private String upX = "";             //点击位置抬起的x坐标

    private String upY = "";             //点击位置抬起的y坐标

    /**
     * The absolute press and release coordinates are stored apart from dnX/dnY/upX/upY and fill
     * separate macros.
     */
    private String dnAX = "";            //广点通流量帮 用户按下的时候的x绝对坐标

    private String dnAY = "";            //广点通流量帮 用户按下的时候的y绝对坐标

    private String upAX = "";            //广点通流量帮 用户抬起的时候的x绝对坐标

    private String upAY = "";            //广点通流量帮 用户抬起的时候的y绝对坐标

    /**
     * The width and height fill the size macros, while rqWidth and rqHeight fill the request-view
     * size macros. Nothing links the two pairs.
     */
    private String width = "";           //组件宽度

    private String height = "";          //组件高度

    private String rqWidth = "";         //请求view 的宽度

    private String rqHeight = "";        //请求view 的 高度

    private String installPkgName = "";  //下载类的申请包名

    private String referPage = "";       //广告所在的页面（列表页：list   详情页：detail）

    private String position = "";        //广告位置

    private String videoStart = "";      //广点通视频类的开始时间

    private String videoEnd = "";        //广点通视频类的结束时间

    private String videoState = "";      //广点通视频的状态

    /**
     * These fields feed String.replace, which throws NullPointerException for a null replacement.
     * Passing null to any setter here makes the later substitution fail.
     */
    public MacroReplaceBean setVideoEnd(String videoEnd) {
        this.videoEnd = videoEnd;
        return this;
    }

    public MacroReplaceBean setVideoState(String videoState) {
        this.videoState = videoState;
        return this;
    }

    public MacroReplaceBean setVideoStart(String videoStart) {
        this.videoStart = videoStart;
        return this;
    }

    public MacroReplaceBean setReferPage(String referPage) {
        this.referPage = referPage;
        return this;
    }

    public MacroReplaceBean setPosition(String position) {
        this.position = position;
        return this;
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

    /**
     * Unlike the chained setters above, the coordinate and size setters return void. Build the
     * bean in separate statements when using them.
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

    public void setWidth(String width) {
        this.width = width;
    }


}
