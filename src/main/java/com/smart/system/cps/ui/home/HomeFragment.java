/*
 * Home screen with a header (search box, avatar, income figures, customer service) over a
 * three-page ViewPager holding a main widget fragment, a live widget fragment and MineFragment,
 * plus a row of three bottom tabs. The binding and all pages are built once in onCreateView.
 * onViewCreated loads user info and registers a LoginManager listener that re-renders income and
 * avatar; onDestroy unregisters it and destroys both widgets. Tab clicks move the pager through
 * switchTab, and the pager's page listener then syncs the tab highlight and header visibility, so
 * swipes and clicks both end in selectTab.
 */
package com.smart.system.cps.ui.home;

import account.user.LoginManager;
import account.user.UserInfoModel;
import app.ui.binding.HomeFragmentBinding;
import app.cps.analytics.CpsEventLogger;
import app.cps.sdk.core.util.Logger;
import cps.login.LoginHelper;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.smart.system.commonlib.FnRunnable;
import com.smart.system.commonlib.ViewUtil;
import com.smart.system.cps.R;
import com.smart.system.cps.SmartCPS;
import com.smart.system.cps.SmartCPSLiveWidget;
import com.smart.system.cps.SmartCPSLiveWidgetParams;
import com.smart.system.cps.SmartCPSMainWidget;
import com.smart.system.cps.SmartCPSMainWidgetParams;
import com.smart.system.cps.bean.UserInfoBean;
import com.smart.system.cps.ui.UiUtil;
import com.smart.system.cps.ui.activity.PlatformSearchActivity;
import com.smart.system.cps.ui.fragment.BaseFragment;
import com.smart.system.cps.ui.mine.MineFragment;
import com.smart.system.cps.ui.widget.TabItemView;

import java.util.ArrayList;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Kept across view recreation: onCreateView inflates only while this is null, so a returning
     * fragment reuses the same views and pages.
     */
    public HomeFragmentBinding binding;
    public SmartCPSMainWidget mainWidget;
    public SmartCPSLiveWidget liveWidget;
    //Tab切换文本展示
    public TabItemView[] tabItems = new TabItemView[3];

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.debug(logTag, "onCreateView %s", binding);

        // Inflation and initViews therefore run at most once per fragment instance.
        if (binding == null) {
            binding = HomeFragmentBinding.inflate(inflater, container, false);
            initViews();
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The async fetch fills the initial values; the listener registered next delivers later
        // changes.
        requestUserInfo();
        LoginManager.getInstance().addListener(userInfoListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginManager.getInstance().removeListener(userInfoListener);
        // Both widgets come from initViews and are released here together with the listener.
        mainWidget.destroy();
        liveWidget.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // No callback is passed, so refreshed data reaches this fragment only through
        // userInfoListener.
        LoginManager.getInstance().refreshUserInfo(false, true, null);
    }

    public final void initViews() {
        // The header grows by the status bar height and gets the same top padding so its content
        // sits below the status bar; e.g. a 50px header dimension with a 24px status bar gives
        // 74px height and 24px padding.
        int statusBarHeight = ViewUtil.getStatusBarHeight(getContext());

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.header.getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.smart_cps_home_header_height) + statusBarHeight;
        binding.header.setLayoutParams(layoutParams);
        binding.header.setPadding(0, statusBarHeight, 0, 0);
        binding.searchBox.setOnClickListener(this);
        binding.avatar.setOnClickListener(this);
        binding.userArea.setOnClickListener(this);
        binding.customerService.setOnClickListener(this);

        ViewUtil.setGradientDrawable(binding.searchBox, 0x7FFFFFFF, -1, -1, -1);

        binding.tabHome.setData(R.drawable.smart_cps_tab_rec_selector, "首页");
        binding.tabLive.setData(R.drawable.smart_cps_tab_live_selector, "直播间");
        binding.tabMine.setData(R.drawable.smart_cps_tab_mine_selector, "我的");

        // Only the home tab starts highlighted, matching the initial pager page 0.
        binding.tabHome.setSelected(true);

        // Array order must match page order (0 home, 1 live, 2 mine), because selectTab compares
        // these indexes to pager positions.
        tabItems[0] = binding.tabHome;
        tabItems[1] = binding.tabLive;
        tabItems[2] = binding.tabMine;

        tabItems[0].setOnClickListener(this::onHomeTabClick);
        tabItems[1].setOnClickListener(this::onLiveTabClick);
        tabItems[2].setOnClickListener(this::onMineTabClick);

        ArrayList<Fragment> fragments = new ArrayList<>();
        // Both widgets get a top margin equal to the full header height so their content starts
        // below the header.
        mainWidget = SmartCPS.createMainWidget(getContext(),
                SmartCPSMainWidgetParams.obtain()
                        .showSearchBox(false)
                        .contentTopMargin(getContext().getResources().getDimensionPixelSize(R.dimen.smart_cps_home_header_height) + statusBarHeight));
        fragments.add(mainWidget.getFragment());

        liveWidget = SmartCPS.createLiveWidget(getActivity(),
                SmartCPSLiveWidgetParams.obtain()
                        .contentTopMargin(statusBarHeight + getContext().getResources().getDimensionPixelSize(R.dimen.smart_cps_home_header_height))
        );
        fragments.add(liveWidget.getFragment());

        fragments.add(MineFragment.newInstance());

        HomePagerAdapter pagerAdapter = new HomePagerAdapter(getContext(), getChildFragmentManager(), fragments);
        // A limit equal to the page count keeps all three fragments alive rather than letting the
        // pager destroy pages far from the current one.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setCurrentItem(0);
        //页面切换时同步底部tab选中状态，并控制头部的显示
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                Logger.debug(logTag, "onPageScrollStateChanged %d", state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // Fires for swipes and for switchTab's setCurrentItem; position 2 hides the header,
            // positions 0 and 1 show it.
            @Override
            public void onPageSelected(int position) {
                Logger.debug(logTag, "onPageSelected position:%d", position);
                selectTab(position);
                binding.header.setVisibility((position == 0 || position == 1) ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void onHomeTabClick(View view) {
        switchTab(0);
    }

    private void onLiveTabClick(View view) {
        switchTab(1);
    }

    private void onMineTabClick(View view) {
        switchTab(2);
    }

    public final void switchTab(int position) {
        // Jumps without animation; tab highlighting follows from the page listener rather than
        // from this method.
        binding.viewPager.setCurrentItem(position, false);
        CpsEventLogger.logHomeTabClick(position);
    }

    public final void requestUserInfo() {
        LoginManager.getInstance().getUserInfoAsync(false, new FnRunnable<UserInfoBean>() {
            @Override
            public void call(UserInfoBean data) {
                // Null results are ignored, leaving the previous values on screen.
                if (data != null) renderUserInfo(data);
            }
        });
    }

    public final void renderUserInfo(UserInfoBean userInfoBean) {
        // Skips callbacks that arrive while the fragment has no activity, since Glide.with needs
        // one.
        if (getActivity() == null) return;

        // Both income amounts are shown through toYuanFormat with 2 decimal places.
        binding.monthIncomeText.setText(UiUtil.toYuanFormat(userInfoBean.getMonthIncome(), 2));
        binding.todayIncomeText.setText(UiUtil.toYuanFormat(userInfoBean.getTodayIncome(), 2));
        // Error and fallback both use the default avatar, covering failed loads and a null head
        // URL.
        Glide.with(getActivity())
                .load(userInfoBean.getHead())
                .apply(new RequestOptions()
                        .error(R.drawable.smart_cps_default_touxiang)
                        .fallback(R.drawable.smart_cps_default_touxiang)).into(binding.avatar);
    }

    /**
     * Created once per fragment, so the same instance added in onViewCreated can be removed in
     * onDestroy.
     */
    public UserInfoModel.UserInfoListener userInfoListener = new UserInfoModel.UserInfoListener() {
        @Override
        public void onUserInfoChanged(@Nullable UserInfoBean userInfoBean) {
            if (userInfoBean != null) {
                renderUserInfo(userInfoBean);
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v == binding.searchBox) {
            LoginHelper.loginOrPrompt(getActivity(), "search", new FnRunnable<Integer>() {
                @Override
                public void call(Integer data) {
                    // Search opens only when the login helper reports 1; any other value does
                    // nothing.
                    if (data == 1) {
                        if (getActivity() != null) {
                            PlatformSearchActivity.start(getActivity(), "HomePage", -1);
                        }
                    }
                }
            });
        } else if (v == binding.avatar || v == binding.userArea) {
            // No follow-up action is passed for avatar or user area clicks.
            LoginHelper.loginOrPrompt(getActivity(), "homePageAvatar", null);
        } else if (v == binding.customerService) {
            UiUtil.shownWxCustomerServiceDialog(getActivity());
        }
    }

    /**
     * Exactly one tab ends up selected for positions 0 to 2; any other position clears all three.
     */
    public final void selectTab(int position) {
        for (int i = 0; i < tabItems.length; i++) {
            tabItems[i].setSelected(i == position);
        }
    }

    /**
     * Serves prebuilt fragments from the list instead of creating new ones in getItem;
     * FragmentPagerAdapter asks getItem only when the fragment manager holds no fragment for that
     * position.
     */
    public static class HomePagerAdapter extends FragmentPagerAdapter {

        public ArrayList<Fragment> fragments;

        public HomePagerAdapter(Context context, FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
