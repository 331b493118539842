/*
 * A process-wide entry point that turns each server call into a new service object and returns its
 * parsed response. The request and parsing run on the caller's thread and finish before the method
 * returns. Any NetException is passed on to the caller.
 */
package c.b.c.d.tiantianVideo.network;

import android.content.Context;

import com.video.infostream.sdk.tiantianVideo.common.network.NetException;
import com.video.infostream.sdk.tiantianVideo.entity.InfoStreamChannelResponse;
import com.video.infostream.sdk.tiantianVideo.entity.InfoStreamConfigResponse;
import com.video.infostream.sdk.tiantianVideo.entity.InfoStreamListResponse;

/**
 * 描述：SDK与服务端的交互管理集合
 */
public final class InternetManager {
    private static final String TAG = "InternetManager";

    private Context mContext;
    private static InternetManager sInternetManager;

    /**
     * Synchronized so concurrent first calls create exactly one instance. Contexts passed on later
     * calls are ignored.
     */
    public static synchronized InternetManager getInstance(Context context) {
        if (sInternetManager == null) {
            sInternetManager = new InternetManager(context);
        }
        return sInternetManager;
    }

    private InternetManager(Context context) {
        // Only the application context is kept, so the singleton does not retain the Activity or
        // Service that first called it.
        mContext = context.getApplicationContext();
    }

    /**
     * 信息流频道列表请求
     */
    public InfoStreamChannelResponse getInfoStreamChannel() throws NetException {
        InfoStreamChannelGetService service = new InfoStreamChannelGetService(mContext);
        return service.getData();
    }

    /**
     * 信息流配置信息请求
     */
    public InfoStreamConfigResponse getInfoStreamConfig() throws NetException {
        InfoStreamConfigGetService service = new InfoStreamConfigGetService(mContext);
        return service.getData();
    }

    /**
     * 信息流列表请求
     *
     * @param page         页码
     * @param dayPage      当前频道当天请求第几次
     */
    public InfoStreamListResponse getInfoStreamListData(String positionId, String channelId,
                                                        int cpId, String sdkChannelId,
                                                        int page, int dayPage, int size, int scene) throws NetException {
        InfoStreamListGetService service
                = new InfoStreamListGetService(mContext, positionId, channelId, cpId, sdkChannelId,
                page, dayPage, size, scene);
        return service.getData();
    }
}
