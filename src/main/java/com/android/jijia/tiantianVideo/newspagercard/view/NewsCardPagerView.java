/*
 * A RelativeLayout widget that shows channel card pages in a ViewPager under a MagicIndicator tab
 * strip, swapping in an error or loading view in place of the pager container. The constructor
 * inflates the layout, builds a SmartInfoPage from the widget params and creates the presenter
 * with this view as its callback, then wires the views in initViews. Lifecycle, back and
 * permission calls are forwarded to the presenter. setCardViews fills the adapter and refreshes
 * the tabs, and onChannelPagerRefreshed reinstalls the page-change listener. Tab clicks, the
 * initial entry and drags are reported to the presenter as statistics.
 */
package com.android.jijia.tiantianVideo.newspagercard.view;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.jijia.tiantianVideo.ISmartInfoWidget;
import com.android.jijia.tiantianVideo.InfoStreamManager;
import com.android.jijia.tiantianVideo.R;
import com.android.jijia.tiantianVideo.SmartInfoEventCallback;
import com.android.jijia.tiantianVideo.SmartInfoPage;
import com.android.jijia.tiantianVideo.SmartInfoTabStyle;
import com.android.jijia.tiantianVideo.SmartInfoWidgetParams;
import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.android.jijia.tiantianVideo.common.util.CommonUtils;
import com.android.jijia.tiantianVideo.entity.MultiChannel;
import com.android.jijia.tiantianVideo.newscard.DarkModeHelper;
import com.android.jijia.tiantianVideo.newscard.cache.AdViewCache;
import com.android.jijia.tiantianVideo.newscard.view.AbsNewsCardView;
import com.android.jijia.tiantianVideo.newscard.view.SimpleViewPager;
import com.android.jijia.tiantianVideo.newspagercard.presenter.NewsCardPagerCallback;
import com.android.jijia.tiantianVideo.newspagercard.presenter.NewsCardPagerPresenter;
import com.android.jijia.tiantianVideo.uikit.magicindicator.MagicIndicator;
import com.android.jijia.tiantianVideo.uikit.magicindicator.ViewPagerHelper;
import com.android.jijia.tiantianVideo.uikit.magicindicator.buildins.UIUtil;
import com.android.jijia.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.android.jijia.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.android.jijia.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.android.jijia.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.android.jijia.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.android.jijia.tiantianVideo.widget.NewsCardPagerErrorView;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.videoplayer.SmartAbsVideoView;

import java.util.List;

/**
 * 资讯信息流接入类
 */
public class NewsCardPagerView extends RelativeLayout implements ISmartInfoWidget, NewsCardPagerCallback {
    private static final String TAG = "NewsCardPagerView";
    /**
     * setPositionId registers with InfoStreamManager only for ids other than this one.
     */
    private static final String DEFAULT_POSITION_ID = "default";
    private MagicIndicator mMagicIndicator;
    private NewsCardPagerAdapter mPagerAdapter;
    private SimpleViewPager mViewPager;
    private NewsCardPagerErrorView mErrorView;
    private LinearLayout mViewPagerContainer;
    private View mDividerView;
    /**
     * Still false when initViews sets the error text colour; only setDarkMode changes it later.
     */
    private boolean darkMode;
    private final SmartInfoPage mSmartInfoPage;
    private String mPositionId = DEFAULT_POSITION_ID;
    private Paint mPaint = null;
    private List<String> mDebugMsg = null;
    private SmartInfoWidgetParams mWidgetParams;
    private NewsCardPagerPresenter mNewsCardPagerPresenter;
    /**
     * Kept so that initViewPagerListener can remove the previous listener before adding a new one,
     * which stops listeners from piling up on each refresh.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;
    public NewsCardPagerView(Context context, SmartInfoWidgetParams widgetParams) {
        super(context);
        inflate(context, R.layout.smart_info_news_card_pager_view_layout, this);
        mSmartInfoPage = new SmartInfoPage();
        mWidgetParams = widgetParams;
        mSmartInfoPage.setSmartInfoWidgetParams(widgetParams);
        // Created before initViews because the tab click handlers installed there report to it.
        mNewsCardPagerPresenter = new NewsCardPagerPresenter(context, this, mSmartInfoPage);
        initViews(context, widgetParams);
    }

    private void initMagicIndicator(SmartInfoTabStyle tabStyle) {
        MagicIndicator magicIndicator = (MagicIndicator) mMagicIndicator;
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // isTabFixed drives both adjust mode here and the horizontal title padding set in
        // getTitleView.
        commonNavigator.setAdjustMode(tabStyle.isTabFixed());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is read live from the pager adapter, so the navigator refresh in
                // setCardViews picks up the new card list.
                return mPagerAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int pos) {
                // Bold is toggled on select and deselect only when the style asks for a bold
                // selected tab but not always-bold text. When text is always bold, the typeface is
                // set once below and left alone.
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context) {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        DebugLogUtil.d(TAG, "onDeselected index[%d], totalCount[%d]", index, totalCount);
                        if(tabStyle.isTabTxtSelectBold() && !tabStyle.isTabTxtBold()){
                            //选中常规字体，取消bold
                            CommonUtils.setTypefaceBold(this, false);
                        }
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        DebugLogUtil.d(TAG, "onSelected index[%d], totalCount[%d]", index, totalCount);
                        if(tabStyle.isTabTxtSelectBold() && !tabStyle.isTabTxtBold()){
                            //选中加粗字体，且非默认加粗字体
                            CommonUtils.setTypefaceBold(this, true);
                        }
                    }
                };
                // The size unit and value come from the tab style, with TypedValue.COMPLEX_UNIT_SP
                // and 16 handed to the CommonUtils helpers as the alternatives.
                titleView.setTextSize(CommonUtils.getInt(tabStyle.getTabTxtSizeUnit(),
                        TypedValue.COMPLEX_UNIT_SP), CommonUtils.getFloat(tabStyle.getTabTxtSize(), 16));
                titleView.setSelectedScale(tabStyle.getTabTxtSelectScale());
                titleView.setNormalColor(tabStyle.getTabTxtColor());
                titleView.setSelectedColor(tabStyle.getTabTxtSelectColor());
                titleView.setText(mPagerAdapter.getPageTitle(pos));
                // Clicking a tab switches pages and then reports the click. If the page changes,
                // setCurrentItem also fires onPageSelected, so a tab click also reaches the
                // presenter's page-change handling.
                titleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(pos);
                        notifyTabClickStatistics(pos);
                    }
                });
                // Non-fixed tabs get 10dp of left and right padding and fixed tabs get 0. Both get
                // 4dp top and bottom and a minimum height of 40dp.
                int padding;
                if (!tabStyle.isTabFixed()) {
                    //fixed模式下，不需要考虑左右padding，自动平分
                    padding = UIUtil.dip2px(context, 10);
                }else{
                    padding = 0;
                }
                titleView.setPadding(padding, UIUtil.dip2px(context, 4),
                        padding, UIUtil.dip2px(context, 4));
                titleView.setMinimumHeight(UIUtil.dip2px(context, 40));
                if(tabStyle.isTabTxtBold()){
                    titleView.setTypeface(Typeface.DEFAULT_BOLD);
                }
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = null;
                // When the style disables the indicator, null is returned and no line indicator is
                // built.
                if(tabStyle.isIndicatorEnable()){
                    indicator = new LinePagerIndicator(context);
                    indicator.setMode(1);
                    indicator.setColors(tabStyle.getTabTxtSelectColor());
                    indicator.setLineHeight(UIUtil.dip2px(context, 3));
                }
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Runs after the navigator is set and after mViewPager exists; initViews creates the pager
        // before calling this method.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private void initViewPagerListener(){
        // Always reports index 0, whatever page is current.
        notifyUserDefaultEnterStatistics(0);
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            public long mDragBegin = 0;
            public long mDragFinish = 0;
            // mCurItem starts at 0, so the first selection treats page 0 as the page left. For
            // example, selecting page 2 sets mLastItem 0 and mCurItem 2.
            int mLastItem = mViewPager.getCurrentItem();
            int mCurItem = 0;
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int i) {
                DebugLogUtil.d(TAG, "onPageSelected:" + i);
                mLastItem = mCurItem;
                mCurItem = i;
                // Reselecting the same page is ignored.
                if (i == mLastItem) {
                    return;
                }
                // The presenter receives the index of the page being left, not the newly selected
                // one.
                mNewsCardPagerPresenter.onSelectedPageChanged(mLastItem);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // DRAGGING stamps the start and SETTLING stamps the end. IDLE reports only when
                // both stamps are set and the page changed. A programmatic setCurrentItem settles
                // without DRAGGING, so tab clicks never count as drags. Direction is 2 for a
                // higher index and 1 for a lower one; moving from page 1 to page 2 reports
                // direction 2 and index 2.
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        mDragBegin = SystemClock.elapsedRealtime();
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        mDragFinish = SystemClock.elapsedRealtime();
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (mDragBegin > 0 && mDragFinish > 0 && mLastItem != mCurItem) {
                            notifyUserDragStatistics(mDragBegin, (mCurItem > mLastItem) ? 2 : 1, mCurItem);
                        }
                        // Both stamps are cleared after each settle so the next gesture starts
                        // fresh.
                        mDragBegin = 0;
                        mDragFinish = 0;
                        break;
                    default:
                        mDragBegin = 0;
                        mDragFinish = 0;
                        break;
                }
            }
        };
        mViewPager.addOnPageChangeListener(mPageChangeListener);
    }

    private void initViews(Context context, SmartInfoWidgetParams smartInfoWidgetParams){
        SmartInfoTabStyle tabStyle = smartInfoWidgetParams.getTabStyle();

        mMagicIndicator = this.<MagicIndicator>findViewById(R.id.magicIndicator);
        mErrorView = findViewById(R.id.load_fail_container);

        DarkModeHelper.setLoadingFailTextColor(getContext(), mErrorView.getTextView(), darkMode);

        mViewPagerContainer = findViewById(R.id.view_pager_container);
        // The pager is built in code and placed in the container with height 0 and weight 1, so it
        // fills whatever space the 1px divider leaves.
        mViewPager = new SimpleViewPager(context);
        mPagerAdapter = new NewsCardPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);

        mDividerView = new View(context);
        mDividerView.setBackgroundColor(0xFFDDDDDD);

        //分割线是否在上面
        if(tabStyle.getTabGravity() == Gravity.BOTTOM){
            mViewPagerContainer.addView(mViewPager, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            mViewPagerContainer.addView(mDividerView, 1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }else{
            mViewPagerContainer.addView(mDividerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            mViewPagerContainer.addView(mViewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }

        // Must come after mViewPager and mPagerAdapter are created, because the navigator adapter
        // and the binding read both.
        initMagicIndicator(tabStyle);

        View tabLayoutView = findViewById(R.id.tabLayout);
        if(tabStyle.getTabBgDrawable() != null){
            ViewUtils.setBackground(tabLayoutView, tabStyle.getTabBgDrawable());
        }

        //设置按键与点击事件
        if(tabStyle.isSupportBtnSetting()){
            View btnSetting = findViewById(R.id.btnSetting);
            btnSetting.setVisibility(VISIBLE);
            Drawable btnIcon = getResources().getDrawable(R.drawable.smart_info_ic_setting);
            //按键图标着色
            btnIcon.setTint(Color.WHITE);
            btnSetting.setBackground(btnIcon);
            btnSetting.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback is read at click time; when it is null the click does nothing.
                    SmartInfoEventCallback callback = mWidgetParams.getSmartInfoEventCallback();
                    if(callback != null){
                        //回调事件给外部
                        callback.onClickSetting();
                    }
                }
            });
        }
    }

    /**
     * Retry handler shared by the empty and no-network pages. It calls InfoStreamManager and then
     * asks the presenter to reload the channels with a source tag.
     */
    private View.OnClickListener mRefreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mNewsCardPagerPresenter == null){
                return;
            }
            InfoStreamManager.getInstance().triggerRequest(4);
            mNewsCardPagerPresenter.onRequestRefreshChannel("refresh_channel_from_click");
        }
    };

    /**
     * 通知标签被点击统计
     *
     * @param desPage 点击跳转到的index
     */
    private void notifyTabClickStatistics(int desPage) {
        mNewsCardPagerPresenter.onTabClickStatistics(desPage);
    }

    /**
     * 通知刚进入默认标签统计
     *
     * @param currentPage 当前标签index
     */
    private void notifyUserDefaultEnterStatistics(int currentPage) {
        mNewsCardPagerPresenter.onUserDefaultEnterStatistics(currentPage);
    }

    /**
     * 通知左右拖拽页面统计
     *
     * @param dragBeginTime 拖拽发生时间
     * @param dragDirection 拖拽的方向, 1: 切换到前一页 2:切换到后一页
     * @param tabIndex      拖拽后, 新页面的index
     */
    private void notifyUserDragStatistics(long dragBeginTime, int dragDirection, int tabIndex) {
        mNewsCardPagerPresenter.onUserDragStatistics(dragBeginTime, dragDirection, tabIndex);
    }

    @Override
    public void create() {
        mNewsCardPagerPresenter.onCardCreate();
    }

    @Override
    public void destroy() {
        // Undoes the registration made in setPositionId, closes the manager's dialog, ends the
        // presenter, and then destroys the page's entry element cache.
        InfoStreamManager.getInstance().removePagerView(this);
        InfoStreamManager.getInstance().dismissDialog();
        mNewsCardPagerPresenter.onCardDestroy();
        mSmartInfoPage.getEntryElementCache().destroy();
    }

    @Override
    public int getCurrentPage() {
        return mViewPager.getCurrentItem();
    }

    public int getPageCount() {
        // Reads the count through the pager, which holds mPagerAdapter.
        return mViewPager.getAdapter().getCount();
    }

    @Override
    public String getPositionId() {
        return this.mPositionId;
    }

    public NewsCardPagerPresenter getmNewsCardPagerPresenter() {
        return mNewsCardPagerPresenter;
    }

    @Override
    public void hide() {
        // The presenter is told first, then every video player is released; pause goes through
        // here too.
        mNewsCardPagerPresenter.onInvisible();
        SmartAbsVideoView.releaseAllVideos();
    }

    @Override
    public boolean onBackPressed(boolean fromNaviBack) {
        // Active video playback gets the first chance to consume back; otherwise the presenter
        // decides, and false lets the host handle it.
        if (SmartAbsVideoView.backPress()) {
            DebugLogUtil.d(TAG, "onBackPressed SmartVideoView.backPress");
            return true;
        }
        if (mNewsCardPagerPresenter.onBackPressed(fromNaviBack)) {
            return true;
        }
        return false;
    }

    @Override
    public void onChannelInfoLoadComplete(List<MultiChannel> multiChannels) {
        // Reverses the show...View methods by bringing the pager back and hiding the error view.
        mViewPagerContainer.setVisibility(View.VISIBLE);
        mErrorView.setGone();
    }

    @Override
    public void onChannelPagerRefreshed() {
        // Each refresh installs a fresh listener, which resets selection and drag tracking and
        // reports the default entry again.
        initViewPagerListener();
    }

    @Override
    protected void onDetachedFromWindow() {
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
    public void pause() {
        DebugLogUtil.d(TAG, "onPause");
        hide();
    }

    public void releaseAllAdView() {
        AdViewCache.getInstance().releaseAllAdView();
    }

    @Override
    @Deprecated
    public void resume() {
        DebugLogUtil.d(TAG, "onResume");
        // Deprecated path that runs resumeV2 and then show.
        resumeV2();
        show();
    }

    public void resumeV2() {
    }

    @Override
    public void setCardViews(List<AbsNewsCardView> cardViews) {
        // The adapter is updated first so that the navigator reads the new count when it
        // refreshes.
        mPagerAdapter.setCards(cardViews);
        mMagicIndicator.getNavigator().notifyDataSetChanged();
        int visibility = VISIBLE;
        //频道不多于1个且无设置按键时，隐藏tab区域
        if(cardViews.size()<= 1 && !mWidgetParams.getTabStyle().isSupportBtnSetting()){
            visibility = GONE;
        }
        mMagicIndicator.setVisibility(visibility);
        mDividerView.setVisibility(visibility);
    }

    public void setDarkMode(boolean newDarkMode) {
        // The flag is stored, and the presenter and this container's background are updated to
        // match.
        this.darkMode = newDarkMode;
        mNewsCardPagerPresenter.setDarkMode(newDarkMode);
        DarkModeHelper.setCardContainerBackgroundColor(getContext(), this, newDarkMode);
    }

    @Override
    public void setPositionId(String position) {
        this.mPositionId = position;
        if (!DEFAULT_POSITION_ID.equals(position)) {
            InfoStreamManager.getInstance().addPagerView(this);
        }
    }

    public void setScrollEnable(boolean enable) {
        if (null != mViewPager) {
            mViewPager.setScrollEnable(enable);
        }
    }

    @Override
    public void show() {
        mNewsCardPagerPresenter.onVisible();
    }

    @Override
    public void showEmptyView() {
        // The empty and no-network pages offer retry through mRefreshClickListener, while the
        // loading page below does not; onChannelInfoLoadComplete restores the pager.
        mViewPagerContainer.setVisibility(View.GONE);
        mErrorView.showLoadErrorPage(mRefreshClickListener);
    }

    @Override
    public void showNoNetView() {
        mViewPagerContainer.setVisibility(View.GONE);
        mErrorView.showNetErrorPage(mRefreshClickListener);
    }

    @Override
    public void showRefreshView() {
        mViewPagerContainer.setVisibility(View.GONE);
        mErrorView.showLoadingPage();
    }

    @Override
    public void stop() {
        mNewsCardPagerPresenter.onStop();
    }

    /**
     * The flag is ignored and the call behaves like show().
     */
    @Deprecated
    public void show(boolean isForeFreshResume){
        show();
    }

    @Deprecated
    public void resume(boolean isForeFreshResume){
        // The flag is ignored and the call behaves like resume().
        resume();
    }
}
