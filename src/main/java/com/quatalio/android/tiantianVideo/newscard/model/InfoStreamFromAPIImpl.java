/*
 * Loads a channel's news list from the server and builds the channel list from the shared channel
 * response held by InfoStreamManager. getAllNews creates a result preset to Exception and passes
 * it into getNewsFromSer, which makes the request, retries once on a 502 and writes an HTTP error
 * into that same result on failure. A non-null response is copied, run through DataCheckHelper and
 * marked Success or No_Data. getChannel blocks the calling thread, polling once a second for up to
 * ten seconds until the channel response has a version.
 */
package com.quatalio.android.tiantianVideo.newscard.model;

import android.content.Context;

import com.quatalio.android.tiantianVideo.InfoStreamManager;
import com.quatalio.android.tiantianVideo.SmartInfoStream;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.network.NetException;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.quatalio.android.tiantianVideo.entity.ChannelBean;
import com.quatalio.android.tiantianVideo.entity.InfoStreamChannelResponse;
import com.quatalio.android.tiantianVideo.entity.InfoStreamConfigResponse;
import com.quatalio.android.tiantianVideo.entity.InfoStreamListResponse;
import com.quatalio.android.tiantianVideo.entity.InfoStreamListVer;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;
import com.quatalio.android.tiantianVideo.network.InfoStreamListGetService;
import com.quatalio.android.tiantianVideo.network.InternetManager;
import com.quatalio.android.tiantianVideo.newscard.presenter.DataCheckHelper;
import com.quatalio.android.tiantianVideo.newscard.presenter.InfoStreamResult;
import com.quatalio.android.tiantianVideo.stats.SmartInfoStatsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * InfoStreamFromAPIImpl
 */
public class InfoStreamFromAPIImpl implements InfoStreamPort {
    private static final String TAG = "InfoStreamFromAPIImpl";


    /**
     * 获取频道管理Response
     *
     * @return
     */
    private InfoStreamChannelResponse getChannelResponse() {
        // Read again from the singleton on every call; getChannel relies on this to see the
        // version change while it waits.
        return InfoStreamManager.getInstance().getChannelResponse();
    }

    /**
     * 获取config参数Response
     *
     * @return
     */
    private InfoStreamConfigResponse getConfigResponse() {
        return InfoStreamManager.getInstance().getConfigResponse();
    }

    /**
     * 从服务器获取频道新闻数据
     *
     * @param retryNum
     * @param context
     * @param ver
     * @param mTabBean
     * @param refreshType
     * @return
     */
    private InfoStreamListResponse getNewsFromSer(int retryNum, Context context, final String ver, ChannelBean mTabBean, String refreshType, InfoStreamResult result, int configRequestTime, int refreshFromPush) {
        // Stays null after any NetException unless the retry succeeds; getAllNews treats null as a
        // failure.
        InfoStreamListResponse infoStreamListData = null;
        try {
            // The config response and its data must already be loaded for the refresh number; only
            // NetException is handled here.
            infoStreamListData = InternetManager.getInstance(context)
                    .getInfoStreamListData(ver, mTabBean.getId(), mTabBean.getAccessCp(),
                            mTabBean.getSdkChannelId(), mTabBean.getPage(), InfoStreamListGetService.getCurrentDayPage(context, mTabBean.getId()), getConfigResponse().getData().getRefreshNumber(), refreshFromPush);
            DebugLogUtil.d(TAG, "getNewsFromSer infoStreamListData:" + infoStreamListData);
            DebugLogUtil.d(TAG, "getNewsFromSer OK retryNum:" + retryNum);

            SmartInfoStream.getInstance().showDebugToast("list.do 请求成功！ 重试:" + retryNum);
            // configRequestTime counts earlier attempts, 0 on the first request and 1 on the
            // retry; the item count is 0 when the response is null.
            SmartInfoStatsUtils.smart_info_request_1(mTabBean, infoStreamListData != null ? CommonUtils.getListSize(infoStreamListData.getData()) : 0, configRequestTime, "success");
        } catch (NetException e) {
            DebugLogUtil.d(TAG, "getNewsFromSer NetException:" + e.toString());
            DebugLogUtil.d(TAG, "getNewsFromSer NetException retryNum:" + retryNum);
            SmartInfoStatsUtils.smart_info_request_1(mTabBean, 0, configRequestTime, "failure_" + e.getExceptType() + "_" + e.getStatusCode());
            // Only 502 is retried. getAllNews passes retryNum 1: a first 502 recurses with
            // retryNum 0 and configRequestTime 1, and a second 502 sets the HTTP error, so at most
            // two requests are made.
            if (e.getStatusCode() == 502) {
                SmartInfoStream.getInstance().showDebugToast("list.do 502 重试:" + retryNum);
                if (retryNum > 0) {
                    infoStreamListData = getNewsFromSer(retryNum - 1, context, ver, mTabBean, refreshType, result, configRequestTime + 1, refreshFromPush);
                } else {
                    // 502错误
                    result.setResult(new Result.ResultHttpError(Result.CodeHttpError, e.getStatusCode()));
                }
            } else {
                // Any other status fails at once with no retry; the error goes into the caller's
                // result object, which getAllNews returns unchanged because the data is null.
                result.setResult(new Result.ResultHttpError(Result.CodeHttpError, e.getStatusCode()));
            }
        }
        return infoStreamListData;
    }

    @Override
    public InfoStreamResult getAllNews(Context context, final String ver, ChannelBean mTabBean, String refreshType, int refreshFromPush, int pageIndex) {
        // The preset Exception is what is returned when unpacking throws NullPointerException; a
        // NetException replaces it with an HTTP error.
        InfoStreamResult result = new InfoStreamResult(Result.Exception, null);
        // 从服务器获取数据
        InfoStreamListResponse infoStreamListData = getNewsFromSer(1, context, ver, mTabBean, refreshType, result, 0, refreshFromPush);
        if (infoStreamListData != null) {
            try {
                List<NewsCardInfo> infoStreamList = infoStreamListData.getData();
                InfoStreamListVer infoStreamListVer = infoStreamListData.getVer();
                // Copied so DataCheckHelper works on a separate list from the response's own; a
                // null data list throws NullPointerException here and is caught below.
                List<NewsCardInfo> outputInfoStreamList = new ArrayList<NewsCardInfo>(infoStreamList);
                DataCheckHelper.checkNewsCardInfoData(outputInfoStreamList, mTabBean, pageIndex);
                result.setNewsList(outputInfoStreamList);
                result.setInfoStreamListVer(infoStreamListVer);
                DebugLogUtil.d(TAG, "infoStreamListVer:" + infoStreamListVer.getChannelDataVersion() + " config:" + infoStreamListVer.getConfigDataVersion());
                // Emptiness is judged on the list after DataCheckHelper has run over it, not on
                // the raw response.
                if (CommonUtils.isEmpty(outputInfoStreamList)) {
                    result.setResult(Result.No_Data);
                } else {
                    result.setResult(Result.Success);
                }
            } catch (NullPointerException e) {
                // The result code stays Exception, though the news list and version may already
                // have been set on it.
                DebugLogUtil.e(TAG, "getAllNews NullPointerException", e);
            }
        }
        return result;
    }

    @Override
    public List<MultiChannel> getChannel(Context context, String posId) {
        List<MultiChannel> outputChannelList = new ArrayList<MultiChannel>();
        int waitSeconds = 0;
        // Each pass sleeps one second while the shared version is 0. If the version is already
        // nonzero on the first check, waitSeconds stays 0 and the channels are returned.
        while (getChannelResponse().getVer() == 0){
            DebugLogUtil.d(TAG, "getChannel waitSecond : "+waitSeconds);
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                DebugLogUtil.e(TAG, e.getMessage());
            }
            waitSeconds++;
            // After ten sleeps waitSeconds is 10, so the check below returns an empty list even if
            // the version became nonzero during the last second.
            if (waitSeconds >= 10){
                break;
            }
        }
        if (waitSeconds < 10){
            CommonUtils.addAll(outputChannelList, getChannelResponse().getChannelsByPosId(posId));
        }
        return outputChannelList;
    }
}
