/*
 * Shows a news detail page in an AdWebView, with back, favorite and full-screen buttons. onCreate
 * reads its input through DetailActivityIntentParams, builds the webview position id and loads the
 * url. It then asks DbUtils for the favorite state; the callback fills mBoolFavStatus and the
 * button text, and favorite clicks do nothing until that happens. Back presses walk the web
 * history first. The lifecycle methods forward pause and resume to the webview, and onDestroy
 * detaches and destroys it.
 */
package com.smart.jijia.android.tiantianVideo.activity;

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

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.db.DbUtils;
import com.smart.jijia.android.tiantianVideo.entity.FullscreenVideo;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.newscard.FnRunnable;
import com.smart.jijia.android.tiantianVideo.ui.DetailActivityIntentParams;
import com.smart.jijia.android.tiantianVideo.widget.SwipeBackLayout;
import com.smart.jijia.android.tiantianVideo.widget.ViewUtils;
import com.smart.system.webview.WebPlusClientCallBack;
import com.smart.system.webview.view.AdWebView;

/**
 * 信息流详情页
 * <p>
 * 在 {@link DetailActivityIntentParams} 定义传入的参数
 */
public class SmartInfoDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ActivitySmartInfoDetail";
    public static final String ADWEBVIEW_LOCATION_1 = "1";

    public static final int RESULT_CODE = 1001;


    private InfoStreamNewsBean mCurBaseNews;
    private boolean mHasStartFullscreenVideoActivity;

    private AdWebView mWebView;
    private Button mBtnFav;
    private String mUrl;
    
    /**
     * null means the favorite state is unknown, either because the lookup has not returned yet or
     * because favorites are unsupported; handleFavClick ignores clicks while it is null.
     */
    @Nullable
    private Boolean mBoolFavStatus = null;


    private DetailActivityIntentParams mIntentParams;

    /**
     * Only logs each page finish.
     */
    private WebPlusClientCallBack mWebPlusClientCallBack = new WebPlusClientCallBack() {

        @Override
        public void onPageFinished(String url, int finishedTimes, int progress) {
            super.onPageFinished(url, finishedTimes, progress);
            DebugLogUtil.d(TAG, "onPageFinished url:" + url + ", currentIndex:" + finishedTimes + ", progress:" + progress);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setStatusIconColor(getWindow(), true);
        ViewUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT, Color.WHITE);
        setContentView(R.layout.smart_info_activity_detail);

        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        if (Build.VERSION.SDK_INT == 26) {
            swipeBackLayout.setSwipeEnable(false);
        }

        // The favorite button uses the btnDebug id.
        mBtnFav = findViewById(R.id.btnDebug);
        findViewById(R.id.btnBack).setOnClickListener(this);

        // 获取页面参数
        Intent intent = getIntent();
        mIntentParams = new DetailActivityIntentParams(intent);
        mUrl = mIntentParams.getUrl();
        mCurBaseNews = mIntentParams.getBaseNews();

        mWebView = findViewById(R.id.ad_web_view);
        mWebView.setWebPlusClientCallBack(mWebPlusClientCallBack);
        // For example, a pos id "P" becomes "P/8010000/1".
        String posId = mIntentParams.getPosId() + "/8010000/" + ADWEBVIEW_LOCATION_1;
        DebugLogUtil.d(TAG, "webViewPosId:" + posId + " channelId:" + mIntentParams.getChannelId() + ", mBoolFavStatus:" + mBoolFavStatus);
        mWebView.init(this, posId, String.valueOf(mIntentParams.getCp()), 15);
        mWebView.setStatisticsArgs(posId, mIntentParams.getChannelId());
        mWebView.loadUrl(mUrl);

        // For related content, a hint toast appears 2000 ms after creation, posted through the
        // webview.
        if (mIntentParams.isRelation()) {
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "上滑查看相关视频", Toast.LENGTH_LONG).show();
                }
            }, 2000);
        }


        DebugLogUtil.d(TAG, "onCreate  mCurBaseNews:" + mCurBaseNews + ", supportFavBtn:" + mIntentParams.isSupportFav());
        // Favorites need both the isSupportFav flag and a non-null news bean. In the else branch
        // the later setOnClickListener makes the button clickable again, but clicks still return
        // early because mBoolFavStatus stays null.
        if (mIntentParams.isSupportFav() && mCurBaseNews != null) {
            DbUtils.checkFavoriteStatus(mCurBaseNews.getCustomId(), new FnRunnable<Boolean>() {
                @Override
                protected void call(@Nullable Boolean pBoolean) {
                    DebugLogUtil.d(TAG, "onCreate  checkFavoriteStatus:" + pBoolean);
                    mBoolFavStatus = pBoolean;
                    // A null result shows the "not favorited" text, and it also stores null, so
                    // favorite clicks stay ignored.
                    mBtnFav.setText(pBoolean != null && pBoolean ? "取消收藏" : "点击收藏");
                }
            });
        } else {
            mBtnFav.setText("不支持收藏");
            mBtnFav.setClickable(false);
        }

        mBtnFav.setOnClickListener(this);

        findViewById(R.id.btnFullscreen).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Steps back through the web history before leaving the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnFav) {
            handleFavClick();

        } else if (v.getId() == R.id.btnBack) {
            finish();

        } else if (v.getId() == R.id.btnFullscreen) {
            startFullscreen(v);
        }
    }

    /**
     * Flips the state and the text before the database write. For example, false becomes true and
     * the text becomes "取消收藏". The button stays unclickable until updateFavorite runs the
     * runnable, which blocks repeat taps while the write is in progress.
     */
    private void handleFavClick() {
        if (mBoolFavStatus == null) {
            return;
        }

        final boolean isSetFav = !mBoolFavStatus;
        mBoolFavStatus = isSetFav;

        mBtnFav.setClickable(false);
        mBtnFav.setText(isSetFav ? "取消收藏" : "点击收藏");

        DbUtils.updateFavorite(mCurBaseNews, isSetFav, new Runnable() {
            @Override
            public void run() {
                mBtnFav.setClickable(true);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The webview is removed from its parent before clearHistory, removeAllViews and destroy,
        // so no destroyed view stays in the layout.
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
        // Relies on mWebView having been found in onCreate.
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
     * Sets the ad delays on the FullscreenVideo taken from the intent params, then starts
     * FullscreenVideoActivity with it.
     */
    public void startFullscreen(View v) {
        FullscreenVideo fullV = mIntentParams.getFullV();

        fullV
                .setTopAdDelay(5)
                .setBottomAdDelay(10)
                .setBottomAdRepeatDelay(10)
                .setTinyAdRepeatDelay(20)
                .setTinyAdDelay(5);

        FullscreenVideoActivity.start(this, 1, fullV, true);

    }

}
