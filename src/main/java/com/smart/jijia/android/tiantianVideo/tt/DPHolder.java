/*
 * Lazily created singleton that starts the Pangolin content SDK (DPSdk) and the novel SDK from the
 * info-stream channel list, then hands out widgets from the content SDK. initWhenChannelChanged
 * scans the channels on the calling thread, then on the main thread calls initDpSdk and/or
 * initNovelSdk. The content path is a chain: the ad SDK is initialised first, its success callback
 * runs DPSdk.init, which calls startDPSdk, whose listener records the result and posts a
 * DPStartEvent. retryInitSDK re-enters that chain at the step the recorded state shows was not
 * reached. The widget methods only forward to DPSdk.factory().
 */
package com.smart.jijia.android.tiantianVideo.tt;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.bytedance.novel.pangolin.NovelConfig;
import com.bytedance.novel.pangolin.NovelSDK;
import com.bytedance.novel.pangolin.PangolinDocker;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.DPWidgetBannerParams;
import com.bytedance.sdk.dp.DPWidgetBubbleParams;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.DPWidgetInnerPushParams;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.DPWidgetTextChainParams;
import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.smart.jijia.android.tiantianVideo.SmartInfoConfig;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.thread.UiThreadUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamChannelResponse;
import com.smart.jijia.android.tiantianVideo.ui.bus.Bus;
import com.smart.jijia.android.tiantianVideo.ui.bus.event.DPStartEvent;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.TTADPackage.TTAdManagerHolder;

import java.util.List;

import org.json.JSONObject;

public final class DPHolder {
    public static final String TAG = "DPHolder";

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DPHolder sInstance = null;
    private boolean sInit = false;
    /**
     * Last non-empty app ID passed to initDpSdk; retryInitSDK reuses it after a failed ad SDK
     * init.
     */
    private String mTTAppId;

    private DPHolder() {}

    /**
     * The unlocked check skips the monitor once the instance exists; the second check under the
     * lock stops two threads that both saw null from creating two instances.
     */
    public static DPHolder getInstance() {
        if (sInstance == null) {
            synchronized (DPHolder.class) {
                if (sInstance == null) {
                    sInstance = new DPHolder();
                }
            }
        }
        return sInstance;
    }

    //是否启动完成：（true  启动成功；false 启动失败； null 尚未完成）
    private Boolean mStartDPSdkResult = null;
    //是否支持内容SDK（短视频、文章、短剧等）
    private Boolean mSupportDpSdk = null;
    //是否支持小说SDK
    private Boolean mSupportNovelSdk = null;
    //小说SDK是否初始化完成
    private boolean sInitNovelSdk = false;

    public Boolean getStartDPSdkResult() {
        return mStartDPSdkResult;
    }

    /**
     * Looks up the DPSdk class once and caches the answer; later calls return the cached value.
     */
    public boolean isSupportDpSdk() {
        if(mSupportDpSdk == null) {
            mSupportDpSdk = CommonUtils.findClass("com.bytedance.sdk.dp.DPSdk");
        }
        return mSupportDpSdk;
    }

    /**
     * Same cached class lookup as isSupportDpSdk, for the novel SDK.
     */
    public boolean isSupportNovelSdk() {
        if(mSupportNovelSdk == null) {
            mSupportNovelSdk = CommonUtils.findClass("com.bytedance.novel.pangolin.NovelSDK");
        }
        return mSupportNovelSdk;
    }

    /**
     * Attaches the novel SDK at most once: sInitNovelSdk is set only after attach returns, so any
     * later call returns early whatever ID it gets. It starts the ad SDK with no completion
     * listener. The caller supplies a non-empty ID; checkTTChannel only sets hasNovelChannel with
     * one.
     */
    @MainThread
    private void initNovelSdk(String TTAppId){
        DebugLogUtil.d(TAG, "initNovelSdk : TTAppId:" + TTAppId);
        if(sInitNovelSdk) return;

        SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
        DebugLogUtil.d(TAG, "initNovelSdk : TTAppId:" + TTAppId);
        DebugLogUtil.d(TAG, "initNovelSdk : smartInfoConfig:" + smartInfoConfig);
        JJAdManager.getInstance().initTTAdSdk(SmartInfoStream.getAppCtx(), TTAppId, smartInfoConfig.getAppName_EN(), null);
        // Font setting 1 gives normal size "n" and every other value "l"; the reader size goes
        // through getReaderFontType, so setting 3 gives 4.
        NovelConfig config = new NovelConfig.Builder()
                .appName(smartInfoConfig.getAppName_EN())
                .appVersionName(SmartInfoStream.getInstance().getHostVersion())
                .appVersionCode(SmartInfoStream.getInstance().getHostVersionCode())
                .channel(smartInfoConfig.getSmartLibsChannel())
                .initInnerApplog(true)
                .initInnerOpenAdSdk(true)
                .siteId(TTAppId)
                .jsonFileName(smartInfoConfig.getTTDpSdkSettingJson())
                .normalFontSize(smartInfoConfig.getFontSize() == 1 ? "n" : "l")//普通字体大小
                .readerFontSize(getReaderFontType(smartInfoConfig.getFontSize()))//阅读器字体大小
                .build();
        NovelSDK.INSTANCE.attach(new PangolinDocker(config), SmartInfoStream.getAppCtx());

        sInitNovelSdk = true;
    }

    /**
     * Maps settings 1, 2, 3, 4 to reader types 1, 3, 4, 5; default shares the case 1 branch, so
     * any other value, such as 0 or 7, also gives 1.
     */
    private static int getReaderFontType(int fontSize){
        switch(fontSize){
            default:
            case 1: return 1;
            case 2: return 3;
            case 3: return 4;
            case 4: return 5;
        }
    }

    //初始化穿山甲（内容）SDK
    //TTAppId：穿山甲后台的媒体ID
    @MainThread
    private void initDpSdk(String TTAppId) {
        DebugLogUtil.d(TAG, "initAdSDK <START> : TTAppId:" + TTAppId);
        // An empty ID returns here without touching mTTAppId, so a retry keeps any earlier ID.
        if (TextUtils.isEmpty(TTAppId)) return;
        // Stored before the ad SDK init so that retryInitSDK can replay this call if that init
        // fails.
        mTTAppId = TTAppId;
        SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
        JJAdManager.getInstance().initTTAdSdk(SmartInfoStream.getAppCtx(), TTAppId, smartInfoConfig.getAppName_EN(), new TTAdManagerHolder.TTInitSDkListener() {
            @Override
            public void initComplete(boolean isSuccess) {
                DebugLogUtil.d(TAG, "initAdSDK <END> : 初始化成功:" + isSuccess);
                // A failed init ends the chain here; DPSdk stays uninitialised until retryInitSDK
                // sees the Failure state.
                if (isSuccess) {
                    initDpSdkInternal(SmartInfoStream.getAppCtx());
                }
            }
        });
    }

    /**
     * Second step of the chain: initialises DPSdk with the settings JSON from the config and debug
     * off, then starts it at once. retryInitSDK also calls it directly when the ad SDK is ready
     * but DPSdk has not started.
     */
    private void initDpSdkInternal(final Context context) {
        DebugLogUtil.d(TAG, "initDpSdkInternal");
        DPSdkConfig config = new DPSdkConfig.Builder()
                .debug(false)
                .build();
        SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
        DebugLogUtil.d(TAG, "cfg:" + smartInfoConfig);
        DPSdk.init(context, smartInfoConfig.getTTDpSdkSettingJson(), config);
        startDPSdk();
    }

    /**
     * Support flags and the channel scan run on the calling thread; only the SDK init calls move
     * to the main thread, posted from other threads and run inline on the main thread. Both SDKs
     * receive the same TTAppId from the scan.
     */
    public void initWhenChannelChanged(InfoStreamChannelResponse channelResponse){
        boolean isSupportDpSdk = isSupportDpSdk();
        boolean isSupportNovelSdk = isSupportNovelSdk();
        DebugLogUtil.d(TAG, "initWhenChannelChanged : isSupportDpSdk:" + isSupportDpSdk +", isSupportNovelSdk:" + isSupportNovelSdk);
        if(!isSupportDpSdk && !isSupportNovelSdk){
            return;
        }

        CheckTTChannel checkResult = checkTTChannel(channelResponse);
        //需要在主线程里执行
        Runnable runnable = new Runnable(){
            @Override
            public void run() {
                if(checkResult.hasDpChannel && isSupportDpSdk){
                    initDpSdk(checkResult.TTAppId);
                }
                if(checkResult.hasNovelChannel && isSupportNovelSdk){
                    initNovelSdk(checkResult.TTAppId);
                }
            }
        };
        if(Looper.myLooper() != Looper.getMainLooper()) {
            UiThreadUtil.getInstance().runOnUiThread(runnable);
        }else{
            runnable.run();
        }
    }

    /**
     * Scan result; both flags default to false and TTAppId stays null when no matching channel is
     * found.
     */
    private static class CheckTTChannel{
        boolean hasDpChannel = false;
        boolean hasNovelChannel = false;
        String TTAppId;
    }

    //判断信息流频道是否包含内容（短视频、文章、短剧等）和小说频道
    private CheckTTChannel checkTTChannel(InfoStreamChannelResponse response){
        CheckTTChannel retValue = new CheckTTChannel();
        List<ChannelBean> ChannelBeanList = response.getDataResp();
        // No channels returns the all-false result, so neither SDK is initialised.
        if(CommonUtils.isEmpty(ChannelBeanList)) return retValue;

        // Example: channels [small-video with ID A, novel with ID B]. Index 0 sets hasDpChannel
        // and TTAppId A; index 1 sets hasNovelChannel and replaces TTAppId with B; both flags now
        // hold, so the loop breaks and B is passed to both SDKs.
        for(int i=0; i < ChannelBeanList.size(); i++){
            ChannelBean channelBean = ChannelBeanList.get(i);
            if(!retValue.hasDpChannel){
                if((channelBean.isTTSmallVideoChannel() ||
                        channelBean.isTTNewsContentChannel() ||
                        channelBean.isTTDramaChannel()) &&
                        !TextUtils.isEmpty(channelBean.getSDKBean().getTTAppId())) {
                    retValue.hasDpChannel = true;
                    retValue.TTAppId = channelBean.getSDKBean().getTTAppId();
                }
            }

            // Fallback while no content channel is found: an entry whose cp equals "chuanshanjia"
            // with a non-empty app ID also counts as one.
            if(!retValue.hasDpChannel) {//从entryContent中取
                ChannelBean.EntryContent entryContent = channelBean.getEntryContent();
                if(entryContent != null && "chuanshanjia".equals(entryContent.getCp()) &&
                        !TextUtils.isEmpty(entryContent.getAppId())){
                    retValue.hasDpChannel = true;
                    retValue.TTAppId = entryContent.getAppId();
                }
            }
            if(!retValue.hasNovelChannel && channelBean.isTTNovelChannel() &&
                    !TextUtils.isEmpty(channelBean.getSDKBean().getTTAppId())){
                retValue.hasNovelChannel = true;
                retValue.TTAppId = channelBean.getSDKBean().getTTAppId();
            }
            // Stops once both kinds are found; otherwise every channel is visited.
            if(retValue.hasDpChannel && retValue.hasNovelChannel) break;
        }
        return retValue;
    }

    /**
     * A Failure ad SDK state with a stored ID replays the whole initDpSdk; a Success state whose
     * DPSdk has not started replays only init and start. Any other state does nothing. Unlike
     * initWhenChannelChanged, it stays on the calling thread.
     */
    public void retryInitSDK(){
        // True when DPSdk has already started, which skips the second branch.
        boolean isNeedStart = DPSdk.isStartSuccess();
        TTAdManagerHolder.InitState initState = TTAdManagerHolder.getInstance().getInitState();
        DebugLogUtil.d(TAG, "retryInitSDK initState:" + initState + ", mTTAppId:" + mTTAppId + ", isStartSuccess:" + isNeedStart);
        if(initState == TTAdManagerHolder.InitState.Failure && !TextUtils.isEmpty(mTTAppId)){
            initDpSdk(mTTAppId);
        }
        if(initState == TTAdManagerHolder.InitState.Success && !isNeedStart){
            initDpSdkInternal(SmartInfoStream.getAppCtx());
        }
    }

    public void notifyUserInfo() {
    }

    /**
     * The listener replaces the null in mStartDPSdkResult with the outcome and broadcasts a
     * DPStartEvent carrying the same flag, so listeners learn the result.
     */
    public void startDPSdk() {
        DebugLogUtil.d(TAG, "startDPSdk <START>");
        DPSdk.start(new DPSdk.StartListener() {
            @Override
            public void onStartComplete(boolean isSuccess, String errMsg) {
                DebugLogUtil.d(TAG, "startDPSdk <END> success[%s], message[%s]", isSuccess, errMsg);
                mStartDPSdkResult = isSuccess;
                Bus.getInstance().sendEvent(new DPStartEvent(isSuccess));
            }
        });
    }

    /**
     * Each widget method below passes its arguments unchanged to the factory from getFactory and
     * adds no checks of its own.
     */
    public void loadBanner(DPWidgetBannerParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadBanner(params, callback);
    }

    public void loadBubble(DPWidgetBubbleParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadBubble(params, callback);
    }

    public IDPWidget buildGridWidget(DPWidgetGridParams params) {
        return getFactory().createGrid(params);
    }

    public IDPWidget buildDrawWidget(DPWidgetDrawParams params) {
        return getFactory().createDraw(params);
    }

    public IDPWidget buildNewsTabsWidget(DPWidgetNewsParams params) {
        return getFactory().createNewsTabs(params);
    }

    public IDPWidget buildDoubleFeedWidget(DPWidgetGridParams params) {
        return getFactory().createDoubleFeed(params);
    }

    public IDPWidget buildNewsOneTabWidget(DPWidgetNewsParams params) {
        return getFactory().createNewsOneTab(params);
    }

    public void enterNewsDetail(DPWidgetNewsParams params, long id, String title) {
        getFactory().enterNewsDetail(params, id, title);
    }

    public void loadPush(DPWidgetNewsParams params) {
        getFactory().pushNews(params);
    }

    public void loadSmallVideoCard(DPWidgetVideoCardParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadSmallVideoCard(params, callback);
    }

    public void loadCustomVideoCard(DPWidgetVideoCardParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadCustomVideoCard(params, callback);
    }

    public void loadVideoCard(DPWidgetVideoCardParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadVideoCard(params, callback);
    }

    /**
     * Forwards the event name, URI and JSON body to the factory's log upload.
     */
    public void uploadLog(String eventName, String uri, JSONObject jsonObject) {
        getFactory().uploadLog(eventName, uri, jsonObject);
    }

    public void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadVideoSingleCard4News(params, callback);
    }

    public void loadVideoSingleCard(DPWidgetVideoSingleCardParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadVideoSingleCard(params, callback);
    }

    public void loadInnerPush(DPWidgetInnerPushParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadInnerPush(params, callback);
    }

    public void loadTextChain(DPWidgetTextChainParams params, IDPWidgetFactory.Callback callback) {
        getFactory().loadTextChain(params, callback);
    }

    /**
     * Fetches DPSdk.factory() on every call instead of caching it.
     */
    private IDPWidgetFactory getFactory() {
        return DPSdk.factory();
    }
}
