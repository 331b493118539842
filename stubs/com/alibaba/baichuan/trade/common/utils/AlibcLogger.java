// Stand-in for the Alibaba Baichuan trade SDK (alibc, not served): Taobao is not installed and the
// SDK does not start. The SDK's log: android.util.Log.
package com.alibaba.baichuan.trade.common.utils;

import android.util.Log;

public final class AlibcLogger {
    private AlibcLogger() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
