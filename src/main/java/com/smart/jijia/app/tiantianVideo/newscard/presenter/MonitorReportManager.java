/*
 * Sends monitoring requests for a news item's click, exposure and video-end events. Each report
 * method checks a per-bean flag and runs the item's URLs through MacroReplaceHelper with the given
 * replacement bean. It then sets the flag and fires one asynchronous GET per URL, whose result is
 * only logged. The flag is set before the requests go out, and failures never clear it. When the
 * URL list is empty, the flag stays unset, so a later call can still report.
 */
package com.smart.jijia.app.tiantianVideo.newscard.presenter;

import android.support.annotation.NonNull;

import com.smart.jijia.app.tiantianVideo.SmartInfoStream;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.network.request.ReqCallback;
import com.smart.jijia.app.tiantianVideo.common.network.request.RequestApi;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.app.tiantianVideo.macroreplace.MacroReplaceBean;
import com.smart.jijia.app.tiantianVideo.macroreplace.MacroReplaceHelper;

import java.util.List;

/**
 * 所有上报的监测
 */
public class MonitorReportManager {
    private static String TAG = "MonitorReportManager";

    private MonitorReportManager() {}

    /**
     * The holder class creates the single instance on the first call, and the JVM's class
     * initialization makes that construction happen once, even across threads.
     */
    public static MonitorReportManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static MonitorReportManager instance = new MonitorReportManager();
    }

    /**
     * Each URL gets its own request with no retry. The scene label only appears in the log line.
     */
    private void reqReportUrl(@NonNull final InfoStreamNewsBean bean, final String scene, List<String> urls) {
        for (String url : urls) {
            DebugLogUtil.d(TAG, "reqReportUrl start " + url);
            RequestApi.getInstance(SmartInfoStream.getAppCtx()).requestGetAsync(url, new ReqCallback() {
                @Override
                public void onResult(@NonNull RequestApi.RequestResult result) {
                    DebugLogUtil.d(TAG, "reqReportUrl " + scene + "上报" + (result.success ? "成功" : "失败") + "， " + bean.getTitle());
                }
            });
        }
    }

    public void reportClick(@NonNull InfoStreamNewsBean bean, MacroReplaceBean replaceBean) {
        if (!bean.hasReportClick()) {
            List<String> clickUrls = bean.getClickMonitorList();
            if (!CommonUtils.isEmpty(clickUrls)) {
                // The macro-replaced list replaces the bean's original URLs for this report, with
                // an empty string passed as the second argument.
                clickUrls = MacroReplaceHelper.getMacroReplaceClickIdUrl(replaceBean, "", clickUrls);
                bean.setHasReportClick(true);
                reqReportUrl(bean, "reportClick", clickUrls);
            }
        }
    }

    public void reportExposure(@NonNull InfoStreamNewsBean bean, MacroReplaceBean replaceBean) {
        if (!bean.hasReportExposure()) {
            List<String> urlList = bean.getExposureMonitorList();
            if (!CommonUtils.isEmpty(urlList)) {
                urlList = MacroReplaceHelper.getMacroReplaceClickIdUrl(replaceBean, "", urlList);
                bean.setHasReportExposure(true);
                reqReportUrl(bean, "reportExposure", urlList);
            }
        }
    }

    public void reportVEnd(@NonNull InfoStreamNewsBean bean, MacroReplaceBean replaceBean) {
        if (!bean.hasReportVEnd()) {
            List<String> urlList = bean.getReportUrlsVEnd();
            if (!CommonUtils.isEmpty(urlList)) {
                urlList = MacroReplaceHelper.getMacroReplaceClickIdUrl(replaceBean, "", urlList);
                bean.setHasReportVEnd(true);
                reqReportUrl(bean, "reportVEnd", urlList);
            }
        }
    }
}
