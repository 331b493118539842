/*
 * Single entry point for the info-stream network calls. One lazily created instance keeps the
 * application context. Each of the three fetch methods builds a new service object and runs its
 * GET through getData, passing NetException on. Because a new service is built for every call,
 * query parameters such as device details are gathered again on every request.
 */
package com.android.jijia.tiantianVideo.network;

import android.content.Context;

import com.android.jijia.tiantianVideo.common.network.NetException;
import com.android.jijia.tiantianVideo.entity.InfoStreamChannelResponse;
import com.android.jijia.tiantianVideo.entity.InfoStreamConfigResponse;
import com.android.jijia.tiantianVideo.entity.InfoStreamListResponse;

public final class InternetManager {
    private static final String TAG = "InternetManager";

    private Context mContext;
    private static InternetManager sInternetManager;

    private InternetManager(Context context) {
        // Keeps the application context so the singleton does not hold on to the context it was
        // given.
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so two first calls cannot create two instances. The context passed on any later
     * call is ignored.
     */
    public static synchronized InternetManager getInstance(Context context) {
        if (sInternetManager == null) {
            sInternetManager = new InternetManager(context);
        }
        return sInternetManager;
    }

    /**
     * 获取资讯流配置信息
     */
    public InfoStreamConfigResponse getInfoStreamConfig() throws NetException {
        InfoStreamConfigGetService service = new InfoStreamConfigGetService(mContext);
        return service.getData();
    }

    /**
     * 获取资讯流频道列表
     */
    public InfoStreamChannelResponse getInfoStreamChannel() throws NetException {
        InfoStreamChannelGetService service = new InfoStreamChannelGetService(mContext);
        return service.getData();
    }

    /**
     * 获取资讯流列表数据
     */
    public InfoStreamListResponse getInfoStreamListData(String positionID, String channelId,
                                                        int cpId, String sdkChannelId, int page,
                                                        int dayPage, int pageNum, int scene) throws NetException {
        // pageNum becomes the size parameter and dayPage the dpage parameter of the list request.
        InfoStreamListGetService service = new InfoStreamListGetService(mContext,
                positionID, channelId, cpId, sdkChannelId, page, dayPage, pageNum, scene);
        return service.getData();
    }
}
