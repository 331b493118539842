/*
 * Keeps an info stream's remote configuration and channel list current, working on a private
 * HandlerThread so that network calls and preference I/O stay off the main thread. start() creates
 * the thread and queues an init message that loads the cached config and then queues a request.
 * Each request runs the config step and then the channel step. Each step compares stored versions,
 * timestamps and the host version, fetches when needed, caches the JSON and schedules the next
 * AlarmManager broadcast. The registered receiver turns that broadcast back into a request, and
 * network recovery does the same. Channel results feed the downstream managers, and per-posId
 * listeners are told on the main thread whether channels exist for their posId.
 */
package com.smart.jijia.android.tiantianVideo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuManager;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.event.NetworkChangeListener;
import com.smart.jijia.android.tiantianVideo.common.event.NetworkChangeManager;
import com.smart.jijia.android.tiantianVideo.common.network.utils.NetWorkUtils;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamActivityAdResponse;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamChannelResponse;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamConfigBean;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamConfigResponse;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.network.InternetManager;
import com.smart.jijia.android.tiantianVideo.newscard.cache.InfoStreamCache;
import com.smart.jijia.android.tiantianVideo.newspagercard.view.NewsCardPagerView;
import com.smart.jijia.android.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.smart.jijia.android.tiantianVideo.tt.DPHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Process-wide singleton; it implements NetworkChangeListener so that regaining connectivity
 * queues a new request.
 */
public class InfoStreamManager implements NetworkChangeListener {
    /**
     * Extra key in the alarm intent that carries the update reason back to triggerRequest.
     */
    private static final String INTENT_REASON = "reason";
    /**
     * Message codes dispatched by mCallback on the worker thread; the values only need to be
     * distinct.
     */
    private static final int MSG_INIT_LOCAL_CONFIG = 100;
    private static final int MSG_TRIGGER_REQUEST_CHANNEL = 300;
    private static final int MSG_TRIGGER_REQUEST_CHANNEL_CHANGE = 400;
    private static final int MSG_TRIGGER_REQUEST_CONFIG = 200;
    private static final int MSG_TRIGGER_REQUEST_CONFIG_CHANGE = 500;
    private static final String TAG = "InfoStreamConfigManager";
    /**
     * Update reasons travel through alarms and requests unchanged; setNextUpdateAlarm gives
     * UPDATE_REASON_ERROR the only special handling.
     */
    private static final int UPDATE_REASON_ALARM = 2;
    private static final int UPDATE_REASON_ERROR = 5;
    private static final int UPDATE_REASON_INIT = 1;
    private static final int UPDATE_REASON_NETWORK = 3;
    public static final int UPDATE_REASON_REFRESH_CLICK = 4;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile InfoStreamManager sInstance = null;
    private ClickDetailPageListener mClickDetailPageListener;
    private Context mContext;
    private Handler mHandler;
    /**
     * Makes start and stop idempotent: repeated calls return early.
     */
    private boolean mIsStarted;
    private HandlerThread mThread;
    /**
     * The only alarm scheduled here; it is kept so it can be cancelled before rescheduling and in
     * stop.
     */
    private PendingIntent mUpdatePendingIntent;
    private boolean useDetailPage;
    /**
     * Default instances let getters and the first version checks run before anything is loaded;
     * handleInitLocalConfig replaces mConfigResponse with the parsed cache.
     */
    private InfoStreamConfigResponse mConfigResponse = new InfoStreamConfigResponse();
    private InfoStreamChannelResponse mChannelResponse = new InfoStreamChannelResponse();
    private InfoStreamActivityAdResponse mActivityAdResponce = new InfoStreamActivityAdResponse();
    private BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared after the package name is stripped, so
            // "<pkg>.smart.system.info.action.ALARM_REQUEST_CONFIG" matches the bare suffix case
            // below.
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                DebugLogUtil.d(TAG, "onReceive: " + intent.getAction());
                String action = intent.getAction().replace(mContext.getPackageName(), "");
                switch (action) {
                    case ".smart.system.info.action.ALARM_REQUEST_CONFIG":
                        // A missing extra gives reason 0, which matches none of the named reasons
                        // and is passed on as is.
                        int reason = intent.getIntExtra(INTENT_REASON, 0);
                        triggerRequest(reason);
                        break;
                }
            }
        }
    };
    private Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs on mThread's looper, so the blocking network calls inside these handlers never block
     * the UI; messages are processed one at a time in queue order.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT_LOCAL_CONFIG:
                    DebugLogUtil.d(TAG, "handleMessage: 100");
                    handleInitLocalConfig();
                    break;

                case MSG_TRIGGER_REQUEST_CONFIG:
                    DebugLogUtil.d(TAG, "handleMessage: 200, reason: " + msg.obj);
                    // obj is the boxed Integer that triggerRequest put in the message.
                    handleTriggerRequest((int) msg.obj);
                    break;
                case MSG_TRIGGER_REQUEST_CHANNEL:
                    DebugLogUtil.d(TAG, "handleMessage: 300");
                    handleTriggerRequestChannel();
                    break;
                case MSG_TRIGGER_REQUEST_CHANNEL_CHANGE:
                    requestChannelChange();
                    break;
                case MSG_TRIGGER_REQUEST_CONFIG_CHANGE:
                    DebugLogUtil.d(TAG, "handleMessage: 500");
                    requestConfigChange();
                    break;
            }
            // Returning false still lets the Handler run its own handleMessage, which is not
            // overridden here.
            return false;
        }
    };
    /**
     * Pager views registered by addPagerView; they receive channel refreshes and permission
     * results.
     */
    private List<NewsCardPagerView> mPagerViewList = new ArrayList<>();
    /**
     * Counts error-reason alarm requests: the first two are scheduled, and from the third on
     * setNextUpdateAlarm returns without scheduling.
     */
    private int errorRequestCount = 0;
    /**
     * Set and cleared on the worker thread inside requestConfigChange and read by
     * sendRequestConfig from the caller's thread.
     */
    private boolean isReqCfgWhenVerChanged = false;//版本变化触发的配置请求是否正在进行
    /**
     * Per-flag record written by setIsJumpOtherPage; keys that were never set read as false.
     */
    private HashMap<String, Boolean> mIsJumpOtherPageMap = new HashMap<>();

    /**
     * Both host versions are loaded from preferences at init and compared with the current host
     * version to force a fetch when they differ.
     */
    public String mReqCfgHostVer;//请求配置的hostVer
    public String mReqChannelHostVer;//请求频道的hostVer
    /**
     * posId to listener list; changed and iterated only from main-thread methods.
     */
    private Map<String, ArrayList<SmartInfoStream.OnPosIdChangeListener>> mPosIdChangeCallbacks = new HashMap<>();


    private InfoStreamManager() {

    }

    private boolean checkNetCondition() {
        boolean need = NetWorkUtils.isNetworkAvailable(mContext);
        DebugLogUtil.d(TAG, "checkNetCondition: need available and return " + need);
        return need;
    }

    /**
     * Locks on SmartInfoStream.class rather than on this class; the second null check stops two
     * threads from both creating an instance.
     */
    public static InfoStreamManager getInstance() {
        if (sInstance == null) {
            synchronized (SmartInfoStream.class) {
                if (sInstance == null) {
                    sInstance = new InfoStreamManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * First message on the worker thread, so the cached state is in memory before any request
     * runs.
     */
    private void handleInitLocalConfig() {
        mReqCfgHostVer = InfoStreamPreferences.getInstance(mContext).getStringPreferences("host_version_req_cfg", null);
        mReqChannelHostVer = InfoStreamPreferences.getInstance(mContext).getStringPreferences("host_version_req_channel", null);
        DebugLogUtil.d(TAG, "handleInitLocalConfig  mReqCfgHostVer: " + mReqCfgHostVer + ", mReqChannelHostVer:" + mReqChannelHostVer);
        String localConfig = InfoStreamPreferences.getInstance(mContext).readConfigResponse();
        DebugLogUtil.d(TAG, "handleInitLocalConfig read from prefs: " + localConfig);
        try {
            // On a parse error the previous mConfigResponse (the default instance at first start)
            // stays in place.
            mConfigResponse = new Gson().fromJson(localConfig, InfoStreamConfigResponse.class);
        } catch (JsonSyntaxException exception) {
            DebugLogUtil.e(TAG, "handleInitLocalConfig parse failed :", exception);
        }
        // Drops any queued config request so that the init request below is the one that runs,
        // with the loaded cache.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_TRIGGER_REQUEST_CONFIG);
        }
        triggerRequest(UPDATE_REASON_INIT);
    }

    /**
     * Config goes first so the channel step compares against the channelDataVersion the config
     * fetch may just have stored.
     */
    private void handleTriggerRequest(int reason) {
        handleTriggerRequestConfig(reason);
        handleTriggerRequestChannel();
    }

    private void handleTriggerRequestChannel() {
        DebugLogUtil.d(TAG, "handleTriggerRequestChannel channelVer:" + mChannelResponse.getVer());
        InfoStreamChannelResponse channelResp = mChannelResponse;
        // A version of 0 means no channel data in memory, so the cached JSON is tried; if parsing
        // fails, the in-memory response is kept.
        if (channelResp.getVer() == 0) {
            String localChannel = InfoStreamPreferences.getInstance(mContext).readChannelResponse();
            DebugLogUtil.d(TAG, "handleTriggerRequestChannel read from prefs: " + localChannel);
            try {
                InfoStreamChannelResponse localChannelResp = new Gson().fromJson(localChannel, InfoStreamChannelResponse.class);
                localChannelResp.transformMultiChannel(mContext);
                channelResp = localChannelResp;
            } catch (Exception e) {
                DebugLogUtil.e(TAG, "handleTriggerRequestChannel parse failed :", e);
            }
        }

        boolean hostVerChanged = !Objects.equals(mReqChannelHostVer, SmartInfoStream.getInstance().getHostVersion());
        long cfgChannelVer = mConfigResponse.getVer().getChannelDataVersion();
        DebugLogUtil.d(TAG, "handleTriggerRequestChannel cfgChannelVer:" + cfgChannelVer + ", channelResp.getVer():" + (channelResp != null ? channelResp.getVer() : 0) + ", hostVerChanged:" + hostVerChanged);

        // && binds tighter than ||, so a config channel version of 0 never forces a fetch by
        // itself. Example: config says 7 and local says 5 gives a fetch; config 0 and local 5
        // fetches only when the host version changed.
        if (channelResp == null
                || cfgChannelVer != 0 && cfgChannelVer != channelResp.getVer()
                || channelResp.getVer() == 0
                || hostVerChanged) {
            // On success the response is cached and the host version saved; on failure an error
            // alarm is set for 5 minutes (300000 ms) and the local response is used below.
            try {
                InfoStreamChannelResponse remoteChannelResp = InternetManager.getInstance(mContext).getInfoStreamChannel();
                DebugLogUtil.d(TAG, "handleTriggerRequestChannel remoteChannelResp:" + remoteChannelResp);
                //cache
                InfoStreamPreferences.getInstance(mContext).writeChannelResponse(new Gson().toJson(remoteChannelResp));
                //保存hostVer
                InfoStreamPreferences.getInstance(mContext).setStringPreferences("host_version_req_channel", SmartInfoStream.getInstance().getHostVersion());
                channelResp = remoteChannelResp;
            } catch (Exception e) {
                DebugLogUtil.e(TAG, "requestChannel failed: ", e);
                setNextUpdateAlarm(UPDATE_REASON_ERROR, 300000L);
            }
        }

        // Downstream managers are initialised with whichever response was chosen, fetched or
        // local.
        CpuManager.getInstance().initBdCpu(mContext, channelResp);//百度默认初始化
        DPHolder.getInstance().initWhenChannelChanged(channelResp);//tt默认初始化
        initLocationManager(channelResp);//精位推预初始化
        InfoStreamCache.removeNonExistCache(channelResp.getAllChannels());//移除本地缓存中已经不存在的频道缓存
        // Assigned before the post so that the runnable reads the newest response when it runs.
        mChannelResponse = channelResp;

        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyPosIdChanged(mChannelResponse);
            }
        });
    }

    private void handleTriggerRequestConfig(int reason) {
        // Example: last request at 1000, interval 3600000, now 1801000 gives curInterval 1800000,
        // which is below the interval, so an alarm is set 1800000 ms later. Math.abs keeps a clock
        // moved backwards from yielding a negative gap.
        long lastRequestTimeMillis = mConfigResponse.getLastRequestTimeMillis();
        long intervalConfig = mConfigResponse.getData().getRequestConfigInterval();
        long curTime = System.currentTimeMillis();
        long curInterval = Math.abs(curTime - lastRequestTimeMillis);
        boolean need = curInterval >= intervalConfig;
        boolean hostVerChanged = !Objects.equals(mReqCfgHostVer, SmartInfoStream.getInstance().getHostVersion());
        DebugLogUtil.d(TAG, String.format(Locale.getDefault(), "handleTriggerRequestConfig: lastTime: %d, intervalConfig: %d, currentTime: %d, currentInterval: %d, hostVerChanged:%s",
                lastRequestTimeMillis, intervalConfig, curTime, curInterval, hostVerChanged));
        // A host version change forces a fetch whatever the interval. Without a network nothing is
        // scheduled here; onNetworkStateChange queues the next attempt.
        if (need || hostVerChanged) {
            boolean pass = checkNetCondition();
            if (pass) {
                requestConfig(reason);
            }
        } else {
            setNextUpdateAlarm(reason, intervalConfig - curInterval);//传入间隔
        }
    }

    /**
     * 初始化精准推荐
     */
    private void initLocationManager(InfoStreamChannelResponse channelResp) {
        // Stops at the first local channel; an empty or null list leaves location init skipped.
        List<ChannelBean> channelBeans = channelResp.getDataResp();
        boolean hasLocationChannel = false;
        if (!CommonUtils.isEmpty(channelBeans)) {
            for (int i = 0; i < channelBeans.size(); i++) {
                ChannelBean bean = channelBeans.get(i);
                if (bean.isLocalChannel()) {
                    hasLocationChannel = true;
                    break;
                }
            }
        }
        if (hasLocationChannel) {
            LocationManager.getInstance().init();//初始化位置
        }
    }

    /**
     * Fetches unconditionally, with no version check. Unlike handleTriggerRequestChannel it
     * neither saves the host version nor prunes cached channels, and afterwards it asks every
     * registered pager to reload its channels.
     */
    private void requestChannelChange() {
        try {
            InfoStreamChannelResponse channelResponse = InternetManager.getInstance(mContext).getInfoStreamChannel();
            mChannelResponse = channelResponse;
            //cache
            InfoStreamPreferences.getInstance(mContext).writeChannelResponse(new Gson().toJson(mChannelResponse));
            CpuManager.getInstance().initBdCpu(mContext, mChannelResponse);//百度默认初始化
            DPHolder.getInstance().initWhenChannelChanged(channelResponse);//tt默认初始化
            initLocationManager(channelResponse);//精位推预初始化
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyPosIdChanged(mChannelResponse);
                    for (int i = 0; i < mPagerViewList.size(); i++) {
                        mPagerViewList.get(i).getmNewsCardPagerPresenter().onRequestRefreshChannel("refresh_channel_from_ver_change");
                    }
                }
            });
        } catch (Exception e) {
            DebugLogUtil.e(TAG, "requestChannel failed: ", e);
            setNextUpdateAlarm(UPDATE_REASON_ERROR, 300000L);
        }
    }

    /**
     * On success the merged config is cached with its new timestamp and the next alarm is set one
     * interval away. The statistics call records 1 for success and 2 for failure, and any
     * exception falls through to setRetry.
     */
    private void requestConfig(int reason) {
        try {
            //请求config
            InfoStreamConfigResponse response = InternetManager.getInstance(mContext).getInfoStreamConfig();
            updateCurrentConfig(response);
            //cache
            InfoStreamPreferences.getInstance(mContext).writeConfigResponse(new Gson().toJson(mConfigResponse));
            //保存hostVer
            InfoStreamPreferences.getInstance(mContext).setStringPreferences("host_version_req_cfg", SmartInfoStream.getInstance().getHostVersion());
            DebugLogUtil.d(TAG, "requestChannel: " + mChannelResponse.toString());
            setNextUpdateAlarm(reason, mConfigResponse.getData().getRequestConfigInterval());
            InfoStreamStatisticsPolicy.infosRequestConfigSstatistics(getContext(), "1.32.1-SNAPSHOT",1);
        } catch (Exception e) {
            InfoStreamStatisticsPolicy.infosRequestConfigSstatistics(getContext(), "1.32.1-SNAPSHOT",2);
            DebugLogUtil.e(TAG, "requestConfig failed: ", e);
            setRetry(reason);
        }
    }

    private void requestConfigChange() {
        DebugLogUtil.d(TAG, "requestConfigChange: isReqCfgWhenVerChanged：" + isReqCfgWhenVerChanged);
        // A request already in flight makes this call a no-op, so overlapping version-change
        // fetches are dropped rather than queued.
        if (isReqCfgWhenVerChanged) {//还在请求中直接return掉
            return;
        }
        isReqCfgWhenVerChanged = true;
        try {
            //请求config
            InfoStreamConfigResponse response = InternetManager.getInstance(mContext).getInfoStreamConfig();
            // Only the config data and its version are merged; the channel version is left alone,
            // unlike updateCurrentConfig.
            if (mConfigResponse.getVer().getConfigDataVersion() != response.getVer().getConfigDataVersion()) {
                mConfigResponse.setData(response.getData());
                mConfigResponse.getVer().setConfigDataVersion(response.getVer().getConfigDataVersion());
            }
            mConfigResponse.setLastRequestTimeMillis(System.currentTimeMillis());

            //cache
            InfoStreamPreferences.getInstance(mContext).writeConfigResponse(new Gson().toJson(mConfigResponse));
            // Rescheduled with the init reason, whatever triggered this request.
            setNextUpdateAlarm(UPDATE_REASON_INIT, mConfigResponse.getData().getRequestConfigInterval());
            InfoStreamStatisticsPolicy.infosRequestConfigSstatistics(getContext(), "1.32.1-SNAPSHOT" , 1);

            DebugLogUtil.d(TAG, "requestConfigChange success: " + mChannelResponse.toString());
        } catch (Exception e) {
            InfoStreamStatisticsPolicy.infosRequestConfigSstatistics(getContext(), "1.32.1-SNAPSHOT",2);
            DebugLogUtil.e(TAG, "requestConfigChange failed: ", e);
        }
        // Reached after both success and failure because the catch does not rethrow, so the guard
        // never stays set.
        isReqCfgWhenVerChanged = false;
    }

    /**
     * Keeps at most one pending alarm: the old PendingIntent is cancelled, and request code 1 with
     * FLAG_UPDATE_CURRENT replaces the reason extra on the same broadcast.
     */
    private void setNextUpdateAlarm(int reason, long delay) {

        if (reason == UPDATE_REASON_ERROR) {
            errorRequestCount++;
            if (errorRequestCount > 2) {
                return;
            }
        }
        if (mContext != null) {
            DebugLogUtil.d(TAG, "set next fetchConfigs after -----> " + delay + " reason:" + reason);
            AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            if (am != null) {
                if (mUpdatePendingIntent != null) {
                    am.cancel(mUpdatePendingIntent);
                }
                Intent intent = new Intent(mContext.getPackageName() + ".smart.system.info.action.ALARM_REQUEST_CONFIG");
                intent.putExtra(INTENT_REASON, reason);
                mUpdatePendingIntent = PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                long triggerTime = System.currentTimeMillis() + delay;
                DebugLogUtil.d(TAG, "set next fetchConfigs after -----> " + new Date(triggerTime));
                // RTC uses wall-clock time and does not wake the device; on newer Android, set()
                // may deliver later than triggerTime.
                am.set(AlarmManager.RTC, triggerTime, mUpdatePendingIntent);
            }
        }
    }


    /**
     * Backdates the last request time so that the interval check in handleTriggerRequestConfig
     * passes 5 minutes from now. Example: interval 3600000 at time T stores T-3300000; at T+300000
     * the gap is 3600000, which meets the interval.
     */
    private void setRetry(int reason) {
        long intervalConfig = mConfigResponse.getData().getRequestConfigInterval();
        mConfigResponse.setLastRequestTimeMillis(System.currentTimeMillis() - intervalConfig + 300000L);
        setNextUpdateAlarm(reason, 300000L);
    }

    private void updateCurrentConfig(InfoStreamConfigResponse response) {

        // Config data is replaced only when its version differs; otherwise the in-memory data
        // stays as it is.
        if (mConfigResponse.getVer().getConfigDataVersion() != response.getVer().getConfigDataVersion()) {
            mConfigResponse.setData(response.getData());
            mConfigResponse.getVer().setConfigDataVersion(response.getVer().getConfigDataVersion());
        }

        // A changed channel version queues a channel message behind the current one, so it runs
        // after handleTriggerRequest has finished.
        if (mConfigResponse.getVer().getChannelDataVersion() != response.getVer().getChannelDataVersion()) {
            mConfigResponse.getVer().setChannelDataVersion(response.getVer().getChannelDataVersion());
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_TRIGGER_REQUEST_CHANNEL);
            }
        }
        // Always refreshed, so the next interval counts from this successful fetch.
        mConfigResponse.setLastRequestTimeMillis(System.currentTimeMillis());
    }

    public void addPagerView(NewsCardPagerView mNewsCardPager) {
        // Adds only if absent, so registering the same view twice keeps a single entry.
        com.smart.system.commonlib.CommonUtils.addIfAbsent(mPagerViewList, mNewsCardPager);
    }

    /**
     * The new listener is answered at once with the current channel state. Adding the same
     * callback twice for one posId registers it twice.
     */
    @MainThread
    public void addPosIdChangedListener(String posId, SmartInfoStream.OnPosIdChangeListener callback) {
        if (posId != null && callback != null) {
            ArrayList<SmartInfoStream.OnPosIdChangeListener> list = mPosIdChangeCallbacks.get(posId);
            if (list == null) {
                mPosIdChangeCallbacks.put(posId, list = new ArrayList<>());
            }
            list.add(callback);
            notifyPosIdChanged(mChannelResponse, posId, callback);
        }
    }

    public void dismissDialog() {
        DownloadDialog.dismiss();
    }

    /**
     * Recreates the response when the field is null, so callers never get null.
     */
    public InfoStreamActivityAdResponse getActivityAdResponse() {
        if (mActivityAdResponce == null) {
            mActivityAdResponce = new InfoStreamActivityAdResponse();
            return mActivityAdResponce;
        }
        return mActivityAdResponce;
    }

    public InfoStreamChannelResponse getChannelResponse() {
        if (mChannelResponse == null) {
            mChannelResponse = new InfoStreamChannelResponse();
            return mChannelResponse;
        }
        return mChannelResponse;
    }

    public Context getContext() {
        return mContext;
    }

    public InfoStreamConfigBean getConfig() {
        // Goes through the singleton, which is this same instance, and returns the data of the
        // current config response.
        return InfoStreamManager.getInstance().getConfigResponse().getData();
    }

    public InfoStreamConfigResponse getConfigResponse() {
        return mConfigResponse;
    }

    public ClickDetailPageListener getClickDetailPageListener() {
        return mClickDetailPageListener;
    }

    //是否已跳转其他界面
    public boolean isJumpOtherPage(String JumpOtherPageFlag) {
        Boolean isJumpOtherPage = mIsJumpOtherPageMap.get(JumpOtherPageFlag);
        if (isJumpOtherPage != null) {
            return isJumpOtherPage.booleanValue();
        }
        return false;
    }

    public boolean isUseSmartInfoDetailPage() {
        return useDetailPage;
    }

    @MainThread
    public void notifyPosIdChanged(InfoStreamChannelResponse response) {
        if (response != null) {
            for (Map.Entry<String, ArrayList<SmartInfoStream.OnPosIdChangeListener>> entry : mPosIdChangeCallbacks.entrySet()) {
                String posId = entry.getKey();
                List<MultiChannel> channels = response.getChannelsByPosId(posId);
                for (SmartInfoStream.OnPosIdChangeListener listener : entry.getValue()) {
                    listener.onChanged(posId, !CommonUtils.isEmpty(channels));
                }
            }
        }
    }

    public void notifyRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each pager view is handled as an ISmartInfoWidget to forward the permission result.
        for (ISmartInfoWidget widget : mPagerViewList) {
            widget.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onNetworkStateChange(Context context, boolean netWorkState) {
        // Only a change to connected triggers a request; losing the network does nothing.
        if (netWorkState) {
            DebugLogUtil.d(TAG, "network recovered ,retry config");
            triggerRequest(UPDATE_REASON_NETWORK);
        }
    }

    public void removePagerView(NewsCardPagerView newsCardPager) {
        mPagerViewList.remove(newsCardPager);
    }

    @MainThread
    public void removePosIdChangeListener(String posId, SmartInfoStream.OnPosIdChangeListener callback) {
        if (posId != null && callback != null) {
            ArrayList<SmartInfoStream.OnPosIdChangeListener> list = mPosIdChangeCallbacks.get(posId);
            if (list != null) {
                list.remove(callback);
            }
        }
    }

    /**
     * Forces an unversioned channel fetch on the worker thread; does nothing before start or after
     * stop.
     */
    public void sendRequestChannel() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_TRIGGER_REQUEST_CHANNEL_CHANGE);
        }
    }

    public void sendRequestConfig() {
        DebugLogUtil.d(TAG, "sendRequestConfig isReqCfgWhenVerChanged:" + isReqCfgWhenVerChanged);
        // While a version-change request runs, new calls are ignored; otherwise a queued duplicate
        // is removed so at most one stays pending.
        if (!isReqCfgWhenVerChanged) {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_TRIGGER_REQUEST_CONFIG_CHANGE);
                mHandler.sendEmptyMessage(MSG_TRIGGER_REQUEST_CONFIG_CHANGE);
            }
        }
    }

    public void setClickDetailPageListener(ClickDetailPageListener clickDetailPageListener) {
        mClickDetailPageListener = clickDetailPageListener;
    }

    //记录是否跳转其他界面
    public void setIsJumpOtherPage(String JumpOtherPageFlag, boolean isJumpOtherPage) {
        // A null flag is ignored and so reads as false later.
        if (JumpOtherPageFlag != null) {
            mIsJumpOtherPageMap.put(JumpOtherPageFlag, isJumpOtherPage);
        }
    }

    public void setUseSmartInfoDetailPage(boolean useDetailPage) {
        this.useDetailPage = useDetailPage;
    }

    /**
     * The thread must be started before its looper is read. The init message is sent before any
     * alarm can fire, so the cached config loads first. Exceptions are swallowed, yet mIsStarted
     * is still set.
     */
    public void start(Context context) {
        if (mIsStarted) {
            return;
        }
        mContext = context;
        mThread = new HandlerThread("smart_info_config_thread");
        mThread.start();
        // 注册监听
        try {
            mHandler = new Handler(mThread.getLooper(), mCallback);
            mHandler.sendEmptyMessage(MSG_INIT_LOCAL_CONFIG);
            mContext.registerReceiver(mUpdateReceiver, new IntentFilter(mContext.getPackageName() + ".smart.system.info.action.ALARM_REQUEST_CONFIG"));
        } catch (Exception ignore) {

        }
        NetworkChangeManager.getInstance().addNetworkChangeListener(this);
        mIsStarted = true;
    }

    /**
     * Undoes start: the alarm is cancelled, queued messages are cleared, the thread is quit and
     * the receiver is unregistered. Nulling mHandler makes triggerRequest and the send methods
     * no-ops afterwards.
     */
    public void stop() {
        if (!mIsStarted) {
            return;
        }
        DebugLogUtil.d(TAG, "deInit ----->");
        try {
            //反注册监听
            mClickDetailPageListener = null;
            NetworkChangeManager.getInstance().removeNetworkChangeListener(this);
            AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            if (am != null && mUpdatePendingIntent != null) {
                am.cancel(mUpdatePendingIntent);
            }
            mUpdatePendingIntent = null;
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mHandler = null;
            mThread.quitSafely();
            mThread = null;

            try {
                mContext.unregisterReceiver(mUpdateReceiver);
            } catch (Exception ignore) {
            }
            mContext = null;
        } catch (Exception exception) {
            DebugLogUtil.e(TAG, exception.getMessage());
        }
        mIsStarted = false;
    }

    public void triggerRequest(int reason) {
        // Callable from any thread; the reason is boxed into msg.obj. Before start it does
        // nothing.
        if (mHandler != null) {
            mHandler.obtainMessage(MSG_TRIGGER_REQUEST_CONFIG, reason).sendToTarget();
        }
    }

    @MainThread
    public void notifyPosIdChanged(InfoStreamChannelResponse response, String posId, SmartInfoStream.OnPosIdChangeListener listener) {
        if (response != null) {
            List<MultiChannel> channels = response.getChannelsByPosId(posId);
            listener.onChanged(posId, !CommonUtils.isEmpty(channels));
        }
    }


    /**
     * Callback stored by setClickDetailPageListener and cleared in stop.
     */
    public interface ClickDetailPageListener {
        void onDetailPageClick(InfoStreamNewsBean newsBean);
    }
}
