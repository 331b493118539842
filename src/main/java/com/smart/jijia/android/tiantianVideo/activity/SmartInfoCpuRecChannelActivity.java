/*
 * Opens a full-screen recommended news list configured entirely from Intent extras. onCreate
 * copies the extras into fields and wraps them in a one-entry MultiChannel around a ChannelBean.
 * It merges per-page widget settings with the global text sizes and passes the channel, the
 * settings and a native data loader to a NewsCardView added to the root layout. The card view is
 * fully configured before it is first shown. A click on btnBack finishes the activity.
 */
package com.smart.jijia.android.tiantianVideo.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoConfig;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.SmartInfoWidgetParams;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuChannel;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuManager;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuNativeDataLoader;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.newscard.view.NewsCardView;
import com.smart.jijia.android.tiantianVideo.widget.SwipeBackLayout;
import com.smart.system.commonlib.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SmartInfoCpuRecChannelActivity extends BaseActivity {
    private static final String TAG = "SmartInfoCpuRecChannelActivity";

    public static final String EXTRA_CHANNEL_CP = "channelCp";
    public static final String EXTRA_CHANNEL_ID = "channelId";
    public static final String EXTRA_CHANNEL_NAME = "channelName";
    public static final String EXTRA_POS_ID = "posId";
    public static final String EXTRA_HOT_WORD = "hotWord";
    public static final String EXTRA_IS_DARK = "isDark";
    public static final String EXTRA_TEXT_SIZE = "textSize";
    public static final String EXTRA_LIST_AD_POS = "listAdPos";
    public static final String EXTRA_LIST_AD_ID = "listAdId";
    public static final String EXTRA_SUPPORT_AD_PADDING = "supportAdPadding";//是否支持列表的AD item边距
    public static final String EXTRA_IMAGE_CORNER_RADIUS = "imageCornerRadius";

    /**
     * Holds the list ad positions from the extra, or null when the extra is absent; it is handed
     * unchanged to both channel objects.
     */
    private List<Integer> mAdPos;
    private String mListAdId;
    private boolean mSupportAdPadding = true;
    private int mImageCornerRadius;
    private int mChannelCp;
    private String mChannelId;
    private String mChannelName;
    private String mPosId;
    private String mHotWord;
    private boolean mIsDark;
    private int mTextSize;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLogUtil.d(TAG, "SmartInfoCpuRecChannelActivity.onCreate");
        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.smart_info_activity_recommend_channel);

        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        // Swipe-back is turned off on API level 26 only; every other level keeps the layout's
        // default.
        if (Build.VERSION.SDK_INT == 26) {
            swipeBackLayout.setSwipeEnable(false);
        }

        {
            // Missing extras fall back to cp 0, text size 18, ad padding true, corner radius 0 and
            // dark false; missing string extras come back null.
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
            DebugLogUtil.d(TAG, "onCreate mChannelCp:" + mChannelCp + ", mChannelId:" + mChannelId + ", mChannelName:" + mChannelName
                    + ", mPosId:" + mPosId + ", mHotWord:" + mHotWord + ", mAdPos:" + mAdPos + ", mListAdId:" + mListAdId + ", mSupportAdPadding:" + mSupportAdPadding);

            // The loader is keyed by the position id from the extra and the app sid held by the
            // CpuManager singleton; it is attached to the card view further down.
            CpuNativeDataLoader baiduCpuDataLoader = new CpuNativeDataLoader(this, mPosId, CpuManager.getInstance().getBdCpuAppSid());
            // The access cp is fixed at 34 and the SDK channel id comes from CHANNEL_RECOMMEND, so
            // neither depends on the channelCp extra.
            final ChannelBean newsChannel = new ChannelBean();
            newsChannel.setAccessType(1);
            newsChannel.setId(mChannelId);
            newsChannel.setAccessCp(34);
            newsChannel.setAccessType(1);
            newsChannel.setHotWord(mHotWord);
            newsChannel.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_RECOMMEND.getValue()));
            newsChannel.setPositionId(mPosId);
            newsChannel.setName(mChannelName);
            newsChannel.setListADPositionIds(mAdPos);
            newsChannel.setListADPlaceId(mListAdId);
            newsChannel.setTopicEnable(false);
            newsChannel.setTopicAggEnable(false);
            // The wrapper repeats the inner channel's id, name, position id and ad settings. The
            // empty list set first is replaced by mAdPos a few lines later, so the final value is
            // mAdPos, which may be null.
            MultiChannel channel = new MultiChannel();
            channel.setId(mChannelId);
            channel.addChannel(newsChannel);
            channel.setListADPositionIds(new ArrayList<>());
            channel.setPositionId(mPosId);
            channel.setName(mChannelName);
            channel.setListADPositionIds(mAdPos);
            channel.setListADPlaceId(mListAdId);
            channel.setTopicEnable(false);
            channel.setTopicAggEnable(false);

            SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
            // The dark style is fixed to false here whatever the isDark extra holds.
            SmartInfoWidgetParams infoWidgetParams = SmartInfoWidgetParams.obtain()
                    .setPosId(mPosId)
                    .setSupportAdPadding(mSupportAdPadding)
                    .setDarkStyle(false)
                    .setImageCornerRadius(mImageCornerRadius);
            // Label and title text sizes are copied only when global widget params exist;
            // otherwise the values from obtain() stay.
            SmartInfoWidgetParams smartInfoWidgetParams = smartInfoConfig.getGlobalInfoWidgetParams();
            if (smartInfoWidgetParams != null) {
                infoWidgetParams.setTextSizeLabel(smartInfoWidgetParams.getTextSizeLabel());
                infoWidgetParams.setTextSizeTitle(smartInfoWidgetParams.getTextSizeTitle());
            }

            SmartInfoPage smartInfoPage = new SmartInfoPage();
            smartInfoPage.setSmartInfoWidgetParams(infoWidgetParams);
            NewsCardView newsCardView = new NewsCardView(this, channel, smartInfoPage, R.layout.smart_info_news_card_view_layout_merge);
            LinearLayout llContainer = findViewById(R.id.rootView);
            // MATCH_PARENT on both axes lets the card view fill the rootView container.
            llContainer.addView(newsCardView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Every setter below runs before onCardCreateNoLoad and show(true), so the view is
            // already configured when it first displays. FOCUS_BLOCK_DESCENDANTS stops the list's
            // children from taking focus.
            newsCardView.setSupportCache(false);
            newsCardView.setHotWordCardView(false);
            newsCardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            newsCardView.setDarkMode(false);
            newsCardView.setSideMargin(0);
            newsCardView.setNoTitle(true);
            newsCardView.setContainerType(2);
            newsCardView.setCpuNativeDataLoader(baiduCpuDataLoader);
            newsCardView.setIgnoreJumpOtherPage(true);
            newsCardView.onCardCreateNoLoad();
            newsCardView.show(true);
        }
    }

    /**
     * Only a view with id btnBack finishes the activity; clicks on any other view are ignored.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.btnBack) {
            finish();
        }
    }
}
