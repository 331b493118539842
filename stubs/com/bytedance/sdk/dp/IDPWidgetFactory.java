// Stand-in for the bytedance DP content SDK (com.bytedance.sdk.dp, not served): an empty widget
// SDK. Builds the widgets; cards the host never shows load nothing.
package com.bytedance.sdk.dp;

import org.json.JSONObject;

public interface IDPWidgetFactory {
    /** Result of a card load; the stand-in loads no card, so it is never called. */
    interface Callback {
    }

    IDPWidget createNewsOneTab(DPWidgetNewsParams params);

    IDPWidget createNewsTabs(DPWidgetNewsParams params);

    IDPWidget createGrid(DPWidgetGridParams params);

    IDPWidget createDoubleFeed(DPWidgetGridParams params);

    IDPWidget createDraw(DPWidgetDrawParams params);

    void enterNewsDetail(DPWidgetNewsParams params, long groupId, String category);

    void pushNews(DPWidgetNewsParams params);

    void loadBanner(DPWidgetBannerParams params, Callback callback);

    void loadBubble(DPWidgetBubbleParams params, Callback callback);

    void loadSmallVideoCard(DPWidgetVideoCardParams params, Callback callback);

    void loadCustomVideoCard(DPWidgetVideoCardParams params, Callback callback);

    void loadVideoCard(DPWidgetVideoCardParams params, Callback callback);

    void loadVideoSingleCard(DPWidgetVideoSingleCardParams params, Callback callback);

    void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams params, Callback callback);

    void loadInnerPush(DPWidgetInnerPushParams params, Callback callback);

    void loadTextChain(DPWidgetTextChainParams params, Callback callback);

    void uploadLog(String event, String uri, JSONObject params);
}
