// Stand-in for the Baidu union content SDK (com.baidu.mobads.sdk.api, not served).
// The host looks this class up by name to learn that the SDK is present (CpuManager); the native
// content list of this stand-in (NativeCPUManager) serves items, so it is present.
package com.baidu.mobads.sdk.api;

public final class BDAdConfig {
    private BDAdConfig() {
    }
}
