/*
 * Shows a URL from the intent in a WebView under a title bar, and offers a bar that launches the
 * platform's own app when UiUtil reports that app as installed. start() packs the url, title and
 * platform into extras, and onCreate reads them back, wires the buttons and loads the page. Back
 * presses first walk the WebView's history before leaving the activity, and the WebView is
 * destroyed together with the activity.
 */
package com.smart.system.cps.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.smart.system.cps.ui.UiUtil;

import app.ui.binding.PlatformBrowserActivityBinding;

/**
 * The in-app browser for a platform's page when its app is absent (and for H5 activities); its
 * bar offers to open the platform's app when that is installed.
 */
public class PlatformBrowserActivity extends BaseActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_PLATFORM = "platform";

    public PlatformBrowserActivityBinding binding;

    public static void start(Activity activity, String url, String title, int platform) {
        Intent intent = new Intent(activity, PlatformBrowserActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_PLATFORM, platform);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PlatformBrowserActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A missing extra reads as 0, which is the same value SettingActivity and
        // ProductDetailActivity pass for plain pages.
        int platform = getIntent().getIntExtra(EXTRA_PLATFORM, 0);
        binding.titleText.setText(getIntent().getStringExtra(EXTRA_TITLE));
        binding.backButton.setOnClickListener(v -> onBackPressed());
        boolean appInstalled = UiUtil.checkAppInstall(platform, false);
        binding.openAppBar.setVisibility(appInstalled ? View.VISIBLE : View.GONE);
        binding.closeOpenAppButton.setOnClickListener(v -> binding.openAppBar.setVisibility(View.GONE));
        binding.openAppButton.setOnClickListener(v -> {
            // The launch intent is looked up at tap time, not when the bar was shown; if it is
            // null, the tap does nothing.
            Intent launch = getPackageManager().getLaunchIntentForPackage(UiUtil.getPlatformBean(platform).getPackageName());
            if (launch != null) {
                startActivity(launch);
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A null URL leaves the WebView blank instead of loading anything.
        if (url != null) {
            binding.webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // While the page has history, back only goes back a page, so just the first page's back
        // press finishes the activity.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Released here because the binding, and so the WebView, belongs to this activity alone.
        binding.webView.destroy();
        super.onDestroy();
    }
}
