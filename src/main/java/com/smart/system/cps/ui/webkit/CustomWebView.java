/*
 * Configures the WebView at construction: JavaScript and DOM storage are turned on, and a plain
 * WebViewClient keeps link navigation inside this view.
 */
package com.smart.system.cps.ui.webkit;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The in-app browser view: JavaScript and DOM storage on, pages stay in this view.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        // Delegates so that views built in code get the same settings as inflated ones.
        this(context, null);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
