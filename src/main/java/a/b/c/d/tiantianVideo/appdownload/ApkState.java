/*
 * Integer state codes for an app download; AppDownloadControlManager compares controller states
 * against them and drops any controller reporting INSTALLED.
 */
package a.b.c.d.tiantianVideo.appdownload;

/**
 * Description: 下载状态类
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
}
