/*
 * Keeps one process-wide list of download controllers and hands out one controller per news item,
 * reusing a stored controller with the same id. Each buildController call first drops controllers
 * in the INSTALLED state. It then unbinds any controller for a different item that still holds the
 * caller's layout, so a reused view stays tied to one item. New controllers get the shared
 * main-thread Handler and the context from the first getInstance call.
 */
package b.b.c.d.tiantianVideo.appdownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import video.sdk.core.module.tiantianVideo.download.DownloadLayout;
import video.sdk.core.module.tiantianVideo.entity.InfoStreamNewsBean;

import java.util.ArrayList;
import java.util.List;

public final class AppDownloadControlManager {
    private static final String TAG = "AppDownloadControlManag";
    private static AppDownloadControlManager appDownloadControlManager;
    /**
     * Created on the main looper, so anything posted through it runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    //控制类缓存
    private List<AppDownloadController> controllerList = new ArrayList<>();
    private Context mContext;

    private AppDownloadControlManager(Context mContext){
        this.mContext = mContext;
    }


    public static AppDownloadControlManager getInstance(Context context){
        // Only the context passed on the first call is kept; later calls return the same instance
        // and ignore their argument.
        if(appDownloadControlManager == null){
            synchronized (AppDownloadControlManager.class){
                if(appDownloadControlManager == null){
                    appDownloadControlManager = new AppDownloadControlManager(context);
                }
            }
        }
        return appDownloadControlManager;
    }
    /**
     * 获取下载控制对象
     */
    public AppDownloadController buildController(InfoStreamNewsBean newsBean,
                                                 String mViewLogId, final DownloadLayout mDownloadLayout){
        //首先移除已经安装apk
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController appDownloadController = controllerList.get(i);
            // Walking from the end keeps the indices of unvisited items valid while entries are
            // removed.
            if (appDownloadController.getCurrentState() == ApkState.INSTALLED) {
                controllerList.remove(appDownloadController);
            }
        }
        //再查找和当前数据不相同但下载View和现在的下载View一致的对象，解除绑定
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController appDownloadController = controllerList.get(i);
            // The layout is compared by reference, so only the very same view instance is unbound.
            if (appDownloadController.getInfoStreamNewsBean() != null
                    && !appDownloadController.getInfoStreamNewsBean().getId().equals(newsBean.getId())
                    && appDownloadController.getDownloadLayout() == mDownloadLayout) {
                appDownloadController.unBindLayout();
            }
        }
        //查找相同的数据
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController appDownloadController = controllerList.get(i);
            if (appDownloadController.getInfoStreamNewsBean() != null
                    && appDownloadController.getInfoStreamNewsBean().getId().equals(newsBean.getId())) {
                // The stored controller is returned unchanged; this code does not rebind it to
                // mDownloadLayout or pass it mViewLogId.
                return appDownloadController;
            }
        }
        //新建一个去绑定
        AppDownloadController appDownloadController = new AppDownloadController(mContext, newsBean,
                mViewLogId, mDownloadLayout, mHandler);
        controllerList.add(appDownloadController);
        return appDownloadController;
    }
}
