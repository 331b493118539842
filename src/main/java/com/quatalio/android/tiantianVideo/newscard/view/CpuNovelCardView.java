/*
 * A news card that embeds the novel view from the Baidu CPU ad SDK. On the first show it makes
 * sure the novel SDK is initialised, sets a trace delegate, builds a CPUNovelAd with the user id
 * and lock-news extra, and adds the returned view to fill the card. The view is kept, so later
 * shows reuse it. Touches that start near the top of the card are kept from the parent.
 */
package com.quatalio.android.tiantianVideo.newscard.view;

import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.CPUNovelAd;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.baidu.searchbox.novelinterface.NovelTraceApi;
import com.baidu.searchbox.novelinterface.NovelTraceDelegate;
import com.baidu.searchbox.novelinterface.info.NovelInfo;
import com.quatalio.android.tiantianVideo.SmartInfoPage;
import com.quatalio.android.tiantianVideo.SmartInfoStream;
import com.quatalio.android.tiantianVideo.baiducpu.CpuManager;
import com.quatalio.android.tiantianVideo.baiducpu.CpuNativeDataLoader;
import com.quatalio.android.tiantianVideo.baiducpu.CpuUtils;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;

/**
 * @description: 百度CPU-小说卡片
 */
public class CpuNovelCardView extends AbsNewsCardView {
    private static final String TAG = "CpuNovelCardView";
    private View mNovelView;

    public CpuNovelCardView(Context context, MultiChannel multiChannel, SmartInfoPage page) {
        super(context, multiChannel, page);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ev.getY is relative to this view, so a press within its top 300 pixels asks the parent
        // not to intercept the rest of that gesture, keeping it with this card's children; presses
        // lower down leave the parent's normal handling in place.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getY() < 300) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void show(boolean rePlay) {
        super.show(rePlay);
        // The novel view is built only once; if the SDK returned no view, the next show tries
        // again.
        if (mNovelView == null ) {
            fetchCPUVideo();
        }
    }

    private void fetchCPUVideo() {
        //未初始化时先初始化小说SDK
        boolean initNovelSDK = NovelSDKConfig.isInitNovelSDK();
        DebugLogUtil.d(TAG, "CpuNovelCardView initNovelSDK:" + initNovelSDK);
        // Initialisation runs only when the SDK reports it is not yet set up, using the
        // application context, the novel app sid and the host app name.
        if ( !initNovelSDK ) {
            NovelSDKConfig.attachBaseContext((Application) getContext().getApplicationContext(), CpuManager.getInstance().getBdNovelAppSid(), SmartInfoStream.getInstance().getAppName());
        }
        // A new delegate replaces the trace callbacks on every fetch, and its methods only log.
        NovelTraceApi.setTraceDelegate(new NovelTraceDelegate() {
            @Override
            public void enterReader(NovelInfo info) {
                DebugLogUtil.d(TAG, "enterReader: " + info.novelName);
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
            public void quitReader(NovelInfo info) {
                DebugLogUtil.d(TAG, "quitReader: " + info.readerDuration);
            }
        });

        CPUWebAdRequestParam requestParameters = new CPUWebAdRequestParam.Builder()
                //设置自定义用户ID
                .setCustomUserId(CpuNativeDataLoader.getUserId(getContext()))
                .addExtra("locknews", CpuUtils.getLockNewsValue())
                .build();

        // The ad listener only logs impressions, clicks and read time.
        CPUNovelAd ad = new CPUNovelAd(getContext(), CpuManager.getInstance().getBdNovelAppSid(), requestParameters, new CPUNovelAd.CpuNovelListener() {
            @Override
            public void onAdImpression() {
                DebugLogUtil.e(TAG, "onAdImpression: " );
            }

            @Override
            public void onAdClick() {
                DebugLogUtil.e(TAG, "onAdClick: " );
            }

            @Override
            public void onReadTime(long l) {
                DebugLogUtil.e(TAG, "onReadTime: "+" = "+l);
            }
        });
        //获取小说视图
        mNovelView = ad.getNovelView();
        //居中添加到卡片中
        if (mNovelView != null) {
            // The novel view fills the whole card and is centered in it.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(mNovelView, params);
        }
    }

}
