/*
 * Process-wide holder for CPU SDK setup. It checks once whether the SDK classes are present and
 * caches the answer. It pulls app sids and a sub-channel id from the channel list, initialises the
 * SDKs a single time, and then tells registered listeners. The getters return values only when the
 * SDK is present, so callers get null when it is absent or before init succeeds.
 */
package com.quatalio.android.tiantianVideo.baiducpu;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.quatalio.android.tiantianVideo.SmartInfoStream;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.entity.ChannelBean;
import com.quatalio.android.tiantianVideo.entity.InfoStreamChannelResponse;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.commonlib.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CpuManager {
    /**
     * Set only at the end of a successful initBdCpu; once true, later init calls return early.
     */
    private boolean mIsBbCpuInit = false;
    private String mBdCpuAppSid;
    private String mBdNovelAppSid;
    private String mBdSubChannelId;
    /**
     * A null value means not yet checked; the class lookup runs on first use and its result is
     * cached.
     */
    private Boolean mSupportCpuSdk = null;
    private Boolean mSupportCpuNovelSdk = null;

    public static CpuManager getInstance() {
        return CpuManager.SingletonHolder.instance;
    }

    public interface CpuListener {
        void onInitComplete();
    }

    private ArrayList<CpuListener> mCpuListeners = new ArrayList<>();

    private void notifyInitComplete() {
        // Called only from the one successful init, so listeners registered afterwards never get
        // this call and should check isBbCpuInit instead.
        for (CpuListener l : mCpuListeners) {
            l.onInitComplete();
        }
    }

    public void addCpuListener(CpuListener l) {
        CommonUtils.addIfAbsent(mCpuListeners, l);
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
     * Synchronized so concurrent calls cannot both pass the mIsBbCpuInit check and initialise
     * twice.
     */
    public synchronized void initBdCpu(Context context, InfoStreamChannelResponse infoStreamMultiChannelApi) {
        boolean isSupportCpuSdk = isSupportCpuSdk();
        DebugLogUtil.d("CpuManager", "initBdCpu isSupportCpuSdk:"+isSupportCpuSdk+", mIsBbCpuInit:"+mIsBbCpuInit+", mBdCpuAppSid:"+mBdCpuAppSid);
        if (!isSupportCpuSdk) return;
        if (mIsBbCpuInit) return;
        BdAppSid bdAppSid = getBdCpuAppSid(infoStreamMultiChannelApi);
        DebugLogUtil.d("CpuManager", "initBdCpu bdAppSid:"+bdAppSid);
        // Init stops here, and can be tried again later, when neither a CPU sid nor a novel sid
        // was found.
        if (TextUtils.isEmpty(bdAppSid.cpuAppSid) && TextUtils.isEmpty(bdAppSid.novelAppSid)) return;
        // With no CPU sid, the novel sid stands in as the main sid; for example, a list that only
        // has a novel channel with sid "N" makes mBdCpuAppSid "N".
        String aSid = bdAppSid.cpuAppSid == null ? bdAppSid.novelAppSid : bdAppSid.cpuAppSid;
        mBdCpuAppSid = aSid;
        mBdNovelAppSid = bdAppSid.novelAppSid;
        mBdSubChannelId = bdAppSid.subChannelId;
        JJAdManager.getInstance().initBMobIfNeed(context, aSid, null);
        // The novel SDK is attached only when its API class is present and a novel sid was found.
        if (isSupportCpuNovelSdk() && bdAppSid.novelAppSid != null) {
            NovelSDKConfig.attachBaseContext((Application) context.getApplicationContext(), bdAppSid.novelAppSid, SmartInfoStream.getInstance().getAppName());
        }
        // Set before listeners are notified, so a listener that calls isBbCpuInit sees true.
        mIsBbCpuInit = true;
        notifyInitComplete();
    }

    public boolean isBbCpuInit() {
        return mIsBbCpuInit;
    }

    public boolean isSupportCpuNovelSdk() {
        if (mSupportCpuNovelSdk == null) {
            mSupportCpuNovelSdk = com.quatalio.android.tiantianVideo.common.util.CommonUtils.findClass("com.baidu.searchbox.novelinterface.NovelAPI");
        }
        return mSupportCpuNovelSdk;
    }

    public boolean isSupportCpuSdk() {
        if (mSupportCpuSdk == null) {
            mSupportCpuSdk = com.quatalio.android.tiantianVideo.common.util.CommonUtils.findClass("com.baidu.mobads.sdk.api.BDAdConfig");
        }
        return mSupportCpuSdk;
    }

    private CpuManager() {}

    /**
     * Holder-class singleton: the instance is created when the holder class is first loaded, which
     * the JVM makes thread-safe.
     */
    private static class SingletonHolder {
        private static CpuManager instance = new CpuManager();
    }

    @NonNull
    private BdAppSid getBdCpuAppSid(InfoStreamChannelResponse videoMultiChannelList) {
        List<ChannelBean> channelList = videoMultiChannelList.getDataResp();
        BdAppSid bdAppSid = new BdAppSid();
        if (!com.quatalio.android.tiantianVideo.common.util.CommonUtils.isEmpty(channelList)) {
            for (int i = 0; i < channelList.size(); i++) {
                ChannelBean channelBean = channelList.get(i);
                if (TextUtils.isEmpty(bdAppSid.cpuAppSid) && (channelBean.isBdCpuNativeChannel() || channelBean.isBdCpuVideoChannel())
                        && !TextUtils.isEmpty(channelBean.getSDKBean().getAppSid())) {
                    bdAppSid.cpuAppSid = channelBean.getSDKBean().getAppSid();
                }
                if (TextUtils.isEmpty(bdAppSid.subChannelId) && (channelBean.isBdCpuNativeChannel() || channelBean.isBdCpuVideoChannel())
                        && !TextUtils.isEmpty(channelBean.getSDKBean().getBdSubChannelId())) {
                    bdAppSid.subChannelId = channelBean.getSDKBean().getBdSubChannelId();
                }
                if (TextUtils.isEmpty(bdAppSid.novelAppSid) && channelBean.isBdCpuNovelChannel()
                        && !TextUtils.isEmpty(channelBean.getSDKBean().getAppSid())) {
                    bdAppSid.novelAppSid = channelBean.getSDKBean().getAppSid();
                }

                // Stops early once all three values are found.
                if (bdAppSid.novelAppSid != null && bdAppSid.cpuAppSid != null && bdAppSid.subChannelId != null) {
                    break;
                }
            }
        }
        return bdAppSid;
    }


    /**
     * Result of the channel scan; toString exists for the debug log in initBdCpu.
     */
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

}
