/*
 * Keeps one process-wide registry of download controllers, created lazily through getInstance.
 * buildController drops controllers whose state is INSTALLED. It unbinds the given layout from
 * controllers of other news items. Then it returns the controller already registered for the
 * bean's id, or creates, registers and returns a new one bound to the layout.
 */
package com.android.jijia.tiantianVideo.appdownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.jijia.tiantianVideo.download.DownloadLayout;
import com.android.jijia.tiantianVideo.entity.InfoStreamNewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理
 */
public final class AppDownloadControlManager {

    private static final String TAG = "AppDownloadControlManag";

    /**
     * Taken from the first getInstance call; context arguments of later calls are ignored.
     */
    private Context mContext;

    /**
     * Bound to the main looper and handed to every controller this manager creates.
     */
    private Handler mHandler;

    /**
     * At most one controller per news item id, as long as controllers are added only by
     * buildController.
     */
    private List<AppDownloadController> controllerList;

    private static AppDownloadControlManager appDownloadControlManager;

    private AppDownloadControlManager(Context context) {
        mHandler = new Handler(Looper.getMainLooper());
        controllerList = new ArrayList<AppDownloadController>();
        mContext = context;
    }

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

    public AppDownloadController buildController(InfoStreamNewsBean bean, String channelTitle,
                                                 DownloadLayout layout) {
        // 清理内存
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            // Walking from the end keeps the remaining indices valid while entries are removed.
            AppDownloadController controller = controllerList.get(i);
            if (controller.getCurrentState() == ApkState.INSTALLED) {// 安装完成的任务
                controllerList.remove(controller);
            }
        }

        // 释放controller里面的layout
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController controller = controllerList.get(i);
            // Stops a controller of another item from still driving this layout.
            if (controller.getInfoStreamNewsBean() != null
                    && !controller.getInfoStreamNewsBean().getId().equals(bean.getId())
                    && controller.getDownloadLayout() == layout) {// 当前的Layout和Controller重新匹配
                controller.unBindLayout();
            }
        }

        // 查询当前是否已经存在
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController controller = controllerList.get(i);
            // The controller's item id must be non-null, since equals is called on it.
            if (controller.getInfoStreamNewsBean() != null
                    && controller.getInfoStreamNewsBean().getId().equals(bean.getId())) {// 任务已经存在
                // Returned as is; the channelTitle and layout arguments are not applied here.
                return controller;
            }
        }

        // Controller与DownloadLayout绑定
        AppDownloadController controller = new AppDownloadController(mContext, bean, channelTitle,
                layout, mHandler);
        // Registered so later calls for the same id return this controller.
        controllerList.add(controller);
        return controller;
    }

}
