/*
 * Process-wide holder for the ad SDK's ids. It scans the channel list once and records the content
 * app id, the novel app id and the sub-channel id, then starts the ad SDK and the optional novel
 * SDK and notifies registered listeners. SDK presence is found by looking up marker classes, and
 * the result is cached. Each id getter returns null when the SDK is absent, and the novel id also
 * needs the novel SDK.
 */
package com.android.jijia.tiantianVideo.baiducpu;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.jijia.tiantianVideo.SmartInfoStream;
import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.android.jijia.tiantianVideo.entity.ChannelBean;
import com.android.jijia.tiantianVideo.entity.InfoStreamChannelResponse;
import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.commonlib.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CpuManager {
    private String mBdCpuAppSid;
    private String mBdNovelAppSid;
    private String mBdSubChannelId;
    /**
     * Set only after a successful init; a run that finds no app id leaves it false, so a later
     * call can try again.
     */
    private boolean mIsBbCpuInit = false;
    /**
     * null means not checked yet; the value is filled on the first support check.
     */
    private Boolean mSupportCpuSdk = null;
    private Boolean mSupportCpuNovelSdk = null;

    /**
     * Listeners are called only from initBdCpu, so a listener added after init has completed gets
     * no callback.
     */
    public void addCpuListener(CpuListener l) {
        CommonUtils.addIfAbsent(mCpuListeners, l);
    }

    // 初始化完成之后需要通知的监听
    private ArrayList<CpuListener> mCpuListeners = new ArrayList<>();

    /**
     * Holder-class idiom: the instance is created when getInstance first loads SingletonHolder,
     * which the JVM does once and thread-safely.
     */
    private static class SingletonHolder {
        private static CpuManager instance = new CpuManager();
    }

    public static CpuManager getInstance() {
        return SingletonHolder.instance;
    }

    private void notifyInitComplete() {
        for (CpuListener l : mCpuListeners) {
            l.onInitComplete();
        }
    }

    private CpuManager() {

    }

    @Nullable
    public String getBdCpuAppSid() {
        if (isSupportCpuSdk()) {
            return mBdCpuAppSid;
        }

        return null;
    }

    @Nullable
    public String getBdNovelAppSid() {
        if (isSupportCpuSdk() && isSupportCpuNovelSdk()) {
            return mBdNovelAppSid;
        }

        return null;
    }

    @Nullable
    public String getBdSubChannelId() {
        if (isSupportCpuSdk()) {
            return mBdSubChannelId;
        }

        return null;
    }

    /**
     * Synchronized so concurrent calls cannot initialise twice. It returns early when the SDK is
     * missing, when init is already done, or when neither app id is found. Listener callbacks run
     * on the calling thread while the lock is held.
     */
    public synchronized void initBdCpu(Context context, InfoStreamChannelResponse infoStreamChannelResponse) {
        boolean isSupportCpuSdk = isSupportCpuSdk();
        DebugLogUtil.d("CpuManager", "initBdCpu isSupportCpuSdk:" + isSupportCpuSdk + ", mIsBbCpuInit:" + mIsBbCpuInit + ", mBdCpuAppSid:" + mBdCpuAppSid);
        if (!isSupportCpuSdk) {
            return;
        }

        if (mIsBbCpuInit) {
            return;
        }

        BdAppSid bdAppSid = getBdCpuAppSid(infoStreamChannelResponse);
        DebugLogUtil.d("CpuManager", "initBdCpu bdAppSid:" + bdAppSid);
        if (TextUtils.isEmpty(bdAppSid.cpuAppSid) && TextUtils.isEmpty(bdAppSid.novelAppSid)) {
            return;
        }

        // The content id falls back to the novel id; the scan stores only non-empty values, so
        // null here means none was found.
        String cpuAppSid;
        if (bdAppSid.cpuAppSid != null) {
            cpuAppSid = bdAppSid.cpuAppSid;
        } else {
            cpuAppSid = bdAppSid.novelAppSid;
        }
        mBdCpuAppSid = cpuAppSid;
        mBdNovelAppSid = bdAppSid.novelAppSid;
        mBdSubChannelId = bdAppSid.subChannelId;
        JJAdManager.getInstance().initBMobIfNeed(context, cpuAppSid, null);
        // NovelSDKConfig is set up only when the novel SDK classes are present and a novel app id
        // was found.
        if (isSupportCpuNovelSdk() && bdAppSid.novelAppSid != null) {
            NovelSDKConfig.attachBaseContext((Application) context.getApplicationContext(), bdAppSid.novelAppSid, SmartInfoStream.getInstance().getAppName());
        }
        mIsBbCpuInit = true;
        notifyInitComplete();
    }

    public boolean isBbCpuInit() {
        return mIsBbCpuInit;
    }

    public boolean isSupportCpuNovelSdk() {
        if (mSupportCpuNovelSdk == null) {
            mSupportCpuNovelSdk = com.android.jijia.tiantianVideo.common.util.CommonUtils.findClass("com.baidu.searchbox.novelinterface.NovelAPI");
        }
        return mSupportCpuNovelSdk;
    }

    public boolean isSupportCpuSdk() {
        if (mSupportCpuSdk == null) {
            mSupportCpuSdk = com.android.jijia.tiantianVideo.common.util.CommonUtils.findClass("com.baidu.mobads.sdk.api.BDAdConfig");
        }

        return mSupportCpuSdk;
    }

    @NonNull
    private BdAppSid getBdCpuAppSid(InfoStreamChannelResponse infoStreamChannelResponse) {
        List<ChannelBean> channelBeanList = infoStreamChannelResponse.getDataResp();
        BdAppSid bdAppSid = new BdAppSid();
        if (!com.android.jijia.tiantianVideo.common.util.CommonUtils.isEmpty(channelBeanList)) {
            for (int i = 0; i < channelBeanList.size(); i++) {
                ChannelBean channelBean = channelBeanList.get(i);
                if (TextUtils.isEmpty(bdAppSid.cpuAppSid) && (channelBean.isBdCpuNativeChannel() || channelBean.isBdCpuVideoChannel()) && !TextUtils.isEmpty(channelBean.getSDKBean().getAppSid())) {
                    bdAppSid.cpuAppSid = channelBean.getSDKBean().getAppSid();
                }

                if (TextUtils.isEmpty(bdAppSid.subChannelId) && (channelBean.isBdCpuNativeChannel() || channelBean.isBdCpuVideoChannel()) && !TextUtils.isEmpty(channelBean.getSDKBean().getBdSubChannelId())) {
                    bdAppSid.subChannelId = channelBean.getSDKBean().getBdSubChannelId();
                }

                if (TextUtils.isEmpty(bdAppSid.novelAppSid) && channelBean.isBdCpuNovelChannel() && !TextUtils.isEmpty(channelBean.getSDKBean().getAppSid())) {
                    bdAppSid.novelAppSid = channelBean.getSDKBean().getAppSid();
                }

                if (bdAppSid.novelAppSid != null && bdAppSid.cpuAppSid != null && bdAppSid.subChannelId != null) {
                    break;
                }
            }
        }
        return bdAppSid;
    }

    private static class BdAppSid {
        @Nullable
        String cpuAppSid;
        @Nullable
        String novelAppSid;
        @Nullable
        String subChannelId;

        @Override
        public String toString() {
            return "BdAppSid{" +
                    "cpuAppSid='" + cpuAppSid + '\'' +
                    ", novelAppSid='" + novelAppSid + '\'' +
                    ", subChannelId='" + subChannelId + '\'' +
                    '}';
        }
    }

    public interface CpuListener {
        void onInitComplete();
    }
}
