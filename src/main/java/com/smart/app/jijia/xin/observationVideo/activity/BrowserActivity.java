/*
 * Hosts a single WebView that onCreate fills from the launching Intent. The data URI is the page
 * to show, and the optional post_params extra switches loading from GET to a POST whose body is
 * that string encoded as UTF-8. startWithParams builds such an Intent and limits it to this
 * package, so the custom action resolves only inside this app. Back navigation and teardown both
 * work on the same webView field.
 */
package com.smart.app.jijia.xin.observationVideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.smart.app.jijia.xin.observationVideo.DebugLogUtil;
import com.smart.app.jijia.xin.observationVideo.utils.StatusBarUtils;

import java.nio.charset.StandardCharsets;

/**
 * The app's web page screen (privacy policy, user agreement, feedback). Opened with the action
 * ACTION_START_BROWSER_ACTIVITY and the page URL as data; with startWithParams the page is
 * requested by POST with the given form parameters. Back goes through the page history first.
 */
public class BrowserActivity extends BaseActivity {
    public static final String ACTION = "com.smart.app.jijia.xin.observationVideo.ACTION_START_BROWSER_ACTIVITY";
    private static final String EXTRA_POST_PARAMS = "post_params";
    private WebView webView;

    /**
     * Opens url, POSTing params (a key=value&... form string).
     */
    public static void startWithParams(Activity activity, String url, String params) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(activity.getPackageName());
        intent.setData(Uri.parse(url));
        intent.putExtra(EXTRA_POST_PARAMS, params);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setBarColors(this, Color.WHITE, Color.WHITE, true);
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With a plain WebViewClient set, links the page follows load inside this WebView instead
        // of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        Uri data = getIntent().getData();
        // Without a URL there is nothing to load, so the screen closes at once; the WebView
        // already exists by then, so onDestroy still destroys it.
        if (data == null) {
            finish();
            return;
        }
        String url = data.toString();
        String params = getIntent().getStringExtra(EXTRA_POST_PARAMS);
        DebugLogUtil.debug(pageTag, "load " + url + ", params:" + params);
        // A null or empty params string means an ordinary GET. Any other value is sent unchanged
        // as the request body, e.g. "a=1&b=2" is posted as those bytes in UTF-8.
        if (TextUtils.isEmpty(params)) {
            webView.loadUrl(url);
        } else {
            webView.postUrl(url, params.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
