/*
 * Holds the process-wide setup of the Baidu CPU and novel SDKs. initBdCpu completes at most once:
 * it uses a class lookup to check that the CPU SDK is linked, picks app sids and a sub-channel id
 * from the channel response, and initialises the ad SDK. If the novel SDK is linked it sets that
 * up too, then notifies registered listeners. The getters return the stored values only while the
 * matching SDK classes are present, and null before initialisation.
 */
package b.b.c.d.tiantianVideo.baiducpu;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.info.stream.sdk.tiantianVideo.SmartInfoStream;
import com.info.stream.sdk.tiantianVideo.common.debug.DebugLogUtil;
import com.info.stream.sdk.tiantianVideo.entity.ChannelBean;
import com.info.stream.sdk.tiantianVideo.entity.InfoStreamChannelResponse;

import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.commonlib.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CpuManager {
    private boolean mIsBbCpuInit = false;
    /**
     * Null means not yet checked; the first call to isSupportCpuSdk caches the lookup result.
     */
    private Boolean mSupportCpuSdk = null; // CPU SDK是否已经引入工程
    private Boolean mSupportCpuNovelSdk = null; // 百度小说SDK是否已经引入工程
    private String mBdCpuAppSid;
    private String mBdNovelAppSid;
    private String mBdSubChannelId;

    /**
     * Notified only from initBdCpu, so a listener added after initialisation has finished never
     * receives onInitComplete.
     */
    private ArrayList<CpuListener> mCpuListeners = new ArrayList<>();

    public static CpuManager getInstance() {
        // Holder idiom: the instance is created when SingletonHolder is first loaded, which the
        // JVM does once and thread-safely.
        return CpuManager.SingletonHolder.instance;
    }

    private void notifyInitComplete() {
        for (CpuListener listener : mCpuListeners) {
            listener.onInitComplete();
        }
    }

    public void addCpuListener(CpuListener listener) {
        CommonUtils.add(mCpuListeners, listener);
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
        // Needs both the CPU SDK and the novel SDK classes; otherwise it returns null even if a
        // novel sid was stored.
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
     * Synchronized so that two concurrent calls cannot both pass the mIsBbCpuInit check and
     * initialise twice.
     */
    public synchronized void initBdCpu(Context context, InfoStreamChannelResponse channelResponse) {
        boolean isSupportCpuSdk = isSupportCpuSdk();
        DebugLogUtil.d("CpuManager", "initBdCpu isSupportCpuSdk:" + isSupportCpuSdk + ", mIsBbCpuInit:" + mIsBbCpuInit + ", mBdCpuAppSid:" + mBdCpuAppSid);
        if (!isSupportCpuSdk) {
            return;
        }
        if (mIsBbCpuInit) {
            return;
        }

        BdAppSid bdAppSid = getBdCpuAppSid(channelResponse);

        DebugLogUtil.d("CpuManager", "initBdCpu bdAppSid:" + bdAppSid);

        // Returning here leaves mIsBbCpuInit false, so a later call with a different response can
        // still initialise.
        if (TextUtils.isEmpty(bdAppSid.cpuAppSid) && TextUtils.isEmpty(bdAppSid.novelAppSid)) {
            return;
        }

        // Sids from getBdCpuAppSid are either null or non-empty, so when no CPU native or video
        // channel carries a sid, the novel sid is also used for the ad SDK.
        String cpuAppSid = bdAppSid.cpuAppSid != null ? bdAppSid.cpuAppSid : bdAppSid.novelAppSid;
        mBdCpuAppSid = cpuAppSid;
        mBdNovelAppSid = bdAppSid.novelAppSid;
        mBdSubChannelId = bdAppSid.subChannelId;

        JJAdManager.getInstance().initBMobIfNeed(context, cpuAppSid, null);

        if (isSupportCpuNovelSdk()) {
            if (bdAppSid.novelAppSid != null) {
                //NovelSDK小说SDK
                NovelSDKConfig.attachBaseContext((Application) context.getApplicationContext(), bdAppSid.novelAppSid, SmartInfoStream.getInstance().getAppName() /*应用名称*/);
            }
        }

        // Set only after both SDK setups, so isBbCpuInit returning true means the sids are stored.
        mIsBbCpuInit = true;

        notifyInitComplete();
    }

    public boolean isBbCpuInit() {
        return mIsBbCpuInit;
    }

    public boolean isSupportCpuNovelSdk() {
        if (mSupportCpuNovelSdk == null) {
            // Caches whether the class lookup succeeded; CPU and novel detection are cached
            // separately.
            mSupportCpuNovelSdk = com.info.stream.sdk.tiantianVideo.common.util.CommonUtils.findClass("com.baidu.searchbox.novelinterface.NovelAPI");
        }
        return mSupportCpuNovelSdk;
    }

    public boolean isSupportCpuSdk() {
        if (mSupportCpuSdk == null) {
            mSupportCpuSdk = com.info.stream.sdk.tiantianVideo.common.util.CommonUtils.findClass("com.baidu.mobads.sdk.api.BDAdConfig");
        }
        return mSupportCpuSdk;
    }

    public interface CpuListener {
        void onInitComplete();
    }

    private static class SingletonHolder {
        private static CpuManager instance = new CpuManager();
    }

    private CpuManager() {
    }

    /**
     * Scans the channels in order and keeps the first non-empty value of each field: cpuAppSid and
     * subChannelId come from CPU native or video channels, novelAppSid from novel channels. For
     * example, [video with sid A and no sub-channel, novel with sid N, native with sid B and
     * sub-channel S] gives A, N and S, and B is ignored.
     */
    @NonNull
    private BdAppSid getBdCpuAppSid(InfoStreamChannelResponse channelResponse) {
        List<ChannelBean> channelBeans = channelResponse.getDataResp();

        BdAppSid bdAppSid = new BdAppSid();

        // An empty channel list leaves all three fields null, which initBdCpu treats as nothing to
        // initialise.
        if (com.info.stream.sdk.tiantianVideo.common.util.CommonUtils.isEmpty(channelBeans)) {
            return bdAppSid;
        }

        for (int i = 0; i < channelBeans.size(); i++) {
            ChannelBean bean = channelBeans.get(i);

            if (TextUtils.isEmpty(bdAppSid.cpuAppSid) && (bean.isBdCpuNativeChannel() || bean.isBdCpuVideoChannel())) {
                if (!TextUtils.isEmpty(bean.getSDKBean().getAppSid())) {
                    bdAppSid.cpuAppSid = bean.getSDKBean().getAppSid();
                }
            }

            if (TextUtils.isEmpty(bdAppSid.subChannelId) && (bean.isBdCpuNativeChannel() || bean.isBdCpuVideoChannel())) {
                if (!TextUtils.isEmpty(bean.getSDKBean().getBdSubChannelId())) {
                    bdAppSid.subChannelId = bean.getSDKBean().getBdSubChannelId();
                }
            }

            if (TextUtils.isEmpty(bdAppSid.novelAppSid)) {
                if (bean.isBdCpuNovelChannel()) {
                    if (!TextUtils.isEmpty(bean.getSDKBean().getAppSid())) {
                        bdAppSid.novelAppSid = bean.getSDKBean().getAppSid();
                    }
                }

            }

            // Stops early once all three are found; otherwise the whole list is scanned.
            if  (bdAppSid.novelAppSid != null && bdAppSid.cpuAppSid != null && bdAppSid.subChannelId != null) {
                break;
            }
        }
        return bdAppSid;
    }

    /**
     * Each field stays null unless a non-empty value is found for it.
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
