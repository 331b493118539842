// Stand-in for the Alibaba Baichuan trade SDK (alibc, not served): Taobao is not installed and the
// SDK does not start: asyncInit reports failure.
package com.baichuan.nb_trade.core;

import android.app.Application;

import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;

import java.util.Map;

public final class AlibcTradeSDK {
    private AlibcTradeSDK() {
    }

    public static void asyncInit(Application application, Map<String, Object> params, AlibcTradeInitCallback callback) {
        // The failure is reported inside the call, and params are ignored.
        callback.onFailure(-1, "trade SDK not installed");
    }
}
