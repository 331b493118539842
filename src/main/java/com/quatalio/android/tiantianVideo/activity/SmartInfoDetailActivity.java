/*
 * Shows a news article in an AdWebView and adds a favorite toggle and a fullscreen-video button.
 * onCreate reads the URL, position id, cp and news bean from DetailActivityIntentParams, then sets
 * up and loads the web view. If favorites are supported, it asks DbUtils for the stored status,
 * which arrives later in a callback. Clicks on the favorite button do nothing until that status
 * arrives. Back presses walk the web history first. The activity forwards pause and resume to the
 * web view and tears it down in onDestroy.
 */
package com.quatalio.android.tiantianVideo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.Toast;

import com.quatalio.android.tiantianVideo.R$id;
import com.quatalio.android.tiantianVideo.R$layout;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.db.DbUtils;
import com.quatalio.android.tiantianVideo.entity.FullscreenVideo;
import com.quatalio.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.quatalio.android.tiantianVideo.newscard.FnRunnable;
import com.quatalio.android.tiantianVideo.ui.DetailActivityIntentParams;
import com.quatalio.android.tiantianVideo.widget.SwipeBackLayout;
import com.quatalio.android.tiantianVideo.widget.ViewUtils;
import com.smart.system.webview.WebPlusClientCallBack;
import com.smart.system.webview.view.AdWebView;

/**
 * 资讯详情页
 */
public class SmartInfoDetailActivity extends AppCompatActivity implements View.OnClickListener{

    private final static String TAG = "ActivitySmartInfoDetail";

    private String mUrl;
    private boolean mHasStartFullscreenVideoActivity;

    /**
     * This has three states: null while the database query is pending, and also when favorites are
     * unsupported; true or false once known. handleFavClick returns early while it is null.
     */
    @Nullable
    private Boolean mBoolFavStatus = null;
    private DetailActivityIntentParams mIntentParams;
    private Button mBtnFav;
    private InfoStreamNewsBean mCurBaseNews;
    private AdWebView mWebView;
    /**
     * Only logs the finished page, after the base callback has run.
     */
    private WebPlusClientCallBack mWebPlusClientCallBack = new WebPlusClientCallBack() {
        @Override
        public void onPageFinished(String url, int currentIndex, int progress) {
            super.onPageFinished(url, currentIndex, progress);
            DebugLogUtil.d(TAG, "onPageFinished url:" + url + ", currentIndex:" + currentIndex + ", progress:" + progress);
        }
    };
    public final static int RESULT_CODE = 1001;
    /**
     * The last segment of the web view position id built in onCreate.
     */
    public final static String ADWEBVIEW_LOCATION_1 = "1";
    /**
     * Flips the status before the database write, updates the label, and disables the button until
     * DbUtils runs the callback. This stops a second toggle while an update is still pending.
     * Example: false becomes true, the label reads "取消收藏", and updateFavorite is called with true.
     */
    private void handleFavClick() {
        if (mBoolFavStatus == null) {
            //数据库查询还未返回，返回空处理
            return;
        }
        //取反
        mBoolFavStatus = !mBoolFavStatus;
        mBtnFav.setClickable(false);
        mBtnFav.setText(mBoolFavStatus ? "取消收藏" : "点击收藏");
        DbUtils.updateFavorite(mCurBaseNews, mBoolFavStatus, new Runnable() {
            @Override
            public void run() {
                mBtnFav.setClickable(true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the web view has history, back goes one page back. The activity closes only when
        // no history is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // The favorite button is matched by reference; the other buttons are matched by id.
        if (view == mBtnFav) {
            handleFavClick();
        } else if (view.getId() == R$id.btnBack) {
            finish();
        } else if (view.getId() == R$id.btnFullscreen) {
            startFullscreen(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setStatusIconColor(getWindow(), true);
        ViewUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT, Color.WHITE);
        setContentView(R$layout.smart_info_activity_detail);
        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) findViewById(R$id.swipeBackLayout);
        if (Build.VERSION.SDK_INT == 26) {
            swipeBackLayout.setSwipeEnable(false);
        }
        // The favorite button is the view with id btnDebug.
        mBtnFav = (Button) findViewById(R$id.btnDebug);
        findViewById(R$id.btnBack).setOnClickListener(this);
        Intent intent = getIntent();
        mIntentParams = new DetailActivityIntentParams(intent);
        mUrl = mIntentParams.getUrl();
        mCurBaseNews = mIntentParams.getBaseNews();
        mWebView = (AdWebView) findViewById(R$id.ad_web_view);
        mWebView.setWebPlusClientCallBack(mWebPlusClientCallBack);
        // Example: position id "p1" gives "p1/8010000/1". This same string is used for both init
        // and statistics.
        String webViewPosId = mIntentParams.getPosId() + "/8010000/" + ADWEBVIEW_LOCATION_1;
        DebugLogUtil.d(TAG, "webViewPosId:" + webViewPosId + " channelId:" + mIntentParams.getChannelId() + ", mBoolFavStatus:" + mBoolFavStatus);
        mWebView.init(this, webViewPosId, String.valueOf(mIntentParams.getCp()), 15);
        mWebView.setStatisticsArgs(webViewPosId, mIntentParams.getChannelId());
        mWebView.loadUrl(mUrl);
        // For relation pages, a long toast appears 2000 ms after loading starts. It is posted
        // through the web view, so it runs on the UI thread.
        if (mIntentParams.isRelation()) {
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "上滑查看相关视频",Toast.LENGTH_LONG).show();
                }
            }, 2000);
        }
        DebugLogUtil.d(TAG, "onCreate "
                + " mCurBaseNews:" + mCurBaseNews
                + ", supportFavBtn:" + mIntentParams.isSupportFav()
        );
        // The favorite lookup runs only when the Intent allows favorites and a news bean is
        // present. Otherwise the label says favorites are unsupported.
        if (mIntentParams.isSupportFav() && (mCurBaseNews != null)) {
            DbUtils.checkFavoriteStatus(mCurBaseNews.getCustomId(), new FnRunnable<Boolean>() {
                @Override
                protected void call(@Nullable Boolean boolFavStatus) {
                    DebugLogUtil.d(TAG, "onCreate "
                            + " checkFavoriteStatus:" + boolFavStatus
                    );
                    // A null result leaves the status null. The label shows "点击收藏", but clicks
                    // stay ignored.
                    mBoolFavStatus = boolFavStatus;
                    mBtnFav.setText(boolFavStatus != null && boolFavStatus ? "取消收藏" : "点击收藏");
                }
            });
        } else {
            mBtnFav.setText("不支持收藏");
            mBtnFav.setClickable(false);
        }
        mBtnFav.setOnClickListener(this);
        findViewById(R$id.btnFullscreen).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // The web view is detached from its parent, its history and child views are cleared, and
        // it is destroyed, all before super.onDestroy.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null)
            {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLogUtil.d(TAG, "onResume");
        mWebView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Takes the FullscreenVideo from the Intent params, sets its top, bottom, tiny and repeat ad
     * delays, and starts FullscreenVideoActivity with it.
     */
    public void startFullscreen(View view) {
        FullscreenVideo fullscreenVideo = mIntentParams.getFullV();
        fullscreenVideo.setTopAdDelay(5)
                .setBottomAdDelay(10)
                .setBottomAdRepeatDelay(10)
                .setTinyAdRepeatDelay(20)
                .setTinyAdDelay(5);
        FullscreenVideoActivity.start(this, 1, fullscreenVideo, Boolean.TRUE);
    }
}
