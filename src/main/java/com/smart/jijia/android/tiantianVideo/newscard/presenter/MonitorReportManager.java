/*
 * Sends ad monitoring pings for a news item, at most once per kind: click, exposure and video end.
 * Each report method checks the item's flag and fetches its URL list. It then runs macro
 * replacement through MacroReplaceHelper, sets the flag, and fires async GET requests whose
 * outcome is only logged. One shared instance is created lazily through a holder class.
 */
package com.smart.jijia.android.tiantianVideo.newscard.presenter;

import android.support.annotation.NonNull;

import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.network.request.ReqCallback;
import com.smart.jijia.android.tiantianVideo.common.network.request.RequestApi;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.macroreplace.MacroReplaceBean;
import com.smart.jijia.android.tiantianVideo.macroreplace.MacroReplaceHelper;

import java.util.List;

/**
 * 广告监播上报
 */
public class MonitorReportManager {
    private static String TAG = "MonitorReportManager";

    /**
     * The JVM initializes the holder class only when getInstance first touches it, which gives one
     * instance without explicit locking.
     */
    private static class SingletonHolder {
        private static MonitorReportManager instance = new MonitorReportManager();
    }

    public static MonitorReportManager getInstance() {
        return SingletonHolder.instance;
    }

    private MonitorReportManager() {
    }

    /**
     * One async GET per URL, with no retry. The result only goes to the log, and scene is used
     * only in that log line.
     */
    private void reqReportUrl(@NonNull final InfoStreamNewsBean bean, final String scene, List<String> reportUrlList) {
        for (String urlPath : reportUrlList) {
            DebugLogUtil.d(TAG, "reqReportUrl start " + urlPath);
            RequestApi.getInstance(SmartInfoStream.getAppCtx()).requestGetAsync(urlPath, new ReqCallback() {
                @Override
                public void onResult(@NonNull RequestApi.RequestResult requestResult) {
                    DebugLogUtil.d(TAG, "reqReportUrl " + scene + "上报" + (requestResult.success ? "成功" : "失败") + "， " + bean.getTitle());
                }
            });
        }
    }

    public void reportClick(@NonNull InfoStreamNewsBean bean, MacroReplaceBean macroReplaceBean) {
        // Once the bean is flagged, later calls return at once, so clicks are reported at most
        // once per bean object.
        if (bean.hasReportClick())
            return;

        List<String> tmpList = bean.getClickMonitorList();
        // Returns before the flag is set, so a later call can still report if the bean gains click
        // URLs.
        if (CommonUtils.isEmpty(tmpList))
            return;

        List<String> reportUrlList = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, "", tmpList);
        // Flagged before the requests go out, so a failed request is not resent by calling again.
        bean.setHasReportClick(true);

        // 处理上报
        reqReportUrl(bean, "reportClick", reportUrlList);
    }

    public void reportExposure(@NonNull InfoStreamNewsBean bean, MacroReplaceBean macroReplaceBean) {
        // Same once-only rule as reportClick, tracked by the bean's own exposure flag.
        if (bean.hasReportExposure())
            return;

        List<String> tmpList = bean.getExposureMonitorList();
        if (CommonUtils.isEmpty(tmpList))
            return;

        List<String> reportUrlList = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, "", tmpList);
        // Set before sending, matching reportClick: exposure failures are not retried.
        bean.setHasReportExposure(true);

        // 处理上报
        reqReportUrl(bean, "reportExposure", reportUrlList);
    }

    public void reportVEnd(@NonNull InfoStreamNewsBean bean, MacroReplaceBean macroReplaceBean) {
        // Video-end reporting follows the same flag, URL list and macro-replace steps as the other
        // two.
        if (bean.hasReportVEnd())
            return;

        List<String> tmpList = bean.getReportUrlsVEnd();
        if (CommonUtils.isEmpty(tmpList))
            return;

        List<String> reportUrlList = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, "", tmpList);
        bean.setHasReportVEnd(true);

        // 处理上报
        reqReportUrl(bean, "reportVEnd", reportUrlList);
    }
}
