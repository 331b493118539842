/*
 * Base FrameLayout for native ad views. It holds one optional listener that subclasses call on an
 * ad click or when the user closes the ad; with no listener set, both events go unreported.
 */
package com.smart.jijia.android.tiantianVideo.ui.ad;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

/**
 * A view the SDK draws a native (data) ad in; tells its listener of clicks on the ad and of the
 * user closing it.
 */
public abstract class AbsNativeAdView extends FrameLayout {

    public interface AdViewEventListener {
        void onAdClick();

        void onClickRemoved();
    }

    @Nullable
    protected AdViewEventListener mAdViewEventListener;

    public AbsNativeAdView(Context context) {
        super(context);
    }

    public void setAdViewEventListener(@Nullable AdViewEventListener listener) {
        mAdViewEventListener = listener;
    }
}
