/*
 * Shows a full-screen hot-words list. onCreate reads channel, position, ad and style settings from
 * intent extras and builds a single ChannelBean from them. That channel is wrapped in a
 * MultiChannel and passed, together with a SmartInfoPage carrying widget params, to a
 * HotWordsCardView that fills the root layout. onClick finishes the activity for btnBack, and
 * swipe-back is disabled on API 26.
 */
package com.smart.jijia.android.tiantianVideo.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.SmartInfoWidgetParams;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuChannel;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.newscard.view.HotWordsCardView;
import com.smart.jijia.android.tiantianVideo.widget.SwipeBackLayout;
import com.smart.system.commonlib.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class HotWordsActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_CHANNEL_CP = "channelCp";
    public static final String EXTRA_CHANNEL_ID = "channelId";
    public static final String EXTRA_CHANNEL_NAME = "channelName";
    public static final String EXTRA_POS_ID = "posId";
    public static final String EXTRA_HOT_WORD = "hotWord";
    public static final String EXTRA_IS_DARK = "isDark";
    public static final String EXTRA_TEXT_SIZE = "textSize";

    public static final String EXTRA_LIST_AD_POS = "listAdPos";

    public static final String EXTRA_LIST_AD_ID = "listAdId";
    public static final String EXTRA_SUPPORT_AD_PADDING = "supportAdPadding";
    public static final String EXTRA_IMAGE_CORNER_RADIUS = "imageCornerRadius";

    private String mChannelId;
    private String mChannelName;
    private int mChannelCp;
    private String mPosId;
    private boolean mIsDark;
    private LinearLayout mRootView;
    private String mHotWord;
    private int mTextSize;
    private HotWordsCardView mHotWordsCardView;
    private List<Integer> mAdPos;
    private String mListAdId;
    /**
     * true is also the default used when the intent lacks EXTRA_SUPPORT_AD_PADDING.
     */
    private boolean mSupportAdPadding = true;
    /**
     * 图片圆角大小, 默认0
     */
    private int mImageCornerRadius;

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
        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }

        mRootView = findViewById(R.id.rootView);
        // Missing extras fall back to cp 0, text size 18, ad padding on, corner radius 0 and dark
        // off. Missing string extras and ad positions are null.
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
        mImageCornerRadius = getIntent().getIntExtra(EXTRA_IMAGE_CORNER_RADIUS, 0);

        // Later setters replace earlier ones: the name "热榜" is replaced by mChannelName further
        // down, so the intent's channel name is the one kept. Access cp and SDK channel id are
        // fixed here and do not come from the intent.
        ChannelBean focusChannel = new ChannelBean();
        focusChannel.setAccessType(1);
        focusChannel.setId(mChannelId);
        focusChannel.setName("热榜");
        focusChannel.setAccessCp(34);
        focusChannel.setAccessType(1);
        focusChannel.setHotWord(mHotWord);
        focusChannel.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_RECOMMEND.getValue()));
        focusChannel.setPositionId(mPosId);
        focusChannel.setName(mChannelName);
        focusChannel.setListADPositionIds(mAdPos);
        focusChannel.setListADPlaceId(mListAdId);
        focusChannel.setTopicEnable(false);
        focusChannel.setTopicAggEnable(false);

        // The MultiChannel holds just this one channel. Its ad positions are first set to an empty
        // list and then replaced by mAdPos, which may be null.
        MultiChannel multiChannel = new MultiChannel();
        multiChannel.setId(mChannelId);
        multiChannel.setName("热榜");
        multiChannel.addChannel(focusChannel);
        multiChannel.setListADPositionIds(new ArrayList<>());
        multiChannel.setPositionId(mPosId);
        multiChannel.setName(mChannelName);
        multiChannel.setListADPositionIds(mAdPos);
        multiChannel.setListADPlaceId(mListAdId);
        multiChannel.setTopicEnable(false);
        multiChannel.setTopicAggEnable(false);

        SmartInfoPage smartInfoPage = new SmartInfoPage();
        // Only posId, the ad padding flag and the corner radius come from the intent; dark style
        // is passed as false.
        smartInfoPage.setSmartInfoWidgetParams(SmartInfoWidgetParams.obtain().setPosId(mPosId).setSupportAdPadding(mSupportAdPadding).setDarkStyle(false).setImageCornerRadius(mImageCornerRadius));
        mHotWordsCardView = new HotWordsCardView(this, multiChannel, smartInfoPage);
        mRootView.addView(mHotWordsCardView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The card view is shown only after it has been attached to the root layout.
        mHotWordsCardView.show(true);
    }
}
