/*
 * Process-wide singleton that holds the ad SDK app ids. It probes the classpath to see whether the
 * CPU and novel SDK classes are present. initBdCpu runs once successfully: it pulls the app ids
 * and sub-channel id out of a channel response, starts the ad SDK, optionally configures the novel
 * SDK, then notifies listeners. The getters return null while the CPU SDK classes are missing and
 * until initBdCpu has stored the values, so it must run first.
 */
package c.b.c.d.tiantianVideo.baiducpu;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.infostream.sdk.core.tiantianVideo.SmartInfoStream;
import app.infostream.sdk.core.tiantianVideo.common.debug.DebugLogUtil;
import app.infostream.sdk.core.tiantianVideo.entity.ChannelBean;
import app.infostream.sdk.core.tiantianVideo.entity.InfoStreamChannelResponse;

import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.commonlib.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CpuManager {
    private boolean mIsBbCpuInit = false;
    private String mBdCpuAppSid;
    private String mBdNovelAppSid;
    private String mBdSubChannelId;
    /**
     * Null means not probed yet; the first isSupportCpuSdk call caches the findClass result.
     */
    private Boolean mSupportCpuSdk = null;
    private Boolean mSupportCpuNovelSdk = null;

    /**
     * Listeners are never removed and are called on the thread running initBdCpu, while its lock
     * is held.
     */
    private ArrayList<CpuListener> mCpuListeners = new ArrayList<>();

    private CpuManager() {
    }

    public static CpuManager getInstance() {
        return SingletonHolder.instance;
    }

    private void notifyInitComplete() {
        for (CpuListener listener : mCpuListeners) {
            listener.onInitComplete();
        }
    }

    public void addCpuListener(CpuListener listener) {
        CommonUtils.addItem(mCpuListeners, listener);
    }

    @Nullable
    public String getBdCpuAppSid() {
        return isSupportCpuSdk() ? mBdCpuAppSid : null;
    }

    @Nullable
    public String getBdNovelAppSid() {
        // Needs both SDK probes to pass; otherwise null even if a novel id was stored.
        return (isSupportCpuSdk() && isSupportCpuNovelSdk()) ? mBdNovelAppSid : null;
    }

    @Nullable
    public String getBdSubChannelId() {
        return isSupportCpuSdk() ? mBdSubChannelId : null;
    }

    /**
     * Synchronized so two callers cannot both pass the mIsBbCpuInit check and initialize twice.
     */
    public synchronized void initBdCpu(Context context, InfoStreamChannelResponse infoStreamChannelResponse) {
        boolean supportCpuSdk = isSupportCpuSdk();
        DebugLogUtil.d("CpuManager", "initBdCpu isSupportCpuSdk:" + supportCpuSdk + ", mIsBbCpuInit:" + mIsBbCpuInit + ", mBdCpuAppSid:" + mBdCpuAppSid);
        if (!supportCpuSdk) {//BAIDU CPU SDK是否集成
            return;
        }

        if (mIsBbCpuInit) {//已经初始化
            return;
        }

        BdAppSid bdAppSid = getBdCpuAppSid(infoStreamChannelResponse);
        DebugLogUtil.d("CpuManager", "initBdCpu bdAppSid:" + bdAppSid);
        // Returns without setting mIsBbCpuInit, so a later call with a response that carries an id
        // can still initialize.
        if (TextUtils.isEmpty(bdAppSid.cpuAppSid) && TextUtils.isEmpty(bdAppSid.novelAppSid)) {
            return;
        }

        // 如果未配置cpu的接入参数，使用novelid
        String appid = bdAppSid.cpuAppSid == null ? bdAppSid.novelAppSid : bdAppSid.cpuAppSid;
        mBdCpuAppSid = appid;
        mBdNovelAppSid = bdAppSid.novelAppSid;
        mBdSubChannelId = bdAppSid.subChannelId;

        // 初始化交给新广告sdk
        JJAdManager.getInstance().initBMobIfNeed(context, appid, null);

        // The novel config needs the Application context and runs only when the novel SDK classes
        // exist and a novel id was found.
        if (isSupportCpuNovelSdk() && null != bdAppSid.novelAppSid) {
            // 初始化cpu全文配置
            NovelSDKConfig.attachBaseContext(((Application) (context.getApplicationContext())), bdAppSid.novelAppSid, SmartInfoStream.getInstance().getAppName());
        }

        // The flag is set before listeners run, so isBbCpuInit already returns true inside
        // onInitComplete.
        mIsBbCpuInit = true;

        notifyInitComplete();
    }

    public boolean isBbCpuInit() {
        return mIsBbCpuInit;
    }

    @NonNull
    private BdAppSid getBdCpuAppSid(InfoStreamChannelResponse response) {
        List<ChannelBean> channelBeans = response.getDataResp();

        BdAppSid bdAppSid = new BdAppSid();
        if (!app.infostream.sdk.core.tiantianVideo.common.util.CommonUtils.isEmpty(channelBeans)) {
            for (int i = 0; i < channelBeans.size(); i++) {
                ChannelBean bean = channelBeans.get(i);
                if (TextUtils.isEmpty(bdAppSid.cpuAppSid) && (bean.isBdCpuNativeChannel() || bean.isBdCpuVideoChannel()) && !TextUtils.isEmpty(bean.getSDKBean().getAppSid())) {
                    bdAppSid.cpuAppSid = bean.getSDKBean().getAppSid();
                }

                if (TextUtils.isEmpty(bdAppSid.subChannelId) && (bean.isBdCpuNativeChannel() || bean.isBdCpuVideoChannel()) && !TextUtils.isEmpty(bean.getSDKBean().getBdSubChannelId())) {
                    bdAppSid.subChannelId = bean.getSDKBean().getBdSubChannelId();
                }

                if (TextUtils.isEmpty(bdAppSid.novelAppSid) && bean.isBdCpuNovelChannel() && !TextUtils.isEmpty(bean.getSDKBean().getAppSid())) {
                    bdAppSid.novelAppSid = bean.getSDKBean().getAppSid();
                }

                // Stops early only once all three fields are set; otherwise every channel is
                // scanned.
                if (bdAppSid.novelAppSid != null && bdAppSid.cpuAppSid != null && bdAppSid.subChannelId != null) {
                    break;
                }
            }
        }

        return bdAppSid;
    }

    private static class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, so the JVM's class-initialization
         * guarantees give one instance without locking.
         */
        private static CpuManager instance = new CpuManager();
    }

    /**
     * 是否含有cpu支持
     */
    public boolean isSupportCpuSdk() {
        if (mSupportCpuSdk == null) {
            mSupportCpuSdk = app.infostream.sdk.core.tiantianVideo.common.util.CommonUtils.findClass("com.baidu.mobads.sdk.api.BDAdConfig");
        }
        return mSupportCpuSdk;
    }

    /**
     * 是否含有cpu 全文novel sdk 支持
     */
    public boolean isSupportCpuNovelSdk() {
        if (mSupportCpuNovelSdk == null) {
            mSupportCpuNovelSdk = app.infostream.sdk.core.tiantianVideo.common.util.CommonUtils.findClass("com.baidu.searchbox.novelinterface.NovelAPI");
        }
        return mSupportCpuNovelSdk;
    }


    /**
     * Each field stays null when no matching channel supplied a non-empty value.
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

    public interface CpuListener {
        void onInitComplete();
    }
}
