// Stand-in for the Baidu union content SDK (com.baidu.mobads.sdk.api, not served).
// The SDK's web content view for a channel: an empty view here. The content comes from the
// vendor's servers, which this project cannot reach, so requestData() reports a load error
// through the host's listener.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import java.util.Map;

public class CpuAdView extends RelativeLayout {

    public interface CpuAdViewInternalStatusListener {
        void loadDataError(String message);

        void onAdClick();

        void onAdImpression(String impressionId);

        void onContentClick();

        void onContentImpression(String impressionId);

        void onExitLp();

        void onLpContentStatus(Map<String, Object> status);
    }

    private final CpuAdViewInternalStatusListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * appSid, channelId and param are ignored, so every channel gives the same empty view, whereas
     * the SDK loads that channel's content.
     */
    public CpuAdView(Context context, String appSid, int channelId, CPUWebAdRequestParam param,
            CpuAdViewInternalStatusListener listener) {
        super(context);
        mListener = listener;
    }

    /** Answers on the main thread after the caller has shown its loading page. */
    public void requestData() {
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.loadDataError("content of this channel is not available");
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Removing pending posts means a queued requestData answer never reaches the listener after
     * destroy.
     */
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /** The empty view has no page to go back in. */
    public boolean onKeyBackDown(int keyCode, KeyEvent event) {
        return false;
    }
}
