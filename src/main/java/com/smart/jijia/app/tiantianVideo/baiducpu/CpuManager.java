/*
 * Process-wide singleton that decides whether the SDK content features can be used and initializes
 * the SDK once. Class presence is checked lazily by name and cached in nullable Booleans.
 * initBdCpu scans a channel response for app sids and a sub channel id, initializes the ad SDK
 * and, if present, the novel SDK, then notifies registered listeners. The getters return the
 * stored ids only while the SDK class is present, and null otherwise. Only initBdCpu is
 * synchronized, while the getters, the support checks and the listener list are not.
 */
package com.smart.jijia.app.tiantianVideo.baiducpu;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.smart.jijia.app.tiantianVideo.SmartInfoStream;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamChannelResponse;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.commonlib.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度CPU开关管理
 */
public class CpuManager {
    /**
     * Set only at the end of a successful initBdCpu and never reset, so initialization runs at
     * most once per process.
     */
    private boolean mIsBbCpuInit = false;
    private String mBdCpuAppSid;
    private String mBdNovelAppSid;
    private String mBdSubChannelId;
    /**
     * Null means not checked yet. The first call stores the result of the class lookup.
     */
    private Boolean mSupportCpuSdk = null;
    private Boolean mSupportCpuNovelSdk = null;
    /**
     * Listeners are never removed and are notified only when initBdCpu completes. One added after
     * that point is not called back.
     */
    private ArrayList<CpuListener> mCpuListeners = new ArrayList<>();

    public static CpuManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static CpuManager instance = new CpuManager();
    }

    private CpuManager() {
    }

    private void notifyInitComplete() {
        for (CpuListener listener : mCpuListeners) {
            listener.onInitComplete();
        }
    }

    public void addCpuListener(CpuListener listener){
        CommonUtils.addIfAbsent(mCpuListeners, listener);
    }

    @Nullable
    public String getBdCpuAppSid() {
        // Null whenever the SDK class is missing, even if ids were stored.
        return isSupportCpuSdk() ?  mBdCpuAppSid : null;
    }

    @Nullable
    public String getBdNovelAppSid() {
        // Requires both the content SDK and the novel SDK classes.
        if (isSupportCpuSdk() && isSupportCpuNovelSdk()) {
            return mBdNovelAppSid;
        }
        return null;
    }

    @Nullable
    public String getBdSubChannelId() {
        return isSupportCpuSdk() ? mBdSubChannelId : null;
    }

    /**
     * Returns early when the SDK class is missing or initialization already happened. Synchronized
     * so two concurrent calls can't both initialize.
     */
    public synchronized void initBdCpu(Context context, InfoStreamChannelResponse response) {
        final boolean supportCpuSdk = isSupportCpuSdk();
        DebugLogUtil.d("CpuManager", "initBdCpu isSupportCpuSdk:" + supportCpuSdk
                + ", mIsBbCpuInit:" + mIsBbCpuInit
                + ", mBdCpuAppSid:" + mBdCpuAppSid
        );
        if (!supportCpuSdk) {
            return;
        }
        if (mIsBbCpuInit) {
            return;
        }

        BdAppSid bdAppSid = getBdCpuAppSid(response);
        DebugLogUtil.d("CpuManager", "initBdCpu bdAppSid:" + bdAppSid);

        // With neither sid found, the method returns without marking initialization done, so a
        // later response can try again.
        if (TextUtils.isEmpty(bdAppSid.cpuAppSid) && TextUtils.isEmpty(bdAppSid.novelAppSid)) {
            return;
        }

        String cpuSdkAppSid = bdAppSid.cpuAppSid;
        // getBdCpuAppSid only assigns non-empty values, so null here means no content channel had
        // a sid. For example, if only a novel channel has sid "X", both the content sid and the
        // novel sid become "X".
        if (cpuSdkAppSid == null) {
            cpuSdkAppSid = bdAppSid.novelAppSid;
        }
        mBdCpuAppSid = cpuSdkAppSid;
        mBdNovelAppSid = bdAppSid.novelAppSid;
        mBdSubChannelId = bdAppSid.subChannelId;

        JJAdManager.getInstance().initBMobIfNeed(context, cpuSdkAppSid, null);

        if (isSupportCpuNovelSdk() && bdAppSid.novelAppSid != null) {
            // The novel SDK is attached to the Application obtained from the given context.
            NovelSDKConfig.attachBaseContext((Application) context.getApplicationContext(), bdAppSid.novelAppSid,
                    SmartInfoStream.getInstance().getAppName());
        }
        mIsBbCpuInit = true;
        notifyInitComplete();
    }

    public boolean isBbCpuInit() {
        return mIsBbCpuInit;
    }

    public boolean isSupportCpuNovelSdk() {
        if (mSupportCpuNovelSdk == null) {
            // Support is decided by whether the named class can be found at runtime.
            mSupportCpuNovelSdk = com.smart.jijia.app.tiantianVideo.common.util.CommonUtils.findClass("com.baidu.searchbox.novelinterface.NovelAPI");
        }
        return mSupportCpuNovelSdk;
    }

    public boolean isSupportCpuSdk() {
        if (mSupportCpuSdk == null) {
            mSupportCpuSdk = com.smart.jijia.app.tiantianVideo.common.util.CommonUtils.findClass("com.baidu.mobads.sdk.api.BDAdConfig");
        }
        return mSupportCpuSdk;
    }

    @NonNull
    private BdAppSid getBdCpuAppSid(InfoStreamChannelResponse response) {
        List<ChannelBean> channels = response.getDataResp();
        BdAppSid appSid = new BdAppSid();
        if (com.smart.jijia.app.tiantianVideo.common.util.CommonUtils.isEmpty(channels)) {
            return appSid;
        }
        for (int i = 0; i < channels.size(); i++) {
            ChannelBean channel = channels.get(i);
            if (TextUtils.isEmpty(appSid.cpuAppSid)
                    && (channel.isBdCpuNativeChannel() || channel.isBdCpuVideoChannel())
                    && !TextUtils.isEmpty(channel.getSDKBean().getAppSid()
            )) {
                appSid.cpuAppSid = channel.getSDKBean().getAppSid();
            }
            if (TextUtils.isEmpty(appSid.subChannelId)
                    && (channel.isBdCpuNativeChannel() || channel.isBdCpuVideoChannel())
                    && !TextUtils.isEmpty(channel.getSDKBean().getBdSubChannelId()
            )) {
                appSid.subChannelId = channel.getSDKBean().getBdSubChannelId();
            }
            if (TextUtils.isEmpty(appSid.novelAppSid)
                    && channel.isBdCpuNovelChannel()
                    && !TextUtils.isEmpty(channel.getSDKBean().getAppSid())
                    ) {
                appSid.novelAppSid = channel.getSDKBean().getAppSid();
            }
            // Stops scanning once all three fields are set, since later channels can't change
            // them.
            if (appSid.novelAppSid != null && appSid.cpuAppSid != null && appSid.subChannelId != null) {
                break;
            }
        }
        return appSid;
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

    /**
     * Called from initBdCpu on whichever thread ran it, while that method's lock is held.
     */
    public interface CpuListener {
        void onInitComplete();
    }


}
