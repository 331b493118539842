// Stand-in for the Baidu novel SDK interface (com.baidu.searchbox.novelinterface, not served).
// The host looks this class up by name to learn that the novel SDK is present (CpuManager); the
// stand-in novel page (CPUNovelAd) is present, if empty.
package com.baidu.searchbox.novelinterface;

public final class NovelAPI {
    private NovelAPI() {
    }
}
