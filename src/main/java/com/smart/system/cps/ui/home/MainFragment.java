/*
 * Builds the home feed screen in code: an optional search box above a frame that stacks a
 * pull-to-refresh two-column product grid under a loading/error cover. When the view is created it
 * shows cached home data at once, or the loading cover if there is none, and then always asks for
 * fresh data. Every answer that has content goes through render, which also records the first
 * category for paging. Scrolling near the end calls loadMore, which appends that category's
 * products, with a flag allowing one request at a time. Grid taps go to handleItemClick, which
 * puts most destinations behind a login prompt.
 */
package com.smart.system.cps.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.smart.system.commonlib.FnRunnable;
import com.smart.system.commonlib.ObjectStore;
import com.smart.system.cps.R;
import com.smart.system.cps.SmartCPSMainWidgetParams;
import com.smart.system.cps.bean.ActivityInfoBean;
import com.smart.system.cps.bean.CategoryBean;
import com.smart.system.cps.bean.ProductBean;
import com.smart.system.cps.ui.UiUtil;
import com.smart.system.cps.ui.activity.CustomActActivity;
import com.smart.system.cps.ui.activity.PlatformBrowserActivity;
import com.smart.system.cps.ui.activity.PlatformSearchActivity;
import com.smart.system.cps.ui.activity.ProductDetailActivity;
import com.smart.system.cps.ui.activity.TransitionActActivity;
import com.smart.system.cps.ui.fragment.BaseFragment;
import com.smart.system.cps.ui.search.SearchBoxView;
import com.smart.system.cps.ui.widget.CommonErrorView;
import com.smart.system.cps.ui.widget.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.cps.analytics.CpsEventLogger;
import app.cps.analytics.ErrorCodes;
import app.cps.home.HomeData;
import app.cps.home.HomePresenter;
import app.cps.home.LoadMoreBean;
import app.cps.home.ProductAdapter;
import app.cps.sdk.core.ui.widget.LoadMoreIndicator;
import app.cps.sdk.core.ui.widget.LoadMoreScrollListener;
import app.cps.sdk.core.util.ClassUtil;
import cps.login.LoginHelper;

/**
 * The home product feed (platform 9): activity groups, then the first category's products page by
 * page; cached data shows first, pull-to-refresh reloads.
 */
public class MainFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the id that onCreateView looks up in
     * ObjectStore.
     */
    public static final String ARG_WIDGET_ID = "widgetId";

    public HomePresenter presenter = new HomePresenter();
    public ProductAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public CommonErrorView errorView;
    public MyRecyclerView recyclerView;
    /**
     * Set by render from the first category of the data it shows; while null, loadMore does
     * nothing.
     */
    public CategoryBean category;
    /**
     * The same instance is handed to UiUtil.addLoadMoreBean on every render, so each rebuilt list
     * reuses it.
     */
    public final LoadMoreBean loadMoreBean = new LoadMoreBean();
    /**
     * True while a category page request is running. loadMore sets it, and its callback clears it
     * whatever the result.
     */
    private boolean loadingMore;

    public static MainFragment newInstance(String widgetId) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_WIDGET_ID, widgetId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment must be created through newInstance, because getArguments() is used without
        // a null check. A missing entry, or one of another type, falls back to
        // SmartCPSMainWidgetParams.obtain(), so params is never null.
        Object stored = ObjectStore.getInstance().get(getArguments().getString(ARG_WIDGET_ID));
        SmartCPSMainWidgetParams params = stored instanceof SmartCPSMainWidgetParams ? (SmartCPSMainWidgetParams) stored : SmartCPSMainWidgetParams.obtain();
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, params.contentTopMargin, 0, 0);
        root.setBackgroundResource(R.color.smart_cps_bg_color);
        if (params.showSearchBox) {
            SearchBoxView searchBox = new SearchBoxView(getContext(), null);
            // The search page opens only when LoginHelper reports 1. The activity is checked again
            // inside the callback before it is used.
            searchBox.setOnClickListener(v -> LoginHelper.loginOrPrompt(getActivity(), "search", new FnRunnable<Integer>() {
                @Override
                public void call(Integer result) {
                    if (result == 1 && getActivity() != null) {
                        PlatformSearchActivity.start(getActivity(), "HomePage", -1);
                    }
                }
            }));
            root.addView(searchBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        FrameLayout content = new FrameLayout(getContext());
        refreshLayout = new SmartRefreshLayout(getContext());
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        // Paging comes from the scroll listener below, so the refresh layout's own load-more
        // footer is switched off.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = new MyRecyclerView(getContext());
        // GAP_HANDLING_NONE stops the staggered layout manager from moving items around to close
        // column gaps while scrolling.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ProductAdapter(getContext());
        adapter.setOnItemClickListener((view, data, position, longClick) -> handleItemClick(data));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(recyclerView) {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        refreshLayout.setRefreshContent(recyclerView);
        // Pull-to-refresh always forces a reload; loadHome's callback ends the refresh animation.
        refreshLayout.setOnRefreshListener(layout -> loadHome(true));
        errorView = new CommonErrorView(getContext());
        errorView.setBackgroundResource(R.color.smart_cps_bg_color);
        content.addView(refreshLayout);
        // Added after refreshLayout, so inside the FrameLayout it draws on top and covers the list
        // while it is visible.
        content.addView(errorView);
        // Height 0 with weight 1 gives the content all the height left below the search box.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached data is rendered at once and the cover appears only without a cache.
        // loadHome(false) runs either way, and a non-empty answer then replaces the cached list.
        HomeData cached = presenter.loadCachedHomeData();
        if (cached != null) {
            render(cached);
        } else {
            errorView.showLoading();
        }
        loadHome(false);
        CpsEventLogger.logHomePageExposure("HomePage");
    }

    /**
     * Called with false on first show, and with true on pull-to-refresh and on retry from the
     * error cover.
     */
    public final void loadHome(boolean force) {
        presenter.loadHomeData(force, new FnRunnable<HomeData>() {
            @Override
            public void call(HomeData data) {
                // Finishing the refresh first stops the header on every outcome, including the
                // empty-data return below.
                refreshLayout.finishRefresh();
                // An answer without categories or products leaves the list untouched. The error
                // cover appears only if the adapter is empty, so a refresh that fails over cached
                // items keeps those items visible. Tapping the cover shows loading and forces a
                // reload.
                if (ClassUtil.isEmpty(data.categories) || ClassUtil.isEmpty(data.getProducts())) {
                    if (adapter.getItemCount() == 0) {
                        errorView.showError("商品还未上架，点击重试", R.drawable.smart_cps_img_listempty, v -> {
                            errorView.showLoading();
                            loadHome(true);
                        });
                    }
                    return;
                }
                render(data);
            }
        });
    }

    private void render(HomeData data) {
        errorView.hide();
        // loadMore pages through this single category only.
        category = ClassUtil.getItem(data.categories, 0);
        List<Object> items = new ArrayList<>();
        if (data.activityGroups != null) {
            // Unsupported entries are removed from data.activityGroups itself. Activity groups
            // then come first, followed by the converted products with the load-more item.
            UiUtil.removeNotSupportedActivityInfo(data.activityGroups);
            items.addAll(data.activityGroups);
        }
        items.addAll(UiUtil.addLoadMoreBean(UiUtil.convert(data.getProducts()), loadMoreBean));
        // setData replaces the whole list, so every render, cached or fresh, drops the pages that
        // loadMore had appended.
        adapter.setData(items);
    }

    public final void loadMore() {
        // The flag makes repeated load-more triggers start only one request. Before the first
        // render with categories there is nothing to page.
        if (loadingMore || category == null) {
            return;
        }
        loadingMore = true;
        LoadMoreIndicator indicator = adapter.getLoadMoreIndicator();
        indicator.showLoading();
        presenter.loadProductsByCategory(category, 0, null, false, false, new FnRunnable<HomePresenter.ProductResult>() {
            @Override
            public void call(HomePresenter.ProductResult result) {
                loadingMore = false;
                // Only ErrorCodes.SUCCESS appends. Any other code shows the retry text in the
                // indicator, and because loadingMore is already cleared, the next scroll to the
                // end tries again.
                boolean success = result.getError() == ErrorCodes.SUCCESS;
                indicator.showResult(success ? null : "加载失败，请上滑重试");
                if (success) {
                    adapter.appendData(result.getProducts());
                }
            }
        });
    }

    /** Activities route by type as on the platform page; products open their detail. */
    public final void handleItemClick(Object data) {
        // Taken once and captured by the login callbacks below, which then use it without checking
        // it again.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (data instanceof ActivityInfoBean) {
            ActivityInfoBean act = (ActivityInfoBean) data;
            // Every activity tap is logged here, before any login prompt. Products are logged only
            // after login succeeds.
            CpsEventLogger.logActivityClick(act);
            // Types 1 and 4 require login first. Types 2 and 3 open directly, and any other type
            // only shows the upgrade toast below.
            if (act.getType() == 1 || act.getType() == 4) {
                LoginHelper.loginOrPrompt(activity, act.getType() == 1 ? "clickTransitionAct" : "clickProductAct", new FnRunnable<Integer>() {
                    @Override
                    public void call(Integer result) {
                        if (result != 1) {
                            return;
                        }
                        if (act.getType() == 1) {
                            TransitionActActivity.start(activity, act, "HomePage");
                        } else {
                            // Type 4 builds a ProductBean from the activity's product fields.
                            // Unlike a plain product tap, it passes the activity id and 1 as the
                            // last argument.
                            ProductDetailActivity.start(activity, UiUtil.newProductBean(act.getProductId(), act.getPlatform(), act.getProductExt()),
                                    act.getActivityId(), "HomePage", 1);
                        }
                    }
                });
            } else if (act.getType() == 2) {
                CustomActActivity.start(activity, act, "HomePage");
            } else if (act.getType() == 3) {
                PlatformBrowserActivity.start(activity, act.getH5Url(), act.getTitle(), act.getPlatform());
            } else {
                Toast.makeText(activity, "当前版本较低，请去应用商店升级到APP最新版本", Toast.LENGTH_LONG).show();
            }
        } else if (data instanceof ProductBean) {
            ProductBean product = (ProductBean) data;
            // The detail page opens and the click is logged only when login returns 1. Otherwise
            // the tap has no effect.
            LoginHelper.loginOrPrompt(activity, "clickProduct", new FnRunnable<Integer>() {
                @Override
                public void call(Integer result) {
                    if (result == 1) {
                        ProductDetailActivity.start(activity, product, null, "HomePage", 2);
                        CpsEventLogger.logProductClick(product, "HomePage", null);
                    }
                }
            });
        }
    }
}
