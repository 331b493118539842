/*
 * Shows a news card pager for one widget position in its own screen, with an optional crystal ball
 * overlay. A caller uses start(), which parks the SmartInfoWidgetParams in BitIntentDataManager
 * and puts only a string key in the Intent. onCreate reads that key back, fetches the params, and
 * builds the pager only when the position has channels. The pager held in mInfoStreamView then
 * receives each lifecycle call and gets first pick of key events. Every such forward checks for
 * null because the pager is never built when the channel list is empty.
 */
package com.smart.jijia.app.tiantianVideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.smart.jijia.app.tiantianVideo.InfoStreamManager;
import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.SmartInfoStream;
import com.smart.jijia.app.tiantianVideo.SmartInfoWidgetParams;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.newspagercard.view.NewsCardPagerView;
import com.smart.jijia.app.tiantianVideo.stats.SmartInfoStatsUtils;
import com.smart.jijia.app.tiantianVideo.ui.BitIntentDataManager;
import com.smart.jijia.app.tiantianVideo.ui.crystalball.SmallVideoCrystalBallHelper;
import com.smart.jijia.app.tiantianVideo.ui.crystalball.SmallVideoCrystalBallView;

import java.util.List;

public class SmartInfoNewsActivity extends BaseActivity {
    private static final String TAG = SmartInfoNewsActivity.class.getSimpleName();
    private SmartInfoWidgetParams mWidgetParams;

    private IntentParams mIntentParams;
    private FrameLayout mNewsRootView;
    private NewsCardPagerView mInfoStreamView;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The pager sees each key event first, and when it reports the event as consumed the
        // activity's default dispatch never runs for it.
        if (mInfoStreamView != null && mInfoStreamView.dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Carries only the lookup key sent by start(); the params themselves travel through
     * BitIntentDataManager, not through the Intent.
     */
    private static class IntentParams {
        String paramsId;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_info_activity_cpu_video);

        mNewsRootView = findViewById(R.id.newsRootView);

        mIntentParams = parseIntent(getIntent());
        // Precondition: start() stored a SmartInfoWidgetParams under this key, because
        // mWidgetParams is dereferenced right after with no null check.
        mWidgetParams =  (SmartInfoWidgetParams) BitIntentDataManager.getInstance().getData(mIntentParams.paramsId);
        List channelsByPosId = InfoStreamManager.getInstance().getChannelResponse().getChannelsByPosId(mWidgetParams.getPosId());
        DebugLogUtil.d(TAG, "SmartInfoCpuVideoActivity " + channelsByPosId);
        if (!CommonUtils.isEmpty(channelsByPosId)) {
            mInfoStreamView =  SmartInfoStream.getInstance().inflateView(this, mWidgetParams);
            mInfoStreamView.create();
            mNewsRootView.addView(mInfoStreamView);
        } else {
            // finish() does not end onCreate, so the crystal ball and stats steps below still run
            // in this case.
            finish();
        }

        // content type 2 shows the crystal ball
        if (mWidgetParams.getContentType() == 2) {
            fillBallView();
        }


        SmartInfoStatsUtils.start_news_activity("onCreate", mWidgetParams.getPosId());
    }


    private void fillBallView() {
        // The config holds the ball settings as a JSON string, and nothing is shown when it is
        // empty, when parsing yields null, or when the entity reports itself disabled.
        String smallVideoCrystalBall = InfoStreamManager.getInstance().getConfigResponse().getData().getSmallVideoCrystalBall();
        DebugLogUtil.d(TAG, "fillBallView:" + smallVideoCrystalBall);
        if (!TextUtils.isEmpty(smallVideoCrystalBall)) {
            SmallVideoCrystalBallHelper.BallEntity ballEntity = SmallVideoCrystalBallHelper.BallEntity.fromJson(smallVideoCrystalBall);

            if (ballEntity != null && ballEntity.isEnable()) {
                SmallVideoCrystalBallView ballView = findViewById(R.id.ballView);
                SmallVideoCrystalBallHelper helper = new SmallVideoCrystalBallHelper(this,
                        mWidgetParams.getPosId(), ballView, ballEntity);
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInfoStreamView != null) {
            mInfoStreamView.destroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The new Intent is not parsed, so the stats call reuses the posId from the params loaded
        // in onCreate.
        SmartInfoStatsUtils.start_news_activity("onNewIntent", mWidgetParams.getPosId());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mInfoStreamView != null) {
            mInfoStreamView.pause();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mInfoStreamView != null) {
            mInfoStreamView.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mInfoStreamView != null) {
            mInfoStreamView.stop();
        }
    }
    private IntentParams parseIntent(Intent intent) {
        final IntentParams params = new IntentParams();
        params.paramsId = intent.getStringExtra("paramsId");
        return params;
    }

    public static void start(Activity activity,
                                      @NonNull final SmartInfoWidgetParams widgetParams) {
        // The key is the milliseconds since boot as text, e.g. 5230417 becomes "5230417", and it
        // travels as the "paramsId" extra that parseIntent reads.
        final String paramsId = String.valueOf(SystemClock.elapsedRealtime());
        BitIntentDataManager.getInstance().putData(paramsId, widgetParams);

        activity.startActivity(new Intent()
                .setClass(activity, SmartInfoNewsActivity.class)
                .putExtra("paramsId", paramsId));
    }

}
