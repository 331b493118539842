// Stand-in for the Alibaba Baichuan trade SDK (alibc, not served): Taobao is not installed and the
// SDK does not start. Affiliate ids of a page; no page opens here.
package com.alibaba.alibcprotocol.param;

public class AlibcTaokeParams {
    /**
     * The ids are not stored.
     */
    public AlibcTaokeParams(String pid, String unionId, String subPid) {
    }
}
