/*
 * Shows a card-pager stream for one widget configuration. The start method stores the
 * SmartInfoWidgetParams in BitIntentDataManager under a generated id and passes only that id in
 * the intent. onCreate reads the id, fetches the params, and builds the NewsCardPagerView only
 * when channels exist for the params' position id. Key events and the pause, resume, stop and
 * destroy calls are then forwarded to that view, and for content type 2 a small-video crystal ball
 * may also be attached.
 */
package com.smart.jijia.android.tiantianVideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.smart.jijia.android.tiantianVideo.InfoStreamManager;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.SmartInfoWidgetParams;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.newspagercard.view.NewsCardPagerView;
import com.smart.jijia.android.tiantianVideo.stats.SmartInfoStatsUtils;
import com.smart.jijia.android.tiantianVideo.ui.BitIntentDataManager;
import com.smart.jijia.android.tiantianVideo.ui.crystalball.SmallVideoCrystalBallHelper;
import com.smart.jijia.android.tiantianVideo.ui.crystalball.SmallVideoCrystalBallView;

import java.util.List;

public class SmartInfoNewsActivity extends BaseActivity {
	private static final String TAG = SmartInfoNewsActivity.class.getSimpleName();

	private FrameLayout mNewsRootView;
	private NewsCardPagerView mInfoStreamView;


	/**
	 * Holds what parseIntent reads from the launching intent: the key under which start stored the
	 * widget params.
	 */
	private static class IntentParams {
		String paramsId;
	}

	private IntentParams mIntentParams;
	private SmartInfoWidgetParams mWidgetParams;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The pager view gets each key event first; when it reports the event handled, the
		// activity's default handling is skipped.
		if (mInfoStreamView != null) {
			if (mInfoStreamView.dispatchKeyEvent(event)) {
				return true;
			}
		}

		return super.dispatchKeyEvent(event);
	}

	private IntentParams parseIntent(Intent intent) {
		IntentParams params = new IntentParams();
		params.paramsId = intent.getStringExtra("paramsId");
		return params;
	}

	public static void start(Activity activity, @NonNull SmartInfoWidgetParams widgetParams) {
		// The elapsed-realtime millisecond count, as text, is the lookup key. The params object
		// goes through BitIntentDataManager rather than the intent, and onCreate reads it back
		// with the same key.
		String pramsId = String.valueOf(SystemClock.elapsedRealtime());

		BitIntentDataManager.getInstance().putData(pramsId, widgetParams);

		activity.startActivity(new Intent().setClass(
				activity, SmartInfoNewsActivity.class)
				.putExtra("paramsId", pramsId));
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smart_info_activity_cpu_video);
		mNewsRootView = (FrameLayout) findViewById(R.id.newsRootView);

		mIntentParams = parseIntent(getIntent());
		mWidgetParams = (SmartInfoWidgetParams) BitIntentDataManager.getInstance().getData(mIntentParams.paramsId);

		List channelList
				= InfoStreamManager.getInstance().getChannelResponse().getChannelsByPosId(mWidgetParams.getPosId());
		DebugLogUtil.d(TAG, "SmartInfoCpuVideoActivity " + channelList);
		// finish() does not return from onCreate, so the content-type check and stats call below
		// still run, and mInfoStreamView stays null. That is why every lifecycle method checks it
		// for null.
		if (CommonUtils.isEmpty(channelList)) {
			// 还没有频道配置数据
			finish();
		} else {
			mInfoStreamView = SmartInfoStream.getInstance().inflateView(this, mWidgetParams);
			mInfoStreamView.create();
			mNewsRootView.addView(mInfoStreamView);
		}

		if (mWidgetParams.getContentType() == 2) {
			fillBallView();
		}

		SmartInfoStatsUtils.start_news_activity("onCreate", mWidgetParams.getPosId());

	}


	/**
	 * 小视频水晶球
	 */
	private void fillBallView() {
		String v = InfoStreamManager.getInstance()
				.getConfigResponse()
				.getData()
				.getSmallVideoCrystalBall();
		DebugLogUtil.d(TAG, "fillBallView:" + v);
		// The ball is set up only when the config string is non-empty, parses to an entity, and
		// that entity reports enabled; otherwise the inflated ballView is left untouched.
		if (!TextUtils.isEmpty(v)) {
			SmallVideoCrystalBallHelper.BallEntity entity = SmallVideoCrystalBallHelper.BallEntity.fromJson(v);
			if (entity != null && entity.isEnable()) {
				SmallVideoCrystalBallView ballView = (SmallVideoCrystalBallView) findViewById(R.id.ballView);
				new SmallVideoCrystalBallHelper(this, mWidgetParams.getPosId(), ballView, entity);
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
		// Only records a stats event; the new intent is not parsed, so mWidgetParams keeps the
		// params from the original launch.
		SmartInfoStatsUtils.start_news_activity("onNewIntent", mWidgetParams.getPosId());
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (null != mInfoStreamView) {
			mInfoStreamView.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (null != mInfoStreamView) {
			mInfoStreamView.resume();
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		if (null != mInfoStreamView) {
			mInfoStreamView.stop();
		}
	}
}
