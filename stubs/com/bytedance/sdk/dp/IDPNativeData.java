// Stand-in for the bytedance DP content SDK (com.bytedance.sdk.dp, not served): an empty widget
// SDK. A type the host only passes on.
package com.bytedance.sdk.dp;

public interface IDPNativeData {
}
