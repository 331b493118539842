/*
 * Keeps one shared list of AppDownloadController objects, keyed by news item id, for download
 * views. buildController first prunes INSTALLED controllers, then detaches the given layout from
 * controllers of other items, then returns an existing controller for the same id or registers a
 * new one. All controllers share one main-looper Handler.
 */
package a.b.c.d.tiantianVideo.appdownload;

import a.b.c.d.tiantianVideo.download.DownloadLayout;
import a.b.c.d.tiantianVideo.entity.InfoStreamNewsBean;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class AppDownloadControlManager {
    private static final String TAG = "AppDownloadControlManag";

    private static AppDownloadControlManager appDownloadControlManager;
    private List<AppDownloadController> controllerList;
    private Context mContext;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private AppDownloadControlManager(Context context) {
        controllerList = new ArrayList<AppDownloadController>();
        mContext = context;
    }

    /**
     * Double-checked lazy creation: the context from the first call is kept, and context arguments
     * on later calls are ignored.
     */
    public static AppDownloadControlManager getInstance(Context context) {
        if (appDownloadControlManager == null) {
            synchronized (AppDownloadControlManager.class) {
                if (appDownloadControlManager == null) {
                    appDownloadControlManager = new AppDownloadControlManager(context);
                }
            }
        }
        return appDownloadControlManager;
    }

    public AppDownloadController buildController(InfoStreamNewsBean infoStreamNewsBean, String eventTag, DownloadLayout layout) {
        // Walks backwards so that removing an entry does not shift the indexes still to be
        // visited.
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController controller = controllerList.get(i);
            if (controller.getCurrentState() == ApkState.INSTALLED) {
                controllerList.remove(controller);
            }
        }
        // A recycled layout may still be bound to another item's controller; unbinding it stops
        // two controllers from driving one view.
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController controller = controllerList.get(i);
            if (controller.getInfoStreamNewsBean() == null) {
                continue;
            }
            if (controller.getInfoStreamNewsBean().getId().equals(infoStreamNewsBean.getId())) {
                continue;
            }
            if (controller.getDownloadLayout() == layout) {
                controller.unBindLayout();
            }
        }
        // Searching from the end, the most recently added match wins, and it is returned without
        // applying the new eventTag or layout.
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController controller = controllerList.get(i);
            if (controller.getInfoStreamNewsBean() == null) {
                continue;
            }
            if (controller.getInfoStreamNewsBean().getId().equals(infoStreamNewsBean.getId())) {
                return controller;
            }
        }
        // No controller matches this id, so a new one is created and kept for reuse.
        AppDownloadController controller = new AppDownloadController(mContext, infoStreamNewsBean, eventTag, layout, mHandler);
        controllerList.add(controller);
        return controller;
    }
}
