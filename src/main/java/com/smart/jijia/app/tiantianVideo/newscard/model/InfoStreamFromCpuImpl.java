/*
 * Gets news for a channel from a CpuNativeDataLoader passed in at construction, and gets channels
 * the same way as the API implementation. getAllNews hands the loader the channel's id, its SDK
 * channel id parsed to an int, its key, hot word, content type and video-only flag, and returns
 * whatever the loader produces. getChannel waits up to ten seconds, one sleep per second, for the
 * shared channel response to get a nonzero version, and returns an empty list if it does not.
 */
package com.smart.jijia.app.tiantianVideo.newscard.model;

import android.content.Context;

import com.smart.jijia.app.tiantianVideo.InfoStreamManager;
import com.smart.jijia.app.tiantianVideo.baiducpu.CpuChannel;
import com.smart.jijia.app.tiantianVideo.baiducpu.CpuNativeDataLoader;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamChannelResponse;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.app.tiantianVideo.newscard.presenter.InfoStreamResult;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamFromCpuImpl implements InfoStreamPort {
    private static final String TAG = "InfoStreamFromCpuImpl";
    /**
     * May be null, in which case every getAllNews call returns the CpuError result.
     */
    private CpuNativeDataLoader mLoader;

    public InfoStreamFromCpuImpl(CpuNativeDataLoader loader){
        mLoader = loader;
    }

    private InfoStreamChannelResponse getChannelResponse() {
        return InfoStreamManager.getInstance().getChannelResponse();
    }

    @Override
    public InfoStreamResult getAllNews(Context context, String posId, ChannelBean channelBean, String refresh, int adCount, int contentType) {
        // Returned only when no loader was supplied; otherwise the loader's result replaces it.
        InfoStreamResult result = new InfoStreamResult(Result.CpuError, null);
        DebugLogUtil.d(TAG, "getAllNews sdkChannelId:" + channelBean.getSdkChannelId());
        if (mLoader != null) {
            // The SDK channel id string is parsed with the recommend channel's value passed as the
            // second argument to parseInt.
            return mLoader.load(context, channelBean, channelBean.getId(),
                    CommonUtils.parseInt(channelBean.getSdkChannelId(), CpuChannel.CHANNEL_RECOMMEND.getValue()),
                    channelBean.getCpKey(),
                    channelBean.getHotWord(),
                    contentType,
                    channelBean.isOnlyVideo());
        }
        return result;
    }

    @Override
    public List<MultiChannel> getChannel(Context context, String pos) {
        List<MultiChannel> list = new ArrayList<MultiChannel>();
        int wait = 0;
        // Blocks the calling thread. Ten one-second sleeps without a nonzero version give wait ==
        // 10, and the list stays empty.
        while (getChannelResponse().getVer() == 0) {
            DebugLogUtil.d(TAG, "getChannel waitSecond : " + wait);
            try {
                Thread.sleep(1000L);
            } catch (Exception e) {
                DebugLogUtil.e(TAG, e.getMessage());
            }
            wait++;
            if (wait >= 10) {
                break;
            }
        }

        // 避免长时间等待
        if (wait < 10) {
            CommonUtils.addAll(list, getChannelResponse().getChannelsByPosId(pos));
        }
        return list;
    }
}
