/*
 * Gets news through a CpuNativeDataLoader instead of the list server, while reading channels from
 * the same InfoStreamManager channel response as the API port. The loader is given at
 * construction; getAllNews passes it fields of the channel bean, and getChannel waits for channel
 * data before filtering by position.
 */
package com.android.jijia.tiantianVideo.newscard.model;

import android.content.Context;

import com.android.jijia.tiantianVideo.InfoStreamManager;
import com.android.jijia.tiantianVideo.baiducpu.CpuChannel;
import com.android.jijia.tiantianVideo.baiducpu.CpuNativeDataLoader;
import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.android.jijia.tiantianVideo.common.util.CommonUtils;
import com.android.jijia.tiantianVideo.entity.ChannelBean;
import com.android.jijia.tiantianVideo.entity.InfoStreamChannelResponse;
import com.android.jijia.tiantianVideo.entity.MultiChannel;
import com.android.jijia.tiantianVideo.newscard.presenter.InfoStreamResult;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamFromCpuImpl implements InfoStreamPort {
    private static final String TAG = "InfoStreamFromCpuImpl";
    private CpuNativeDataLoader mLoader;

    public InfoStreamFromCpuImpl(CpuNativeDataLoader loader) {
        this.mLoader = loader;
    }

    @Override
    public InfoStreamResult getAllNews(Context context, String token, ChannelBean channelBean, String hotWord, int type, int number) {
        InfoStreamResult result = new InfoStreamResult(Result.CpuError, null);
        DebugLogUtil.d(TAG, "getAllNews sdkChannelId:" + channelBean.getSdkChannelId());
        // The SDK channel id string is parsed with CHANNEL_RECOMMEND's value as parseInt's second
        // argument.
        if (mLoader != null)
            result = mLoader.load(context, channelBean, channelBean.getId(), CommonUtils.parseInt(channelBean.getSdkChannelId(), CpuChannel.CHANNEL_RECOMMEND.getValue()), channelBean.getCpKey(), channelBean.getHotWord(), number, channelBean.isOnlyVideo());
        return result;
    }

    private InfoStreamChannelResponse getChannelResponse() {
        return InfoStreamManager.getInstance().getChannelResponse();
    }

    @Override
    public List<MultiChannel> getChannel(Context context, String posId) {
        ArrayList<MultiChannel> multiChannels = new ArrayList<>();
        //等数据
        int waitSecond = 0;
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
