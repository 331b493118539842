/*
 * Builds a single recommendation news feed from the launch Intent's extras and shows it full
 * screen. onCreate reads the extras, wraps one ChannelBean in a MultiChannel, and builds widget
 * params that take their text sizes from the global SmartInfoConfig when it has any. It then adds
 * a NewsCardView to the root LinearLayout, configures it, and hands it a CpuNativeDataLoader for
 * the position id. onCreateNoLoad and show(true) run only after all the setters. onClick closes
 * the screen when the back button is pressed.
 */
package com.quatalio.android.tiantianVideo.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quatalio.android.tiantianVideo.R$id;
import com.quatalio.android.tiantianVideo.R$layout;
import com.quatalio.android.tiantianVideo.SmartInfoConfig;
import com.quatalio.android.tiantianVideo.SmartInfoPage;
import com.quatalio.android.tiantianVideo.SmartInfoStream;
import com.quatalio.android.tiantianVideo.SmartInfoWidgetParams;
import com.quatalio.android.tiantianVideo.baiducpu.CpuChannel;
import com.quatalio.android.tiantianVideo.baiducpu.CpuManager;
import com.quatalio.android.tiantianVideo.baiducpu.CpuNativeDataLoader;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.entity.ChannelBean;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;
import com.quatalio.android.tiantianVideo.newscard.view.NewsCardView;
import com.quatalio.android.tiantianVideo.widget.SwipeBackLayout;
import com.smart.system.commonlib.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SmartInfoCpuRecChannelActivity extends BaseActivity {

    private final static String TAG = "SmartInfoCpuRecChannelActivity";

    /**
     * Every field below is filled from Intent extras in onCreate and is read only while onCreate
     * builds the feed.
     */
    private int mChannelCp;
    private String mChannelId;
    private String mChannelName;
    private String mPosId;
    private String mHotWord;
    private boolean mIsDark;                                    //暗黑模式
    private int mTextSize;
    private List<Integer> mAdPos;                               //信息流中插入广告位置
    private String mListAdId;                                   //信息流广告posId
    private boolean mSupportAdPadding = true;
    /**
     * Starts at 0, and that 0 is the default corner radius when the extra is missing.
     */
    private int mImageCornerRadius;                             //信息流图片圆角

    /**
     * Callers must put extras under these keys. EXTRA_LIST_AD_POS must hold an Integer ArrayList,
     * because it is read with getIntegerArrayListExtra.
     */
    public final static String EXTRA_CHANNEL_CP = "channelCp";
    public final static String EXTRA_CHANNEL_ID = "channelId";
    public final static String EXTRA_CHANNEL_NAME = "channelName";
    public final static String EXTRA_POS_ID = "posId";
    public final static String EXTRA_HOT_WORD = "hotWord";
    public final static String EXTRA_IS_DARK = "isDark";
    public final static String EXTRA_TEXT_SIZE = "textSize";
    public final static String EXTRA_LIST_AD_POS = "listAdPos";
    public final static String EXTRA_LIST_AD_ID = "listAdId";
    public final static String EXTRA_SUPPORT_AD_PADDING = "supportAdPadding";
    public final static String EXTRA_IMAGE_CORNER_RADIUS = "imageCornerRadius";

    /**
     * Only the view with id btnBack is handled. Clicks from any other view are ignored.
     */
    public void onClick(View view) {
        if (view.getId() == R$id.btnBack) {
            finish();
       }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLogUtil.d(TAG, "SmartInfoCpuRecChannelActivity.onCreate");
        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R$layout.smart_info_activity_recommend_channel);
        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) findViewById(R$id.swipeBackLayout);
        // Swipe-to-go-back is turned off only on API level 26; every other level keeps the
        // layout's default.
        if (Build.VERSION.SDK_INT == 26) {
            swipeBackLayout.setSwipeEnable(false);
        }

        // Missing string extras come back as null and are passed on unchanged. Missing int extras
        // fall back to the given defaults, for example 0 for the channel cp.
        mChannelCp = getIntent().getIntExtra(EXTRA_CHANNEL_CP, 0);
        mChannelId = getIntent().getStringExtra(EXTRA_CHANNEL_ID);
        mChannelName = getIntent().getStringExtra(EXTRA_CHANNEL_NAME);
        mPosId = getIntent().getStringExtra(EXTRA_POS_ID);
        mHotWord = getIntent().getStringExtra(EXTRA_HOT_WORD);
        mIsDark = getIntent().getBooleanExtra(EXTRA_IS_DARK, false);
        mTextSize = getIntent().getIntExtra(EXTRA_TEXT_SIZE, 18);
        // Null when the caller sent no ad positions. The same list reference goes to both the
        // ChannelBean and the MultiChannel.
        mAdPos = getIntent().getIntegerArrayListExtra(EXTRA_LIST_AD_POS);
        mListAdId = getIntent().getStringExtra(EXTRA_LIST_AD_ID);
        mSupportAdPadding = getIntent().getBooleanExtra(EXTRA_SUPPORT_AD_PADDING, mSupportAdPadding);
        mImageCornerRadius = getIntent().getIntExtra(EXTRA_IMAGE_CORNER_RADIUS, mImageCornerRadius);
        DebugLogUtil.d(TAG, "onCreate mChannelCp:" + mChannelCp
                + ", mChannelId:" + mChannelId
                + ", mChannelName:" + mChannelName
                + ", mPosId:" + mPosId
                + ", mHotWord:" + mHotWord
                +  ", mAdPos:" + mAdPos
                +  ", mListAdId:" + mListAdId
                +  ", mSupportAdPadding:" + mSupportAdPadding
        );
        // The loader is keyed by the position id and the app sid from the CpuManager singleton. It
        // is attached to the card view further down, before the card is created.
        CpuNativeDataLoader cpuNativeDataLoader = new CpuNativeDataLoader(this, mPosId, CpuManager.getInstance().getBdCpuAppSid());
        ChannelBean channelBean = new ChannelBean();
        channelBean.setAccessType(1);
        channelBean.setId(mChannelId);
        channelBean.setAccessCp(34);
        channelBean.setAccessType(1);
        channelBean.setHotWord(mHotWord);
        // The SDK channel id is always the recommend channel's value as a string, whatever channel
        // id the Intent carried.
        channelBean.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_RECOMMEND.getValue()));
        channelBean.setPositionId(mPosId);
        channelBean.setName(mChannelName);
        channelBean.setListADPositionIds(mAdPos);
        channelBean.setListADPlaceId(mListAdId);
        channelBean.setTopicEnable(false);
        channelBean.setTopicAggEnable(false);
        // The MultiChannel wraps exactly one channel and repeats its id, position id, name and ad
        // settings, so the card view sees the same values at both levels.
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
        // Dark style is always false here, whatever EXTRA_IS_DARK holds.
        SmartInfoWidgetParams smartInfoWidgetParams = SmartInfoWidgetParams.obtain()
                .setPosId(mPosId)
                .setSupportAdPadding(mSupportAdPadding)
                .setDarkStyle(false)
                .setImageCornerRadius(mImageCornerRadius);
        SmartInfoWidgetParams globalInfoWidgetParams = smartInfoConfig.getGlobalInfoWidgetParams();
        // When the global config has no widget params, the label and title sizes keep whatever
        // obtain() set.
        if (globalInfoWidgetParams != null) {
            smartInfoWidgetParams.setTextSizeLabel(globalInfoWidgetParams.getTextSizeLabel());
            smartInfoWidgetParams.setTextSizeTitle(globalInfoWidgetParams.getTextSizeTitle());
        }
        SmartInfoPage smartInfoPage = new SmartInfoPage();
        smartInfoPage.setSmartInfoWidgetParams(smartInfoWidgetParams);
        // Both the card view and smartInfoPage share the same widget params instance through
        // smartInfoPage.
        NewsCardView baseNewsCardView = new NewsCardView(this, multiChannel, smartInfoPage, R$layout.smart_info_news_card_view_layout_merge);
        LinearLayout rootView = (LinearLayout) findViewById(R$id.rootView);
        // The view fills the root in both directions before any of its settings are applied.
        rootView.addView(baseNewsCardView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        baseNewsCardView.setSupportCache(false);
        baseNewsCardView.setHotWordCardView(false);
        // With FOCUS_BLOCK_DESCENDANTS, the card's child views never take focus.
        baseNewsCardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        baseNewsCardView.setDarkMode(false);
        baseNewsCardView.setSideMargin(0);
        baseNewsCardView.setNoTitle(true);
        baseNewsCardView.setContainerType(2);
        baseNewsCardView.setCpuNativeDataLoader(cpuNativeDataLoader);
        baseNewsCardView.setIgnoreJumpOtherPage(true);
        // This runs only after every setter above, so the card is created with caching off, no
        // title, container type 2 and the CPU loader already in place. show(true) follows as the
        // last step.
        baseNewsCardView.onCardCreateNoLoad();
        baseNewsCardView.show(true);
    }
}
