/*
 * Sends ad monitoring requests for click, exposure and video-end events. Each report method
 * returns at once if the item's matching flag is already set. Otherwise it takes the item's URL
 * list, runs it through macro replacement, sets the flag and starts one asynchronous GET per URL,
 * logging success or failure. The flag is set before any request answers, so a failed report is
 * not retried by a later call.
 */
package c.b.c.d.tiantianVideo.newscard.presenter;

import android.support.annotation.NonNull;

import c.b.c.d.tiantianVideo.SmartInfoStream;
import c.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import c.b.c.d.tiantianVideo.common.network.request.ReqCallback;
import c.b.c.d.tiantianVideo.common.network.request.RequestApi;
import c.b.c.d.tiantianVideo.common.util.CommonUtils;
import c.b.c.d.tiantianVideo.entity.InfoStreamNewsBean;
import c.b.c.d.tiantianVideo.macroreplace.MacroReplaceBean;
import c.b.c.d.tiantianVideo.macroreplace.MacroReplaceHelper;

import java.util.List;

/**
 * 广告监测的action管理类
 */
public class MonitorReportManager {

    private static String TAG = "MonitorReportManager";

    private MonitorReportManager() {
    }

    public static MonitorReportManager getInstance() {
        return SingletonHolder.instance;
    }

    /*-------------------------- Private方法 --------------------------*/

    private void reqReportUrl(@NonNull final InfoStreamNewsBean itemBean, final String scene, List<String> requestUrlList) {
        // Starts all the GETs without waiting on any of them. The callback only logs the outcome
        // with the scene name and the item title.
        for (final String url : requestUrlList) {
            DebugLogUtil.d(TAG, "reqReportUrl start " + url);
            RequestApi.getInstance(SmartInfoStream.getAppCtx()).requestGetAsync(url, new ReqCallback() {
                @Override
                public void onResult(@NonNull RequestApi.RequestResult result) {
                    DebugLogUtil.d(TAG, "reqReportUrl " + scene + "上报" + (result.success ? "成功" : "失败") + "， " + itemBean.getTitle());
                }
            });
        }
    }

    /*-------------------------- 曝光/点击上报 --------------------------*/

    /**
     * 广告点击上报
     */
    public void reportClick(@NonNull InfoStreamNewsBean itemBean, MacroReplaceBean macroReplaceBean) {

        if (itemBean.hasReportClick()) {
            return;
        }

        List<String> clickUrlList = itemBean.getClickMonitorList();
        // An item with no click URLs is not flagged, so a later call checks its list again.
        if (!CommonUtils.isEmpty(clickUrlList)) {
            String reportClickId = "";
            clickUrlList = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, reportClickId, clickUrlList);
            // The flag is set before the requests go out, so repeated clicks never send a second
            // report, even if this one fails.
            itemBean.setHasReportClick(true);
            reqReportUrl(itemBean, "reportClick", clickUrlList);
        }
    }

    /**
     * 广告曝光上报
     */
    public void reportExposure(@NonNull InfoStreamNewsBean itemBean, MacroReplaceBean macroReplaceBean) {

        if (itemBean.hasReportExposure()) {
            return;
        }

        List<String> exposureUrlList = itemBean.getExposureMonitorList();
        // As with clicks, an empty exposure list leaves the flag unset.
        if (!CommonUtils.isEmpty(exposureUrlList)) {
            String reportExposureId = "";
            exposureUrlList = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, reportExposureId, exposureUrlList);
            itemBean.setHasReportExposure(true);
            reqReportUrl(itemBean, "reportExposure", exposureUrlList);
        }
    }

    /**
     * 视频播放完毕结束上报
     * @param itemBean
     * @param macroReplaceBean
     */
    public void reportVEnd(@NonNull InfoStreamNewsBean itemBean, MacroReplaceBean macroReplaceBean) {

        //重复上报判断
        if (itemBean.hasReportVEnd()) {
            return;
        }

        List<String> vEndUrlList = itemBean.getReportUrlsVEnd();
        if (!CommonUtils.isEmpty(vEndUrlList)) {
            String reportVEndId = "";
            vEndUrlList = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, reportVEndId, vEndUrlList);
            // Marks the video end as reported before the requests finish, in the same order as the
            // click and exposure reports.
            itemBean.setHasReportVEnd(true);
            reqReportUrl(itemBean, "reportVEnd", vEndUrlList);
        }
    }
    /**
     * The instance is built only when getInstance first touches this holder, and the JVM's class
     * initialization creates it once even under concurrent calls.
     */
    private static class SingletonHolder {
        private static MonitorReportManager instance = new MonitorReportManager();
    }

}
