// Stand-in for the bytedance DP content SDK (com.bytedance.sdk.dp, not served): an empty widget
// SDK. init() then start() start it; its factory builds widgets whose fragments are empty pages,
// so the host's cards run and show no remote content.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONObject;

public final class DPSdk {

    public interface StartListener {
        void onStartComplete(boolean isSuccess, String message);
    }

    private static boolean sInit;
    private static boolean sStarted;

    private DPSdk() {
    }

    /**
     * Only marks init as done. The context, settings file and config are all ignored, whereas the
     * real SDK sets itself up from them.
     */
    public static void init(Context context, String settingFile, DPSdkConfig config) {
        sInit = true;
    }

    /** Starts once init() has run; before that it reports failure. */
    public static void start(StartListener listener) {
        sStarted = sInit;
        if (listener != null) {
            listener.onStartComplete(sStarted, sStarted ? "" : "DPSdk.init not called");
        }
    }

    public static boolean isStartSuccess() {
        return sStarted;
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }

    /** A support-library page with nothing on it. */
    public static class EmptyFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new FrameLayout(inflater.getContext());
        }
    }

    /** A platform page with nothing on it. */
    public static class EmptyFragment2 extends android.app.Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new FrameLayout(inflater.getContext());
        }
    }

    private static final class EmptyWidget implements IDPWidget {
        @Override
        public Fragment getFragment() {
            return new EmptyFragment();
        }

        @Override
        public android.app.Fragment getFragment2() {
            return new EmptyFragment2();
        }

        @Override
        public boolean canBackPress() {
            return true;
        }

        @Override
        public void destroy() {
        }
    }

    private static final IDPWidgetFactory FACTORY = new IDPWidgetFactory() {
        @Override
        public IDPWidget createNewsOneTab(DPWidgetNewsParams params) {
            return new EmptyWidget();
        }

        @Override
        public IDPWidget createNewsTabs(DPWidgetNewsParams params) {
            return new EmptyWidget();
        }

        @Override
        public IDPWidget createGrid(DPWidgetGridParams params) {
            return new EmptyWidget();
        }

        @Override
        public IDPWidget createDoubleFeed(DPWidgetGridParams params) {
            return new EmptyWidget();
        }

        @Override
        public IDPWidget createDraw(DPWidgetDrawParams params) {
            return new EmptyWidget();
        }

        @Override
        public void enterNewsDetail(DPWidgetNewsParams params, long groupId, String category) {
        }

        @Override
        public void pushNews(DPWidgetNewsParams params) {
        }

        @Override
        public void loadBanner(DPWidgetBannerParams params, Callback callback) {
        }

        @Override
        public void loadBubble(DPWidgetBubbleParams params, Callback callback) {
        }

        @Override
        public void loadSmallVideoCard(DPWidgetVideoCardParams params, Callback callback) {
        }

        @Override
        public void loadCustomVideoCard(DPWidgetVideoCardParams params, Callback callback) {
        }

        @Override
        public void loadVideoCard(DPWidgetVideoCardParams params, Callback callback) {
        }

        @Override
        public void loadVideoSingleCard(DPWidgetVideoSingleCardParams params, Callback callback) {
        }

        @Override
        public void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams params, Callback callback) {
        }

        @Override
        public void loadInnerPush(DPWidgetInnerPushParams params, Callback callback) {
        }

        @Override
        public void loadTextChain(DPWidgetTextChainParams params, Callback callback) {
        }

        @Override
        public void uploadLog(String event, String uri, JSONObject params) {
        }
    };
}
