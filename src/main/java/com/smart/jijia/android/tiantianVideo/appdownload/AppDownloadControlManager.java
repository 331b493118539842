/*
 * Keeps one process-wide list of download controllers, one per news item id, and hands the right
 * one to a list row's layout. Each buildController call drops installed controllers, unbinds any
 * controller for another item still holding the same layout, then returns the item's controller,
 * creating and storing one if none exists.
 */
package com.smart.jijia.android.tiantianVideo.appdownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.smart.jijia.android.tiantianVideo.download.DownloadLayout;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 下载App的管理类，可以在InfoStream列表中将itemLayout和新闻Bean中的信息关联起来，处理不同的下载事件
 */

public final class AppDownloadControlManager {



    private static final String TAG = "AppDownloadControlManag";
    private static AppDownloadControlManager appDownloadControlManager;
    /**
     * Created on the main looper and passed to every new controller, so they can post work to the
     * UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private List<AppDownloadController> controllerList = new ArrayList<>();


    private AppDownloadControlManager(Context context) {
        this.mContext = context;
    }


    /**
     * Double-checked locking; only the context from the first call is kept, and later contexts are
     * ignored.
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


    public AppDownloadController buildController(InfoStreamNewsBean infoStreamNewsBean, String packageName, DownloadLayout downloadLayout) {

        //首先将所有已安装的去掉
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController controller = controllerList.get(i);
            if (controller.getCurrentState() ==  ApkState.INSTALLED) {
                controllerList.remove(controller);
            }
        }

        //接着将之前此位置曾经绑定过其他的去除绑定
        for (int i = controllerList.size() - 1; i >=0; i--) {

            AppDownloadController controller = controllerList.get(i);
            // Example: a recycled row showed item A and now shows item B; A's controller still
            // points at this layout, so it is unbound and stops updating it.
            if ((controller.getInfoStreamNewsBean() != null)
                    &&(!controller.getInfoStreamNewsBean().getId().equals(infoStreamNewsBean.getId()))
                    && (controller.getDownloadLayout() == downloadLayout)) {
                controller.unBindLayout();
            }
        }

        //找到正确的下载管理器，如果没有就创建一个
        AppDownloadController rightController = null;

        // Matches by item id only, and the match is returned as is; this method does not pass it
        // the new layout or package name.
        for (int i = controllerList.size() - 1; i >=0; i--) {
            AppDownloadController controller = controllerList.get(i);
            if ((controller.getInfoStreamNewsBean() != null)
                    &&(controller.getInfoStreamNewsBean().getId().equals(infoStreamNewsBean.getId()))) {
                rightController = controller;
                break;
            }
        }

        if (rightController == null) {
            rightController = new AppDownloadController(mContext, infoStreamNewsBean, packageName, downloadLayout, mHandler);
            controllerList.add(rightController);
        }



        return rightController;
    }

}
