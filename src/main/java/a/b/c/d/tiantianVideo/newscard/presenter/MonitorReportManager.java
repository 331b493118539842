/*
 * Singleton that sends tracking requests for ad click, exposure and video-end events. Each report
 * method checks a flag on the bean so that each event is reported once per bean. It then
 * substitutes macros in the bean's monitor URLs through MacroReplaceHelper, sets the flag, and
 * fires one asynchronous GET per URL. Request results are only logged, and because the flag is
 * already set, a failed request is not retried.
 */
package a.b.c.d.tiantianVideo.newscard.presenter;

import a.b.c.d.tiantianVideo.SmartInfoStream;
import a.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import a.b.c.d.tiantianVideo.common.network.request.ReqCallback;
import a.b.c.d.tiantianVideo.common.network.request.RequestApi;
import a.b.c.d.tiantianVideo.common.util.CommonUtils;
import a.b.c.d.tiantianVideo.entity.InfoStreamNewsBean;
import a.b.c.d.tiantianVideo.macroreplace.MacroReplaceBean;
import a.b.c.d.tiantianVideo.macroreplace.MacroReplaceHelper;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * 监测上报管理类
 */

public class MonitorReportManager {
    private static String TAG = "MonitorReportManager";

    private MonitorReportManager() {
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialisation guarantees it is created once.
     */
    private static class SingletonHolder {
        private static MonitorReportManager instance = new MonitorReportManager();
    }

    public static MonitorReportManager getInstance() {
        return MonitorReportManager.SingletonHolder.instance;
    }

    /**
     * 请求上报地址
     */
    private void reqReportUrl(@NonNull final InfoStreamNewsBean bean, final String scene,
                              List<String> urlList) {

        // Requests are fired without waiting, so they may finish in any order.
        for (String url : urlList) {
            DebugLogUtil.d(TAG, "reqReportUrl start " + url);
            RequestApi.getInstance(SmartInfoStream.getAppCtx()).requestGetAsync(url, new ReqCallback() {
                @Override
                public void onResult(@NonNull RequestApi.RequestResult result) {
                    DebugLogUtil.d(TAG, "reqReportUrl " + scene + "上报" + (result.success ? "成功" : "失败") + "， " + bean.getTitle());
                }
            });
        }
    }

    /**
     * 点击事件上报
     */
    public void reportClick(@NonNull InfoStreamNewsBean bean, MacroReplaceBean params) {
        if (bean.hasReportClick()) {
            return;
        }
        List<String> clickMonitorList = bean.getClickMonitorList();
        // A null or empty URL list returns before the flag is set, so the bean can still report on
        // a later call.
        if (CommonUtils.isEmpty(clickMonitorList)) {
            return;
        }
        List<String> clickMonitorUrl = MacroReplaceHelper.getMacroReplaceClickIdUrl(params,"", clickMonitorList);
        // The flag is set before any request is sent, so a failed ping is not sent again.
        bean.setHasReportClick(true);
        reqReportUrl(bean, "reportClick", clickMonitorUrl);
    }

    /**
     * 展现事件上报
     */
    public void reportExposure(@NonNull InfoStreamNewsBean bean, MacroReplaceBean params) {
        if (bean.hasReportExposure()) {
            return;
        }
        List<String> exposureMonitorList = bean.getExposureMonitorList();
        if (CommonUtils.isEmpty(exposureMonitorList)) {
            return;
        }
        // Same order as reportClick: substitute macros, set the exposure flag, then send.
        List<String> exposureMonitorUrl = MacroReplaceHelper.getMacroReplaceClickIdUrl(params, "", exposureMonitorList);
        bean.setHasReportExposure(true);
        reqReportUrl(bean, "reportExposure", exposureMonitorUrl);
    }

    /**
     * 视频播放 播放完毕后 上报
     */
    public void reportVEnd(@NonNull InfoStreamNewsBean bean, MacroReplaceBean params) {
        if (bean.hasReportVEnd()) {
            return;
        }
        List<String> vendMonitorList = bean.getReportUrlsVEnd();
        if (CommonUtils.isEmpty(vendMonitorList)) {
            return;
        }
        List<String> vendMonitorUrl = MacroReplaceHelper.getMacroReplaceClickIdUrl(params, "", vendMonitorList);

        // As in reportClick, the flag is set before sending, so a failed video-end ping is not
        // retried.
        bean.setHasReportVEnd(true);
        reqReportUrl(bean, "reportVEnd", vendMonitorUrl);
    }
}
