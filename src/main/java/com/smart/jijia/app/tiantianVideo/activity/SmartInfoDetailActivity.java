/*
 * Shows a news detail page in an AdWebView, with a favorite toggle, a back button and a fullscreen
 * video launcher. onCreate parses DetailActivityIntentParams, initialises the web view with a
 * position id built from the intent's posId, loads the URL, then asks DbUtils for the favorite
 * state. That answer arrives through a callback, and until then mBoolFavStatus stays null and
 * favorite clicks do nothing. The activity's pause, resume and destroy events are passed on to the
 * web view, and back presses step through web history first.
 */
package com.smart.jijia.app.tiantianVideo.activity;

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

import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.db.DbUtils;
import com.smart.jijia.app.tiantianVideo.entity.FullscreenVideo;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.app.tiantianVideo.newscard.FnRunnable;
import com.smart.jijia.app.tiantianVideo.ui.DetailActivityIntentParams;
import com.smart.jijia.app.tiantianVideo.widget.SwipeBackLayout;
import com.smart.jijia.app.tiantianVideo.widget.ViewUtils;
import com.smart.system.webview.WebPlusClientCallBack;
import com.smart.system.webview.view.AdWebView;

public class SmartInfoDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "ActivitySmartInfoDetail";
    /**
     * Favorite toggle; it is the view with id btnDebug in the layout.
     */
    private Button mBtnFav;


    private DetailActivityIntentParams mIntentParams;
    private String mUrl;

    public static final int RESULT_CODE = 1001;

    /**
     * Last segment of the web view position id; for example, posId "p1" gives "p1/8010000/1".
     */
    public static final String ADWEBVIEW_LOCATION_1 = "1";

    private InfoStreamNewsBean mCurBaseNews;
    /**
     * Null until checkFavoriteStatus answers, and it stays null when favorites are unsupported;
     * handleFavClick returns early while it is null.
     */
    @Nullable
    private Boolean mBoolFavStatus = null;
    private AdWebView mWebView;
    private boolean mHasStartFullscreenVideoActivity;

    /**
     * Flips the status and label at once, then keeps the button unclickable until the runnable
     * passed to DbUtils.updateFavorite runs, so a second tap cannot start an overlapping update.
     */
    private void handleFavClick() {
        if (mBoolFavStatus == null) {
            return;
        }
        mBoolFavStatus = !mBoolFavStatus;
        mBtnFav.setClickable(false);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mBtnFav.setClickable(true);
            }
        };
        mBtnFav.setText(mBoolFavStatus ? "取消收藏" : "点击收藏");
        DbUtils.updateFavorite(
                mCurBaseNews,
                mBoolFavStatus,
                runnable
        );
    }

    @Override
    public void onBackPressed() {
        // Back goes through web history first; the activity handles back only when the page cannot
        // go back.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The favorite button is matched by reference and the other buttons by id.
        if (v == mBtnFav) {
            handleFavClick();
        } else if (v.getId() == R.id.btnBack) {
            finish();
        } else if (v.getId() == R.id.btnFullscreen) {
            startFullscreen(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtils.setStatusIconColor(getWindow(), true);
        ViewUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT, Color.WHITE);

        setContentView(R.layout.smart_info_activity_detail);
        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        if (Build.VERSION.SDK_INT == 26) {
            swipeBackLayout.setSwipeEnable(false);
        }
        mBtnFav = findViewById(R.id.btnDebug);
        findViewById(R.id.btnBack).setOnClickListener(this);

        Intent intent = getIntent();
        mIntentParams = new DetailActivityIntentParams(intent);
        mUrl = mIntentParams.getUrl();
        mCurBaseNews = mIntentParams.getBaseNews();

        mWebView = findViewById(R.id.ad_web_view);
        mWebView.setWebPlusClientCallBack(mWebPlusClientCallBack);
        // The position id is used both to initialise the web view and as a statistics argument.
        String webViewPosId = mIntentParams.getPosId() + "/8010000/" + ADWEBVIEW_LOCATION_1;

        DebugLogUtil.d(TAG, "webViewPosId:" + webViewPosId + " channelId:" + mIntentParams.getChannelId() + ", mBoolFavStatus:" + mBoolFavStatus);
        // init and setStatisticsArgs run before loadUrl, so the page loads with the position and
        // channel already set.
        mWebView.init(this, webViewPosId, String.valueOf(mIntentParams.getCp()), 15);
        mWebView.setStatisticsArgs(webViewPosId, mIntentParams.getChannelId());


        mWebView.loadUrl(mUrl);
        if (mIntentParams.isRelation()) {
            // The hint toast is posted on the web view with a 2000 ms delay and uses the
            // application context.
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "上滑查看相关视频", Toast.LENGTH_LONG).show();
                }
            }, 2000);
        }

        DebugLogUtil.d(TAG, "onCreate "
                + " mCurBaseNews:" + mCurBaseNews
                + ", supportFavBtn:" + mIntentParams.isSupportFav());

        // The favorite check runs only when the intent allows favorites and a news bean is
        // present. A null result is shown with the not-favorited label but is stored as null, so
        // clicks are still ignored.
        if (mIntentParams.isSupportFav() && mCurBaseNews != null) {
            DbUtils.checkFavoriteStatus(mCurBaseNews.getCustomId(), new FnRunnable<Boolean>() {
                @Override
                protected void call(@Nullable Boolean result) {
                    DebugLogUtil.d(TAG, "onCreate "
                            + " checkFavoriteStatus:" + result);
                    mBoolFavStatus = result;
                    mBtnFav.setText(result == null || !result ? "点击收藏" : "取消收藏");
                }
            });

        } else {
            // In this branch mBoolFavStatus stays null, so handleFavClick would return early even
            // if the button were clickable.
            mBtnFav.setText("不支持收藏");
            mBtnFav.setClickable(false);
        }
        mBtnFav.setOnClickListener(this);
        findViewById(R.id.btnFullscreen).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // The web view is detached from its parent and has its history and child views cleared
        // before destroy(); super.onDestroy runs last.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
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
        // Pausing and resuming the web view with the activity keeps its state in step with the
        // activity's lifecycle.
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

    public void startFullscreen(View v) {

        // The FullscreenVideo from the intent params is changed in place: top ad delay 5, bottom
        // ad 10 then repeating every 10, tiny ad 5 then repeating every 20.
        FullscreenVideo fullV = mIntentParams.getFullV();
        fullV.setTopAdDelay(5).setBottomAdDelay(10)
                .setBottomAdRepeatDelay(10).setTinyAdRepeatDelay(20)
                .setTinyAdDelay(5);


        FullscreenVideoActivity.start(this, 1, fullV, Boolean.TRUE);
    }

    /**
     * The callback only logs when a page finishes loading.
     */
    private WebPlusClientCallBack mWebPlusClientCallBack = new WebPlusClientCallBack() {



        @Override
        public void onPageFinished(String url, int currentIndex, int progress) {
            super.onPageFinished(url, currentIndex, progress);
            DebugLogUtil.d(TAG, "onPageFinished url:" + url + ", currentIndex:" + currentIndex + ", progress:" + progress);
        }

    };
}
