/*
 * Process-wide entry point that runs the channel, config and list requests by creating a fresh
 * service object per call and returning its getData result. NetException from the service reaches
 * the caller unchanged.
 */
package com.quatalio.android.tiantianVideo.network;

import android.content.Context;

import com.quatalio.android.tiantianVideo.common.network.NetException;
import com.quatalio.android.tiantianVideo.entity.InfoStreamChannelResponse;
import com.quatalio.android.tiantianVideo.entity.InfoStreamConfigResponse;
import com.quatalio.android.tiantianVideo.entity.InfoStreamListResponse;

public final class InternetManager {

    private static final String TAG = "InternetManager";

    private Context mContext;

    private static InternetManager sInternetManager;

    private InternetManager(Context context) {
        // Keeps the application context so the singleton does not hold on to an activity or other
        // short-lived context.
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized lazy creation; only the first caller's context is used, and later context
     * arguments are ignored.
     */
    public static synchronized InternetManager getInstance(Context context) {
        if (sInternetManager == null) {
            sInternetManager = new InternetManager(context);
        }
        return sInternetManager;
    }

    /**
     * 获取资讯流频道数据
     */
    public InfoStreamChannelResponse getInfoStreamChannel() throws NetException {
        return new InfoStreamChannelGetService(mContext).getData();
    }

    /**
     * 获取资讯流配置
     */
    public InfoStreamConfigResponse getInfoStreamConfig() throws NetException {
        return new InfoStreamConfigGetService(mContext).getData();
    }

    /**
     * 获取资讯流数据
     */
    public InfoStreamListResponse getInfoStreamListData(String pid, String cid, int cpId, String sdkId,
        int page, int dayPage, int size, int scene) throws NetException {
        // A new service per call means no query parameters from an earlier request carry over.
        return new InfoStreamListGetService(mContext, pid, cid, cpId, sdkId, page, dayPage, size, scene).getData();
    }
}
