// Stand-in for the bytedance DP content SDK (com.bytedance.sdk.dp, not served): an empty widget
// SDK. Parameters of a card the host never builds; only passed through DPHolder.
package com.bytedance.sdk.dp;

public final class DPWidgetBubbleParams {
}
