/*
 * Keeps a single shared registry of download controllers keyed by feed item id. Each
 * buildController call first drops installed controllers, then detaches the given layout from
 * controllers of other items, and finally returns the item's existing controller or creates and
 * registers a new one. New controllers all share one main-looper handler.
 */
package com.smart.jijia.app.tiantianVideo.appdownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.smart.jijia.app.tiantianVideo.download.DownloadLayout;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamNewsBean;

import java.util.ArrayList;
import java.util.List;

public final class AppDownloadControlManager {

    private static final String TAG = "AppDownloadControlManag";
    /**
     * Created lazily, so only the Context from the first getInstance call is kept and later
     * contexts are ignored.
     */
    private static AppDownloadControlManager appDownloadControlManager;
    private Context mContext;
    private Handler mHandler;
    private List<AppDownloadController> controllerList;

    private AppDownloadControlManager(Context context) {
        mHandler = new Handler(Looper.getMainLooper());
        controllerList = new ArrayList<>();
        mContext = context;
    }

    /**
     * The second null check under the class lock stops two threads that both saw null from each
     * creating an instance.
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

    public AppDownloadController buildController(InfoStreamNewsBean infoStreamNewsBean, String ad_id,
                                                 DownloadLayout downloadLayout) {
        // Walking backwards lets removal happen without skipping the element that shifts into the
        // removed slot.
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController controller = controllerList.get(i);
            if (controller.getCurrentState() == ApkState.INSTALLED) {
                controllerList.remove(controller);
            }
        }
        // Unbind the layout from controllers that belong to a different item
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController controller = controllerList.get(i);
            // Layouts are compared by identity, and each controller's item id must be non-null or
            // equals throws.
            if (controller.getInfoStreamNewsBean() != null &&
                    !controller.getInfoStreamNewsBean().getId().equals(infoStreamNewsBean.getId())
                    && controller.getDownloadLayout() == downloadLayout) {
                controller.unBindLayout();
            }
        }
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController controller = controllerList.get(i);
            if (controller.getInfoStreamNewsBean() != null &&
                    controller.getInfoStreamNewsBean().getId().equals(infoStreamNewsBean.getId())) {
                // The existing controller is returned unchanged; the ad_id and layout passed here
                // are not given to it.
                return controller;
            }
        }
        AppDownloadController appDownloadController = new AppDownloadController(mContext, infoStreamNewsBean, ad_id,
                downloadLayout, mHandler);
        controllerList.add(appDownloadController);
        return appDownloadController;
    }

}
