/*
 * Shows the hot-words list for one channel, configured entirely by intent extras. onCreate reads
 * the extras and builds a single ChannelBean. It wraps that bean in a MultiChannel and pairs it
 * with a SmartInfoPage whose widget params carry the position id, ad padding and corner radius. It
 * then hands both to a HotWordsCardView, which fills the root layout and is shown at once. onClick
 * only finishes the activity for the back button.
 */
package com.quatalio.android.tiantianVideo.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.quatalio.android.tiantianVideo.R;
import com.quatalio.android.tiantianVideo.SmartInfoPage;
import com.quatalio.android.tiantianVideo.SmartInfoWidgetParams;
import com.quatalio.android.tiantianVideo.baiducpu.CpuChannel;
import com.quatalio.android.tiantianVideo.entity.ChannelBean;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;
import com.quatalio.android.tiantianVideo.newscard.view.HotWordsCardView;
import com.quatalio.android.tiantianVideo.widget.SwipeBackLayout;
import com.smart.system.commonlib.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 热词页面
 */
public class HotWordsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 频道名称
     */
    public static final String EXTRA_CHANNEL_NAME = "channelName";
    /**
     * 所属CP
     */
    public static final String EXTRA_CHANNEL_CP = "channelCp";
    /**
     * 频道ID
     */
    public static final String EXTRA_CHANNEL_ID = "channelId";
    /**
     * 位置ID
     */
    public static final String EXTRA_POS_ID = "posId";
    /**
     * 热词
     */
    public static final String EXTRA_HOT_WORD = "hotWord";
    /**
     * 是否深色样式
     */
    public static final String EXTRA_IS_DARK = "isDark";
    /**
     * 字体大小
     */
    public static final String EXTRA_TEXT_SIZE = "textSize";
    /**
     * 列表广告位（int）
     */
    public static final String EXTRA_LIST_AD_POS = "listAdPos";
    /**
     * 列表广告位id
     */
    public static final String EXTRA_LIST_AD_ID = "listAdId";
    /**
     * 是否支持通屏广告
     */
    public static final String EXTRA_SUPPORT_AD_PADDING = "supportAdPadding";
    /**
     * 卡片图片圆角
     */
    public static final String EXTRA_IMAGE_CORNER_RADIUS = "imageCornerRadius";

    private LinearLayout mRootView;
    private HotWordsCardView mHotWordsCardView;
    private String mChannelName;
    private int mChannelCp;
    private String mChannelId;
    private String mHotWord;
    private boolean mIsDark;
    private int mTextSize;
    /**
     * List-ad positions from the Integer ArrayList extra; null when the extra is absent, and
     * passed on unchanged to both channel objects.
     */
    private List<Integer> mAdPos;
    private String mListAdId;
    /**
     * Defaults to true, and onCreate reads the extra with the same default, so a missing extra
     * keeps ad padding on.
     */
    private boolean mSupportAdPadding = true;
    private int mImageCornerRadius;
    private String mPosId;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.smart_info_activity_hot_words);
        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) findViewById(R.id.swipeBackLayout);
        // As in the other detail screens, swipe-back is disabled only on API 26.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }
        // mRootView comes from the inflated layout, so setContentView must precede this lookup and
        // the later addView.
        mRootView = findViewById(R.id.rootView);
        mChannelCp = getIntent().getIntExtra(EXTRA_CHANNEL_CP, 0);
        mChannelId = getIntent().getStringExtra(EXTRA_CHANNEL_ID);
        mChannelName = getIntent().getStringExtra(EXTRA_CHANNEL_NAME);
        mPosId = getIntent().getStringExtra(EXTRA_POS_ID);
        mHotWord = getIntent().getStringExtra(EXTRA_HOT_WORD);
        mIsDark = getIntent().getBooleanExtra(EXTRA_IS_DARK, false);
        // Defaults when an extra is missing: cp 0, text size 18, corner radius 0, dark false.
        mTextSize = getIntent().getIntExtra(EXTRA_TEXT_SIZE, 18);
        mAdPos = getIntent().getIntegerArrayListExtra(EXTRA_LIST_AD_POS);
        mListAdId = getIntent().getStringExtra(EXTRA_LIST_AD_ID);
        mSupportAdPadding = getIntent().getBooleanExtra(EXTRA_SUPPORT_AD_PADDING, true);
        mImageCornerRadius = getIntent().getIntExtra(EXTRA_IMAGE_CORNER_RADIUS, 0);
        // The access cp is fixed at 34 and the access type at 1, whatever EXTRA_CHANNEL_CP holds.
        // The name is first set to "热榜" and then replaced by the intent's channel name, so the
        // extra's value is the one kept.
        ChannelBean channelBean = new ChannelBean();
        channelBean.setAccessType(1);
        channelBean.setId(mChannelId);
        channelBean.setName("热榜");
        channelBean.setAccessCp(34);
        channelBean.setAccessType(1);
        channelBean.setHotWord(mHotWord);
        // The SDK channel id is the recommend CpuChannel value as a string.
        channelBean.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_RECOMMEND.getValue()));
        channelBean.setPositionId(mPosId);
        channelBean.setName(mChannelName);
        channelBean.setListADPositionIds(mAdPos);
        channelBean.setListADPlaceId(mListAdId);
        channelBean.setTopicEnable(false);
        channelBean.setTopicAggEnable(false);
        // The wrapper holds the single channel bean. Its name and ad positions are set twice, and
        // the later values from the intent are the ones kept: the empty list is replaced by
        // mAdPos. Topics and topic aggregation are off on both objects.
        MultiChannel subChannel = new MultiChannel();
        subChannel.setId(mChannelId);
        subChannel.setName("热榜");
        subChannel.addChannel(channelBean);
        subChannel.setListADPositionIds(new ArrayList<>());
        subChannel.setPositionId(mPosId);
        subChannel.setName(mChannelName);
        subChannel.setListADPositionIds(mAdPos);
        subChannel.setListADPlaceId(mListAdId);
        subChannel.setTopicEnable(false);
        subChannel.setTopicAggEnable(false);
        SmartInfoPage infoPageConfig = new SmartInfoPage();
        // setDarkStyle receives a fixed false here, independent of the mIsDark read above.
        SmartInfoWidgetParams smartInfoWidgetParams = SmartInfoWidgetParams.obtain()
                .setPosId(mPosId)
                .setSupportAdPadding(mSupportAdPadding)
                .setDarkStyle(false)
                .setImageCornerRadius(mImageCornerRadius);
        infoPageConfig.setSmartInfoWidgetParams(smartInfoWidgetParams);
        // The card view takes the wrapper channel and page config. It is added to fill the root,
        // and show(true) starts its display right away in onCreate.
        mHotWordsCardView = new HotWordsCardView(this, subChannel, infoPageConfig);
        mRootView.addView(mHotWordsCardView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mHotWordsCardView.show(true);
    }
}
