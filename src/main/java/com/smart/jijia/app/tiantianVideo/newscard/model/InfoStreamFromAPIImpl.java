/*
 * Loads channels and news lists for the info stream from the server API, reading channel and
 * config responses from the InfoStreamManager singleton. getAllNews calls getNewsFromSer, which
 * requests one page, retries only on HTTP 502, records stats, and writes any HTTP failure into the
 * InfoStreamResult it is handed. getAllNews then copies the returned list, passes it through
 * DataCheckHelper, and sets a success or no-data code. getChannel blocks the calling thread for up
 * to ten seconds until the channel response has a nonzero version.
 */
package com.smart.jijia.app.tiantianVideo.newscard.model;

import android.content.Context;

import com.smart.jijia.app.tiantianVideo.InfoStreamManager;
import com.smart.jijia.app.tiantianVideo.SmartInfoStream;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.network.NetException;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamChannelResponse;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamConfigResponse;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamListResponse;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamListVer;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.app.tiantianVideo.network.InfoStreamListGetService;
import com.smart.jijia.app.tiantianVideo.network.InternetManager;
import com.smart.jijia.app.tiantianVideo.newscard.presenter.DataCheckHelper;
import com.smart.jijia.app.tiantianVideo.newscard.presenter.InfoStreamResult;
import com.smart.jijia.app.tiantianVideo.stats.SmartInfoStatsUtils;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamFromAPIImpl implements InfoStreamPort {

    private static final String TAG = "InfoStreamFromAPIImpl";

    private InfoStreamChannelResponse getChannelResponse() {
        return InfoStreamManager.getInstance().getChannelResponse();
    }

    private InfoStreamConfigResponse getConfigResponse() {
        return InfoStreamManager.getInstance().getConfigResponse();
    }

    /**
     * Returns null on any NetException, after recording the failure in result; the caller tells
     * failure apart from success by that null. Each 502 retry recurses with retry decremented and
     * requestFailedCounts incremented, so the stats call sees how many attempts failed before this
     * one.
     */
    private InfoStreamListResponse getNewsFromSer(int retry, Context context, String postId, ChannelBean channelBean, String refresh, InfoStreamResult result, int requestFailedCounts, int priority) {
        InfoStreamListResponse infoStreamListResponse = null;
        try {
            // The paging values come from channelBean, the day's page from
            // InfoStreamListGetService, and the refresh count from the config response, so a
            // config response with no data fails here with a NullPointerException rather than a
            // NetException.
            infoStreamListResponse = InternetManager.getInstance(context).getInfoStreamListData(postId, channelBean.getId(), channelBean.getAccessCp(), channelBean.getSdkChannelId(), channelBean.getPage(), InfoStreamListGetService.getCurrentDayPage(context, channelBean.getId()), getConfigResponse().getData().getRefreshNumber(), priority);
            DebugLogUtil.d(TAG, "getNewsFromSer infoStreamListData:" + infoStreamListResponse);
            DebugLogUtil.d(TAG, "getNewsFromSer OK retryNum:" + retry);
            SmartInfoStream.getInstance().showDebugToast("list.do 请求成功！ 重试:" + retry);
            // Reports zero items when the server returned no response object.
            SmartInfoStatsUtils.smart_info_request_1(channelBean, (infoStreamListResponse != null) ? CommonUtils.getListSize(infoStreamListResponse.getData()) : 0, requestFailedCounts, "success");
        } catch (NetException e) {
            DebugLogUtil.d(TAG, "getNewsFromSer NetException:" + e.toString());
            DebugLogUtil.d(TAG, "getNewsFromSer NetException retryNum:" + retry);
            SmartInfoStatsUtils.smart_info_request_1(channelBean, 0, requestFailedCounts, "failure_" + e.getExceptType() + "_" + e.getStatusCode());
            // Example: getAllNews passes retry 1; a first 502 recurses with retry 0 and
            // requestFailedCounts 1, and a second 502 sets ResultHttpError(-4, 502). That makes at
            // most two requests. Any other status sets the error at once, with no retry.
            if (e.getStatusCode() == 502) {
                SmartInfoStream.getInstance().showDebugToast("list.do 502 重试:" + retry);
                if (retry > 0) {
                    return getNewsFromSer(retry - 1, context, postId, channelBean, refresh, result, requestFailedCounts + 1, priority);
                } else {
                    result.setResult(new Result.ResultHttpError(Result.CodeHttpError, e.getStatusCode()));
                }
            } else {
                result.setResult(new Result.ResultHttpError(Result.CodeHttpError, e.getStatusCode()));
            }
        }
        return infoStreamListResponse;
    }

    @Override
    public InfoStreamResult getAllNews(Context context, String posId, ChannelBean channelBean, String refresh, int pageNumber, int contentType) {
        // Starts as Exception, so a null response that carries no NetException, or a
        // NullPointerException below, leaves this code in place.
        InfoStreamResult result = new InfoStreamResult(Result.Exception, null);
        InfoStreamListResponse infoStreamListResponse = getNewsFromSer(1, context, posId, channelBean, refresh, result, 0, pageNumber);
        if (infoStreamListResponse != null) {
            try {
                List list = infoStreamListResponse.getData();
                InfoStreamListVer infoStreamListVer = infoStreamListResponse.getVer();
                // Works on a copy, so the check does not alter the response's own list. A null
                // data list throws here and is caught below.
                ArrayList checkList = new ArrayList(list);
                DataCheckHelper.checkNewsCardInfoData(checkList, channelBean, contentType);
                result.setNewsList(checkList);
                result.setInfoStreamListVer(infoStreamListVer);
                DebugLogUtil.d(TAG, "infoStreamListVer:" + infoStreamListVer.getChannelDataVersion() + " config:" + infoStreamListVer.getConfigDataVersion());
                // The code is chosen after the check, so a page whose items are all removed
                // reports No_Data rather than Success.
                if (CommonUtils.isEmpty(checkList)) {
                    result.setResult(Result.No_Data);
                } else {
                    result.setResult(Result.Success);
                }
                return result;
            } catch (NullPointerException e) {
                DebugLogUtil.e(TAG, "getAllNews NullPointerException", e);
            }
        }
        return result;
    }

    @Override
    public List<MultiChannel> getChannel(Context context, String pos) {
        List<MultiChannel> list = new ArrayList<MultiChannel>();
        int wait = 0;
        // Sleeps one second per pass. After the tenth sleep wait reaches 10 and the loop breaks
        // without checking the version again, so an empty list comes back even if the version
        // changed during that last sleep.
        while (getChannelResponse().getVer() == 0) {
            DebugLogUtil.d(TAG, "getChannel waitSecond : " + wait);
            try {
                Thread.sleep(1000L);
            } catch (Exception e) {
                DebugLogUtil.e(TAG, e.getMessage());
            }
            wait++;
            if (wait >= 10) {
                break;
            }
        }

        // 避免长时间等待
        if (wait < 10) {
            CommonUtils.addAll(list, getChannelResponse().getChannelsByPosId(pos));
        }
        return list;
    }
}
