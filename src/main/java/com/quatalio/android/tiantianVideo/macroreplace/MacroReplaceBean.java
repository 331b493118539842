/*
 * Mutable holder of the values that MacroReplaceHelper.getMacroReplaceUrl puts in place of its
 * macros. Each field fills the macro with the matching upper-case name, so dnAX fills __DN_AX__
 * and rqWidth fills __RQ_WIDTH__. The constants give the accepted values for the refer page and
 * video state fields.
 */
package com.quatalio.android.tiantianVideo.macroreplace;

public class MacroReplaceBean {

	/**
	 * Values meant for setReferPage, which end up in the __REFER_PAGE__ macro.
	 */
	public static final String REFER_PAGE_LIST = "list";
	public static final String REFER_PAGE_DETAIL = "detail";

	//视频状态,0=结束后停留,1=结束后返回
	public static final String VIDEO_STATE_AUTO_COMPLETE = "0";
	public static final String VIDEO_STATE_RESET = "1";

	/**
	 * Every field starts as the empty string, so a macro whose field was never set is removed from
	 * the URL rather than left in it. Setters must not be given null, because String.replace
	 * throws NullPointerException for a null replacement and getMacroReplaceUrl does not catch it.
	 */
	private String dnX = "";
	private String dnY = "";
	private String upX = "";
	private String upY = "";
	private String dnAX = "";
	private String dnAY = "";
	private String upAX = "";
	private String upAY = "";
	private String width = "";
	private String height = "";
	private String rqWidth = "";
	private String rqHeight = "";
	private String installPkgName = "";

	/**
	 * These five fields are set through chaining setters, for example new
	 * MacroReplaceBean().setReferPage(REFER_PAGE_LIST).setPosition("3").
	 */
	private String referPage = "";
	private String position = "";
	private String videoStart = "";
	private String videoEnd = "";
	private String videoState = "";

	/**
	 * Leaves every field at its empty-string default.
	 */
	public MacroReplaceBean() {

	}


	public String getDnX() {
		return dnX;
	}

	public String getDnY() {
		return dnY;
	}

	public String getUpX() {
		return upX;
	}

	public String getUpY() {
		return upY;
	}

	public String getDnAX() {
		return dnAX;
	}

	public String getDnAY() {
		return dnAY;
	}

	public String getUpAX() {
		return upAX;
	}

	public String getUpAY() {
		return upAY;
	}

	public String getWidth() {
		return width;
	}

	public String getHeight() {
		return height;
	}

	public String getRqWidth() {
		return rqWidth;
	}

	public String getRqHeight() {
		return rqHeight;
	}

	public String getInstallPkgName() {
		return installPkgName;
	}

	public String getReferPage() {
		return referPage;
	}

	public String getPosition() {
		return position;
	}

	public String getVideoStart() {
		return videoStart;
	}

	public String getVideoEnd() {
		return videoEnd;
	}

	public String getVideoState() {
		return videoState;
	}


	public void setDnX(String dnX) {
		this.dnX = dnX;
	}

	public void setDnY(String dnY) {
		this.dnY = dnY;
	}

	public void setUpX(String upX) {
		this.upX = upX;
	}

	public void setUpY(String upY) {
		this.upY = upY;
	}

	public void setDnAX(String dnAX) {
		this.dnAX = dnAX;
	}

	public void setDnAY(String dnAY) {
		this.dnAY = dnAY;
	}

	public void setUpAX(String upAX) {
		this.upAX = upAX;
	}

	public void setUpAY(String upAY) {
		this.upAY = upAY;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setRqWidth(String rqWidth) {
		this.rqWidth = rqWidth;
	}

	public void setRqHeight(String rqHeight) {
		this.rqHeight = rqHeight;
	}

	public void setInstallPkgName(String installPkgName) {
		this.installPkgName = installPkgName;
	}


	/**
	 * Returns this so calls can be chained; the setters above return void and cannot be chained.
	 */
	public MacroReplaceBean setReferPage(String referPage) {
		this.referPage = referPage;
		return this;
	}

	public MacroReplaceBean setPosition(String position) {
		this.position = position;
		return this;
	}

	public MacroReplaceBean setVideoStart(String videoStart) {
		this.videoStart = videoStart;
		return this;
	}

	public MacroReplaceBean setVideoEnd(String videoEnd) {
		this.videoEnd = videoEnd;
		return this;
	}

	/**
	 * Expects VIDEO_STATE_AUTO_COMPLETE or VIDEO_STATE_RESET, though any string is stored as
	 * given.
	 */
	public MacroReplaceBean setVideoState(String videoState) {
		this.videoState = videoState;
		return this;
	}
}
