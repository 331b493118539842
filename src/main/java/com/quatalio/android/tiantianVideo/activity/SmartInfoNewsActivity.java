/*
 * Hosts a news card pager for one widget configuration handed over from another screen. start()
 * parks the SmartInfoWidgetParams in BitIntentDataManager under a key made from the
 * elapsed-realtime clock, and passes only that key as the "paramsId" extra. onCreate reads the key
 * back, fetches the params, and builds the pager only if the cached channel response has channels
 * for the params' position id. Key events and the pause, resume, stop and destroy callbacks go to
 * the pager when it exists. A crystal-ball view is set up when the content type is 2.
 */
package com.quatalio.android.tiantianVideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.quatalio.android.tiantianVideo.InfoStreamManager;
import com.quatalio.android.tiantianVideo.R;
import com.quatalio.android.tiantianVideo.SmartInfoStream;
import com.quatalio.android.tiantianVideo.SmartInfoWidgetParams;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.quatalio.android.tiantianVideo.newspagercard.view.NewsCardPagerView;
import com.quatalio.android.tiantianVideo.stats.SmartInfoStatsUtils;
import com.quatalio.android.tiantianVideo.ui.BitIntentDataManager;
import com.quatalio.android.tiantianVideo.ui.crystalball.SmallVideoCrystalBallHelper;
import com.quatalio.android.tiantianVideo.ui.crystalball.SmallVideoCrystalBallView;

import java.util.List;

public class SmartInfoNewsActivity extends BaseActivity {

    private static final String TAG = SmartInfoNewsActivity.class.getSimpleName();

    /**
     * Stays null unless onCreate finds channels, so every forwarding method checks it before use.
     */
    private NewsCardPagerView mInfoStreamView;

    private IntentParams mIntentParams;

    private FrameLayout mNewsRootView;

    /**
     * Loaded once in onCreate from BitIntentDataManager and reused by onNewIntent for stats.
     */
    private SmartInfoWidgetParams mWidgetParams;

    private static class IntentParams {
        String paramsId;
    }

    /**
     * Reads the crystal-ball JSON from the cached config response and stops when it is empty. A
     * helper is attached to R.id.ballView only when the parsed entity is non-null and enabled.
     */
    private void fillBallView() {
        String ballStr = InfoStreamManager.getInstance().getConfigResponse().getData().getSmallVideoCrystalBall();
        DebugLogUtil.d(TAG, "fillBallView:" + ballStr);
        if (TextUtils.isEmpty(ballStr)) {
            return;
        }

        SmallVideoCrystalBallHelper.BallEntity ballEntity = SmallVideoCrystalBallHelper.BallEntity.fromJson(ballStr);
        if (null != ballEntity && ballEntity.isEnable()) {
            SmallVideoCrystalBallView cryView = (SmallVideoCrystalBallView) findViewById(R.id.ballView);
            SmallVideoCrystalBallHelper cryHelper =
                    new SmallVideoCrystalBallHelper(this, mWidgetParams.getPosId(), cryView, ballEntity);
        }
    }

    /**
     * Only the "paramsId" extra is read, and it is null when the intent lacks it.
     */
    private IntentParams parseIntent(Intent intent) {
        IntentParams params = new IntentParams();
        params.paramsId = intent.getStringExtra("paramsId");
        return params;
    }

    /**
     * The pager sees each key event first, and normal activity dispatch runs only when the pager
     * does not consume it.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (null != mInfoStreamView
                && mInfoStreamView.dispatchKeyEvent(event)) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    public static void start(Activity activity,
                             @NonNull SmartInfoWidgetParams widgetParams) {
        // The key is the milliseconds since boot as text, for example "123456", and the same
        // string is sent as the extra and used for storage.
        String paramsId = String.valueOf(SystemClock.elapsedRealtime());
        BitIntentDataManager.getInstance().putData(paramsId, widgetParams);
        activity.startActivity(new Intent().setClass(activity, SmartInfoNewsActivity.class)
                .putExtra("paramsId", paramsId));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_info_activity_cpu_video);
        mNewsRootView = (FrameLayout) findViewById(R.id.newsRootView);

        // The params must already have been stored by start() under this key, because the lookup
        // uses only the key from the intent.
        mIntentParams = parseIntent(getIntent());
        mWidgetParams = (SmartInfoWidgetParams) BitIntentDataManager.getInstance().getData(mIntentParams.paramsId);
        List channels = InfoStreamManager.getInstance().getChannelResponse().getChannelsByPosId(mWidgetParams.getPosId());
        DebugLogUtil.d(TAG, "SmartInfoCpuVideoActivity " + channels);
        // With no channels for the position id the activity is finished, but the remaining steps
        // of onCreate still run with mWidgetParams.
        if (!CommonUtils.isEmpty(channels)) {
            mInfoStreamView = SmartInfoStream.getInstance().inflateView(this, mWidgetParams);
            mInfoStreamView.create();
            mNewsRootView.addView(mInfoStreamView);
        } else {
            finish();
        }

        if (mWidgetParams.getContentType() == 2) {
            fillBallView();
        }

        // Reports the creation together with the widget's position id.
        SmartInfoStatsUtils.start_news_activity("onCreate", mWidgetParams.getPosId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mInfoStreamView) {
            mInfoStreamView.destroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is not parsed, so the stats event carries the position id from the params
        // loaded in onCreate.
        SmartInfoStatsUtils.start_news_activity("onNewIntent", mWidgetParams.getPosId());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mInfoStreamView)
            mInfoStreamView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mInfoStreamView)
            mInfoStreamView.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != mInfoStreamView)
            mInfoStreamView.stop();
    }
}
