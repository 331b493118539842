/*
 * Process-wide holder for the app ids the CpuAdView SDK needs, found once from the channel list
 * and then read by the card views. initBdCpu runs only when the SDK classes are present and not
 * yet initialized; it scans the channels for a content app id, a novel app id and a sub-channel
 * id, stores them, initializes the ad SDK and, when present, the novel SDK, then notifies
 * registered listeners. The getters return null whenever the SDK classes are missing, whatever was
 * stored.
 */
package com.smart.jijia.android.tiantianVideo.baiducpu;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamChannelResponse;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.commonlib.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CpuManager {

    private String mBdCpuAppSid;
    private String mBdNovelAppSid;
    private String mBdSubChannelId;
    /**
     * Set to true only after a successful initBdCpu; it guards against a second initialization.
     */
    private boolean mIsBbCpuInit = false;
    /**
     * Null until first checked, then caches whether the SDK class was found.
     */
    private Boolean mSupportCpuSdk = null;
    private Boolean mSupportCpuNovelSdk = null;

    /**
     * Registered listeners are notified only on the single successful initialization, so one added
     * afterwards is never called and should check isBbCpuInit.
     */
    private ArrayList<CpuListener> mCpuListeners = new ArrayList<>();

    private static class SingletonHolder {
        private static CpuManager instance = new CpuManager();
    }

    public static CpuManager getInstance() {
        return SingletonHolder.instance;
    }

    public interface CpuListener {
        void onInitComplete();
    }

    private void notifyInitComplete() {
        for (CpuListener cpuListener : mCpuListeners) {
            cpuListener.onInitComplete();
        }
    }

    public void addCpuListener(CpuListener cpuListener) {
        CommonUtils.addIfAbsent(mCpuListeners, cpuListener);
    }

    @Nullable
    public String getBdCpuAppSid() {
        return isSupportCpuSdk() ? mBdCpuAppSid : null;
    }

    @Nullable
    public String getBdNovelAppSid() {
        // Requires both the content SDK and the novel SDK classes to be present.
        return isSupportCpuSdk() && isSupportCpuNovelSdk() ? mBdNovelAppSid : null;
    }

    @Nullable
    public String getBdSubChannelId() {
        return isSupportCpuSdk() ? mBdSubChannelId : null;
    }

    /**
     * Returns early without marking initialization when the SDK is absent or neither app id is
     * found, so a later call with another channel list can still succeed.
     */
    public synchronized void initBdCpu(Context context, InfoStreamChannelResponse channelsRsp) {
        boolean isSupport = isSupportCpuSdk();
        DebugLogUtil.d("CpuManager", "initBdCpu isSupportCpuSdk:" + isSupport +  ", mIsBbCpuInit:" + mIsBbCpuInit + ", mBdCpuAppSid:" + mBdCpuAppSid);
        if(!isSupport) return;
        if(mIsBbCpuInit) {
            return;
        }
        BdAppSid bdAppSid = getBdCpuAppSid(channelsRsp);
        DebugLogUtil.d("CpuManager", "initBdCpu bdAppSid:" + bdAppSid);

        if(TextUtils.isEmpty(bdAppSid.cpuAppSid) && TextUtils.isEmpty(bdAppSid.novelAppSid)) return;

        String cpuAppSid = bdAppSid.cpuAppSid;
        // With no content app id, the novel app id is used for the content SDK as well.
        if(cpuAppSid == null) {
            cpuAppSid = bdAppSid.novelAppSid;
        }
        mBdCpuAppSid = cpuAppSid;
        mBdNovelAppSid = bdAppSid.novelAppSid;
        mBdSubChannelId = bdAppSid.subChannelId;

        JJAdManager.getInstance().initBMobIfNeed(context, cpuAppSid, null);

        if (isSupportCpuNovelSdk() && bdAppSid.novelAppSid != null) {
            // The novel SDK is attached to the application context only when its classes exist and
            // a novel app id was found.
            NovelSDKConfig.attachBaseContext((Application) context.getApplicationContext(), bdAppSid.novelAppSid, SmartInfoStream.getInstance().getAppName());
        }
        mIsBbCpuInit = true;
        notifyInitComplete();
    }

    @NonNull
    private BdAppSid getBdCpuAppSid(InfoStreamChannelResponse channelsRsp) {
        List<ChannelBean> channels = channelsRsp.getDataResp();
        BdAppSid bdAppSid = new BdAppSid();
        if(!com.smart.jijia.android.tiantianVideo.common.util.CommonUtils.isEmpty(channels)) {
            for (int i = 0; i < channels.size(); i++) {
                ChannelBean channelBean = channels.get(i);
                if(TextUtils.isEmpty(bdAppSid.cpuAppSid)
                    && (channelBean.isBdCpuNativeChannel() || channelBean.isBdCpuVideoChannel())
                    && !TextUtils.isEmpty(channelBean.getSDKBean().getAppSid())) {
                    bdAppSid.cpuAppSid = channelBean.getSDKBean().getAppSid();
                }
                if(TextUtils.isEmpty(bdAppSid.subChannelId)
                    && (channelBean.isBdCpuNativeChannel() || channelBean.isBdCpuVideoChannel())
                    && !TextUtils.isEmpty(channelBean.getSDKBean().getBdSubChannelId())) {
                    bdAppSid.subChannelId = channelBean.getSDKBean().getBdSubChannelId();
                }
                if(TextUtils.isEmpty(bdAppSid.novelAppSid)
                    && channelBean.isBdCpuNovelChannel()
                    && !TextUtils.isEmpty(channelBean.getSDKBean().getAppSid())) {
                    bdAppSid.novelAppSid = channelBean.getSDKBean().getAppSid();
                }

                // Ids are only ever set to non-empty values, so the scan stops once all three are
                // found.
                if(bdAppSid.novelAppSid != null && bdAppSid.cpuAppSid != null && bdAppSid.subChannelId != null) break;
            }
        }
        return bdAppSid;
    }

    public boolean isBbCpuInit() {
        return mIsBbCpuInit;
    }

    public boolean isSupportCpuNovelSdk() {
        if(mSupportCpuNovelSdk == null) {
            // Presence of the NovelAPI class decides support; the result is cached for later
            // calls.
            mSupportCpuNovelSdk = com.smart.jijia.android.tiantianVideo.common.util.CommonUtils.findClass("com.baidu.searchbox.novelinterface.NovelAPI");
        }
        return mSupportCpuNovelSdk;
    }

    public boolean isSupportCpuSdk() {
        if (mSupportCpuSdk == null) {
            // Presence of BDAdConfig decides support for the content SDK; the result is cached for
            // later calls.
            mSupportCpuSdk = com.smart.jijia.android.tiantianVideo.common.util.CommonUtils.findClass("com.baidu.mobads.sdk.api.BDAdConfig");
        }
        return mSupportCpuSdk;
    }

    private CpuManager(){

    }

    /**
     * Result of the channel scan; any field left null means no matching channel had that id.
     */
    private static class BdAppSid {
        @Nullable String cpuAppSid;
        @Nullable String novelAppSid;
        @Nullable String subChannelId;

        @Override
        public String toString() {
            return "BdAppSid{" +
                    "cpuAppSid='" + cpuAppSid + '\'' +
                    ", novelAppSid='" + novelAppSid + '\'' +
                    ", subChannelId='" + subChannelId + '\'' +
                    '}';
        }
    }
}
