/*
 * Integer codes for the lifecycle state of an app download, from waiting and downloading through
 * pause or failure to installing and installed.
 */
package com.android.jijia.tiantianVideo.appdownload;

public class ApkState {
	/** 初始化状态 */
	public static final int NONE = 0;
	/** 等待状态 */
	public static final int WAITING = 1;
	/** 下载状态 */
	public static final int DOWNLOADING = 2;
	/** 暂停状态 */
	public static final int PAUSE = 3;
	/** 失败状态 */
	public static final int FAIL = 6;
	/** 已安装 */
	public static final int INSTALLED = 7;
	/** 安装中 */
	public static final int INSTALLING = 8;
    /** 等待Wifi状态 */
    public static final int WAITING_WIFI = 9;
	/**
	 * Marks a state outside the valid range of the other codes.
	 */
	public static final int INVALID = -1;
}
