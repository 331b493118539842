/*
 * Opens one recommendation feed in a NewsCardView, configured from intent extras and fed by a
 * CpuNativeDataLoader. onCreate reads the extras into fields, builds the loader from the position
 * id and the app sid held by the CpuManager singleton, then calls showRecommend. showRecommend
 * wraps a single ChannelBean in a MultiChannel, builds the widget params, adds the card view to
 * rootView, configures it and shows it.
 */
package com.smart.jijia.app.tiantianVideo.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.SmartInfoConfig;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.SmartInfoStream;
import com.smart.jijia.app.tiantianVideo.SmartInfoWidgetParams;
import com.smart.jijia.app.tiantianVideo.baiducpu.CpuChannel;
import com.smart.jijia.app.tiantianVideo.baiducpu.CpuManager;
import com.smart.jijia.app.tiantianVideo.baiducpu.CpuNativeDataLoader;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.app.tiantianVideo.newscard.view.NewsCardView;
import com.smart.jijia.app.tiantianVideo.widget.SwipeBackLayout;
import com.smart.system.commonlib.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SmartInfoCpuRecChannelActivity extends BaseActivity {
	
	private static final String TAG = "SmartInfoCpuRecChannelActivity";

	/**
	 * Intent extra keys read in onCreate. When an extra is absent the defaults are 0 for
	 * channelCp, 18 for textSize, false for isDark, true for supportAdPadding and 0 for
	 * imageCornerRadius; string extras and the ad position list come back null.
	 */
	public static final String EXTRA_CHANNEL_CP = "channelCp";
	public static final String EXTRA_CHANNEL_ID = "channelId";
	public static final String EXTRA_CHANNEL_NAME = "channelName";
	public static final String EXTRA_POS_ID = "posId";
	public static final String EXTRA_HOT_WORD = "hotWord";
	public static final String EXTRA_TEXT_SIZE = "textSize";
	public static final String EXTRA_IS_DARK = "isDark";
	public static final String EXTRA_LIST_AD_POS = "listAdPos";
	public static final String EXTRA_LIST_AD_ID = "listAdId";
	public static final String EXTRA_SUPPORT_AD_PADDING = "supportAdPadding";
	public static final String EXTRA_IMAGE_CORNER_RADIUS="imageCornerRadius";

	private int mImageCornerRadius=0;
	private int mChannelCp;
	private String mChannelId;
	private String mChannelName;
	private String mPosId;
	private String mHotWord;
	private int mTextSize;
	private boolean mIsDark;
	/**
	 * Ad positions from the integer ArrayList extra; may be null, and is passed unchanged to both
	 * the channel bean and the MultiChannel.
	 */
	private List<Integer> mAdPos;
	private String mListAdId;
	private boolean mSupportAdPadding = true;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLogUtil.d(TAG, "SmartInfoCpuRecChannelActivity.onCreate");
		ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
		setContentView(R.layout.smart_info_activity_recommend_channel);
		SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
		// Swipe-back is turned off only on API level 26; every other level keeps the layout's own
		// setting.
		if (Build.VERSION.SDK_INT == 26) {
			swipeBackLayout.setSwipeEnable(false);
		}

		// Fields are filled after setContentView and before showRecommend, which reads them.
		mChannelCp = getIntent().getIntExtra(EXTRA_CHANNEL_CP, 0);
		mChannelId = getIntent().getStringExtra(EXTRA_CHANNEL_ID);
		mChannelName = getIntent().getStringExtra(EXTRA_CHANNEL_NAME);
		mPosId = getIntent().getStringExtra(EXTRA_POS_ID);
		mHotWord = getIntent().getStringExtra(EXTRA_HOT_WORD);
		mIsDark = getIntent().getBooleanExtra(EXTRA_IS_DARK, false);
		mTextSize = getIntent().getIntExtra(EXTRA_TEXT_SIZE, 18);
		mAdPos = getIntent().getIntegerArrayListExtra(EXTRA_LIST_AD_POS);
		mListAdId = getIntent().getStringExtra(EXTRA_LIST_AD_ID);
		mSupportAdPadding = getIntent().getBooleanExtra(EXTRA_SUPPORT_AD_PADDING, true);
		mImageCornerRadius=getIntent().getIntExtra(EXTRA_IMAGE_CORNER_RADIUS,0);

		DebugLogUtil.d(TAG, "onCreate"
				+ " mChannelCp:" + mChannelCp
				+ ", mChannelId:" + mChannelId
				+ ", mChannelName:" + mChannelName
				+ ", mPosId:" + mPosId
				+ ", mHotWord:" + mHotWord
				+ ", mAdPos:" + mAdPos
				+ ", mListAdId:" + mListAdId
				+ ", mSupportAdPadding:" + mSupportAdPadding
		);

		// mPosId is null here if the posId extra was not sent.
		CpuNativeDataLoader cpuNativeDataLoader = new CpuNativeDataLoader(this, mPosId, CpuManager.getInstance().getBdCpuAppSid());

		showRecommend(cpuNativeDataLoader);
	}




	/**
	 * The SDK channel id always comes from CpuChannel.CHANNEL_RECOMMEND; mChannelId is used only
	 * as the bean's and the container's own id.
	 */
	private void showRecommend(CpuNativeDataLoader cpuNativeDataLoader) {
		ChannelBean channelBean = new ChannelBean();
		channelBean.setAccessType(1);
		channelBean.setId(mChannelId);
		channelBean.setAccessCp(34);
		channelBean.setAccessType(1);
		channelBean.setHotWord(mHotWord);
		channelBean.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_RECOMMEND.getValue()));
		channelBean.setPositionId(mPosId);
		channelBean.setName(mChannelName);
		channelBean.setListADPositionIds(mAdPos);
		channelBean.setListADPlaceId(mListAdId);
		channelBean.setTopicEnable(false);
		channelBean.setTopicAggEnable(false);

		// The MultiChannel holds only this one bean and repeats its id, name, position and ad
		// settings.
		MultiChannel multiChannel = new MultiChannel();
		multiChannel.setId(mChannelId);
		multiChannel.addChannel(channelBean);
		multiChannel.setListADPositionIds(new ArrayList<>());
		multiChannel.setPositionId(mPosId);
		multiChannel.setName(mChannelName);
		multiChannel.setListADPositionIds(mAdPos);
		multiChannel.setListADPlaceId(mListAdId);
		multiChannel.setTopicEnable(false);
		multiChannel.setTopicAggEnable(false);

		SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
		// Dark style is fixed to false here, and setDarkMode(false) below does the same on the
		// view.
		SmartInfoWidgetParams smartInfoWidgetParams = SmartInfoWidgetParams.obtain()
				.setPosId(mPosId)
				.setSupportAdPadding(mSupportAdPadding)
				.setDarkStyle(false)
				.setImageCornerRadius(mImageCornerRadius);
		// Label and title text sizes are copied only when the global config has widget params;
		// otherwise they keep whatever obtain() set.
		SmartInfoWidgetParams smartInfoWidgetParamsGlobal = smartInfoConfig.getGlobalInfoWidgetParams();
		if (smartInfoWidgetParamsGlobal != null) {
			smartInfoWidgetParams.setTextSizeLabel(smartInfoWidgetParamsGlobal.getTextSizeLabel());
			smartInfoWidgetParams.setTextSizeTitle(smartInfoWidgetParamsGlobal.getTextSizeTitle());
		}
		SmartInfoPage smartInfoPage = new SmartInfoPage();
		smartInfoPage.setSmartInfoWidgetParams(smartInfoWidgetParams);

		final NewsCardView newsCardView = new NewsCardView(this, multiChannel, smartInfoPage, R.layout.smart_info_news_card_view_layout_merge);
		LinearLayout rootView = findViewById(R.id.rootView);
		// -1 is MATCH_PARENT, so the card view fills rootView in both directions.
		rootView.addView(newsCardView, new LinearLayout.LayoutParams(-1, -1));
		newsCardView.setSupportCache(false);
		newsCardView.setHotWordCardView(false);
		// FOCUS_BLOCK_DESCENDANTS stops the card's child views from taking focus.
		newsCardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		newsCardView.setDarkMode(false);
		newsCardView.setSideMargin(0);
		newsCardView.setNoTitle(true);
		newsCardView.setContainerType(2);

		// The loader is attached before onCardCreateNoLoad and show(true), so it is already in
		// place when the card is created and shown.
		newsCardView.setCpuNativeDataLoader(cpuNativeDataLoader);
		newsCardView.setIgnoreJumpOtherPage(true);
		newsCardView.onCardCreateNoLoad();
		newsCardView.show(true);
	}

	/**
	 * Only btnBack finishes the activity; clicks from any other view are ignored.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.btnBack) {
			finish();
		}
	}
}
