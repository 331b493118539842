/*
 * Shows one recommendation channel, described by the intent extras, in a full-screen news card.
 * onCreate reads the extras into fields and creates a CpuNativeDataLoader from the position id and
 * the CpuManager app sid. It builds a ChannelBean, wraps it in a MultiChannel and sets up
 * SmartInfoWidgetParams from the extras plus the global text sizes. These feed a NewsCardView that
 * is added to rootView, configured, and only then created and shown.
 */
package c.b.c.d.tiantianVideo.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.smart.system.infostream.tiantianVideo.R;
import com.smart.system.infostream.tiantianVideo.SmartInfoConfig;
import com.smart.system.infostream.tiantianVideo.SmartInfoPage;
import com.smart.system.infostream.tiantianVideo.SmartInfoStream;
import com.smart.system.infostream.tiantianVideo.SmartInfoWidgetParams;
import c.b.c.d.tiantianVideo.baiducpu.CpuChannel;
import c.b.c.d.tiantianVideo.baiducpu.CpuManager;
import c.b.c.d.tiantianVideo.baiducpu.CpuNativeDataLoader;
import com.smart.system.infostream.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.system.infostream.tiantianVideo.entity.ChannelBean;
import com.smart.system.infostream.tiantianVideo.entity.MultiChannel;
import c.b.c.d.tiantianVideo.newscard.view.NewsCardView;
import com.smart.system.infostream.tiantianVideo.widget.SwipeBackLayout;

import com.smart.system.commonlib.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度CPU推荐频道页面
 */
public class SmartInfoCpuRecChannelActivity extends BaseActivity {
	private static final String TAG = "SmartInfoCpuRecChannelActivity";

	/**
	 * Intent extra keys read in onCreate; when an extra is absent, cp falls back to 0, isDark to
	 * false, textSize to 18, supportAdPadding to true and imageCornerRadius to 0, while the string
	 * extras and listAdPos come back null.
	 */
	public static final String EXTRA_CHANNEL_CP = "channelCp"; //频道CP
	public static final String EXTRA_CHANNEL_ID = "channelId"; //频道ID
	public static final String EXTRA_CHANNEL_NAME = "channelName"; //频道名称
	public static final String EXTRA_POS_ID = "posId";//广告位ID	
	public static final String EXTRA_HOT_WORD = "hotWord";//热词
	public static final String EXTRA_IS_DARK = "isDark";//是否是暗黑模式
	public static final String EXTRA_TEXT_SIZE = "textSize";//字体大小
	public static final String EXTRA_LIST_AD_POS = "listAdPos";//列表广告位
	public static final String EXTRA_LIST_AD_ID = "listAdId";  //列表广告ID
	public static final String EXTRA_SUPPORT_AD_PADDING = "supportAdPadding";  //支持广告左右间距
	public static final String EXTRA_IMAGE_CORNER_RADIUS = "imageCornerRadius";  //图片圆角

	private int mChannelCp;
	private String mChannelId,mChannelName,mPosId,mHotWord;
	private List<Integer> mAdPos;
	private boolean mIsDark;
	private String mListAdId;
	private boolean mSupportAdPadding = true;
	private int mTextSize;
	private int mImageCornerRadius;

	/**
	 * Reacts only to the view whose id is btnBack by finishing the activity; clicks from any other
	 * view are ignored.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.btnBack) {
			this.finish();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLogUtil.d(TAG, "SmartInfoCpuRecChannelActivity.onCreate");
		StatusBarUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
		setContentView(R.layout.smart_info_activity_recommend_channel);

		//侧滑动效
		SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
		// The check uses equality, so swipe-back is disabled on API 26 alone and stays enabled on
		// every other version.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {					//API 26-》【Android 8.0代码API 级别】
			swipeBackLayout.setSwipeEnable(false);
		}

		//获得传递过来的参数
		mChannelCp = getIntent().getIntExtra(EXTRA_CHANNEL_CP,0);
		mChannelId = getIntent().getStringExtra(EXTRA_CHANNEL_ID);
		mChannelName = getIntent().getStringExtra(EXTRA_CHANNEL_NAME);
		mPosId = getIntent().getStringExtra(EXTRA_POS_ID);
		mHotWord = getIntent().getStringExtra(EXTRA_HOT_WORD);
		mIsDark = getIntent().getBooleanExtra(EXTRA_IS_DARK,false);
		mTextSize = getIntent().getIntExtra(EXTRA_TEXT_SIZE,18);
		mAdPos = getIntent().getIntegerArrayListExtra(EXTRA_LIST_AD_POS);
		mListAdId = getIntent().getStringExtra(EXTRA_LIST_AD_ID);
		mSupportAdPadding = getIntent().getBooleanExtra(EXTRA_SUPPORT_AD_PADDING,true);
		mImageCornerRadius =  getIntent().getIntExtra(EXTRA_IMAGE_CORNER_RADIUS,0);
		DebugLogUtil.d(TAG, "onCreate mChannelCp:" + mChannelCp + ", mChannelId:" + mChannelId+ ", mChannelName:" + mChannelName+ ", mPosId:" + mPosId+ ", mHotWord:" + mHotWord + ", mAdPos:" + mAdPos + ", mListAdId:" + mListAdId + ", mSupportAdPadding:" + mSupportAdPadding);

		//CPU广告加载器
		CpuNativeDataLoader cpuNativeDataLoader = new CpuNativeDataLoader(this,
				mPosId, CpuManager.getInstance().getBdCpuAppSid());

		//构造推荐频道
		ChannelBean cb = new ChannelBean();
		// The bean carries the channel id, name, hot word, position id and list ad settings from
		// the extras, and has both topic flags turned off.
		cb.setAccessType(1);
		cb.setId(mChannelId);
		cb.setAccessCp(34);
		cb.setAccessType(1);
		cb.setHotWord(mHotWord);
		// The SDK channel id is always the recommend channel's enum value written as a string,
		// whatever channel id the intent passed.
		cb.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_RECOMMEND.getValue()));
		cb.setPositionId(mPosId);
		cb.setName(mChannelName);
		cb.setListADPositionIds(mAdPos);
		cb.setListADPlaceId(mListAdId);
		cb.setTopicEnable(false);
		cb.setTopicAggEnable(false);

		// The MultiChannel holds the single bean and repeats its id, name, position and ad
		// settings. Its ad position list ends up as mAdPos, which is null when the listAdPos extra
		// was absent.
		MultiChannel ch = new MultiChannel();
		ch.setId(mChannelId);
		ch.addChannel(cb);
		ch.setListADPositionIds(new ArrayList<Integer>());
		ch.setPositionId(mPosId);
		ch.setName(mChannelName);
		ch.setListADPositionIds(mAdPos);
		ch.setListADPlaceId(mListAdId);
		ch.setTopicEnable(false);
		ch.setTopicAggEnable(false);
		
        SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
		// Starts from obtain() and applies the position id, ad padding and corner radius from the
		// extras; dark style is set to false here and again on the card view.
		SmartInfoWidgetParams weatherWidgetParams = SmartInfoWidgetParams.obtain().setPosId(mPosId).setSupportAdPadding(mSupportAdPadding).setDarkStyle(false).setImageCornerRadius(mImageCornerRadius);

        // Label and title text sizes are copied from the global params only when those exist;
        // otherwise they stay at whatever obtain() produced.
        SmartInfoWidgetParams infoWidgetParams = smartInfoConfig.getGlobalInfoWidgetParams();
        if (null != infoWidgetParams) {
            weatherWidgetParams.setTextSizeLabel(infoWidgetParams.getTextSizeLabel());
            weatherWidgetParams.setTextSizeTitle(infoWidgetParams.getTextSizeTitle());
        }

		//页面参数
        SmartInfoPage page = new SmartInfoPage();
		page.setSmartInfoWidgetParams(weatherWidgetParams);

		//CPU推荐频道
		NewsCardView newsCardView = new NewsCardView(this,ch,page, R.layout.smart_info_news_card_view_layout_merge);
		LinearLayout rootView = this.findViewById(R.id.rootView);
		// The card fills rootView in both directions.
		rootView.addView(newsCardView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
		newsCardView.setSupportCache(false);
		newsCardView.setHotWordCardView(false);
		// The card keeps focus itself, so its child views cannot take focus.
		newsCardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		newsCardView.setDarkMode(false);
		newsCardView.setSideMargin(0);
		newsCardView.setNoTitle(true);
		newsCardView.setContainerType(2);
		newsCardView.setCpuNativeDataLoader(cpuNativeDataLoader); //广告加载器
		newsCardView.setIgnoreJumpOtherPage(true);
		// Every setter runs before onCardCreateNoLoad and show(true), so the card is created with
		// this configuration already in place.
		newsCardView.onCardCreateNoLoad();
		newsCardView.show(true);
	}
}
