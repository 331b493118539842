// Stand-in for the Alibaba Baichuan trade SDK (alibc, not served): Taobao is not installed and the
// SDK does not start. How a page is shown; no page opens here.
package com.alibaba.alibcprotocol.param;

public class AlibcShowParams {
    /**
     * The open type is ignored here; the SDK stores it.
     */
    public void setOpenType(OpenType openType) {
    }
}
