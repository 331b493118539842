/*
 * Supplies news from a CpuNativeDataLoader rather than over HTTP. getAllNews turns the bean's SDK
 * channel id into a number. It hands that number to the loader along with the bean's id, CP key,
 * hot word and video-only flag, and returns the loader's result as is. getChannel uses the same
 * wait-then-copy logic as the API source, reading the channel list from the InfoStreamManager
 * singleton.
 */
package com.smart.jijia.android.tiantianVideo.newscard.model;

import android.content.Context;

import com.smart.jijia.android.tiantianVideo.InfoStreamManager;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuChannel;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuNativeDataLoader;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamChannelResponse;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.newscard.presenter.InfoStreamResult;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamFromCpuImpl implements InfoStreamPort {
    private static final String TAG = "InfoStreamFromCpuImpl";
    private CpuNativeDataLoader mLoader;

    public InfoStreamFromCpuImpl(CpuNativeDataLoader loader) {
        this.mLoader = loader;
    }

    @Override
    public InfoStreamResult getAllNews(
            Context context,
            String newsType, ChannelBean requestBody,
            String titleList, int refreshType, int alwaysUpdateFlag) {
        // Returned unchanged, with status CpuError, when no loader was given.
        InfoStreamResult newsResult = new InfoStreamResult(Result.CpuError, null);
        String sdkChannelId = requestBody.getSdkChannelId();
        DebugLogUtil.d(TAG, "getAllNews sdkChannelId:" + sdkChannelId);

        if (mLoader != null) {
            CpuChannel channel = CpuChannel.CHANNEL_RECOMMEND;
            // The recommend channel's value is given to parseInt as its fallback value.
            int parseId = CommonUtils.parseInt(sdkChannelId, channel.getValue());
            newsResult = mLoader.load(context, requestBody, requestBody.getId(),
                    parseId, requestBody.getCpKey(), requestBody.getHotWord(), alwaysUpdateFlag, requestBody.isOnlyVideo());
        }
        return newsResult;
    }

    @Override
    public List<MultiChannel> getChannel(Context context, String posId) {
        List<MultiChannel> channelsRet = new ArrayList<>();
        int waitSecond = 0;
        // Polls once a second while the channel response version stays 0, for at most 10 sleeps.
        // After the tenth sleep, the loop stops without a final check and the method returns an
        // empty list.
        while(getChannelResponse().getVer() == 0) {
            DebugLogUtil.d(TAG, "getChannel waitSecond : " + waitSecond);
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                DebugLogUtil.e(TAG, e.getMessage());
            }

            if (++waitSecond >= 10) {
                break;
            }
        }

        if (waitSecond < 10) {
            CommonUtils.addAll(channelsRet, getChannelResponse().getChannelsByPosId(posId));
        }

        return channelsRet;
    }

    private InfoStreamChannelResponse getChannelResponse() {
        return InfoStreamManager.getInstance().getChannelResponse();
    }
}
