/*
 * Single entry point for the three info-stream requests. Each method builds a new service object
 * and calls its getData, so every call sends one request and either returns the parsed response or
 * throws NetException.
 */
package com.smart.jijia.android.tiantianVideo.network;

import android.content.Context;

import com.smart.jijia.android.tiantianVideo.common.network.NetException;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamChannelResponse;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamConfigResponse;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamListResponse;

public final class InternetManager {
    private static final String TAG = "InternetManager";
    private static InternetManager sInternetManager;
    private Context mContext;

    private InternetManager(Context context) {
        // Keeps the application context, so the singleton does not hold on to an Activity passed
        // in by the first caller.
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; once the instance exists, later context arguments are
     * ignored.
     */
    public static synchronized InternetManager getInstance(Context context) {
        if (null == sInternetManager) {
            sInternetManager = new InternetManager(context);
        }
        return sInternetManager;
    }

    public InfoStreamChannelResponse getInfoStreamChannel() throws NetException {
        return new InfoStreamChannelGetService(mContext).getData();
    }

    public InfoStreamConfigResponse getInfoStreamConfig() throws NetException {
        return new InfoStreamConfigGetService(mContext).getData();
    }

    public InfoStreamListResponse getInfoStreamListData(
            String positionId, String channelId, int cpId, String sdkChannelId, int page,
            int dayPage, int size, int scene)
            throws NetException {
        return new InfoStreamListGetService(mContext, positionId, channelId,
                cpId, sdkChannelId, page, dayPage, size, scene).getData();
    }
}
