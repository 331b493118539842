/*
 * Opens a standalone recommendation feed screen that is configured entirely from launch intent
 * extras. onCreate reads the extras and builds a single ChannelBean, which is wrapped in a
 * one-entry MultiChannel. It then builds widget params that borrow the app-wide text sizes and
 * hosts a NewsCardView inside the root layout. That card view is fed by an injected
 * CpuNativeDataLoader. All setup happens in one pass in onCreate, and the only interaction handled
 * here is closing the screen from the back button.
 */
package b.b.c.d.tiantianVideo.activity;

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
import b.b.c.d.tiantianVideo.baiducpu.CpuChannel;
import b.b.c.d.tiantianVideo.baiducpu.CpuManager;
import b.b.c.d.tiantianVideo.baiducpu.CpuNativeDataLoader;
import com.smart.system.infostream.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.system.infostream.tiantianVideo.entity.ChannelBean;
import com.smart.system.infostream.tiantianVideo.entity.MultiChannel;
import b.b.c.d.tiantianVideo.newscard.view.NewsCardView;
import com.smart.system.infostream.tiantianVideo.widget.SwipeBackLayout;

import com.smart.system.commonlib.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Launchers pass the EXTRA_* keys below; each value is read once in onCreate and copied into the
 * channel, page and loader setup.
 */
public class SmartInfoCpuRecChannelActivity extends BaseActivity {
    private static final String TAG = "SmartInfoCpuRecChannelActivity";

    /**
     * Keys must match what the caller puts into the intent. Defaults when a key is absent are 0
     * for cp and corner radius, 18 for text size, false for dark and true for ad padding.
     */
    public static final String EXTRA_CHANNEL_CP = "channelCp";
    public static final String EXTRA_CHANNEL_ID = "channelId";
    public static final String EXTRA_CHANNEL_NAME = "channelName";
    public static final String EXTRA_POS_ID = "posId";
    public static final String EXTRA_IMAGE_CORNER_RADIUS = "imageCornerRadius";
    public static final String EXTRA_HOT_WORD = "hotWord";
    public static final String EXTRA_TEXT_SIZE = "textSize";
    public static final String EXTRA_IS_DARK = "isDark";
    public static final String EXTRA_LIST_AD_POS = "listAdPos";
    public static final String EXTRA_LIST_AD_ID = "listAdId";
    public static final String EXTRA_SUPPORT_AD_PADDING = "supportAdPadding";

    private int mChannelCp;
    private String mChannelId;
    private String mChannelName;
    private String mPosId;
    private String mHotWord;
    private int mTextSize;
    private boolean mIsDark;
    private List<Integer> mAdPos;
    private String mListAdId;
    /**
     * The true initializer matches the default used when onCreate reads the extra, so the value is
     * the same whether or not the key was supplied.
     */
    private boolean mSupportAdPadding = true;
    private int mImageCornerRadius;
    /**
     * Only a view with id btnBack closes the screen; clicks from any other view fall through with
     * no effect.
     */
    public void onClick(View view) {
        if(view.getId() == R.id.btnBack) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLogUtil.d(TAG, "SmartInfoCpuRecChannelActivity.onCreate");
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.smart_info_activity_recommend_channel);
        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        // Swipe-to-go-back is switched off on API level 26 exactly; every other level keeps the
        // layout's setting.
        if(Build.VERSION.SDK_INT == 26) {
            swipeBackLayout.setSwipeEnable(false);
        }
        mChannelCp = getIntent().getIntExtra(EXTRA_CHANNEL_CP,  0);
        mChannelId = getIntent().getStringExtra(EXTRA_CHANNEL_ID);
        mChannelName = getIntent().getStringExtra(EXTRA_CHANNEL_NAME);
        mPosId = getIntent().getStringExtra(EXTRA_POS_ID);
        mHotWord = getIntent().getStringExtra(EXTRA_HOT_WORD);
        mIsDark = getIntent().getBooleanExtra(EXTRA_IS_DARK, false);
        mTextSize = getIntent().getIntExtra(EXTRA_TEXT_SIZE,  18);
        // This is null when the extra is absent; the same value is handed to the channel bean and
        // to the MultiChannel below.
        mAdPos = getIntent().getIntegerArrayListExtra(EXTRA_LIST_AD_POS);
        mListAdId = getIntent().getStringExtra(EXTRA_LIST_AD_ID);
        mSupportAdPadding = getIntent().getBooleanExtra(EXTRA_SUPPORT_AD_PADDING, true);
        mImageCornerRadius = getIntent().getIntExtra(EXTRA_IMAGE_CORNER_RADIUS,  0);
        DebugLogUtil.d(TAG, "onCreate mChannelCp:"+ mChannelCp + ", mChannelId:" + mChannelId + ", mChannelName:" + mChannelName
                + ", mPosId:" + mPosId + ", mHotWord:" + mHotWord + ", mAdPos:" + mAdPos + ", mListAdId:" + mListAdId
                + ", mSupportAdPadding:"+ mSupportAdPadding);

        // The loader needs the page position id and the app sid held by the CpuManager singleton;
        // it is injected into the card view further down instead of being started here.
        CpuNativeDataLoader cpuNativeDataLoader = new CpuNativeDataLoader(this, mPosId, CpuManager.getInstance().getBdCpuAppSid());
        // Describes the one feed shown on this screen: the SDK channel id is fixed to the
        // recommend value of CpuChannel, and topic and topic aggregation are turned off.
        ChannelBean cpuChannelBean = new ChannelBean();
        cpuChannelBean.setAccessType(1);
        cpuChannelBean.setId(mChannelId);
        cpuChannelBean.setAccessCp(34);
        cpuChannelBean.setAccessType(1);
        cpuChannelBean.setHotWord(mHotWord);
        cpuChannelBean.setSdkChannelId(String.valueOf(CpuChannel.CHANNEL_RECOMMEND.getValue()));
        cpuChannelBean.setPositionId(mPosId);
        cpuChannelBean.setName(mChannelName);
        cpuChannelBean.setListADPositionIds(mAdPos);
        cpuChannelBean.setListADPlaceId(mListAdId);
        cpuChannelBean.setTopicEnable(false);
        cpuChannelBean.setTopicAggEnable(false);

        // The container repeats the id, name, position id and list-ad settings of its single
        // channel. Because setListADPositionIds is called twice, the later call with mAdPos is the
        // value that remains.
        MultiChannel multiChannel = new MultiChannel();
        multiChannel.setId(mChannelId);
        multiChannel.addChannel(cpuChannelBean);
        multiChannel.setListADPositionIds(new ArrayList<>());
        multiChannel.setPositionId(mPosId);
        multiChannel.setName(mChannelName);
        multiChannel.setListADPositionIds(mAdPos);
        multiChannel.setListADPlaceId(mListAdId);
        multiChannel.setTopicEnable(false);
        multiChannel.setTopicAggEnable(false);
        SmartInfoConfig smartInfoConfig = SmartInfoStream.getInstance().getSmartInfoConfig();
        // Position id, ad padding and corner radius come from the intent, while dark style is set
        // off for this page.
        SmartInfoWidgetParams smartInfoWidgetParams = SmartInfoWidgetParams.obtain()
                .setPosId(mPosId)
                .setSupportAdPadding(mSupportAdPadding)
                .setDarkStyle(false)
                .setImageCornerRadius(mImageCornerRadius);
        // When global widget params exist, their label and title text sizes are copied so this
        // screen follows the app-wide font setting. Otherwise the sizes from obtain() are kept.
        SmartInfoWidgetParams oldSmartInfoWidgetParams = smartInfoConfig.getGlobalInfoWidgetParams();
        if(oldSmartInfoWidgetParams != null) {
            smartInfoWidgetParams.setTextSizeLabel(oldSmartInfoWidgetParams.getTextSizeLabel());
            smartInfoWidgetParams.setTextSizeTitle(oldSmartInfoWidgetParams.getTextSizeTitle());
        }
        SmartInfoPage pageConfig = new SmartInfoPage();
        pageConfig.setSmartInfoWidgetParams(smartInfoWidgetParams);

        // The card view fills the rootView LinearLayout, using MATCH_PARENT in both directions.
        NewsCardView newsCardView = new NewsCardView(this, multiChannel, pageConfig, R.layout.smart_info_news_card_view_layout_merge);
        LinearLayout vParent = findViewById(R.id.rootView);
        LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vParent.addView(newsCardView, rlParams);

        // Turns off cache, the hot-word card, dark mode, the title and jumps to other pages, with
        // zero side margin. It also stops children from taking focus.
        newsCardView.setSupportCache(false);
        newsCardView.setHotWordCardView(false);
        newsCardView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        newsCardView.setDarkMode(false);
        newsCardView.setSideMargin(0);
        newsCardView.setNoTitle(true);
        newsCardView.setContainerType(2);
        newsCardView.setCpuNativeDataLoader(cpuNativeDataLoader);  //注入CpuNativeDataLoader
        newsCardView.setIgnoreJumpOtherPage(true);
        // Every option and the loader are applied before onCardCreateNoLoad and show(true), so the
        // card is created and shown with this configuration already in place.
        newsCardView.onCardCreateNoLoad();
        newsCardView.show(true);
    }

}
