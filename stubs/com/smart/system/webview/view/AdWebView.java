// Stand-in for the web view SDK's ad web view (not available here): a FrameLayout holding a real
// android.webkit.WebView that loads the URL it is given, keeps links inside itself, and reports each
// finished page to the WebPlusClientCallBack. It inserts no ads.
package com.smart.system.webview.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.smart.system.webview.WebPlusClientCallBack;

public class AdWebView extends FrameLayout {
    private final WebView mWebView;
    private WebPlusClientCallBack mCallBack;
    private String mPosId;
    private String mChannelId;

    public AdWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new WebView(context);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http(s) pages stay in this view; other schemes are left to the system.
                return url == null || !(url.startsWith("http://") || url.startsWith("https://"));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mCallBack != null) {
                    WebBackForwardList list = view.copyBackForwardList();
                    mCallBack.onPageFinished(url, list.getCurrentIndex(), view.getProgress());
                }
            }
        });
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** posId and source name identify the placement for statistics; the stand-in only keeps them. */
    public void init(Activity activity, String posId, String source, int timeoutSeconds) {
        mPosId = posId;
    }

    public void setStatisticsArgs(String posId, String channelId) {
        mPosId = posId;
        mChannelId = channelId;
    }

    public void setWebPlusClientCallBack(WebPlusClientCallBack callBack) {
        mCallBack = callBack;
    }

    public void setTextZoom(int textZoom) {
        mWebView.getSettings().setTextZoom(textZoom);
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public void onPause() {
        mWebView.onPause();
    }

    public void onResume() {
        mWebView.onResume();
    }

    public void clearHistory() {
        mWebView.clearHistory();
    }

    public void destroy() {
        removeView(mWebView);
        mWebView.destroy();
    }
}
