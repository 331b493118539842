// Stand-in for the Alibaba Baichuan trade SDK (alibc, not served): Taobao is not installed and the
// SDK does not start. Result of opening a page.
package com.alibaba.alibcprotocol.callback;

public interface AlibcTradeCallback {
    void onSuccess(int showType, Object result);

    void onFailure(int code, String msg);
}
