/*
 * Fetches a channel's news list over HTTP and wraps it in an InfoStreamResult, and lists the
 * channels for a position once shared channel data is present. getAllNews calls getNewsFromSer,
 * which asks InternetManager for the list using the channel bean's ids, access CP, page, the day's
 * page count and the configured refresh number. A 502 is retried once. The fetched list is copied,
 * checked by DataCheckHelper and marked Success or No_Data. Channel and config data come from the
 * InfoStreamManager singleton, and the config response and its data are dereferenced on every
 * fetch, so they must be present by then.
 */
package com.smart.jijia.android.tiantianVideo.newscard.model;

import android.content.Context;

import com.smart.jijia.android.tiantianVideo.InfoStreamManager;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.network.NetException;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamChannelResponse;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamConfigResponse;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamListResponse;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamListVer;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.network.InfoStreamListGetService;
import com.smart.jijia.android.tiantianVideo.network.InternetManager;
import com.smart.jijia.android.tiantianVideo.newscard.presenter.DataCheckHelper;
import com.smart.jijia.android.tiantianVideo.newscard.presenter.InfoStreamResult;
import com.smart.jijia.android.tiantianVideo.stats.SmartInfoStatsUtils;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamFromAPIImpl implements InfoStreamPort {
    private static final String TAG = "InfoStreamFromAPIImpl";

    /**
     * Makes one list request and reports each attempt, success or failure with exception type and
     * status, to SmartInfoStatsUtils. A failure stores a ResultHttpError carrying the status in
     * newsResult and returns null. On a 502 it instead recurses with retry lowered by one and
     * reqCount raised by one. With retry 1 from getAllNews, that is at most two attempts, counted
     * 0 and 1.
     */
    private InfoStreamListResponse getNewsFromSer(
            int retry,
            Context context, String newsType, ChannelBean requestBody,
            String titleList, InfoStreamResult newsResult, int reqCount, int refreshType) {
        try {
            InfoStreamListResponse infoStreamListData = InternetManager.getInstance(context).
                    getInfoStreamListData(newsType,requestBody.getId(), requestBody.getAccessCp(),
                            requestBody.getSdkChannelId(), requestBody.getPage(),
                            InfoStreamListGetService.getCurrentDayPage(context, requestBody.getId()),
                            getConfigResponse().getData().getRefreshNumber(), refreshType);

            DebugLogUtil.d(TAG, "getNewsFromSer infoStreamListData:" + infoStreamListData);
            DebugLogUtil.d(TAG, "getNewsFromSer OK retryNum:" + retry);
            SmartInfoStream.getInstance().showDebugToast("list.do 请求成功！ 重试:" + retry);
            SmartInfoStatsUtils.
                    smart_info_request_1(requestBody, infoStreamListData != null? CommonUtils.getListSize(infoStreamListData.getData()) : 0, reqCount, "success");
            return infoStreamListData;
        } catch (NetException e) {
            DebugLogUtil.d(TAG, "getNewsFromSer NetException:" + e.toString());
            DebugLogUtil.d(TAG, "getNewsFromSer NetException retryNum:" + retry);
            SmartInfoStatsUtils.smart_info_request_1(requestBody, 0, reqCount, "failure_"+ e.getExceptType() + "_" + e.getStatusCode());
            // Only a 502 is retried; once retries run out, the same error falls through and is
            // recorded below.
            if (e.getStatusCode() == 502) {
                SmartInfoStream.getInstance().showDebugToast("list.do 502 重试:" + retry);
                if (retry > 0) {
                    return getNewsFromSer(retry - 1, context, newsType, requestBody, titleList, newsResult, reqCount + 1, refreshType);
                }
            }
            newsResult.setResult(new Result.ResultHttpError(Result.CodeHttpError, e.getStatusCode()));
        }

        return null;
    }

    @Override
    public InfoStreamResult getAllNews(
            Context context, String newsType, ChannelBean requestBody, String titleList, int refreshType,
            int alwaysUpdateFlag) {
        // Starts as Exception. It stays so when the response has null data or version, because the
        // NullPointerException below is caught. When the request failed, it instead holds the HTTP
        // error set by getNewsFromSer.
        InfoStreamResult newsResult = new InfoStreamResult(Result.Exception, null);

        InfoStreamListResponse infoStreamListData = getNewsFromSer(1, context, newsType, requestBody, titleList, newsResult, 0, refreshType);
        if (infoStreamListData != null) {
            try {
                List data = infoStreamListData.getData();
                InfoStreamListVer infoStreamListVer = infoStreamListData.getVer();

                // DataCheckHelper works on a copy, so changes it makes to the list's membership do
                // not reach the response's own list.
                ArrayList filterdata = new ArrayList<>(data);
                DataCheckHelper.checkNewsCardInfoData(filterdata, requestBody, alwaysUpdateFlag);

                newsResult.setNewsList(filterdata);
                newsResult.setInfoStreamListVer(infoStreamListVer);

                DebugLogUtil.d(TAG, "infoStreamListVer:" + infoStreamListVer.getChannelDataVersion() + " config:" + infoStreamListVer.getConfigDataVersion());
                // The status reflects the list after the check, so a list the check leaves empty
                // yields No_Data.
                if (CommonUtils.isEmpty(filterdata)) {
                    newsResult.setResult(Result.No_Data);
                } else {
                    newsResult.setResult(Result.Success);
                }
            } catch (NullPointerException e) {
                DebugLogUtil.e(TAG, "getAllNews NullPointerException", e);
            }
        }
        return newsResult;
    }

    @Override
    public List<MultiChannel> getChannel(Context context, String posId) {
        List<MultiChannel> channelsRet = new ArrayList<>();
        int waitSecond = 0;
        // Polls the shared channel response once a second while its version is still 0. This
        // blocks the calling thread for up to about ten seconds.
        while(getChannelResponse().getVer() == 0) {
            DebugLogUtil.d(TAG, "getChannel waitSecond : " + waitSecond);
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                DebugLogUtil.e(TAG, e.getMessage());
            }

            // The counter reaches 10 on the tenth sleep, and the loop exits without checking
            // again, so an empty list is returned. Example: if the version turns nonzero after 3
            // sleeps, waitSecond is 3 and the channels for posId are copied.
            if (++waitSecond >= 10) {
                break;
            }
        }

        if (waitSecond < 10) {
            CommonUtils.addAll(channelsRet, getChannelResponse().getChannelsByPosId(posId));
        }

        return channelsRet;
    }

    /**
     * Looked up on each call rather than cached, so each loop check sees whatever
     * InfoStreamManager holds at that moment.
     */
    private InfoStreamChannelResponse getChannelResponse() {
        return InfoStreamManager.getInstance().getChannelResponse();
    }

    private InfoStreamConfigResponse getConfigResponse() {
        return InfoStreamManager.getInstance().getConfigResponse();
    }
}
