// Stand-in for the bytedance DP content SDK (com.bytedance.sdk.dp, not served): an empty widget
// SDK. A type the host only passes on (the empty widget has no pages).
package com.bytedance.sdk.dp;

public enum DPPageState {
}
