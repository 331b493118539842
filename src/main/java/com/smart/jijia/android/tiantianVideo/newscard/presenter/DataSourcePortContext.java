/*
 * Wraps an InfoStreamPort and passes its calls through. On each news fetch it stamps the requested
 * channel on the result. It also compares the returned version numbers with those cached in
 * InfoStreamManager, and asks for fresh channel-list or config data when they differ. Channel
 * lookups go straight to the port.
 */
package com.smart.jijia.android.tiantianVideo.newscard.presenter;

import android.content.Context;

import com.smart.jijia.android.tiantianVideo.InfoStreamManager;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamListVer;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.newscard.model.InfoStreamPort;

import java.util.List;

public class DataSourcePortContext {
    /**
     * 接口方式
     */
    public final static int DATA_SOURCE_API = 0;

    /**
     * CPU直发渠道数据方式
     */
    public final static int DATA_SOURCE_CPU = 1;

    /**
     * Set once in the constructor; every method delegates to it, so a null port fails on first
     * use.
     */
    private InfoStreamPort port = null;

    public DataSourcePortContext(InfoStreamPort infoStreamPort) {
        port = infoStreamPort;
    }

    public InfoStreamResult getAllNews(Context ctx, String positionId, ChannelBean channel, String localCacheId, int refreshCount, int newsCount) {
        InfoStreamResult result = port.getAllNews(ctx, positionId, channel, localCacheId, refreshCount, newsCount);
        // Overwrites whatever channel the port set, so the result always carries the channel it
        // was requested for.
        result.setChannel(channel);

        InfoStreamListVer ver = result.getInfoStreamListVer();
        if (ver != null) {
            // 渠道列表版本号
            long dbVer = ver.getChannelDataVersion();
            // A version of 0 is treated as not reported and skipped. Any other value that differs
            // from the cached one triggers a re-request, whether it is higher or lower (e.g. 5 vs
            // 4 or 3 vs 4).
            if (dbVer != 0 && dbVer != InfoStreamManager.getInstance().getChannelResponse().getVer()) {
                InfoStreamManager.getInstance().sendRequestChannel();
            }

            // 配置项版本号
            long cnfVer = ver.getConfigDataVersion();
            // Same rule as the channel check: a nonzero config version that differs from the
            // cached config version starts a config re-request.
            if (cnfVer != 0 && cnfVer != InfoStreamManager.getInstance().getConfigResponse().getVer().getConfigDataVersion()) {
                InfoStreamManager.getInstance().sendRequestConfig();
            }
        }

        return result;
    }

    public List<MultiChannel> getChannel(Context ctx, String positionId) {
        return port.getChannel(ctx, positionId);
    }
}
