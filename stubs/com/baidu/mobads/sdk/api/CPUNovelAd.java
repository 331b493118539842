// Stand-in for the Baidu union content SDK (com.baidu.mobads.sdk.api, not served).
// The SDK's novel channel: its view is an empty page here (the novels come from the vendor's
// servers), so the listener is never called.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class CPUNovelAd {

    public interface CpuNovelListener {
        void onAdClick();

        void onAdImpression();

        void onReadTime(long readTime);
    }

    private final Context mContext;

    /**
     * appSid and param are ignored, and the listener is not kept.
     */
    public CPUNovelAd(Context context, String appSid, CPUWebAdRequestParam param, CpuNovelListener listener) {
        mContext = context;
    }

    public View getNovelView() {
        return new FrameLayout(mContext);
    }
}
