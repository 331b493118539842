/*
 * Single entry point that runs the info stream network requests. A process-wide instance holds the
 * application context and, for each call, builds a fresh service object and returns the result of
 * its getData. Calls are synchronous and pass any NetException on to the caller.
 */
package b.b.c.d.tiantianVideo.network;

import android.content.Context;

import b.b.c.d.tiantianVideo.common.network.NetException;
import b.b.c.d.tiantianVideo.entity.InfoStreamChannelResponse;
import b.b.c.d.tiantianVideo.entity.InfoStreamConfigResponse;
import b.b.c.d.tiantianVideo.entity.InfoStreamListResponse;

/**
 * 这里对网络请求的入口进行管理。
 */
final public class InternetManager {

    private static final String TAG = "InternetManager";

    /**
     * Created on the first getInstance call; later calls ignore their context argument.
     */
    private static InternetManager sInternetManager;

    private Context mContext;

    private InternetManager(Context context) {
        // Keeps the application context so the singleton does not hold on to whichever Activity or
        // Service was passed in.
        mContext = context.getApplicationContext();
    }

    public synchronized static InternetManager getInstance(Context context) {
        if (sInternetManager == null) {
            sInternetManager = new InternetManager(context);
        }
        return sInternetManager;
    }

    /**
     * 获取顶部栏目数据
     */
    public InfoStreamChannelResponse getInfoStreamChannel() throws NetException {
        InfoStreamChannelGetService service = new InfoStreamChannelGetService(mContext);
        return service.getData();
    }

    /**
     * 获取配置信息
     */
    public InfoStreamConfigResponse getInfoStreamConfig() throws NetException {
        InfoStreamConfigGetService service = new InfoStreamConfigGetService(mContext);
        return service.getData();
    }

    /**
     * 获取资讯列表数据
     */
    public InfoStreamListResponse getInfoStreamListData(String positionId, String channelId,
                                                        int ac, String sdkChannelId, int page, int dayPage, int size, int scene)
            throws NetException {

        // A new service is built per call, because its constructor bakes every argument and device
        // value into its query list.
        InfoStreamListGetService service = new InfoStreamListGetService(mContext, positionId,
                channelId, ac, sdkChannelId, page, dayPage, size, scene);
        return service.getData();
    }

}
