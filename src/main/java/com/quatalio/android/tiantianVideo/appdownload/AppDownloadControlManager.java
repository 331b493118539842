/*
 * Keeps one shared list of download controllers, one per news item, and hands out the controller
 * for an item. buildController first drops controllers whose app is installed. It then unbinds the
 * given layout from every other item's controller that holds it. Finally it returns the controller
 * already stored for the item's id, or creates and stores a new one. All controllers it creates
 * share one Handler on the main looper.
 */
package com.quatalio.android.tiantianVideo.appdownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quatalio.android.tiantianVideo.download.DownloadLayout;
import com.quatalio.android.tiantianVideo.entity.InfoStreamNewsBean;

import java.util.ArrayList;
import java.util.List;

public final class AppDownloadControlManager {

    private final static String TAG = "AppDownloadControlManag";
    private static AppDownloadControlManager appDownloadControlManager;

    private Handler mHandler;

    private Context mContext;

    private List<AppDownloadController> controllerList;

    private AppDownloadControlManager(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
        controllerList = new ArrayList<>();
    }

    /**
     * The context from the first call is kept for the singleton's whole life; contexts passed on
     * later calls are ignored.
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

    public AppDownloadController buildController(InfoStreamNewsBean infoStreamNewsBean,
                                                 String template, DownloadLayout downloadLayout) {

        // Walks backward so that removing an entry does not shift the next unchecked entry past
        // the loop index.
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController controller = controllerList.get(i);
            if (controller.getCurrentState() == ApkState.INSTALLED) {
                controllerList.remove(controller);
            }
        }

        for (int i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController controller = controllerList.get(i);
            if (controller.getInfoStreamNewsBean() != null && !controller.getInfoStreamNewsBean().getId()
                    .equals(infoStreamNewsBean.getId())) {
                // Only the controller holding this exact layout instance is unbound, so the layout
                // is not left attached to another item.
                if (controller.getDownloadLayout() == downloadLayout) {
                    controller.unBindLayout();
                }
            }
        }
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController controller = controllerList.get(i);
            if (controller.getInfoStreamNewsBean() == null) {
                continue;
            }

            // The first match by id is returned as is, and the template and layout passed in are
            // not applied to it.
            if (controller.getInfoStreamNewsBean().getId().equals(infoStreamNewsBean.getId())) {
                return controller;
            }
        }

        AppDownloadController controller = new AppDownloadController(mContext, infoStreamNewsBean, template,
                downloadLayout, mHandler);
        controllerList.add(controller);

        return controller;
    }

}
