/*
 * Integer codes for an app download's state; the numbers do not follow the order of progress, so
 * compare against the named constants and not by size.
 */
package c.b.c.d.tiantianVideo.appdownload;

public class ApkState {
    public static final int NONE        = 0;    // 初始状态
    public static final int INVALID     = -1;   // 异常状态
    public static final int WAITING     = 1;    // 等待中
    public static final int WAITING_WIFI = 9;    // 等待WiFi
    public static final int DOWNLOADING = 2;    // 正在下载
    public static final int PAUSE       = 3;    // 暂停
    public static final int FAIL        = 6;    // 下载失败
    public static final int INSTALLED   = 7;
    public static final int INSTALLING  = 8;
}
