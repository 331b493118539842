/*
 * Shows one shopping platform's home page: a category strip, a sort bar, a vertical list of
 * activity groups and a two-column product grid. onCreate reads the platform id from the launch
 * Intent, builds the views and fetches the home data through dataSource, and fillView fills all
 * three views from that data. Later requests go through fetchProducts: a category or sort change
 * replaces the grid, pull-to-refresh reloads the grid and the activity groups, and scrolling to
 * the end appends a page. Each product callback checks that the selected category is still the one
 * it was requested for before touching the grid, and item clicks go to detail, browser or activity
 * screens, most of them after a login prompt.
 */
package com.smart.system.cps.ui.activity;

import app.cps.analytics.CpsEventLogger;
import app.cps.analytics.ErrorCodes;
import app.ui.binding.PlatformActivityBinding;
import cps.login.LoginHelper;
import app.cps.sdk.core.ui.adapter.ActivityAdapter;
import app.cps.sdk.core.ui.adapter.OnItemClickListener;
import app.cps.sdk.core.ui.data.DataSource;
import app.cps.sdk.core.ui.home.HomeDataBean;
import app.cps.home.LoadMoreBean;
import app.cps.home.ProductAdapter;
import app.cps.sdk.core.ui.widget.LoadMoreIndicator;
import app.cps.sdk.core.ui.widget.LoadMoreScrollListener;
import app.cps.sdk.core.util.ClassUtil;
import app.cps.sdk.core.util.Logger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.smart.system.commonlib.FnRunnable;
import com.smart.system.cps.R;
import com.smart.system.cps.bean.ActivityGroupBean;
import com.smart.system.cps.bean.ActivityInfoBean;
import com.smart.system.cps.bean.CategoryBean;
import com.smart.system.cps.bean.ProductBean;
import com.smart.system.cps.ui.UiUtil;
import com.smart.system.cps.ui.home.CategoryFilterView;
import com.smart.system.cps.ui.widget.SortRadioGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Also acts as the click listener for the back button, the search button and the error view, so
 * onClick tells them apart by identity.
 */
public class PlatformActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Set once in onCreate before any view or request uses it; every fetch and log call reads
     * platformId from here.
     */
    public LaunchParams params;
    public PlatformActivityBinding binding;
    public ProductAdapter productAdapter;
    public ActivityAdapter activityAdapter;
    /**
     * Keyed by category id; an entry is put just before a load-more request and removed in its
     * callback, so at most one page request per category is pending at a time.
     */
    public HashMap<Integer, Boolean> loadingMap = new HashMap<>();
    public DataSource dataSource = new DataSource();
    /**
     * Cached last value so setHeaderTransparent repaints the header only when the scrolled/at-top
     * state flips, not on every scroll event.
     */
    public boolean headerTransparent = false;
    /**
     * One shared instance handed to UiUtil.addLoadMoreBean by every full replacement of the
     * product list (fillView, filter change, pull refresh), so the grid keeps the same load-more
     * item across reloads.
     */
    public LoadMoreBean loadMoreHolder = new LoadMoreBean();

    /**
     * The extras written here are the same keys that LaunchParams.fromIntent reads back.
     */
    public static void start(Activity activity, String from, int platform){
        activity.startActivity(new Intent().setClass(activity, PlatformActivity.class)
                .putExtra("platform", platform)
                .putExtra("from", from));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtil.setStatusBarColor(this, Color.WHITE, UiUtil.getColor(R.color.smart_cps_bg_color), true);
        binding = PlatformActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must come before initViews and loadBaseData, which both read params.platformId.
        params = LaunchParams.fromIntent(getIntent());

        initViews();
        // With false no cached home data is looked up, so the full-screen loading state is always
        // shown until the first response.
        loadBaseData(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a detail or search screen logs another exposure.
        CpsEventLogger.logPlatformPageExposure(params.from, params.platformId);
    }

    @Override
    public void onClick(View v) {
        // errorView is also handed this activity when loadBaseData shows its empty state, so
        // tapping it here retries the home load.
        if(v == binding.errorView){
            loadBaseData(false);
        }else if(v == binding.backButton){
            finish();
        }else if(v == binding.searchButton){
            PlatformSearchActivity.start(getActivity(),
                    CpsEventLogger.getPageName(params.platformId),
                    params.platformId);
        }
    }

    /**
     * With localFirst true, cached home data for the platform is drawn at once and the network
     * result then redraws over it; without a cache the loading state covers the page until the
     * callback.
     */
    public final void loadBaseData(boolean localFirst){
        Logger.info(TAG, "loadBaseData <START> localFirst[%s]", localFirst);
        // Declared final because the fetch callback below branches on whether a cache was shown.
        final HomeDataBean cached = localFirst? dataSource.getCached(params.platformId) : null;
        if(cached != null){
            Logger.info(TAG, "loadBaseData 存在本地数据");
            fillView(cached, true);
        }else{
            binding.errorView.showLoading();
        }

        dataSource.fetchHome(params.platformId, true, new FnRunnable<HomeDataBean>() {
            @Override
            public void call(HomeDataBean data) {
                // Both categories and products must be non-empty; either one empty counts as
                // invalid data.
                if(ClassUtil.isEmpty(data.getCategories()) || ClassUtil.isEmpty(data.getProducts())){
                    Logger.info(TAG, "loadBaseData <END> 数据不合法");
                    // Only when nothing was drawn from cache does the user see the empty-state
                    // message; if cached data is on screen it stays visible.
                    if(cached == null){
                        binding.errorView.showError("商品还未上架，请耐心等待", R.drawable.smart_cps_img_listempty, PlatformActivity.this);
                    }else{
                        // 累加本地首个分类的加载计数
                        CategoryBean lastCategory = ClassUtil.getItem(cached.categories, 0);
                        dataSource.getLoadState(lastCategory.getCategoryId(), 0, null).count++;
                    }
                }else{
                    Logger.info(TAG, "loadBaseData <END> 数据OK");
                    fillView(data, false);
                    // hideLoading is only needed when showLoading ran, which is exactly the
                    // no-cache case.
                    if(cached == null){
                        binding.errorView.hideLoading();
                    }
                }
            }
        });
    }

    public final String getPlatformKey(){
        return CpsEventLogger.getPageName(params.platformId);
    }

    public final void initViews(){
        binding.titleText.setText(UiUtil.getPlatformName(params.platformId));
        binding.backButton.setOnClickListener(this);
        binding.searchButton.setOnClickListener(this);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                handlePullRefresh(refreshLayout);
            }
        });

        activityAdapter = new ActivityAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.activityRecyclerView.setLayoutManager(layoutManager);
        binding.activityRecyclerView.setAdapter(activityAdapter);

        // Two columns; GAP_HANDLING_NONE keeps items from being shuffled between columns while
        // scrolling.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        productAdapter = new ProductAdapter(getContext());
        binding.productRecyclerView.setLayoutManager(gridLayoutManager);
        binding.productRecyclerView.setAdapter(productAdapter);

        binding.categoryView.setOnSearchTypeChangedListener(new CategoryFilterView.OnSearchTypeChangedListener() {
            @Override
            public void onCategorySelected(CategoryBean category) {
                // Picking a new category clears any sort choice, so the request below always
                // starts with searchType 0 and no order type.
                binding.sortRadioGroup.reset();
                binding.sortRadioGroup.setVisibility(category.getShowFilter() == 1 ? View.VISIBLE : View.GONE);
                handleOnFilterCaseChanged(category, 0, null);
            }
        });

        binding.sortRadioGroup.setOnSearchTypeChangedListener(new SortRadioGroup.OnSearchTypeChangedListener() {
            @Override
            public void onSortTypeChanged(int searchType, Integer orderType) {
                // Keeps the current category and only swaps the sort, reloading the grid from its
                // first page.
                final CategoryBean category = binding.categoryView.getSelectedCategory();
                handleOnFilterCaseChanged(category, searchType, orderType);
            }
        });

        // Load-more requests come from this listener reaching the end of the grid.
        binding.productRecyclerView.addOnScrollListener(new LoadMoreScrollListener(binding.productRecyclerView) {
            public int scrollY = 0;
            @Override
            public void onLoadMore() {
                Logger.info(PlatformActivity.this.TAG, "onLoadMore");
                loadMore();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollY is a running sum of dy, so it returns to 0 only when the user scrolls
                // back by the same amount; e.g. +120 then -120 gives 0 and the header goes back to
                // its at-top state.
                scrollY += dy;
                setHeaderTransparent(scrollY > 0);
            }
        });

        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position, boolean longClick) {
                handleItemClick(data);
            }
        });

        activityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position, boolean longClick) {
                handleItemClick(data);
            }
        });
    }

    /**
     * Appends one further page for the selected category and sort; the three values are captured
     * now so the callback can tell whether the user changed them while it was pending.
     */
    public final void loadMore(){
        final CategoryBean category = binding.categoryView.getSelectedCategory();
        final int reqSearchType = binding.sortRadioGroup.getSearchType();
        final Integer reqOrderType = binding.sortRadioGroup.getOrderType();
        Logger.info(TAG, "loadMore <START> reqCategory:%s", category);
        // Nothing is selected before the home data has filled the category view, so there is
        // nothing to page yet.
        if(category == null){
            return;
        }

        // 防止重复加载
        boolean isLoading = ClassUtil.isTrue(loadingMap.get(category.getCategoryId()), false);
        if(isLoading){
            Logger.info(TAG, "loadMore 正在请求... return");
            return;
        }
        // Must be set before the request starts so a second scroll event during the request hits
        // the early return above.
        loadingMap.put(category.getCategoryId(), true);

        final LoadMoreIndicator indicator = productAdapter.getLoadMoreIndicator();
        if(indicator != null){
            indicator.showLoading();
        }
        dataSource.fetchProducts(params.platformId, category, reqSearchType,
                reqOrderType, false, false, new FnRunnable<DataSource.DataResult>() {
                    @Override
                    public void call(DataSource.DataResult result) {
                        // Cleared before any other check so that a failed or outdated page still
                        // lets the next scroll retry.
                        loadingMap.remove(category.getCategoryId());

                        boolean success = (result.getCode() == ErrorCodes.SUCCESS);
                        if(indicator != null){
                            indicator.showMessage("加载" + (success? "成功" : "失败, 请上拉重试"));
                        }
                        // Compared by reference: if the user switched category or sort while
                        // loading, the page is dropped.
                        boolean idBinging = category == binding.categoryView.getSelectedCategory()
                                && reqSearchType == binding.sortRadioGroup.getSearchType()
                                && Objects.equals(reqOrderType, binding.sortRadioGroup.getOrderType());
                        Logger.info(TAG, "loadMore <END> idBinging:%s", idBinging);
                        // A failure only changes the indicator text; the grid keeps its current
                        // items so the user can pull up again to retry.
                        if(idBinging && success){
                            productAdapter.appendData(result.getData());
                        }
                    }
                });
    }

    /**
     * Clears the grid and reloads it from the first page for the given category and sort; called
     * on category selection and on sort change.
     */
    public void handleOnFilterCaseChanged(final CategoryBean category, int searchType, Integer orderType){
        Logger.info(TAG, "handleOnFilterCaseChanged <START> reqCategory:%s, searchType[%s], orderType[%s]",
                category.categoryName, UiUtil.searchTypeToString(searchType), UiUtil.orderTypeString(orderType));
        // The selection flag on categoryView is set for the duration of the request and cleared
        // first thing in the callback, whatever the result.
        binding.categoryView.setItemSelected(true, "handleOnFilterCaseChanged");
        binding.productErrorView.showLoading();
        // Emptying the grid first stops the old category's products from showing under the new
        // filter while loading.
        productAdapter.setData(null);
        dataSource.fetchProducts(params.platformId, category, searchType, orderType,
                false, true, new FnRunnable<DataSource.DataResult>() {
                    @Override
                    public void call(DataSource.DataResult result) {
                        binding.categoryView.setItemSelected(false, "handleOnFilterCaseChanged");
                        boolean success = (result.getCode() == ErrorCodes.SUCCESS);
                        // Only the category is compared here; a response for a category the user
                        // has already left is dropped and neither fills nor empties the grid.
                        boolean idBinging = category == binding.categoryView.getSelectedCategory();
                        Logger.info(TAG, "handleOnFilterCaseChanged <END> idBinging:%s", idBinging);
                        if(idBinging){
                            if(success){
                                List<Object> data = UiUtil.addLoadMoreBean(result.getData(), loadMoreHolder);
                                productAdapter.setData(data);
                                ClassUtil.scrollTo(binding.productRecyclerView, 0);
                            }else{
                                productAdapter.setData(null);
                            }
                        }
                        // Runs for every response, including outdated ones, so the loading overlay
                        // never stays up.
                        binding.productErrorView.hideLoading();
                    }
                });
    }

    /**
     * Reloads the first page of the selected category with its current sort and, independently,
     * the activity groups; the two responses may arrive in either order.
     */
    public final void handlePullRefresh(final RefreshLayout refreshLayout){
        final CategoryBean category = binding.categoryView.getSelectedCategory();
        int reqSearchType = binding.sortRadioGroup.getSearchType();
        Integer reqOrderType = binding.sortRadioGroup.getOrderType();
        // The refresh spinner must still be stopped when there is nothing to reload, or it would
        // stay on screen.
        if(category == null){
            refreshLayout.finishRefresh();
            return;
        }
        Logger.info(TAG, "handlePullRefresh <START> reqCategory:%s, searchType[%d], orderType[%s]",
                category.categoryName, reqSearchType, reqOrderType);
        binding.categoryView.setItemSelected(true, "handlePullRefresh");
        // The three fetchProducts callers differ only in the two flags: pull refresh passes
        // true,false, load-more false,false and a filter change false,true.
        dataSource.fetchProducts(params.platformId, category, reqSearchType, reqOrderType, true, false, new FnRunnable<DataSource.DataResult>() {
            @Override
            public void call(DataSource.DataResult result) {
                binding.categoryView.setItemSelected(false, "handlePullRefresh");
                refreshLayout.finishRefresh();
                boolean success = (result.getCode() == ErrorCodes.SUCCESS);
                boolean idBinging = category == binding.categoryView.getSelectedCategory();
                Logger.info(TAG, "handlePullRefresh <END> idBinging:%s", idBinging);
                if(idBinging && success){
                    List<Object> data = UiUtil.addLoadMoreBean(result.getData(), loadMoreHolder);
                    productAdapter.setData(data);
                    binding.productRecyclerView.smoothScrollToPosition(0);
                }
            }
        });

        // A null result leaves the current activity list as it is; otherwise unsupported entries
        // are removed before display.
        dataSource.fetchActivityGroups(params.platformId, true, new FnRunnable<List<ActivityGroupBean>>() {
            @Override
            public void call(List<ActivityGroupBean> activityGroups) {
                if(activityGroups != null){
                    UiUtil.removeNotSupportedActivityInfo(activityGroups);
                    activityAdapter.setData(activityGroups);
                }
            }
        });
    }

    /**
     * Shared by the cached and network paths of loadBaseData; fromCache is only used in the log
     * lines.
     */
    public final void fillView(HomeDataBean data, boolean fromCache){
        Logger.info(TAG, "fillView [%s], %s", fromCache, data.getCategories());

        binding.categoryView.fillCategories(data.getCategories());
        // The sort bar's visibility follows the first category, since that is the one the category
        // view starts on; with no categories it is hidden.
        CategoryBean lastCategory = ClassUtil.getItem(data.getCategories(), 0);
        binding.sortRadioGroup.setVisibility((lastCategory != null && lastCategory.getShowFilter() == 1) ?
                View.VISIBLE : View.GONE);

        List<ActivityGroupBean> activityGroups = data.getActivityGroups();
        // An empty or missing activity list does not clear the adapter, so activity groups already
        // on screen stay.
        if(!ClassUtil.isEmpty(activityGroups)){
            UiUtil.removeNotSupportedActivityInfo(activityGroups);
            Logger.info(TAG, "fillView [%s], %s", fromCache, activityGroups);
            activityAdapter.setData(activityGroups);
        }

        List<Object> products = UiUtil.addLoadMoreBean(data.getProducts(), loadMoreHolder);
        Logger.info(TAG, "fillView [%s], %s", fromCache, products);
        productAdapter.setData(products);
    }

    public final void setHeaderTransparent(boolean transparent){
        // The header gets a white background once the grid has scrolled (transparent is true) and
        // goes back to transparent at the top.
        if(headerTransparent != transparent){
            headerTransparent = transparent;
            if(headerTransparent){
                binding.stickyHeader.setBackgroundColor(Color.WHITE);
            }else{
                binding.stickyHeader.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Routes a tapped item from either adapter; objects of any other type are ignored.
     */
    public final void handleItemClick(final Object data){
        if(data instanceof ActivityInfoBean){
            final ActivityInfoBean act = (ActivityInfoBean)data;
            Logger.info(TAG, "handleItemClick %s", act);
            // Activity type 1 opens the transition screen and type 4 opens product detail, both
            // only after login returns 1; type 3 opens a web page and type 2 a custom activity
            // screen, both without login.
            if(act.getType() == 1){
                LoginHelper.loginOrPrompt(getActivity(), "clickTransitionAct", new FnRunnable<Integer>() {
                    @Override
                    public void call(Integer loginResult) {
                        if(loginResult == 1){
                            TransitionActActivity.start(getActivity(), act, getPlatformKey());
                        }
                    }
                });
            }else if(act.getType() == 3){
                // The web page uses the activity's own platform, not this page's platformId.
                PlatformBrowserActivity.start(getActivity(), act.getH5Url(), act.getTitle(), act.getPlatform());
            }else if(act.getType() == 4){
                LoginHelper.loginOrPrompt(getActivity(), "clickProductAct", new FnRunnable<Integer>() {
                    @Override
                    public void call(Integer loginResult) {
                        if(loginResult == 1){
                            ProductBean productBean = UiUtil.newProductBean(act.getProductId(), act.getPlatform(), act.getProductExt());
                            Integer activityId = act.getActivityId();
                            String from = getPlatformKey();
                            ProductDetailActivity.start(getActivity(), productBean, activityId, from, 1);
                        }
                    }
                });
            }else if(act.getType() == 2){
                CustomActActivity.start(getActivity(), act, getPlatformKey());
            }else {
                // Any other activity type gets only this upgrade prompt.
                Toast.makeText(getContext(), "当前版本较低，请去应用商店升级到APP最新版本", Toast.LENGTH_LONG).show();
            }
            // Logged for every activity tap right after the branch above, whether or not login
            // later succeeds or a screen opens.
            CpsEventLogger.logActivityClick(act);
        }else if(data instanceof ProductBean){
            // A product opens detail only when login returns 1, and its click is logged only in
            // that case, unlike the activity branch.
            LoginHelper.loginOrPrompt(getActivity(), "clickProduct", new FnRunnable<Integer>() {
                @Override
                public void call(Integer loginResult) {
                    if(loginResult == 1){
                        ProductBean product = (ProductBean)data;
                        ProductDetailActivity.start(getActivity(), product,
                                null, getPlatformKey(), 2);
                        CpsEventLogger.logProductClick(product, getPlatformKey(), null);
                    }
                }
            });
        }
    }

    /**
     * Launch arguments read from the Intent that started this page.
     */
    public static class LaunchParams {
        public int platformId;
        public String from;

        public static LaunchParams fromIntent(Intent intent){
            LaunchParams params = new LaunchParams();
            // Falls back to platform 1 when the extra is missing; from stays null in that case.
            params.platformId = intent.getIntExtra("platform", 1);
            params.from = intent.getStringExtra("from");
            return params;
        }
    }
}
