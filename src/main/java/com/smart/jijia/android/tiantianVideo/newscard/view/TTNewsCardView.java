/*
 * A news card page that hosts DPSdk content, choosing a content wrapper from the channel's cp key
 * and SDK channel id. createTTNewsIfNeed builds the wrapper lazily and is tried from show,
 * onAttachedToWindow and a bus listener for DPStartEvent. It proceeds only once show has run, the
 * card is in the foreground, the context is an Activity, the view is attached and the SDK reports
 * a successful start. Until then the error view shows a loading page, or a load-error page with
 * retry when the start failed. show, hide, onBackPressed and destroy forward to the wrapper when
 * one exists.
 */
package com.smart.jijia.android.tiantianVideo.newscard.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.dp.DPSdk;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.tt.DPHolder;
import com.smart.jijia.android.tiantianVideo.tt.TTContentWrapper;
import com.smart.jijia.android.tiantianVideo.tt.TTDoubleFeedVideo;
import com.smart.jijia.android.tiantianVideo.tt.TTDrawDrama;
import com.smart.jijia.android.tiantianVideo.tt.TTDrawVideo;
import com.smart.jijia.android.tiantianVideo.tt.TTGridVideo;
import com.smart.jijia.android.tiantianVideo.tt.TTNews;
import com.smart.jijia.android.tiantianVideo.ui.bus.Bus;
import com.smart.jijia.android.tiantianVideo.ui.bus.BusEvent;
import com.smart.jijia.android.tiantianVideo.ui.bus.IBusListener;
import com.smart.jijia.android.tiantianVideo.ui.bus.event.DPStartEvent;
import com.smart.jijia.android.tiantianVideo.widget.NewsCardPagerErrorView;
import com.smart.jijia.android.tiantianVideo.widget.ViewUtils;

public class TTNewsCardView extends AbsNewsCardView {
    public static final String TAG = "TTNewsCardView";

    private TTContentWrapper mTTContentWrapper;

    private NewsCardPagerErrorView mErrorView;
    private FrameLayout mContentCntr;
    private IBusListener mIBusListener;
    private ChannelBean mChannelResp;
    private boolean mShowCalled = false;
    /**
     * Retry puts the error view back to loading and asks DPHolder to start the SDK again; the
     * DPStartEvent that follows then either builds the content or shows the error page again.
     */
    View.OnClickListener mRetryOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mErrorView.showLoadingPage();
            DPHolder.getInstance().retryInitSDK();
        }
    };

    public TTNewsCardView(Context context, MultiChannel multiChannel, SmartInfoPage fromPage) {
        super(context, multiChannel, fromPage);

        RelativeLayout.inflate(context, R.layout.smart_info_tt_news_card_view, this);
        mErrorView = (NewsCardPagerErrorView) findViewById(R.id.errorPage);
        mContentCntr = (FrameLayout) findViewById(R.id.ttNewsCardCntr);

        // Only the first channel of the multi-channel decides the content type.
        mChannelResp = multiChannel.getFirstChannel();

        setId(ViewUtils.generateViewId());
        DebugLogUtil.d(TAG, "TTNewsCardView view id:" + getId());

        Bus bus = Bus.getInstance();
        // Bus events can arrive before the card is shown or attached; createTTNewsIfNeed rechecks
        // every condition, so an early success builds nothing and a later show or attach finishes
        // the work.
        mIBusListener = new IBusListener() {
            @Override
            public void onBusEvent(BusEvent event) {
                if (event instanceof DPStartEvent) {
                    DebugLogUtil.d(TAG, "onBusEvent %s", event);
                    boolean isSuccess = ((DPStartEvent) event).isSuccess;
                    if (isSuccess) {
                        createTTNewsIfNeed();
                    } else {
                        mErrorView.showLoadErrorPage(mRetryOnClickListener);
                    }
                }
            }
        };
        // Registered here and removed only in destroy, so destroy must be called for this card to
        // stop receiving bus events.
        bus.addListener(mIBusListener);
    }

    /**
     * Returns early once mTTContentWrapper is set, so repeated calls from the three triggers build
     * it at most once.
     */
    private void createTTNewsIfNeed() {
        if (!mShowCalled) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed show not called");
            return;
        }

        boolean isForeGround = isCardForeground();
        if (!isForeGround) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed 不在前台显示, 不加载");
            return;
        }

        if (mTTContentWrapper != null) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed mTTContentWrapper has init");
            return;
        }

        // The wrappers take an Activity, and the cast in initTTContent relies on this check.
        if (!(getContext() instanceof Activity)) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed ctx is not Activity");
            return;
        }
        if (!isAttachedToWindow()) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed view is not AttachedToWindow");
            return;
        }
        // Even with every view condition met, nothing is built until the SDK start has succeeded;
        // a later DPStartEvent brings control back here.
        boolean isStartDPSuccess = DPSdk.isStartSuccess();
        DebugLogUtil.d(TAG, "createTTNewsIfNeed isStartSuccess[%s]", isStartDPSuccess);
        if (isStartDPSuccess) {
            initTTContent();
        }

    }

    /**
     * Chooses the wrapper from the cp key and, for the short-video key, from the SDK channel id.
     * An unmatched combination leaves mTTContentWrapper null, so a foreground show keeps showing
     * the loading page and later triggers try creation again.
     */
    private void initTTContent() {
        Activity activity = (Activity) getContext();
        if ("chuanshanjia-xiaoshipin".equals(mChannelResp.getCpKey())) {
            String sdkChannelId = mChannelResp.getSdkChannelId();
            if ("draw".equals(sdkChannelId)) {
                mTTContentWrapper = new TTDrawVideo(activity, mContentCntr, mErrorView, mChannelResp);
            } else if ("grid".equals(sdkChannelId)) {
                mTTContentWrapper = new TTGridVideo(activity, mContentCntr, mErrorView, mChannelResp);
            } else if ("double_feed".equals(sdkChannelId)) {
                mTTContentWrapper = new TTDoubleFeedVideo(activity, mContentCntr, mErrorView, mChannelResp);
            }
        } else if ("chuanshanjia-shipin".equals(mChannelResp.getCpKey()) || "chuanshanjia-tuwen".equals(mChannelResp.getCpKey())) {
            mTTContentWrapper = new TTNews(activity, mContentCntr, mErrorView, mChannelResp);
        } else if ("chuanshanjia-drama".equals(mChannelResp.getCpKey())) {
            mTTContentWrapper = new TTDrawDrama(activity, mContentCntr, mErrorView, mChannelResp);
        }
    }

    @Override
    public void destroy() {
        Bus.getInstance().removeListener(mIBusListener);
        if (mTTContentWrapper != null) {
            mTTContentWrapper.onDestroy();
        }
    }

    @Override
    public void hide() {
        super.hide();

        if (mTTContentWrapper != null) {
            mTTContentWrapper.hide();
        }
        // The error view is hidden on every hide, whether or not content loaded; show puts back a
        // loading or error page when one is needed.
        mErrorView.setGone();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DebugLogUtil.d(TAG, "onAttachedToWindow " + getId());
        createTTNewsIfNeed();
    }

    @Override
    public boolean onBackPressed(boolean realExit) {
        DebugLogUtil.d(TAG, "onBackPressed realExit:" + realExit + ", mTTContentWrapper:" + mTTContentWrapper);
        // Returns false when no content exists, so the back press falls through to the caller.
        return mTTContentWrapper != null && mTTContentWrapper.onBackPressed();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG, "onAttachedToWindow " + getId());
    }

    @Override
    public void show(boolean isForeground) {
        super.show(isForeground);
        DebugLogUtil.d(TAG, "show foreground:" + isForeground);
        mShowCalled = true;
        // mShowCalled is set first because createTTNewsIfNeed returns early without it.
        createTTNewsIfNeed();

        if (mTTContentWrapper != null) {
            // Forwarded after creation, so a wrapper built just now also receives this show.
            mTTContentWrapper.show(isForeground);
        }

        if (isForeground) {
            // A null result means no start outcome is known yet; only an explicit false shows the
            // error page, and otherwise a missing wrapper shows loading.
            Boolean startDPSdkResult = DPHolder.getInstance().getStartDPSdkResult();
            if (startDPSdkResult != null && !startDPSdkResult) {
                mErrorView.showLoadErrorPage(mRetryOnClickListener);
            } else {
                if (mTTContentWrapper == null) {
                    mErrorView.showLoadingPage();
                }
            }
        }
    }

}
