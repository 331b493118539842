/*
 * Process-wide singleton that holds the Baidu content SDK configuration. initBdCpu succeeds at
 * most once: it scans the channel response for the first usable content app sid, novel app sid and
 * sub-channel id, then stores them. It then initialises the ad SDK and, when possible, the novel
 * SDK, marks itself initialised and notifies listeners. The getters return null while the content
 * SDK class is absent, and the novel sid also needs the novel SDK class. Both class checks run
 * lazily on first use and are cached.
 */
package a.b.c.d.tiantianVideo.baiducpu;

import a.b.c.d.tiantianVideo.SmartInfoStream;
import a.b.c.d.tiantianVideo.common.debug.DebugLogUtil;
import a.b.c.d.tiantianVideo.entity.ChannelBean;
import a.b.c.d.tiantianVideo.entity.InfoStreamChannelResponse;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.commonlib.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CpuManager {
    /**
     * Checked and set inside the synchronized initBdCpu, so only one call gets past the guard and
     * initialises the SDKs.
     */
    private boolean mIsBbCpuInit = false;
    private String mBdCpuAppSid;
    private String mBdNovelAppSid;
    private String mBdSubChannelId;
    /**
     * A null value means the class lookup has not run yet; after the first call to isSupportCpuSdk
     * it holds the cached result.
     */
    private Boolean mSupportCpuSdk = null;
    private Boolean mSupportCpuNovelSdk = null;

    /**
     * addIfAbsent keeps a listener from being registered twice; notifyInitComplete runs only on
     * the one successful init, so a listener added after that is never called.
     */
    private ArrayList<CpuListener> mCpuListeners = new ArrayList<>();
    public static CpuManager getInstance() {
        return SingletonHolder.instance;
    }
    private static class SingletonHolder {
        private static CpuManager instance = new CpuManager();
    }
    public interface CpuListener {
        void onInitComplete();
    }
    /**
     * Runs on the thread calling initBdCpu, while that call still holds the lock.
     */
    private void notifyInitComplete() {
        for (CpuListener listener: mCpuListeners) {
            listener.onInitComplete();
        }
    }
    public void addCpuListener(CpuListener listener) {
        CommonUtils.addIfAbsent(mCpuListeners, listener);
    }
    /**
     * 返回信息流的CPU应用分配SID
     * @return appSid
     */
    @Nullable
    public String getBdCpuAppSid() {
        if (!isSupportCpuSdk()) {
            return null;
        }
        return mBdCpuAppSid;
    }
    /**
     * 返回信息流的CPU Novel应用分配SID
     * @return appSid
     */
    @Nullable
    public String getBdNovelAppSid() {
        // The novel sid needs both the content SDK class and the novel SDK class to be present.
        if (!isSupportCpuSdk()) {
            return null;
        }
        if (!isSupportCpuNovelSdk()) {
            return null;
        }
        return mBdNovelAppSid;
    }
    /**
     * 返回信息流的CPU子渠道ID
     * @return subChannelId
     */
    @Nullable
    public String getBdSubChannelId() {
        if (!isSupportCpuSdk()) {
            return null;
        }
        return mBdSubChannelId;
    }
    public synchronized void initBdCpu(Context context, InfoStreamChannelResponse response) {
        boolean isSupportCpuSdk = isSupportCpuSdk();
        DebugLogUtil.d(CpuManager.class.getSimpleName(), "initBdCpu isSupportCpuSdk:" + isSupportCpuSdk + ", mIsBbCpuInit:" + mIsBbCpuInit + ", mBdCpuAppSid:" + mBdCpuAppSid);
        if (!isSupportCpuSdk) {
            return;
        }
        if (mIsBbCpuInit) {
            return;
        }
        BdAppSid bdAppSid = getBdCpuAppSid(response);
        DebugLogUtil.d(CpuManager.class.getSimpleName(), "initBdCpu bdAppSid:" + bdAppSid);
        // Returning here leaves mIsBbCpuInit false, so a later call with another response can
        // still initialise.
        if (TextUtils.isEmpty(bdAppSid.cpuAppSid) && TextUtils.isEmpty(bdAppSid.novelAppSid)) {
            return;
        }
        // When no content sid was found, the novel sid is used instead: a response whose only sid
        // is novel sid N stores N as both mBdCpuAppSid and mBdNovelAppSid and initialises the ad
        // SDK with N.
        String cpuAppSid = bdAppSid.cpuAppSid;
        if (cpuAppSid == null) {
            cpuAppSid = bdAppSid.novelAppSid;
        }
        mBdCpuAppSid = cpuAppSid;
        mBdNovelAppSid = bdAppSid.novelAppSid;
        mBdSubChannelId = bdAppSid.subChannelId;
        JJAdManager.getInstance().initBMobIfNeed(context, cpuAppSid, null);
        // The novel SDK is attached only when its class is present and a novel sid was found; the
        // application context is cast to Application.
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
            mSupportCpuNovelSdk = a.b.c.d.tiantianVideo.common.util.CommonUtils.findClass("com.baidu.searchbox.novelinterface.NovelAPI");
        }
        return mSupportCpuNovelSdk;
    }
    public boolean isSupportCpuSdk() {
        if (mSupportCpuSdk == null) {
            mSupportCpuSdk = a.b.c.d.tiantianVideo.common.util.CommonUtils.findClass("com.baidu.mobads.sdk.api.BDAdConfig");
        }
        return mSupportCpuSdk;
    }
    private CpuManager() {
    }
    @NonNull
    private BdAppSid getBdCpuAppSid(InfoStreamChannelResponse infoStreamResponse) {
        // For each of the three values, the first channel in response order that meets its
        // condition wins. For example, with channels [video with sid A and no sub id, native with
        // sid B and sub id S, novel with sid N], the result is cpu A, sub S and novel N.
        List<ChannelBean> channelBeanList = infoStreamResponse.getDataResp();
        BdAppSid bdAppSid = new BdAppSid();
        if(a.b.c.d.tiantianVideo.common.util.CommonUtils.isEmpty(channelBeanList)) {
            return bdAppSid;
        }
        for (int i = 0; i < channelBeanList.size(); i++) {
            ChannelBean channelBean = channelBeanList.get(i);
            if (TextUtils.isEmpty(bdAppSid.cpuAppSid)) {
                // 依据优先级取接口数组中第一个匹配的渠道
                if ((channelBean.isBdCpuNativeChannel() || channelBean.isBdCpuVideoChannel()) && !TextUtils.isEmpty(channelBean.getSDKBean().getAppSid())) {
                    bdAppSid.cpuAppSid = channelBean.getSDKBean().getAppSid();
                }
            }
            if (TextUtils.isEmpty(bdAppSid.subChannelId)) {
                // 依据优先级取接口数组中第一个匹配的渠道中的 subChannelId
                if ((channelBean.isBdCpuNativeChannel() || channelBean.isBdCpuVideoChannel()) && !TextUtils.isEmpty(channelBean.getSDKBean().getBdSubChannelId())) {
                    bdAppSid.subChannelId = channelBean.getSDKBean().getBdSubChannelId();
                }
            }
            if (TextUtils.isEmpty(bdAppSid.novelAppSid)) {
                // 依据优先级取接口数组中第一个匹配的渠道中的 novelAppSid
                if (channelBean.isBdCpuNovelChannel() && !TextUtils.isEmpty(channelBean.getSDKBean().getAppSid())) {
                    bdAppSid.novelAppSid = channelBean.getSDKBean().getAppSid();
                }
            }
            // The scan stops early only once all three values are found; otherwise the whole list
            // is read, and any value not found stays null.
            if (bdAppSid.novelAppSid != null && bdAppSid.cpuAppSid != null && bdAppSid.subChannelId != null) {
                return bdAppSid;
            }
        }
        return bdAppSid;
    }
    /**
     * Mutable result holder; each field stays null when no matching channel supplied it.
     */
    private static class BdAppSid{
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
