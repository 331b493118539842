/*
 * Fetches one channel's news list from the list server and a position's channels from
 * InfoStreamManager, as an InfoStreamPort. getAllNews calls getNewsFromSer, which requests through
 * InternetManager with one retry on a 502, logs a stats event per attempt and writes any HTTP
 * error into the shared InfoStreamResult. getAllNews then copies the items, runs DataCheckHelper
 * on them and sets Success or No_Data.
 */
package com.android.jijia.tiantianVideo.newscard.model;

import android.content.Context;

import com.android.jijia.tiantianVideo.InfoStreamManager;
import com.android.jijia.tiantianVideo.SmartInfoStream;
import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.android.jijia.tiantianVideo.common.network.NetException;
import com.android.jijia.tiantianVideo.common.util.CommonUtils;
import com.android.jijia.tiantianVideo.entity.ChannelBean;
import com.android.jijia.tiantianVideo.entity.InfoStreamChannelResponse;
import com.android.jijia.tiantianVideo.entity.InfoStreamConfigResponse;
import com.android.jijia.tiantianVideo.entity.InfoStreamListResponse;
import com.android.jijia.tiantianVideo.entity.InfoStreamListVer;
import com.android.jijia.tiantianVideo.entity.MultiChannel;
import com.android.jijia.tiantianVideo.network.InfoStreamListGetService;
import com.android.jijia.tiantianVideo.network.InternetManager;
import com.android.jijia.tiantianVideo.newscard.presenter.DataCheckHelper;
import com.android.jijia.tiantianVideo.newscard.presenter.InfoStreamResult;
import com.android.jijia.tiantianVideo.stats.SmartInfoStatsUtils;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamFromAPIImpl implements InfoStreamPort {

    private static final String TAG = "InfoStreamFromAPIImpl";


    /**
     * Returns the list response, or null on failure; times is the number of retries left and
     * requestCountStat counts attempts for stats. A 502 with times > 0 recurses with times - 1 and
     * count + 1; any other failure, or a 502 with no retries left, stores a ResultHttpError with
     * the status in result. E.g. times 1: 502, then 502 again at count 1, gives an error for 502
     * and null.
     */
    private InfoStreamListResponse getNewsFromSer(int times,
                                                  Context context,
                                                  String posId,
                                                  ChannelBean channelBean,
                                                  String hotWord,
                                                  InfoStreamResult result,
                                                  int requestCountStat,
                                                  int pageNum) {
        InfoStreamListResponse infoStreamListData = null;
        try {
            // The daily page comes from InfoStreamListGetService and the batch size from the
            // config response's refresh number.
            infoStreamListData = InternetManager.getInstance(
                    context).getInfoStreamListData(
                    posId,
                    channelBean.getId(),
                    channelBean.getAccessCp(),
                    channelBean.getSdkChannelId(),
                    channelBean.getPage(),
                    InfoStreamListGetService.getCurrentDayPage(context, channelBean.getId()),
                    getConfigResponse().getData().getRefreshNumber(),
                    pageNum
            );
            DebugLogUtil.d(TAG, "getNewsFromSer infoStreamListData:" + infoStreamListData);
            DebugLogUtil.d(TAG, "getNewsFromSer OK retryNum:" + times);
            SmartInfoStream.getInstance().showDebugToast("list.do 请求成功！ 重试:" + times);
            // A null response is still reported as success, with 0 items.
            SmartInfoStatsUtils.smart_info_request_1(channelBean,
                    infoStreamListData != null ? CommonUtils.getListSize(infoStreamListData.getData()) : 0, requestCountStat, "success");
        } catch (NetException e) {
            DebugLogUtil.d(TAG, "getNewsFromSer NetException:" + e.toString());
            DebugLogUtil.d(TAG, "getNewsFromSer NetException retryNum:" + times);
            SmartInfoStatsUtils.smart_info_request_1(channelBean, 0, requestCountStat, "failure_" + e.getExceptType() + "_" + e.getStatusCode());
            if (e.getStatusCode() == 502) {
                SmartInfoStream.getInstance().showDebugToast("list.do 502 重试:" + times);
                if (times > 0) {
                    return getNewsFromSer(times - 1, context, posId, channelBean, hotWord, result, requestCountStat + 1, pageNum);
                }
            }
            result.setResult(new Result.ResultHttpError(Result.CodeHttpError, e.getStatusCode()));
        }
        return infoStreamListData;
    }

    @Override
    public InfoStreamResult getAllNews(Context context, String token, ChannelBean channelBean, String hotWord, int pageNum, int type) {
        // Exception is the default code; it stays unless getNewsFromSer sets an HTTP error or the
        // list is processed.
        InfoStreamResult result = new InfoStreamResult(Result.Exception, null);
        InfoStreamListResponse infoStreamListData;
        infoStreamListData = getNewsFromSer(1, context, token, channelBean, hotWord, result, 0, pageNum);
        if (infoStreamListData != null) {
            try {
                List newsCardInfos = infoStreamListData.getData();
                InfoStreamListVer infoStreamListVer = infoStreamListData.getVer();
                // Copied so DataCheckHelper works on a list apart from the response's own.
                List results = new ArrayList<>(newsCardInfos);
                DataCheckHelper.checkNewsCardInfoData(results, channelBean, type);
                result.setNewsList(results);
                result.setInfoStreamListVer(infoStreamListVer);
                DebugLogUtil.d(TAG, "infoStreamListVer:" + infoStreamListVer.getChannelDataVersion() + " config:" + infoStreamListVer.getConfigDataVersion());
                if (CommonUtils.isEmpty(results)) {
                    result.setResult(Result.No_Data);
                } else {
                    result.setResult(Result.Success);
                }

            } catch (NullPointerException e) {
                DebugLogUtil.e(TAG, "getAllNews NullPointerException", e);
            }
        }
        return result;
    }

    private InfoStreamChannelResponse getChannelResponse() {
        return InfoStreamManager.getInstance().getChannelResponse();
    }

    private InfoStreamConfigResponse getConfigResponse() {
        return InfoStreamManager.getInstance().getConfigResponse();
    }

    @Override
    public List<MultiChannel> getChannel(Context context, String posId) {
        ArrayList<MultiChannel> multiChannels = new ArrayList<>();
        //等数据
        int waitSecond = 0;
        // getChannelResponse is called on each pass, so a response newly set on InfoStreamManager
        // is seen.
        while (getChannelResponse().getVer() == 0) {
            DebugLogUtil.d(TAG, "getChannel waitSecond : " + waitSecond);
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                DebugLogUtil.e(TAG, e.getMessage());
            }
            waitSecond++;
            if (waitSecond >= 10) {
                break;
            }
        }
        if(waitSecond<10)
            CommonUtils.addAll(multiChannels, getChannelResponse().getChannelsByPosId(posId));
        return multiChannels;
    }
}
