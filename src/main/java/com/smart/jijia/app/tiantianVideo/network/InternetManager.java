/*
 * Process-wide entry point for three info-stream requests: the channel list, the configuration and
 * the news list. Each method builds a new service object with the stored application context and
 * calls its getData. A call therefore returns only after the response has been parsed, and any
 * NetException passes to the caller.
 */
package com.smart.jijia.app.tiantianVideo.network;

import android.content.Context;

import com.smart.jijia.app.tiantianVideo.common.network.NetException;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamChannelResponse;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamConfigResponse;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamListResponse;

/**
 * 网络请求控制类
 */
public final class InternetManager {
    private static InternetManager sInternetManager;
    private static final String TAG = "InternetManager";

    private Context mContext;

    /**
     * Keeps only the application context, so the singleton does not hold on to an Activity or
     * other short-lived context passed in.
     */
    private InternetManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; the context passed on
     * later calls is ignored.
     */
    public static synchronized InternetManager getInstance(Context context) {
        if (sInternetManager == null) {
            sInternetManager = new InternetManager(context);
        }
        return sInternetManager;
    }

    public InfoStreamChannelResponse getInfoStreamChannel() throws NetException {
        InfoStreamChannelGetService channelGetService = new InfoStreamChannelGetService(mContext);
        return channelGetService.getData();
    }

    public InfoStreamConfigResponse getInfoStreamConfig() throws NetException {
        InfoStreamConfigGetService configGetService = new InfoStreamConfigGetService(mContext);
        return configGetService.getData();
    }

    /**
     * 请求信息流数据.
     *
     * @param positionId 信息流广告位Id
     * @param channelId  信息流频道Id
     * @param pageIndex  加载第几页
     * @param dayPage   每天内的页码
     * @param size       每页显示多少条新闻
     */
    public InfoStreamListResponse getInfoStreamListData(
            final String positionId, String channelId,
            final int cpId, final String sdkCId, int pageIndex, int dayPage, int size, int scene) throws NetException {
        // positionId through scene are handed to the list service unchanged, and the service turns
        // them into query parameters.
        final InfoStreamListGetService listGetService = new InfoStreamListGetService(
                mContext, positionId, channelId, cpId, sdkCId, pageIndex, dayPage, size , scene);
        return listGetService.getData();
    }
}
