// Stand-in for the Alibaba Baichuan trade SDK (alibc, not served): Taobao is not installed and the
// SDK does not start: openByUrl reports that Taobao is not installed.
package com.baichuan.nb_trade;

import android.content.Context;

import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;

import java.util.Map;

public final class AlibcTrade {
    private AlibcTrade() {
    }

    public static void openByUrl(Context context, String url, AlibcShowParams showParams,
            AlibcTaokeParams taokeParams, Map<String, String> trackParams, AlibcTradeCallback callback) {
        // The failure is reported before openByUrl returns and nothing opens, where the SDK opens
        // the url.
        callback.onFailure(-1, "Taobao not installed");
    }
}
