/*
 * A news card that hosts feed content from DPSdk, choosing a TTContentWrapper subclass by the
 * channel's cpKey and sdkChannelId. Creation waits for show to have been called, the view to be
 * attached and the SDK to have started, and these can happen in any order. show,
 * onAttachedToWindow and a successful DPStartEvent from the Bus each call createTTNewsIfNeed, so,
 * with the card in the foreground, whichever comes last builds the content. A failed SDK start
 * shows the error page, whose retry shows the loading page and asks DPHolder to initialise the SDK
 * again. destroy detaches the Bus listener added in the constructor.
 */
package com.smart.jijia.app.tiantianVideo.newscard.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.dp.DPSdk;
import com.smart.jijia.app.tiantianVideo.R$id;
import com.smart.jijia.app.tiantianVideo.R$layout;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.app.tiantianVideo.tt.DPHolder;
import com.smart.jijia.app.tiantianVideo.tt.TTContentWrapper;
import com.smart.jijia.app.tiantianVideo.tt.TTDoubleFeedVideo;
import com.smart.jijia.app.tiantianVideo.tt.TTDrawDrama;
import com.smart.jijia.app.tiantianVideo.tt.TTDrawVideo;
import com.smart.jijia.app.tiantianVideo.tt.TTGridVideo;
import com.smart.jijia.app.tiantianVideo.tt.TTNews;
import com.smart.jijia.app.tiantianVideo.ui.bus.Bus;
import com.smart.jijia.app.tiantianVideo.ui.bus.BusEvent;
import com.smart.jijia.app.tiantianVideo.ui.bus.IBusListener;
import com.smart.jijia.app.tiantianVideo.ui.bus.event.DPStartEvent;
import com.smart.jijia.app.tiantianVideo.widget.NewsCardPagerErrorView;
import com.smart.jijia.app.tiantianVideo.widget.ViewUtils;

/**
 * 穿山甲内容(新闻、小视频、短剧)的卡片View.
 */
public class TTNewsCardView extends AbsNewsCardView {
    public static final String TAG = "TTNewsCardView";
    private FrameLayout mContentCntr;

    private TTContentWrapper mTTContentWrapper;
    private ChannelBean mChannelResp;
    private boolean mShowCalled = false;
    private NewsCardPagerErrorView mErrorView;
    private IBusListener mIBusListener;
    public TTNewsCardView(Context ctx, MultiChannel multiChannel, SmartInfoPage pager) {
        super(ctx, multiChannel, pager);
        // Inflates into this view itself, so the error page and content container looked up below
        // must exist in that layout.
        RelativeLayout.inflate(ctx, R$layout.smart_info_tt_news_card_view, this);
        mErrorView = (NewsCardPagerErrorView) findViewById(R$id.errorPage);
        mContentCntr = (FrameLayout) findViewById(R$id.ttNewsCardCntr);
        // Only the first channel of the MultiChannel decides which content type is built.
        mChannelResp = multiChannel.getFirstChannel();
        // A generated id gives each card its own distinct view id.
        setId(ViewUtils.generateViewId());
        DebugLogUtil.d(TAG, "TTNewsCardView view id:" + getId());
        Bus bus = Bus.getInstance();
        // Bus events can arrive before show or attach. createTTNewsIfNeed then returns early, and
        // a later show or attach builds the content.
        mIBusListener = new IBusListener() {
            @Override
            public void onBusEvent(BusEvent event) {
                if(event instanceof DPStartEvent) {
                    DebugLogUtil.d(TAG, "onBusEvent %s", event);
                    if(((DPStartEvent) event).isSuccess) {
                        createTTNewsIfNeed();
                    } else {
                        mErrorView.showLoadErrorPage(mRetryOnClickListener);
                    }
                }
            }
        };
        bus.addListener(mIBusListener);
    }

    /**
     * Field initialisers run before the constructor body, so this listener already exists by the
     * time the Bus listener above can use it.
     */
    View.OnClickListener mRetryOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mErrorView.showLoadingPage();
            DPHolder.getInstance().retryInitSDK();
        }
    };

    @Override
    public void destroy() {
        // Removing the listener ends the Bus's reference to this card; the wrapper is then
        // destroyed if one was built.
        Bus.getInstance().removeListener(mIBusListener);
        if(mTTContentWrapper != null) {
            mTTContentWrapper.onDestroy();
        }
    }

    @Override
    public void hide() {
        super.hide();
        if(mTTContentWrapper != null) {
            mTTContentWrapper.hide();
        }
        mErrorView.setGone();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DebugLogUtil.d(TAG, "onAttachedToWindow " + getId());
        //加载的时候还在前台显示,并且DPSdk已经初始化完毕了,才去加载
        createTTNewsIfNeed();
    }


    /**
     * 表示三部分 onShow调用, View的attach, DPSdk已经初始化完毕.
     * 需要延后加载
     */
    private void createTTNewsIfNeed() {
        // Each check below returns early and leaves mTTContentWrapper null, so a later trigger
        // simply tries again. Once a wrapper exists, further calls do nothing.
        if(!mShowCalled) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed show not called");
            return;
        }
        if(!isCardForeground()) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed 不在前台显示, 不加载");
            return;
        }
        //已经加载了
        if (mTTContentWrapper != null) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed mTTContentWrapper has init");
            return ;
        }
        // The wrappers take an Activity, and initTTContent casts the context to one.
        if(!(getContext() instanceof Activity)) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed ctx is not Activity");
            return;
        }
        if(!isAttachedToWindow()) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed view is not AttachedToWindow");
            return;
        }
        boolean startSuccess = DPSdk.isStartSuccess();
        DebugLogUtil.d(TAG, "createTTNewsIfNeed isStartSuccess[%s]", startSuccess);
        if (startSuccess) {
            initTTContent();
        }
    }

    private void initTTContent() {
        Activity ctx = (Activity) getContext();
        // An unknown cpKey or sdkChannelId leaves mTTContentWrapper null, so each later trigger
        // calls this again and still builds nothing.
        if ("chuanshanjia-xiaoshipin".equals(mChannelResp.getCpKey())) {
            String sdkChannelId = mChannelResp.getSdkChannelId();
            if ("draw".equals(sdkChannelId)) {
                mTTContentWrapper = new TTDrawVideo(ctx, mContentCntr, mErrorView, mChannelResp);
            } else if ("grid".equals(sdkChannelId)) {
                mTTContentWrapper = new TTGridVideo(ctx, mContentCntr, mErrorView, mChannelResp);
            } else if ("double_feed".equals(sdkChannelId)) {
                mTTContentWrapper = new TTDoubleFeedVideo(ctx, mContentCntr, mErrorView, mChannelResp);
            }
        } else if ("chuanshanjia-shipin".equals(mChannelResp.getCpKey())
                || "chuanshanjia-tuwen".equals(mChannelResp.getCpKey())) {
            mTTContentWrapper = new TTNews(ctx, mContentCntr, mErrorView, mChannelResp);
        } else if ("chuanshanjia-drama".equals(mChannelResp.getCpKey())) {
            mTTContentWrapper = new TTDrawDrama(ctx, mContentCntr, mErrorView, mChannelResp);
        }
    }

    @Override
    public boolean onBackPressed(boolean realExit) {
        DebugLogUtil.d(TAG, "onBackPressed realExit:" + realExit + ", mTTContentWrapper:" + mTTContentWrapper);
        if (mTTContentWrapper != null) {
            return mTTContentWrapper.onBackPressed();
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG, "onAttachedToWindow " + getId());
    }

    @Override
    public void show(boolean fromOtherCard) {
        super.show(fromOtherCard);
        DebugLogUtil.d(TAG, "show foreground:" + fromOtherCard);
        // The flag is set before the create attempt so that this same call can build the content.
        mShowCalled = true;
        createTTNewsIfNeed();
        // Runs for a wrapper created just above as well as for one created earlier.
        if(mTTContentWrapper != null) {
            mTTContentWrapper.show(fromOtherCard);
        }
        if(fromOtherCard) {
            // The stored start result has three states. False shows the error page with retry.
            // Null (start not finished), or true with no wrapper yet, shows the loading page.
            Boolean startDPSdkResult = DPHolder.getInstance().getStartDPSdkResult();
            if (startDPSdkResult != null && !startDPSdkResult) {
                mErrorView.showLoadErrorPage(mRetryOnClickListener);
            } else if(mTTContentWrapper == null) {
                mErrorView.showLoadingPage();
            }

        }
    }
}
