/*
 * Integer codes for an app download task's state, from invalid or not started through waiting,
 * downloading, paused or failed, to installing and installed.
 */
package com.quatalio.android.tiantianVideo.appdownload;

public class ApkState {

    public static final int INVALID = -1; // 无效任务
    public static final int NONE = 0;// 未下载
    public static final int WAITING = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int FAIL = 6;
    public static final int INSTALLED = 7; // 已安装
    public static final int INSTALLING = 8; // 安装中
    public static final int WAITING_WIFI = 9;
}
