// Stand-in for the Baidu video SDK (com.xiaodutv, libbdvsdk, not served): never initialised, so the
// host drops its channels; its channel list load fails.
package com.xiaodutv;

import android.app.Activity;

import com.xiaodutv.libnetmodule.model.ChannelLabelListData;

import java.util.List;

public final class BDVSDK {

    public interface OnVideoChannelLoadListener {
        void onLoadSuccess(List<ChannelLabelListData.ChannelLabel> channelList);

        void onLoadFailed();
    }

    private static OnVideoChannelLoadListener sChannelLoadListener;

    private BDVSDK() {
    }

    /** The host starts the SDK through its own Application; the stand-in is never started. */
    public static boolean isSDKInited() {
        return false;
    }

    public static void setEnv(Activity activity) {
    }

    public static void unsetEnv(Activity activity) {
    }

    public static void setOnVideoChannelLoadListener(OnVideoChannelLoadListener listener) {
        sChannelLoadListener = listener;
    }

    /** The video channels come from the vendor's servers: the load fails. */
    public static void loadVideoChannel(String tag) {
        if (sChannelLoadListener != null) {
            sChannelLoadListener.onLoadFailed();
        }
    }
}
