/*
 * Displays a news item's web page in an AdWebView and adds a favorite toggle stored through
 * DbUtils plus a button that opens a fullscreen video screen. onCreate parses
 * DetailActivityIntentParams from the intent, builds the web view position id, loads the URL and
 * starts an asynchronous favorite-status lookup. Until that lookup stores a non-null result,
 * favorite clicks are ignored because mBoolFavStatus stays null. Back presses walk the page
 * history first, pause and resume are forwarded to the web view, and onDestroy detaches and
 * destroys it.
 */
package b.b.c.d.tiantianVideo.activity;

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

/**
 * A single click listener serves the favorite, back and fullscreen buttons.
 */
public class SmartInfoDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ActivitySmartInfoDetail";

    public static final int RESULT_CODE = 0x3E9;
    public static final String ADWEBVIEW_LOCATION_1 = "1";

    private String mUrl;
    private boolean mHasStartFullscreenVideoActivity;
    private InfoStreamNewsBean mCurBaseNews;
    /**
     * Three states: null means unknown or unsupported and makes handleFavClick return early, while
     * true or false is the current favorite state.
     */
    private @Nullable Boolean mBoolFavStatus = null;
    private AdWebView mWebView;
    private DetailActivityIntentParams mIntentParams;
    private Button mBtnFav;

    /**
     * Only logs when a page finishes loading, then defers to the base callback.
     */
    private WebPlusClientCallBack mWebPlusClientCallBack = new WebPlusClientCallBack() {
        @Override
        public void onPageFinished(String url, int currentIndex, int progress) {
            super.onPageFinished(url, currentIndex, progress);
            DebugLogUtil.d(TAG, "onPageFinished url:"+url+", currentIndex:"+currentIndex+", progress:"+progress);
        }

    };

    /**
     * Flips the stored state, relabels the button and disables it until DbUtils runs the callback
     * that re-enables it, so a second tap cannot start another update meanwhile. For example, a
     * state of true becomes false and the label becomes "点击收藏".
     */
    private void handleFavClick() {
        if(mBoolFavStatus == null) {
            return;
        }
        // Unboxes, negates and writes back to the field, and keeps the result in a local for the
        // label and the database call.
        boolean isFav = mBoolFavStatus = !mBoolFavStatus;
        mBtnFav.setClickable(false);
        mBtnFav.setText( isFav ? "取消收藏" : "点击收藏");
        DbUtils.updateFavorite(mCurBaseNews, isFav, new Runnable() {
            @Override
            public void run() {
                mBtnFav.setClickable(true);
            }
        });
    }

    public void onBackPressed() {
        // Back first steps through the web view history and only leaves the activity when no
        // earlier page remains.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public void onClick(View view) {
        // The favorite button is matched by reference, while back and fullscreen are matched by
        // view id.
        if(view == mBtnFav) {
            handleFavClick();
        } else if(view.getId() == R.id.btnBack) {
            finish();
        } else if(view.getId() == R.id.btnFullscreen) {
            startFullscreen(view);
        }
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setStatusIconColor(getWindow(), true);
        ViewUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT, Color.WHITE);
        setContentView(R.layout.smart_info_activity_detail);
        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        if(Build.VERSION.SDK_INT == 26) {
            swipeBackLayout.setSwipeEnable(false);
        }
        // The favorite button is the layout view with id btnDebug.
        mBtnFav = findViewById(R.id.btnDebug);
        findViewById(R.id.btnBack).setOnClickListener(this);
        Intent intent = getIntent();
        mIntentParams = new DetailActivityIntentParams(intent);
        mUrl = mIntentParams.getUrl();
        mCurBaseNews = mIntentParams.getBaseNews();

        mWebView = findViewById(R.id.ad_web_view);

        mWebView.setWebPlusClientCallBack(mWebPlusClientCallBack);
        // Appends a fixed suffix to the position id from the intent; for example, a posId of "abc"
        // gives "abc/8010000/1", which is used both for init and for statistics.
        String webViewPosId = mIntentParams.getPosId() + "/8010000/1";
        DebugLogUtil.d(TAG, "webViewPosId:"+webViewPosId+" channelId:"+mIntentParams.getChannelId()+", mBoolFavStatus:"+mBoolFavStatus);
        mWebView.init(this, webViewPosId, String.valueOf(mIntentParams.getCp()), 15);
        mWebView.setStatisticsArgs(webViewPosId, mIntentParams.getChannelId());
        mWebView.loadUrl(mUrl);
        // For related content, a long toast appears two seconds after loading starts.
        if(mIntentParams.isRelation()) {
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "上滑查看相关视频", Toast.LENGTH_LONG).show();
                }
            }, 2000);
        }
        DebugLogUtil.d(TAG, "onCreate  mCurBaseNews:"+mCurBaseNews+", supportFavBtn:"+mIntentParams.isSupportFav());
        // When favorites are unsupported or no news item was passed, the button gets a fixed label
        // and mBoolFavStatus stays null, so handleFavClick ignores its clicks.
        if(!mIntentParams.isSupportFav() || mCurBaseNews == null) {
            mBtnFav.setText("不支持收藏");
            mBtnFav.setClickable(false);
        } else {
            // The lookup uses the item's custom id, and a null result leaves the state unknown
            // while showing the "点击收藏" label.
            DbUtils.checkFavoriteStatus(mCurBaseNews.getCustomId(), new FnRunnable<Boolean>() {
                @Override
                protected void call(@Nullable Boolean isFav) {
                    DebugLogUtil.d(TAG, "onCreate  checkFavoriteStatus:"+isFav);
                    mBoolFavStatus = isFav;
                    mBtnFav.setText(isFav != null && isFav ? "取消收藏" : "点击收藏");
                }
            });
        }
        mBtnFav.setOnClickListener(this);
        findViewById(R.id.btnFullscreen).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // The web view is removed from its parent before its history is cleared, its children are
        // removed and it is destroyed, and all of this happens before super.onDestroy.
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

    /**
     * 页面暂停时调用 WebView 的 onPause() 方法
     */
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    /**
     * 页面重新打开时调用 WebView 的 onResume() 方法
     */
    @Override
    protected void onResume() {
        super.onResume();
        DebugLogUtil.d(TAG, "onResume");
        mWebView.onResume();
    }

    protected void onStop() {
        super.onStop();
    }

    /**
     * Takes the fullscreen video description from the intent params, sets its ad delays, and
     * starts FullscreenVideoActivity with this activity as the context.
     */
    public void startFullscreen(View view) {
        FullscreenVideo fullScreenVideo = mIntentParams.getFullV();
        fullScreenVideo.setTopAdDelay(5).setBottomAdDelay(10)
                .setBottomAdRepeatDelay(10).setTinyAdRepeatDelay(20)
                .setTinyAdDelay(5);
        FullscreenVideoActivity.start(SmartInfoDetailActivity.this, 1, fullScreenVideo, true);
    }
}
