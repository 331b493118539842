// Stand-in for the Baidu union content SDK (com.baidu.mobads.sdk.api, not served).
// Font size of the SDK's content pages, one per font size of the host (small to extra large).
package com.baidu.mobads.sdk.api;

public enum CpuLpFontSize {
    SMALL, REGULAR, LARGE, EXTRA_LARGE
}
