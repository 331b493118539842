/*
 * Supplies news through the CpuNativeDataLoader given to the constructor instead of a server list
 * request, passing along the tab's id, channel number, key, hot word, page and video-only flag.
 * Channels come from the shared channel response, found by the same ten-second polling wait as the
 * API variant.
 */
package com.quatalio.android.tiantianVideo.newscard.model;

import android.content.Context;

import com.quatalio.android.tiantianVideo.InfoStreamManager;
import com.quatalio.android.tiantianVideo.baiducpu.CpuChannel;
import com.quatalio.android.tiantianVideo.baiducpu.CpuNativeDataLoader;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.quatalio.android.tiantianVideo.entity.ChannelBean;
import com.quatalio.android.tiantianVideo.entity.InfoStreamChannelResponse;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;
import com.quatalio.android.tiantianVideo.newscard.presenter.InfoStreamResult;

import java.util.ArrayList;
import java.util.List;

/**
 * InfoStreamFromCpuImpl
 */
public class InfoStreamFromCpuImpl implements InfoStreamPort {
    private static final String TAG = "InfoStreamFromCpuImpl";
    private CpuNativeDataLoader mLoader;

    public InfoStreamFromCpuImpl(CpuNativeDataLoader loader) {
        mLoader = loader;
    }

    /**
     * 获取频道管理Response
     *
     * @return
     */
    private InfoStreamChannelResponse getChannelResponse() {
        return InfoStreamManager.getInstance().getChannelResponse();
    }

    @Override
    public InfoStreamResult getAllNews(Context context, final String ver, ChannelBean mTabBean, String refreshType, int refreshFromPush, int pageIndex) {
        // CpuError is returned only when no loader was supplied; otherwise the loader's own result
        // is returned.
        InfoStreamResult result = new InfoStreamResult(Result.CpuError, null);
        DebugLogUtil.d(TAG, "getAllNews sdkChannelId:" + mTabBean.getSdkChannelId());
        // The sdk channel id string is turned into an int, with the recommend channel's value
        // passed as the fallback.
        return mLoader != null ? mLoader.load(context, mTabBean, mTabBean.getId(), CommonUtils.parseInt(mTabBean.getSdkChannelId(), CpuChannel.CHANNEL_RECOMMEND.getValue()), mTabBean.getCpKey(), mTabBean.getHotWord(), pageIndex, mTabBean.isOnlyVideo()) : result;
    }

    @Override
    public List<MultiChannel> getChannel(Context context, String posId) {
        List<MultiChannel> outputChannelList = new ArrayList<MultiChannel>();
        int waitSeconds = 0;
        // Blocks for up to ten one-second sleeps; if the version is still 0 after the tenth, an
        // empty list is returned.
        while (getChannelResponse().getVer() == 0){
            DebugLogUtil.d(TAG, "getChannel waitSecond : "+waitSeconds);
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                DebugLogUtil.e(TAG, e.getMessage());
            }
            waitSeconds++;
            if (waitSeconds >= 10){
                break;
            }
        }
        if (waitSeconds < 10){
            CommonUtils.addAll(outputChannelList, getChannelResponse().getChannelsByPosId(posId));
        }
        return outputChannelList;
    }
}
