/*
 * Turns the first non-ad item of the Baidu hot channel into a BdAggregation for a given position.
 * getAggregationView checks for a Baidu app sid on the calling thread and runs the content load on
 * a new thread. It then posts the result to a handler on the main looper, where the callback
 * receives it. The single shared instance holds only that handler.
 */
package com.smart.jijia.android.tiantianVideo.aggregation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.smart.jijia.android.tiantianVideo.ISmartInfoAggregation;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuChannel;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuManager;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuNativeCardItem;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuNativeDataLoader;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.newscard.FnRunnable;
import com.smart.jijia.android.tiantianVideo.newscard.presenter.InfoStreamResult;

/**
 * Builds aggregation views from the Baidu content SDK's hot searches (热搜) channel.
 */
public class AggregationManager {
    private static final String TAG = "AggregationManager";
    private static final AggregationManager sInstance = new AggregationManager();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static AggregationManager getInstance() {
        return sInstance;
    }

    /**
     * Loads a hot search topic for posId and hands its aggregation to the callback on the main
     * thread; the callback is not run when there is none (no Baidu SDK, no content).
     */
    public void getAggregationView(final Activity activity, final String posId, final FnRunnable<ISmartInfoAggregation> onInitCallBack) {
        // Without an app sid the method returns at once and the callback never runs, so callers
        // cannot count on hearing back.
        final String appSid = CpuManager.getInstance().getBdCpuAppSid();
        if (TextUtils.isEmpty(appSid)) {
            DebugLogUtil.d(TAG, "getAggregationView no Baidu appSid");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                ChannelBean channelBean = new ChannelBean();
                channelBean.setId("bd_aggregation");
                channelBean.setPositionId(posId);
                // load returns its result directly instead of through a callback, which is why it
                // runs on this worker thread rather than the caller's.
                InfoStreamResult result = new CpuNativeDataLoader(activity.getApplicationContext(), posId, appSid)
                        .load(activity.getApplicationContext(), channelBean, channelBean.getId(),
                                CpuChannel.CHANNEL_HOT.getValue(), posId, null, 0, false);
                CpuNativeCardItem topic = null;
                if (result != null && result.getNewsList() != null) {
                    for (NewsCardItem item : result.getNewsList()) {
                        // Ads are skipped, so only the first plain content item becomes the topic.
                        // A result with no such item ends the work without any callback.
                        if (item instanceof CpuNativeCardItem && !((CpuNativeCardItem) item).isAd()) {
                            topic = (CpuNativeCardItem) item;
                            break;
                        }
                    }
                }
                if (topic == null) {
                    return;
                }
                final CpuNativeCardItem data = topic;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The load can outlast the activity, so a finishing activity gets nothing,
                        // since the aggregation would be built with its context.
                        if (!activity.isFinishing()) {
                            // setArg hands the new aggregation to the callback before run is
                            // called on the main thread.
                            onInitCallBack.setArg(new BdAggregation(activity, data)).run();
                        }
                    }
                });
            }
        }, TAG).start();
    }
}
