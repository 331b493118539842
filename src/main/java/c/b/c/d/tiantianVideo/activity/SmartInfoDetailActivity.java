/*
 * Shows one news item in an AdWebView, using the URL and settings taken from
 * DetailActivityIntentParams. It also offers a favourite toggle and a button that opens the
 * fullscreen video activity. mBoolFavStatus is shared between the asynchronous favourite check
 * started in onCreate and the click handler, and clicks do nothing while it is null. Back presses
 * walk the web history first. The activity's pause and resume are passed on to the web view, and
 * onDestroy detaches and destroys it.
 */
package c.b.c.d.tiantianVideo.activity;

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

import com.smart.system.infostream.tiantianVideo.R;
import com.smart.system.infostream.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.system.infostream.tiantianVideo.db.DbUtils;
import com.smart.system.infostream.tiantianVideo.entity.FullscreenVideo;
import com.smart.system.infostream.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.system.infostream.tiantianVideo.newscard.FnRunnable;
import com.smart.system.infostream.tiantianVideo.ui.DetailActivityIntentParams;
import com.smart.system.infostream.tiantianVideo.widget.SwipeBackLayout;
import com.smart.system.infostream.tiantianVideo.widget.ViewUtils;

import com.smart.system.webview.WebPlusClientCallBack;
import com.smart.system.webview.view.AdWebView;

public class SmartInfoDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ActivitySmartInfoDetail";
    /**
     * Suffix appended to the intent's position id to form the web view's position id.
     */
    public static final String ADWEBVIEW_LOCATION_1 = "1";

    public static final int RESULT_CODE = 1001;
    private Button mBtnFav;
    private InfoStreamNewsBean mCurBaseNews;
    /**
     * Null means the favourite state is unknown, either because the check has not answered yet or
     * because favourites are unsupported; handleFavClick returns early in that case.
     */
    @Nullable
    private Boolean mBoolFavStatus = null;

    private String mUrl;
    private DetailActivityIntentParams mIntentParams;
    private AdWebView mWebView;

    private boolean mHasStartFullscreenVideoActivity;

    /**
     * Logs each finished page load after delegating to the base callback.
     */
    private WebPlusClientCallBack mWebPlusClientCallBack = new WebPlusClientCallBack(){
        @Override
        public void onPageFinished(String url, int currentIndex, int progress) {
            super.onPageFinished(url, currentIndex,progress);
            DebugLogUtil.d(TAG,"onPageFinished url:" + url + ", currentIndex:" + currentIndex + ", progress:" + progress);
        }
    };

    /**
     * Flips the stored state before the database write finishes and relabels the button, so false
     * becomes true and the label reads 取消收藏. The button stays unclickable until DbUtils runs the
     * completion Runnable, which blocks a second toggle while a write is pending.
     */
    private void handleFavClick() {
        if (mBoolFavStatus == null) {
            return;
        }
        // 收藏点击功能
        boolean status = !mBoolFavStatus;
        mBoolFavStatus = status;
        mBtnFav.setClickable(false);
        mBtnFav.setText(status ? "取消收藏" : "点击收藏");
        DbUtils.updateFavorite(mCurBaseNews, status, new Runnable() {
            @Override
            public void run() {
                mBtnFav.setClickable(true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Steps back through the web view's history while it can, and closes the activity only
        // when no history is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The favourite button is matched by reference because its layout id is btnDebug, not a
        // favourite-specific id.
        if (v == mBtnFav) {
            handleFavClick();
        } else if (v.getId() == R.id.btnBack) {
            SmartInfoDetailActivity.this.finish();
        } else if (v.getId() == R.id.btnFullscreen) {
            startFullscreen(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏字体为黑色体
        ViewUtils.setStatusIconColor(getWindow(), true);
        //设置statsus bar颜色为透明
        ViewUtils.setStatusBarColor(getWindow(),Color.TRANSPARENT,Color.WHITE);
        setContentView(R.layout.smart_info_activity_detail);
        //侧滑动效
        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }
        mBtnFav = findViewById(R.id.btnDebug);
        findViewById(R.id.btnBack).setOnClickListener(this);
        Intent intent = getIntent();
        this.mIntentParams = new DetailActivityIntentParams(intent);
        mUrl = mIntentParams.getUrl();
        mCurBaseNews = mIntentParams.getBaseNews();

        mWebView = this.findViewById(R.id.ad_web_view);
        mWebView.setWebPlusClientCallBack(mWebPlusClientCallBack);
        // For a position id of P this produces P/8010000/1, and the same string is passed to init
        // and to setStatisticsArgs.
        String webViewPosId = mIntentParams.getPosId() + "/8010000/" + ADWEBVIEW_LOCATION_1;
        DebugLogUtil.d(TAG,"webViewPosId:" + webViewPosId + " channelId:" + mIntentParams.getChannelId() + ", mBoolFavStatus:" + mBoolFavStatus);
        mWebView.init(this,  webViewPosId, String.valueOf(this.mIntentParams.getCp()),15);
        //设置统计参数
        mWebView.setStatisticsArgs(webViewPosId,mIntentParams.getChannelId());

        mWebView.loadUrl(mUrl);

        if (this.mIntentParams.isRelation()) {
            // 相关视频，给一点提示:
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SmartInfoDetailActivity.this.getApplicationContext(), "上滑查看相关视频", Toast.LENGTH_LONG).show();
                }
            }, 2000);
        }

        DebugLogUtil.d(TAG, "onCreate  mCurBaseNews:" + this.mCurBaseNews + ", supportFavBtn:" + mIntentParams.isSupportFav());
        // Reads the favourite state only when favourites are supported and the intent carried a
        // news item. Otherwise the button reads 不支持收藏 and mBoolFavStatus stays null.
        if (mIntentParams.isSupportFav() && this.mCurBaseNews != null) {
            DbUtils.checkFavoriteStatus(mCurBaseNews.getCustomId(), new FnRunnable<Boolean>() {
                @Override
                protected void call(@Nullable Boolean mBoolFavStatus) {
                    DebugLogUtil.d(TAG, "onCreate  checkFavoriteStatus:" + mBoolFavStatus);
                    // The callback parameter shadows the field, which is why the assignment
                    // qualifies the field explicitly. A null result is labelled as not favourite
                    // and also keeps clicks ignored.
                    SmartInfoDetailActivity.this.mBoolFavStatus = mBoolFavStatus;
                    mBtnFav.setText(mBoolFavStatus != null && mBoolFavStatus ? "取消收藏" : "点击收藏");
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
    public void onDestroy() {
        // The web view is removed from its parent before its history and children are cleared and
        // it is destroyed, and only after that does the activity's own onDestroy run.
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
        // The web view is paused after the activity, and in onResume it is resumed after the
        // activity.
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

    public void startFullscreen(View btn) {
        // Sets the five ad delay values on the FullscreenVideo object obtained from the intent
        // params before passing it to FullscreenVideoActivity.start.
        FullscreenVideo fullV = mIntentParams.getFullV();
        fullV.setTopAdDelay(5).setBottomAdDelay(10).setBottomAdRepeatDelay(10)
                .setTinyAdRepeatDelay(20).setTinyAdDelay(5);
        FullscreenVideoActivity.start(this, 1, fullV, Boolean.TRUE);
    }
}
