/*
 * Fires third-party monitor URLs for click, exposure and video-end events of an
 * InfoStreamNewsBean, each at most once per bean. Each report method checks the bean's matching
 * flag, returns if the URL list is empty, expands macros in the URLs with MacroReplaceHelper, sets
 * the flag, then passes the URLs to reqReportUrl. That method sends one asynchronous GET per URL
 * through RequestApi and only logs the outcome, which never changes the flag. One shared instance
 * comes from a holder class.
 */
package b.b.c.d.tiantianVideo.newscard.presenter;

import android.support.annotation.NonNull;

import b.b.c.d.tiantianVideo.SmartInfoStream;
import b.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import b.b.c.d.tiantianVideo.common.network.request.ReqCallback;
import b.b.c.d.tiantianVideo.common.network.request.RequestApi;
import b.b.c.d.tiantianVideo.common.util.CommonUtils;
import b.b.c.d.tiantianVideo.entity.InfoStreamNewsBean;
import b.b.c.d.tiantianVideo.macroreplace.MacroReplaceBean;
import b.b.c.d.tiantianVideo.macroreplace.MacroReplaceHelper;

import java.util.List;

/** 三方监测上报 */
public class MonitorReportManager {
    private static String TAG = "MonitorReportManager";

    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches this class, under
     * class-initialisation locking.
     */
    private static class SingletonHolder {
        private static MonitorReportManager instance = new MonitorReportManager();
    }

    private MonitorReportManager() {}

    public static MonitorReportManager getInstance() {
        return SingletonHolder.instance;
    }

    /** 上报各个点击 url */
    public void reportClick(@NonNull InfoStreamNewsBean bean, MacroReplaceBean macroBean) {
        if (bean.hasReportClick()) {
            return;
        }
        List<String> clickMonitorList = bean.getClickMonitorList();
        if (CommonUtils.isEmpty(clickMonitorList)) {
            return;
        }
        // url 宏实际替换
        List<String> urlList = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroBean, "", clickMonitorList);
        // Set before the requests go out and not undone on failure, so a later call skips this
        // bean even if every GET failed; an empty monitor list returns earlier and leaves the flag
        // unset.
        bean.setHasReportClick(true);
        reqReportUrl(bean, "reportClick", urlList);
    }

    /** 曝光上报 */
    public void reportExposure(@NonNull InfoStreamNewsBean bean, MacroReplaceBean macroBean) {
        if (bean.hasReportExposure()) {
            return;
        }
        List<String> exposureMonitorList = bean.getExposureMonitorList();
        if (CommonUtils.isEmpty(exposureMonitorList)) {
            return;
        }
        List<String> urlList = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroBean, "", exposureMonitorList);
        // Same once-only rule as reportClick, using the exposure flag and list.
        bean.setHasReportExposure(true);
        reqReportUrl(bean, "reportExposure", urlList);
    }

    /** 视频播放结束上报 */
    public void reportVEnd(@NonNull InfoStreamNewsBean bean, MacroReplaceBean macroBean) {
        if (bean.hasReportVEnd()) {
            return;
        }
        List<String> reportUrlsVEnd = bean.getReportUrlsVEnd();
        if (CommonUtils.isEmpty(reportUrlsVEnd)) {
            return;
        }
        List<String> urlList = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroBean, "", reportUrlsVEnd);
        // Same once-only rule, using the video-end flag and URL list.
        bean.setHasReportVEnd(true);
        reqReportUrl(bean, "reportVEnd", urlList);
    }


    /**
     * Sends an independent GET for each URL using the app context from SmartInfoStream; the
     * callback logs the scene, success and bean title, and nothing else reads the result.
     */
    private void reqReportUrl(@NonNull final InfoStreamNewsBean bean,
                              final String scene,
                              List<String> urlList) {
        for (String url : urlList) {
            DebugLogUtil.d(TAG, "reqReportUrl start " + url);
            RequestApi
                    .getInstance(SmartInfoStream.getAppCtx())
                    .requestGetAsync(url, new ReqCallback() {
                        @Override
                        public void onResult(@NonNull RequestApi.RequestResult result) {
                            DebugLogUtil.d(TAG, "reqReportUrl " + scene
                                    + "上报" + (result.success ? "成功" : "失败")
                                    + "， " + bean.getTitle());
                        }
                    });
        }
    }

}
