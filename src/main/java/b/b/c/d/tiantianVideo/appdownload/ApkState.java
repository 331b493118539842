package b.b.c.d.tiantianVideo.appdownload;

/**
 * Download and install states. Values 4 and 5 have no constant here.
 */
public class ApkState {
    public static final int INVALID = -1;//无效
    public static final int NONE = 0;//默认状态
    public static final int WAITING = 1;//等待
    public static final int DOWNLOADING = 2;//下载中
    public static final int PAUSE = 3;//下载停止/下载暂停
    public static final int FAIL = 6;//失败
    public static final int INSTALLED = 7;//安装完成
    public static final int INSTALLING = 8;//安装中
    public static final int WAITING_WIFI = 9;//等待wifi
}
