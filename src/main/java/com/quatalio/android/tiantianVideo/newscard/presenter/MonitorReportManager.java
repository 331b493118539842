/*
 * Sends monitor URLs for a news item's click, exposure and video end events, each at most once per
 * bean. Each public method checks the bean's own reported flag, applies macro replacement to the
 * URL list, sets the flag, then fires every URL as an async GET whose outcome is only logged. One
 * shared instance is reached through getInstance.
 */
package com.quatalio.android.tiantianVideo.newscard.presenter;

import android.support.annotation.NonNull;

import com.quatalio.android.tiantianVideo.SmartInfoStream;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.network.request.ReqCallback;
import com.quatalio.android.tiantianVideo.common.network.request.RequestApi;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.quatalio.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.quatalio.android.tiantianVideo.macroreplace.MacroReplaceBean;
import com.quatalio.android.tiantianVideo.macroreplace.MacroReplaceHelper;

import java.util.List;

/**
 * 监控上报管理类
 *
 */
public class MonitorReportManager {

    private static String TAG = "MonitorReportManager";

    /**
     * The instance is created when this holder class is first loaded, on the first getInstance
     * call, and class initialization makes it a single instance.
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
     * 上报点击
     */
    public void reportClick(@NonNull final InfoStreamNewsBean bean, MacroReplaceBean replaceBean) {
        // The flag is set before the requests go out, whatever their result, so a failed report is
        // not sent again. An empty URL list leaves the flag unset, so a later call can still
        // report.
        if (!bean.hasReportClick()) {
            List<String> adClickMonitorList = bean.getClickMonitorList();
            if (!CommonUtils.isEmpty(adClickMonitorList)) {
                List<String> list = MacroReplaceHelper.getMacroReplaceClickIdUrl(replaceBean, "", adClickMonitorList);
                bean.setHasReportClick(true);
                reqReportUrl(bean, "reportClick", list);
            }
        }
    }

    /**
     * 上报曝光
     */
    public void reportExposure(@NonNull final InfoStreamNewsBean bean,
                               MacroReplaceBean replaceBean) {
        // Follows the same once-only pattern as reportClick, using the exposure URL list and flag.
        if (!bean.hasReportExposure()) {
            List<String> adExposureMonitorList = bean.getExposureMonitorList();
            if (!CommonUtils.isEmpty(adExposureMonitorList)) {
                List<String> list = MacroReplaceHelper.getMacroReplaceClickIdUrl(replaceBean, "", adExposureMonitorList);
                bean.setHasReportExposure(true);
                reqReportUrl(bean, "reportExposure", list);
            }
        }
    }

    /**
     * 上报视频结束
     */
    public void reportVEnd(@NonNull final InfoStreamNewsBean bean,
                           MacroReplaceBean replaceBean) {
        // Follows the same once-only pattern, using the bean's video-end URL list and its own
        // flag.
        if (!bean.hasReportVEnd()) {
            List<String> adReportUrlVEndList = bean.getReportUrlsVEnd();
            if (!CommonUtils.isEmpty(adReportUrlVEndList)) {
                List<String> list = MacroReplaceHelper.getMacroReplaceClickIdUrl(replaceBean, "", adReportUrlVEndList);
                bean.setHasReportVEnd(true);
                reqReportUrl(bean, "reportVEnd", list);
            }
        }
    }

    /**
     * 异步请求上报链接，结果只记录日志
     */
    private void reqReportUrl(@NonNull final InfoStreamNewsBean bean, final String scene, List<String> list) {
        // Issues one independent async GET per URL with the application context. Results only
        // reach the log and are never returned to the caller.
        for (final String url : list) {
            DebugLogUtil.d(TAG , "reqReportUrl start " + url);
            RequestApi.getInstance(SmartInfoStream.getAppCtx()).requestGetAsync(url, new ReqCallback() {

                @Override
                public void onResult(@NonNull RequestApi.RequestResult result) {
                    DebugLogUtil.d(TAG , "reqReportUrl " + scene + "上报" +
                            ((result.success) ? "成功" : "失败") + "， " +bean.getTitle());
                }
            });
        }
    }

}
