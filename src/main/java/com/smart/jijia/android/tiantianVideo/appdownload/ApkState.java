/*
 * Integer codes for the states of an app download; the values skip 4 and 5, so compare against
 * these constants instead of assuming a contiguous range.
 */
package com.smart.jijia.android.tiantianVideo.appdownload;

/**
 *
 * 下载App的不同状态
 * 无效，无，等待，下载中，暂停，失败，已安装，安装中，等待WiFi
 *
 */

public class ApkState {

    public static final int INVALID = -1;
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int FAIL = 6;
    public static final int INSTALLED = 7;
    public static final int INSTALLING = 8;
    public static final int WAITING_WIFI = 9;

    public ApkState()
    {}

}
