/*
 * Shows one platform's product search results in a two-column staggered grid, with a sort
 * selector, an error/empty view and paging triggered by scrolling. A fresh search, a sort change
 * and a load-more each call the card's SearchRepository with the provider's current key word, the
 * platform type and the sort group's settings. The first two replace the adapter's data, while
 * load-more appends to it. Each success callback rereads the provider's key word and ignores or
 * blanks the result if the user has since moved to another word. pendingKeyWords and lastKeyWords
 * together stop repeat searches for a word that is in flight or already shown.
 */
package com.smart.system.cps.ui.search;

import app.cps.sdk.core.config.AppConfig;
import app.ui.binding.CardViewBinding;
import app.cps.sdk.core.ui.adapter.OnItemClickListener;
import app.cps.home.ProductAdapter;
import app.cps.home.LoadMoreBean;
import app.cps.sdk.core.util.Logger;
import app.cps.sdk.core.ui.search.KeyWordProvider;
import app.cps.sdk.core.ui.search.SearchRepository;
import app.cps.sdk.core.ui.widget.LoadMoreScrollListener;
import app.cps.sdk.core.ui.widget.LoadMoreIndicator;
import app.cps.sdk.core.util.Callback2;
import app.cps.sdk.core.util.ClassUtil;
import app.cps.analytics.ApiError;
import app.cps.analytics.ErrorCodes;
import app.cps.analytics.CpsEventLogger;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.smart.system.cps.R;
import com.smart.system.cps.bean.ProductBean;
import com.smart.system.cps.ui.UiUtil;
import com.smart.system.cps.ui.activity.ProductDetailActivity;
import com.smart.system.cps.ui.widget.SortRadioGroup;

import java.util.List;
import java.util.Locale;

/**
 * 负责渲染一个平台卡片 & 滑动加载（PlatformCardView）
 */
public class PlatformCardView extends RelativeLayout implements View.OnClickListener {
    /**
     * Built once in the constructor from the config's name and platform type, so log lines from
     * several cards can be told apart.
     */
    public final String logTag;

    public CardViewBinding binding;
    public KeyWordProvider keyWordProvider;
    public AppConfig searchConfig;
    /**
     * Each card owns its own repository, built on the same key word provider the card reads from.
     */
    public final SearchRepository searchRepository;
    public ProductAdapter adapter;
    public StaggeredGridLayoutManager layoutManager;

    /**
     * 正在搜索的搜索词
     */
    public String pendingKeyWords;

    /**
     * The same instance is passed to UiUtil.addLoadMoreBean on every full reload, both in search
     * and in handleSortTypeChanged.
     */
    public LoadMoreBean loadMoreBean = new LoadMoreBean();

    /**
     * 上次搜索成功的搜索词
     */
    public String lastKeyWords;

    public PlatformCardView(Context context, AppConfig searchApp, KeyWordProvider keyWordProvider) {
        super(context);
        // For example, a config named "A" with platform type 3 gives the tag
        // "PlatformCardView-A-3".
        logTag = String.format(Locale.getDefault(), "PlatformCardView-%s-%d", searchApp.getName(), searchApp.getPlatformType());
        this.searchConfig = searchApp;
        this.keyWordProvider = keyWordProvider;
        // The layout must be inflated before initView runs, because initView reads recyclerView
        // and sortRadioGroup from the binding.
        binding = CardViewBinding.inflate(LayoutInflater.from(context), this);
        searchRepository = new SearchRepository(keyWordProvider);
        initView();
    }


    public final void initView() {
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps the layout manager from moving items between the two columns to
        // close gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        adapter = new ProductAdapter(getContext());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring on updates.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.addOnScrollListener(new LoadMoreScrollListener(binding.recyclerView) {
            @Override
            public void onLoadMore() {
                // The scroll listener calls this when it decides the list has reached its end, and
                // each call starts one more page request.
                loadMore();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position, boolean isAd) {
                // Only product items open the detail page and are logged; clicks on other item
                // types do nothing.
                if (data instanceof ProductBean) {
                    ProductBean product = (ProductBean) data;
                    ProductDetailActivity.start(getContext(), product, null, "SearchPage", 3);
                    CpsEventLogger.logProductClick(product, "searchPage", null);
                }
            }
        });

        binding.sortRadioGroup.setOnSearchTypeChangedListener(new SortRadioGroup.OnSearchTypeChangedListener() {
            @Override
            public void onSearchTypeChanged(int searchType, Integer orderType) {
                // A sort change reloads the whole list for the current word before the click is
                // logged.
                handleSortTypeChanged(searchType, orderType);
                CpsEventLogger.logSortTypeClick("searchPage", null, null, searchType, orderType);
            }
        });
    }

    public final void loadMore() {
        // The key word and the sort settings are captured here, so the callbacks compare against
        // the word as it was when the request started.
        final String keyWord = keyWordProvider.getKeyWord();
        final int searchType = binding.sortRadioGroup.getSearchType();
        final Integer orderType = binding.sortRadioGroup.getOrderType();
        Logger.log(logTag, "loadMore <START> searchType:%s, orderType[%s], curKeyWord[%s]",
                UiUtil.searchTypeToString(searchType), UiUtil.orderTypeString(orderType), keyWord);

        // With no key word, the method returns before any loading indicator is shown or the sort
        // group is marked busy.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }


        //加载更多，显示加载的动画效果
        final LoadMoreIndicator indicator = adapter.getLoadMoreIndicator();
        // The adapter may have no indicator, so every use of it below is null-checked.
        if (indicator != null) {
            indicator.showLoading();
        }

        // The timestamp makes the tag unique per call, so the setLoading(false, tag) calls in the
        // callbacks pair with this call's own setLoading(true, tag).
        final String requestTag = "loadMore" + System.currentTimeMillis();
        binding.sortRadioGroup.setLoading(true, requestTag);
        // Passes false as the fifth argument, where the two full reloads pass true.
        searchRepository.search(keyWord, searchConfig.getPlatformType(), orderType, searchType, false, new Callback2<List<ProductBean>>() {
            @Override
            public void onSuccess(List<ProductBean> list) {
                binding.sortRadioGroup.setLoading(false, requestTag);
                final String currentKeyWord = keyWordProvider.getKeyWord();
                Logger.log(logTag, "loadMore <END> 最新词:%s, 搜索词:%s", currentKeyWord, keyWord);

                // A page that arrives after the user switched words is dropped, and the indicator
                // is cleared with null instead of showing a result.
                if (keyWord.equals(currentKeyWord)) {
                    if (indicator != null) {
                        indicator.showResult("加载成功");
                    }
                    adapter.addData(list);
                } else {
                    if (indicator != null) {
                        indicator.showResult(null);
                    }

                }
            }

            @Override
            public void onError(ApiError error) {
                // The sort group's loading state is cleared on every error path, whatever the key
                // word is now.
                binding.sortRadioGroup.setLoading(false, requestTag);
                final String currentKeyWord = keyWordProvider.getKeyWord();
                if (keyWord.equals(currentKeyWord)) {
                    if (indicator != null) {
                        indicator.showResult("加载失败，请上滑重试");
                    }
                } else {
                    if (indicator != null) {
                        indicator.showResult(null);
                    }
                }
            }
        });
    }


    /**
     * 清空UI上的数据
     */
    public void clearResults() {
        // lastKeyWords is reset so searching the same word again goes through; pendingKeyWords is
        // left as it is.
        lastKeyWords = null;
        // The sort group stays invisible until a later successful search makes it visible again.
        adapter.clear();
        binding.errorView.hide();
        binding.sortRadioGroup.setVisibility(INVISIBLE);
    }

    /**
     * 重新搜索
     */
    public void search(final String keyWords) {
        Logger.log(logTag, "handleSearch keyWords[%s]", keyWords);
        // A null or empty word shows a toast and changes no state.
        if (TextUtils.isEmpty(keyWords)) {
            Toast.makeText(getContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }

        // The same word as the last successful search is not requested again; clearResults resets
        // lastKeyWords to allow a repeat.
        if (keyWords.equals(lastKeyWords)) {
            Logger.log(logTag, "handleSearch 与上次搜索同一个词 & return");
            return;
        }

        // A request for this exact word is already in flight, so a second one is skipped.
        if (keyWords.equals(pendingKeyWords)) {
            Logger.log(logTag, "handleSearch 正在请求这个词[%s] & return", keyWords);
            return;
        }
        // Set before the request and cleared in both callbacks, which is what lets the check above
        // block duplicates.
        pendingKeyWords = keyWords;
        binding.errorView.showLoading();
        // The sort group is reset before its values are read, so a new word always starts with the
        // group's default sort.
        binding.sortRadioGroup.reset();
        adapter.clear();

        final int searchType = binding.sortRadioGroup.getSearchType();
        final Integer orderType = binding.sortRadioGroup.getOrderType();

        Logger.log(logTag, "handleSearch<START> keyWords[%s], sortType[%s], orderType[%s]",
                keyWords, UiUtil.searchTypeToString(searchType), UiUtil.orderTypeString(orderType));

        searchRepository.search(keyWords, searchConfig.getPlatformType(), orderType, searchType, true, new Callback2<List<ProductBean>>() {
            @Override
            public void onSuccess(List<ProductBean> list) {
                pendingKeyWords = null;

                final String currentKeyWord = keyWordProvider.getKeyWord();
                Logger.log(logTag, "handleSearch<END> onSuccess 最新词:%s, 搜索词:%s", currentKeyWord, keyWords);

                if (keyWords.equals(currentKeyWord)) {
                    // lastKeyWords is only recorded when the result still matches the current
                    // word, so a stale reply cannot block a later search for it.
                    lastKeyWords = keyWords;
                    binding.sortRadioGroup.setVisibility(VISIBLE);
                    // Builds the adapter's list from the products together with the shared
                    // loadMoreBean.
                    List<Object> items = UiUtil.addLoadMoreBean(list, loadMoreBean);
                    adapter.setData(items);
                    layoutManager.scrollToPosition(0);

                    // A null or empty product list shows the empty-state image instead of hiding
                    // the error view.
                    if (!ClassUtil.isEmpty(list)) {
                        binding.errorView.hide();
                    } else {
                        binding.errorView.show("未搜索到相关商品", R.drawable.smart_cps_img_searchempty, null);
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                Logger.log(logTag, "handleSearch<END> onError %s", error);
                pendingKeyWords = null;
                // On an unauthorized error, the provider is asked to authorize and the error view
                // is given this card as its click listener, so a tap retries through onClick. This
                // branch runs whatever the current word is.
                if (ErrorCodes.UNAUTHORIZED.matches(error)) {
                    //如果没有授权
                    keyWordProvider.requestAuth(searchConfig);
                    binding.errorView.show("您还没有授权成功\n重新授权", R.drawable.smart_cps_img_shouquan, PlatformCardView.this);
                } else {
                    // Any other error is shown as "no products" only while the word is still
                    // current.
                    if (isCurrentKeyWord(keyWords)) {
                        binding.errorView.show("未搜索到相关商品", R.drawable.smart_cps_img_searchempty, null);
                    }
                }


            }
        });
    }


    /**
     * 处理排序方式改变之后的数据刷新
     */
    public final void handleSortTypeChanged(final int searchType, final Integer orderType) {
        final String keyWord = keyWordProvider.getKeyWord();
        Logger.log(logTag, "handleSortTypeChanged <START>  mLastKeyWords[%s] searchType[%s], orderType[%s], keyWord[%s]",
                lastKeyWords, UiUtil.searchTypeToString(searchType), UiUtil.orderTypeString(orderType), keyWord);

        // Concatenation turns a null orderType into "null". For example, searchType 1 with no
        // order gives "handleSortTypeChanged1null".
        final String tag = "handleSortTypeChanged" + searchType + orderType;
        binding.sortRadioGroup.setLoading(true, tag);

        binding.errorView.showLoading();
        // The grid is emptied before the request so items in the old order are not shown while the
        // new order loads.
        adapter.setData(null);
        searchRepository.search(keyWord, searchConfig.getPlatformType(), orderType, searchType, true, new Callback2<List<ProductBean>>() {
            @Override
            public void onSuccess(List<ProductBean> list) {
                binding.sortRadioGroup.setLoading(false, tag);
                final String currentKeyWord = keyWordProvider.getKeyWord();
                Logger.log(logTag, "handleSortTypeChanged <END> 最新词:%s, 搜索词:%s", currentKeyWord, keyWord);
                if (keyWord.equals(currentKeyWord)) {
                    List<Object> items = UiUtil.addLoadMoreBean(list, loadMoreBean);
                    adapter.setData(items);
                    ClassUtil.scrollToPosition(binding.recyclerView, 0);
                    if (!ClassUtil.isEmpty(list)) {
                        binding.errorView.hide();
                    } else {
                        binding.errorView.show("未搜索到相关商品", R.drawable.smart_cps_img_searchempty, null);
                    }
                }

            }

            @Override
            public void onError(ApiError error) {
                Logger.log(logTag, "handleSortTypeChanged <END> onError  %s", error);
                binding.sortRadioGroup.setLoading(false, tag);
                if (isCurrentKeyWord(keyWord)) {
                    // The list is cleared again on failure, so no partial or stale data remains
                    // under the error message.
                    adapter.setData(null);
                    binding.errorView.show("未搜索到相关商品", R.drawable.smart_cps_img_searchempty, null);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks are only acted on for the error view. The retry goes through search, so it is
        // still skipped if the word equals lastKeyWords or pendingKeyWords.
        if (v == binding.errorView) {
            Logger.log(logTag, "点击 [error view]");
            search(keyWordProvider.getKeyWord());
        }
    }


    /**
     * When the card becomes visible it searches the current word; a null word is skipped here, and
     * an empty one reaches search and shows its toast.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            final String keyWords = keyWordProvider.getKeyWord();
            if (keyWords != null) {
                search(keyWords);
            }
        }
    }

    public final boolean isCurrentKeyWord(String keyWord) {
        // Compares the given word with the provider's word at the moment of the call, not with the
        // word captured when the request started.
        return keyWord.equals(keyWordProvider.getKeyWord());
    }

    @Override
    public String toString() {
        // Appends the platform config to the default description so log output shows which card it
        // is.
        return super.toString() + "->" + searchConfig;
    }
}
