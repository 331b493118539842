/*
 * News detail screen built around an AdWebView inside a SwipeBackLayout. onCreate first rewrites a
 * hierarchical deeplink into the usual extras, then builds DetailActivityIntentParams and
 * initView. Next it sets up the web view with a position id made from the posId, applies the font
 * scale either as a URL parameter or as text zoom, loads the page, and attaches
 * DetailActivityHelper. The helper then receives lifecycle calls and page-index updates from the
 * web callback, and the font dialog reports back through onFontScaleChanged.
 */
package com.smart.app.jijia.xin.observationVideo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.smart.app.jijia.xin.observationVideo.DebugLogUtil;
import com.smart.app.jijia.xin.observationVideo.FontScaleSetting;
import com.smart.app.jijia.xin.observationVideo.MyApplication;
import com.smart.app.jijia.xin.observationVideo.R;
import com.smart.app.jijia.xin.observationVideo.analysis.DetailActivityHelper;
import com.smart.app.jijia.xin.observationVideo.utils.StatusBarUtils;
import com.smart.jijia.android.tiantianVideo.WebPlusUIHelper;
import com.smart.jijia.android.tiantianVideo.ui.DetailActivityIntentParams;
import com.smart.jijia.android.tiantianVideo.widget.SwipeBackLayout;
import com.smart.system.webview.WebPlusClientCallBack;
import com.smart.system.webview.view.AdWebView;

/**
 * 资讯详情页面
 *
 * 包含返回、调字体等基础功能
 */
public class SmartInfoDetailActivity extends BaseActivity implements FontScaleSetting.OnFontScaleChangedListener, View.OnClickListener {
    private DetailActivityIntentParams intentParams;
    private FrameLayout contentLayout;
    private AdWebView adWebView;
    private String currentUrl;

    /**
     * Shared across the lifecycle: attached at the end of onCreate, fed page indexes by the web
     * callback, and released in onDestroy.
     */
    private DetailActivityHelper helper = new DetailActivityHelper("SmartInfoDetailActivity");

    /**
     * Must run before adWebView.init in onCreate, because adWebView and contentLayout are only
     * assigned here.
     */
    private void initView() {
        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        contentLayout = swipeBackLayout.findViewById(R.id.content);

        // Android 8.0 上禁用侧滑
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }

        adWebView = findViewById(R.id.ad_web_view);
        WebPlusUIHelper.getInstance().handleActivityCreated(this, adWebView);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_fontScale).setOnClickListener(this);

        // 设置WebView的回调
        bindWebCallback();
    }

    /**
     * WebView一些关键事件的回调
     */
    private void bindWebCallback() {
        adWebView.setWebPlusClientCallBack(webClientCallBack);
    }

    /**
     * Each finished load updates the helper: favourite actions are enabled on the first page
     * (index 0) and disabled once the user navigates deeper (index above 0).
     */
    private WebPlusClientCallBack webClientCallBack = new WebPlusClientCallBack() {

        @Override
        public void onPageFinished(String url, int currentIndex, int progress) {
            super.onPageFinished(url, currentIndex, progress);
            DebugLogUtil.debug("SmartInfoDetailActivity", "onPageFinished url:" + url + ", currentIndex:" + currentIndex + ", progress:" + progress);
            helper.setGuideDisplayState(currentIndex);

            // The about:blank placeholder, which onCreate uses when a deeplink has no url, never
            // counts as a loaded page.
            if (!"about:blank".equals(url)) {
                if (currentIndex == 0) {
                    WebPlusUIHelper.getInstance().setFirstPageHasLoaded(SmartInfoDetailActivity.this);

                    helper.onFavoriteEnableChanged(true);
                    helper.onFavoriteSyncChanged(true);
                }
                if (currentIndex > 0) {
                    helper.onFavoriteEnableChanged(false);
                    helper.onFavoriteSyncChanged(false);
                }
            }
        }
    };

    /**
     * Extras written here are the same keys onCreate reads, and a deeplink is only unpacked when
     * "intent_adwebview_url" is absent, so intents from here skip that step.
     */
    public static final Intent createIntent(String posId, String url, String channelId) {
        Intent intent = new Intent();
        intent.setClass(MyApplication.getInstance(), SmartInfoDetailActivity.class);
        intent.putExtra("intent_pos_id", posId);
        intent.putExtra("intent_adwebview_url", url);
        intent.putExtra("intent_channel_id", channelId);
        return intent;
    }

    @Override
    public void onFontScaleChanged(float fontScale) {
        // Text zoom is a percentage, so a scale of 1.5 becomes 150; the int cast truncates any
        // fraction.
        adWebView.setTextZoom((int) (fontScale * 100));
    }

    @Override
    public void finish() {
        helper.onFinish();
        super.finish();
    }

    public void closePage() {
        finish();
    }

    /**
     * 点击设置字体大小
     */
    public void showFontScaleDialog() {
        FontScaleSetting.showDialog(this, "browser", this);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web view's history; only at the first page does it tell the helper
        // and leave.
        if (adWebView.canGoBack()) {
            this.adWebView.goBack();
        } else {
            helper.onDestroy();
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // The back button goes through finish, so helper.onFinish runs before the activity
                // closes.
                closePage();
                break;
            case R.id.tv_fontScale:
                showFontScaleDialog();
                break;
        }
    }

    public void onClickBack(View view) {
        finish();
    }

    public void onClickFontScale(View view) {
        FontScaleSetting.showDialog(this, "browser", this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setBarColors(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.ttv_activity_smart_info_detail);

        // A push deeplink (smartapp://smartinfo/detail?posId=..&url=..) carries the page in its query, not in extras.
        Uri data = getIntent().getData();
        // Deeplink query values are copied into the usual extras so DetailActivityIntentParams
        // reads one source; when the intent already carries a url extra, the deeplink is ignored.
        if (data != null && data.isHierarchical() && getIntent().getStringExtra("intent_adwebview_url") == null) {
            String deeplinkUrl = data.getQueryParameter("url");
            if (deeplinkUrl == null) {
                // A deeplink without url loads a blank page, which the web callback then skips.
                deeplinkUrl = "about:blank";
            }
            getIntent().putExtra("intent_pos_id", data.getQueryParameter("posId")).putExtra("intent_adwebview_url", deeplinkUrl);
        }
        intentParams = new DetailActivityIntentParams(getIntent());

        initView();

        // For posId "A1" this gives "A1/8010000/1", used both for init and for statistics.
        String webViewPosId = intentParams.getPosId() + "/8010000/1";
        DebugLogUtil.debug("SmartInfoDetailActivity", "webViewPosId:" + webViewPosId + " channelId:" + intentParams.getChannelId() + ", url:" + intentParams.getUrl());
        adWebView.init(this, webViewPosId, String.valueOf(intentParams.getCp()), 15);

        // webview 统计参数设置
        adWebView.setStatisticsArgs(webViewPosId, intentParams.getChannelId());

        float fontScale = FontScaleSetting.getFontScale(this);
        String url = intentParams.getUrl();
        // currentUrl keeps the URL before any font parameter is added, and onResume passes this
        // value to WebPlusUIHelper.
        this.currentUrl = url;
        // For these pages the font size travels as a prefersfontsize query parameter and zoom
        // stays at 100, so the scale is not applied twice. The check on "prefersfontsize" keeps an
        // existing value from being appended again.
        if (url.startsWith("https://cpu.baidu.com/api/") && url.contains("com.smart.app.jijia.xin.observationVideo") && !url.contains("prefersfontsize")) {
            url = url + "&prefersfontsize=" + FontScaleSetting.toPreferredFontSize(fontScale);
            adWebView.setTextZoom(100);
        } else {
            adWebView.setTextZoom((int) (fontScale * 100));
        }

        adWebView.loadUrl(url);

        // The helper is attached after loading starts, with the same position id the web view got.
        helper.attach(this, contentLayout, webViewPosId, intentParams);
        helper.setFontScaleListener(this);
    }

    @Override
    public void onDestroy() {
        helper.release();

        if (adWebView != null) {
            // The web view is taken out of its parent before it is destroyed; history and child
            // views are cleared first.
            ViewParent parent = adWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(adWebView);
            }
            adWebView.clearHistory();
            adWebView.removeAllViews();
            adWebView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        helper.onPause();
        adWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        WebPlusUIHelper.getInstance().handleActivityResumed(this, currentUrl);

        helper.onResume();
        adWebView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

        helper.onStop();
    }
}
