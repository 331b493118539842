/*
 * Sends the third-party monitor URLs for a news item's click, exposure and video-end events, each
 * at most once per item. The three report methods follow the same steps in the same order. Each
 * returns early if the item's flag for that event is already set or if the item has no URLs.
 * Otherwise it expands macros in the URLs through MacroReplaceHelper, sets the flag, and sends one
 * asynchronous GET per URL. A single lazily created instance is shared through getInstance.
 */
package com.android.jijia.tiantianVideo.newscard.presenter;

import android.support.annotation.NonNull;

import com.android.jijia.tiantianVideo.SmartInfoStream;
import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.android.jijia.tiantianVideo.common.network.request.ReqCallback;
import com.android.jijia.tiantianVideo.common.network.request.RequestApi;
import com.android.jijia.tiantianVideo.common.util.CommonUtils;
import com.android.jijia.tiantianVideo.entity.InfoStreamNewsBean;
import com.android.jijia.tiantianVideo.macroreplace.MacroReplaceBean;
import com.android.jijia.tiantianVideo.macroreplace.MacroReplaceHelper;

import java.util.List;

/**
 * 监测链接上报管理
 */
public class MonitorReportManager {
    private static String TAG = "MonitorReportManager";

    public void reportClick(@NonNull InfoStreamNewsBean item, MacroReplaceBean macroReplaceBean) {

        if (item.hasReportClick()) return;

        List<String> clickMonitorList = item.getClickMonitorList();

        if (CommonUtils.isEmpty(clickMonitorList)) return;

        List<String> monitorUrls = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, "", clickMonitorList);

        // The flag is set before any request is sent, so a failed request is not retried and a
        // later call returns early.
        item.setHasReportClick(true);

        reqReportUrl(item, "reportClick", monitorUrls);
    }

    /**
     * Each URL gets its own asynchronous GET on the application context. The callback only logs
     * success or failure with the scene name and item title.
     */
    private void reqReportUrl(@NonNull final InfoStreamNewsBean item, final String scene, List<String> monitorUrl) {
        for (String url : monitorUrl) {
            DebugLogUtil.d(TAG, "reqReportUrl start " + url);
            RequestApi.getInstance(SmartInfoStream.getAppCtx()).requestGetAsync(url, new ReqCallback() {
                @Override
                public void onResult(@NonNull RequestApi.RequestResult requestResult) {
                    DebugLogUtil.d(TAG, "reqReportUrl " + scene + "上报" + (requestResult.success ? "成功" : "失败") + "， " + item.getTitle());
                }
            });
        }
    }

    public void reportExposure(@NonNull InfoStreamNewsBean item, MacroReplaceBean macroReplaceBean) {

        if (item.hasReportExposure()) return;

        List<String> exposureMonitorList = item.getExposureMonitorList();

        if (CommonUtils.isEmpty(exposureMonitorList)) return;

        List<String> monitorUrls = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, "", exposureMonitorList);

        item.setHasReportExposure(true);

        reqReportUrl(item, "reportExposure", monitorUrls);
    }

    /**
     * Follows the same flow as the click and exposure reports but uses the item's video-end URL
     * list and flag.
     */
    public void reportVEnd(@NonNull InfoStreamNewsBean item, MacroReplaceBean macroReplaceBean) {

        if (item.hasReportVEnd()) return;

        List<String> vendMonitorList = item.getReportUrlsVEnd();

        if (CommonUtils.isEmpty(vendMonitorList)) return;

        List<String> monitorUrls = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, "", vendMonitorList);

        item.setHasReportVEnd(true);

        reqReportUrl(item, "reportVEnd", monitorUrls);
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created once
     * under the JVM's class-initialization lock.
     */
    private static class SingletonHolder {
        private static MonitorReportManager instance = new MonitorReportManager();
    }

    public static MonitorReportManager getInstance() {

        return SingletonHolder.instance;
    }

    private MonitorReportManager() {}
}
