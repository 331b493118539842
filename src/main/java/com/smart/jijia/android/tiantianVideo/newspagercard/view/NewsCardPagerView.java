/*
 * A tabbed widget made of a MagicIndicator tab strip bound to a SimpleViewPager whose pages are
 * card views supplied by NewsCardPagerPresenter through the NewsCardPagerCallback methods. The
 * constructor inflates the layout and creates the presenter with a shared SmartInfoPage. initViews
 * then builds the pager, adapter, divider and tab strip. The presenter pushes cards through
 * setCardViews and signals onChannelPagerRefreshed, which installs the page change listener.
 * Lifecycle calls are forwarded to the presenter, and page selections, tab clicks and drags are
 * reported back to it for statistics. Loading, empty and no-network states hide the pager
 * container behind NewsCardPagerErrorView, whose retry click requests a channel refresh.
 */
package com.smart.jijia.android.tiantianVideo.newspagercard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.smart.jijia.android.tiantianVideo.ISmartInfoWidget;
import com.smart.jijia.android.tiantianVideo.InfoStreamManager;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoEventCallback;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.SmartInfoTabStyle;
import com.smart.jijia.android.tiantianVideo.SmartInfoWidgetParams;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.newscard.DarkModeHelper;
import com.smart.jijia.android.tiantianVideo.newscard.cache.AdViewCache;
import com.smart.jijia.android.tiantianVideo.newscard.view.AbsNewsCardView;
import com.smart.jijia.android.tiantianVideo.newscard.view.SimpleViewPager;
import com.smart.jijia.android.tiantianVideo.newspagercard.presenter.NewsCardPagerCallback;
import com.smart.jijia.android.tiantianVideo.newspagercard.presenter.NewsCardPagerPresenter;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.MagicIndicator;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.ViewPagerHelper;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.UIUtil;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.smart.jijia.android.tiantianVideo.widget.NewsCardPagerErrorView;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.videoplayer.SmartAbsVideoView;

import java.util.List;

public class NewsCardPagerView extends RelativeLayout implements ISmartInfoWidget, NewsCardPagerCallback
{
    private static final String TAG = "NewsCardPagerView";

    /**
     * A position id equal to this value is never registered with InfoStreamManager; see
     * setPositionId.
     */
    private static final String DEFAULT_POSITION_ID = "default";

    private MagicIndicator mMagicIndicator;

    private SimpleViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private NewsCardPagerAdapter mPagerAdapter;
    private String mPositionId = DEFAULT_POSITION_ID;

    private Paint mPaint = null;
    private List<String> mDebugMsg = null;
    private View mDividerView;
    private NewsCardPagerPresenter mNewsCardPagerPresenter;

    private SmartInfoWidgetParams mWidgetParams;
    private NewsCardPagerErrorView mErrorView;
    private LinearLayout mViewPagerContainer;
    /**
     * initViews reads this while it is still false, because it runs in the constructor, so the
     * error text color is first set for light mode.
     */
    private boolean darkMode;
    /**
     * Retry handler shared by the empty and no-network pages. It passes 4 to
     * InfoStreamManager.triggerRequest and asks the presenter to reload the channels; with no
     * presenter it does nothing.
     */
    private View.OnClickListener mRefreshClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            if (mNewsCardPagerPresenter == null)
            {
                return;
            }
            InfoStreamManager.getInstance().triggerRequest(4);
            mNewsCardPagerPresenter.onRequestRefreshChannel("refresh_channel_from_click");
        }
    };

    private final SmartInfoPage mSmartInfoPage;

    public NewsCardPagerView(Context context, SmartInfoWidgetParams params)
    {
        super(context);

        // The layout must be inflated before initViews, so that the findViewById calls there find
        // the tab strip, the error view and the pager container.
        inflate(context, R.layout.smart_info_news_card_pager_view_layout, this);

        mSmartInfoPage = new SmartInfoPage();
        mWidgetParams = params;
        mSmartInfoPage.setSmartInfoWidgetParams(mWidgetParams);

        // The presenter shares mSmartInfoPage with this view, and destroy later tears down that
        // page's entry element cache.
        mNewsCardPagerPresenter = new NewsCardPagerPresenter(context, this,mSmartInfoPage);

        initViews(context, params);
    }

    private void initMagicIndicator(final SmartInfoTabStyle tabStyle){
        mMagicIndicator = this.mMagicIndicator;
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode follows the fixed-tab setting. Fixed tabs also get no horizontal padding in
        // getTitleView.
        commonNavigator.setAdjustMode(tabStyle.isTabFixed());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count and titles are read from mPagerAdapter, so the navigator must be
                // refreshed after the adapter's cards change, as setCardViews does.
                return mPagerAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title changes color and scale with scroll progress. Bold-on-select applies
                // only when select-bold is on and titles are not already bold; in that case the
                // title is set bold once, further down.
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context){
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        DebugLogUtil.d(TAG, "onDeselected index[%d], totalCount[%d]", index, totalCount);
                        if(tabStyle.isTabTxtSelectBold()){
                            if(!tabStyle.isTabTxtBold()){
                                CommonUtils.setTypefaceBold(this, false);
                            }
                        }
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        DebugLogUtil.d(TAG, "onSelected index[%d], totalCount[%d]", index, totalCount);

                        if(tabStyle.isTabTxtSelectBold()){
                            if(!tabStyle.isTabTxtBold()){
                                CommonUtils.setTypefaceBold(this, true);
                            }
                        }
                    }
                };
                // The size unit and size come from the tab style, with SP and 16 passed to
                // CommonUtils as the fallbacks.
                colorTransitionPagerTitleView.setTextSize(CommonUtils.getInt(tabStyle.getTabTxtSizeUnit(), TypedValue.COMPLEX_UNIT_SP),
                        CommonUtils.getFloat(tabStyle.getTabTxtSize(), 16.0f));
                colorTransitionPagerTitleView.setSelectedScale(tabStyle.getTabTxtSelectScale());
                colorTransitionPagerTitleView.setNormalColor(tabStyle.getTabTxtColor());
                colorTransitionPagerTitleView.setSelectedColor(tabStyle.getTabTxtSelectColor());

                colorTransitionPagerTitleView.setText(mPagerAdapter.getPageTitle(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moving the pager fires onPageSelected in the page listener; the tab
                        // click itself is reported separately.
                        mViewPager.setCurrentItem(index);
                        notifyTabClickStatistics(index);
                    }
                });

                // Every title gets 4 dp of vertical padding and a 40 dp minimum height. A 10 dp
                // horizontal padding is added only when the tabs are not fixed.
                int padding = UIUtil.dip2px(context, 4);
                int paddingHor = 0;
                if(!tabStyle.isTabFixed()) {
                    paddingHor = UIUtil.dip2px(context, 10);
                }
                colorTransitionPagerTitleView.setPadding(paddingHor, padding, paddingHor, padding);
                colorTransitionPagerTitleView.setMinimumHeight(UIUtil.dip2px(context, 40));

                if(tabStyle.isTabTxtBold()){
                    colorTransitionPagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                }

                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = null;

                // Returning null leaves the strip without an underline. Otherwise the underline is
                // 3 dp high and uses the selected text color.
                if(tabStyle.isIndicatorEnable()){
                    linePagerIndicator = new LinePagerIndicator(context);
                    linePagerIndicator.setMode(1);
                    linePagerIndicator.setColors(tabStyle.getTabTxtSelectColor());
                    linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3));
                }
                return linePagerIndicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);

        // Binding forwards the pager's scroll and selection events to the indicator, so the tab
        // strip follows swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    /**
     * Runs on every onChannelPagerRefreshed. Each call reports a default entry for page 0 and
     * replaces the page change listener added by the previous call.
     */
    private void initViewPagerListener() {

        notifyUserDefaultEnterStatistics(0);

        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {

            // The drag start time is stamped at DRAGGING and the finish time at SETTLING, using
            // elapsedRealtime; 0 means that phase has not been seen since the last IDLE.
            public long mDragFinish = 0;
            public long mDragBegin = 0;
            // mLastItem is overwritten with mCurItem on the first onPageSelected, and mCurItem
            // starts at 0, matching the page 0 reported as the default entry.
            int mLastItem = mViewPager.getCurrentItem();
            int mCurItem = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        mDragBegin = SystemClock.elapsedRealtime();
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        mDragFinish = SystemClock.elapsedRealtime();
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        // A drag is reported only when both phases were seen and the last two
                        // selections differ. Example: swiping from page 0 to page 1 stamps the
                        // start, selects 1 (last 0, cur 1), stamps the finish, then reports
                        // direction 2 to page 1 at IDLE.
                        if(mDragBegin > 0 && mDragFinish>0 && mLastItem != mCurItem){
                            // 1: towards a lower page, 2: towards a higher page
                            int direction;
                            if(mCurItem <= mLastItem) {
                                direction = 1;
                            } else {
                                direction = 2;
                            }

                            notifyUserDragStatistics(mDragBegin, direction, mCurItem);
                        }

                        // Both stamps are cleared at every IDLE. A tab click that only settles
                        // never sets mDragBegin, so it is not counted as a drag.
                        mDragBegin = 0;
                        mDragFinish = 0;
                        break;
                    default:
                        mDragBegin = 0;
                        mDragFinish = 0;
                }
            }

            @Override
            public void onPageSelected(int position) {
                DebugLogUtil.d(TAG, "onPageSelected:" + position);

                mLastItem = mCurItem;
                mCurItem = position;
                // A repeat selection of the same page is ignored.
                if (mCurItem == mLastItem)
                {
                    return;
                }

                // The presenter receives the index of the page just left, not the newly selected
                // one.
                mNewsCardPagerPresenter.onSelectedPageChanged(mLastItem);
            }
        };
        mViewPager.addOnPageChangeListener(mPageChangeListener);
    }


    private void notifyTabClickStatistics(int position){
        mNewsCardPagerPresenter.onTabClickStatistics(position);
    }

    private void notifyUserDefaultEnterStatistics(int position){
        mNewsCardPagerPresenter.onUserDefaultEnterStatistics(position);
    }

    private void notifyUserDragStatistics(long beginTime, int ResultCause, int toPosition){
        mNewsCardPagerPresenter.onUserDragStatistics(beginTime, ResultCause, toPosition);
    }


    @Override
    public void create()
    {
        mNewsCardPagerPresenter.onCardCreate();
    }

    @Override
    public void destroy()
    {
        // destroy unregisters the view added in setPositionId and dismisses the manager's dialog
        // before the presenter and the page's entry element cache are torn down.
        InfoStreamManager.getInstance().removePagerView(this);
        InfoStreamManager.getInstance().dismissDialog();

        mNewsCardPagerPresenter.onCardDestroy();
        mSmartInfoPage.getEntryElementCache().destroy();
    }

    @Override
    public int getCurrentPage()
    {
        return mViewPager.getCurrentItem();
    }

    public int getPageCount(){
        // The adapter is always mPagerAdapter, set in initViews, so this is the number of cards
        // from the last setCardViews.
        return mViewPager.getAdapter().getCount();
    }

    @Override
    public String getPositionId()
    {
        return mPositionId;
    }

    public NewsCardPagerPresenter getmNewsCardPagerPresenter()
    {
        return mNewsCardPagerPresenter;
    }

    @Override
    public void hide()
    {
        mNewsCardPagerPresenter.onInvisible();
        SmartAbsVideoView.releaseAllVideos();
    }

    @Override
    public boolean onBackPressed(boolean isExit) {
        // If a video player consumes the back press, the presenter is not asked. The method
        // returns true if either of them handled it.
        if (SmartAbsVideoView.backPress()) {
            DebugLogUtil.d(TAG, "onBackPressed SmartVideoView.backPress");
            return true;
        }
        boolean processed = mNewsCardPagerPresenter.onBackPressed(isExit);
        if(processed) {
            return true;
        }
        return false;
    }

    @Override
    public void onChannelInfoLoadComplete(List<MultiChannel> channelPacks)
    {
        // Loading the channels only restores the pager container and hides the error view; the
        // channel list is not used here.
        mViewPagerContainer.setVisibility(VISIBLE);
        mErrorView.setGone();
    }

    @Override
    public void onChannelPagerRefreshed() {
        // This runs after every refresh, so page 0 is reported again as the default entry and the
        // drag and selection counters restart.
        initViewPagerListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter is told before the view itself detaches.
        mNewsCardPagerPresenter.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mNewsCardPagerPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void pause()
    {
        DebugLogUtil.d(TAG, "onPause");
        // Pausing does the same as hide: the presenter goes invisible and all video players are
        // released.
        hide();
    }

    public void releaseAllAdView() {
        AdViewCache.getInstance().releaseAllAdView();
    }

    @Deprecated
    @Override
    public void resume()
    {
        DebugLogUtil.d(TAG, "onResume");
        // resumeV2 is empty, so resuming amounts to show, which makes the presenter visible.
        resumeV2();
        show();
    }

    public void resumeV2()
    {
    }

    @Deprecated
    public void show(boolean autoLoad)
    {
        show();
    }

    @Deprecated
    public void resume(boolean refreshData)
    {
        resume();
    }

    @Override
    public void setCardViews(List<AbsNewsCardView> cardViews)
    {
        mPagerAdapter.setCards(cardViews);
        // The navigator is refreshed only after setCards, because its count and titles are read
        // from mPagerAdapter.
        mMagicIndicator.getNavigator().notifyDataSetChanged();
        int visibilityResult = View.VISIBLE;
        // Example: with 1 card or none, the tab strip and divider are GONE; with 2 or more they
        // are VISIBLE.
        if (cardViews.size() <= 1)
        {
            visibilityResult = GONE;
        }
        mMagicIndicator.setVisibility(visibilityResult);
        mDividerView.setVisibility(visibilityResult);
    }

    public void setDarkMode(boolean darkMode)
    {
        this.darkMode = darkMode;
        mNewsCardPagerPresenter.setDarkMode(darkMode);
        // Only the container background is recolored here. The error text color set in initViews
        // is not updated.
        DarkModeHelper.setCardContainerBackgroundColor(this.getContext(), this, darkMode);
    }

    @Override
    public void setPositionId(String positionId)
    {
        mPositionId = positionId;
        // A non-default id registers this view with InfoStreamManager, and destroy removes it
        // again.
        if (!DEFAULT_POSITION_ID.equals(positionId))
        {
            InfoStreamManager.getInstance().addPagerView(this);
        }
    }

    public void setScrollEnable(boolean flag)
    {
        if (mViewPager != null)
        {
            mViewPager.setScrollEnable(flag);
        }
    }

    @Override
    public void show()
    {
        mNewsCardPagerPresenter.onVisible();
    }

    @Override
    public void showEmptyView()
    {
        // Each of the three state methods hides the pager container; onChannelInfoLoadComplete
        // shows it again.
        mViewPagerContainer.setVisibility(GONE);
        mErrorView.showLoadErrorPage(mRefreshClickListener);
    }

    @Override
    public void showNoNetView()
    {
        mViewPagerContainer.setVisibility(GONE);
        mErrorView.showNetErrorPage(mRefreshClickListener);
    }

    @Override
    public void showRefreshView()
    {
        mViewPagerContainer.setVisibility(GONE);
        mErrorView.showLoadingPage();
    }

    @Override
    public void stop()
    {
        mNewsCardPagerPresenter.onStop();
    }

    private void initViews(Context context, SmartInfoWidgetParams widgetParams)
    {
        final SmartInfoTabStyle tabStyle = widgetParams.getTabStyle();
        mMagicIndicator = (MagicIndicator) this.findViewById(R.id.magicIndicator);
        mErrorView = (NewsCardPagerErrorView) findViewById(R.id.load_fail_container);
        DarkModeHelper.setLoadingFailTextColor(getContext(), mErrorView.getTextView(), darkMode);
        mViewPagerContainer = (LinearLayout) findViewById(R.id.view_pager_container);
        // The pager and the divider are built in code, so their order in the container can follow
        // the tab gravity.
        mViewPager = new SimpleViewPager(context);
        mPagerAdapter = new NewsCardPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);

        mDividerView = new View(context);
        mDividerView.setBackgroundColor(0xFFDDDDDD);

        // With tabs at the bottom, the pager goes first and the 1 px divider second, at indices 0
        // and 1; otherwise the divider comes before the pager. The pager gets height 0 and weight
        // 1, so its size comes from the weight.
        if(tabStyle.getTabGravity() == Gravity.BOTTOM){
            mViewPagerContainer.addView(mViewPager, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            mViewPagerContainer.addView(mDividerView, 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }else{
            mViewPagerContainer.addView(mDividerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            mViewPagerContainer.addView(mViewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }

        // initMagicIndicator has to run after mPagerAdapter and mViewPager exist, because the
        // navigator reads the adapter and is bound to the pager.
        initMagicIndicator(tabStyle);

        View tabLayout = this.findViewById(R.id.tabLayout);

        if(tabStyle.getTabBgDrawable() != null){
            ViewUtils.setBackground(tabLayout, tabStyle.getTabBgDrawable());
        }

        // The settings button is shown only when the style allows it. Its icon is tinted white,
        // and its click goes to the widget params' event callback if one is set.
        if(tabStyle.isSupportBtnSetting()){
            View btnSetting = this.findViewById(R.id.btnSetting);
            btnSetting.setVisibility(VISIBLE);

            Drawable d = getResources().getDrawable(R.drawable.smart_info_ic_setting);
            d.setTint(Color.WHITE);

            btnSetting.setBackground(d);

            btnSetting.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SmartInfoEventCallback eventCallback = mWidgetParams.getSmartInfoEventCallback();
                    if(eventCallback != null){
                        eventCallback.onClickSetting();
                    }
                }
            });
        }
    }
}
