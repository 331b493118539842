/*
 * News card that embeds a novel feed view from the Baidu mobile ads SDK. The first show call
 * initializes the novel SDK when needed, installs a trace delegate and a novel ad listener that
 * only log, then adds the SDK's view filling the card. Touch gestures starting near the top of the
 * card are kept from the parent so the embedded view receives them.
 */
package com.smart.jijia.android.tiantianVideo.newscard.view;

import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.CPUNovelAd;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.baidu.searchbox.novelinterface.NovelTraceApi;
import com.baidu.searchbox.novelinterface.NovelTraceDelegate;
import com.baidu.searchbox.novelinterface.info.NovelInfo;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuManager;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuNativeDataLoader;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuUtils;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;

public class CpuNovelCardView extends AbsNewsCardView {

    private static final String TAG = "CpuNovelCardView";
    /**
     * Null until the SDK returns a view; show uses it to tell whether setup still has to run.
     */
    private View mNovelView;

    public CpuNovelCardView(Context context, MultiChannel multiChannel,SmartInfoPage page) {
        super(context, multiChannel,page);
    }

    /**
     * Runs SDK initialization, the trace delegate, the ad request and view insertion in that
     * order.
     */
    private void fetchCPUVideo() {
        boolean isInitNovelSDK = NovelSDKConfig.isInitNovelSDK();
        DebugLogUtil.d(TAG, "CpuNovelCardView initNovelSDK:" + isInitNovelSDK);
        // Skipped when the SDK reports it is already initialized; otherwise it is attached to the
        // application context with the sid from CpuManager.
        if (!isInitNovelSDK) {
            Application application = (Application) getContext().getApplicationContext();
            String bdNovelAppSid = CpuManager.getInstance().getBdNovelAppSid();
            String appName = SmartInfoStream.getInstance().getAppName();
            //初始化SDK
            NovelSDKConfig.attachBaseContext(application, bdNovelAppSid, appName);
        }

        // Set again on each call of this method; its callbacks only log reading and feed events.
        NovelTraceApi.setTraceDelegate(new NovelTraceDelegate() {
            @Override
            public void enterReader(NovelInfo novelInfo) {
                DebugLogUtil.d(TAG, "enterReader: " + novelInfo.novelName);
            }

            @Override
            public void feedDuration(float v) {
                DebugLogUtil.d(TAG, "feedDuration: v = " + v);
            }

            @Override
            public void feedQuit(long l) {
                DebugLogUtil.d(TAG, "feedQuit: l = " + l);
            }

            @Override
            public void feedShow(long l) {
                DebugLogUtil.d(TAG, "feedShow: l = " + l);
            }

            @Override
            public void quitReader(NovelInfo novelInfo) {
                DebugLogUtil.d(TAG, "quitReader: " + novelInfo.readerDuration);
            }
        });


        CPUWebAdRequestParam requestParam = new CPUWebAdRequestParam.Builder()
                .setCustomUserId(CpuNativeDataLoader.getUserId(getContext()))
                .addExtra("locknews", CpuUtils.getLockNewsValue())
                .build();
        CPUNovelAd cpuNovelAd = new CPUNovelAd(getContext(), CpuManager.getInstance().getBdNovelAppSid(),
                requestParam, new CPUNovelAd.CpuNovelListener() {
            @Override
            public void onAdClick() {
                DebugLogUtil.e(TAG, "onAdClick: ");
            }

            @Override
            public void onAdImpression() {
                DebugLogUtil.e(TAG, "onAdImpression: ");
            }

            @Override
            public void onReadTime(long readTime) {
                DebugLogUtil.e(TAG, "onReadTime:  = " + readTime);
            }
        });

        // If the SDK gives no view, nothing is added and mNovelView stays null, so the next show
        // runs the whole setup again.
        mNovelView = cpuNovelAd.getNovelView();
        if (mNovelView != null) {
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(mNovelView, layoutParams);

        }

    }

    /**
     * getY is relative to this view, so a down event in its top 300 px stops the parent from
     * intercepting the rest of that gesture, for example a vertical drag there is not taken by the
     * parent's scrolling.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getY() < 300) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void show(boolean isShow) {
        super.show(isShow);
        // Setup runs on any show call, with isShow true or false, as long as no novel view exists
        // yet.
        if (mNovelView == null) {
            fetchCPUVideo();
        }
    }

}
