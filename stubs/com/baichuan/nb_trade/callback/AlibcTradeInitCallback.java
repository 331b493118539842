// Stand-in for the Alibaba Baichuan trade SDK (alibc, not served): Taobao is not installed and the
// SDK does not start. Result of the SDK start.
package com.baichuan.nb_trade.callback;

public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
