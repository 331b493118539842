// Stand-in for the Baidu novel SDK interface (com.baidu.searchbox.novelinterface, not served).
// Holds the host's reading-event delegate.
package com.baidu.searchbox.novelinterface;

public final class NovelTraceApi {
    private static NovelTraceDelegate sDelegate;

    private NovelTraceApi() {
    }

    public static void setTraceDelegate(NovelTraceDelegate delegate) {
        sDelegate = delegate;
    }
}
