/*
 * Loads the home data and keeps per-category paging state between product requests. loadHomeData
 * waits for login info, then starts two parallel loads, activity groups and categories, and the
 * category callback requests the first product page of the first category; one shared HomeData
 * collects the three lists and is delivered when all are set. categoryInfos holds one CategoryInfo
 * per category, search type and order type combination, which loadHomeData, loadProductsByCategory
 * and updateScrollState all read and update. loadCachedHomeData rebuilds a HomeData without
 * network from the loaders' caches and the products loadHomeData saved to LocalCache.
 */
package app.cps.home;

import account.user.LocalCache;
import account.user.LoginManager;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import app.cps.analytics.ApiError;
import app.cps.analytics.CpsEventLogger;
import app.cps.analytics.ErrorCodes;
import app.cps.analytics.ResultFactory;
import app.cps.sdk.core.network.ApiCallback;
import app.cps.sdk.core.network.ApiClient;
import app.cps.sdk.core.network.RequestParams;
import app.cps.sdk.core.util.ClassUtil;
import app.cps.sdk.core.util.Logger;

import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.FnRunnable;
import com.smart.system.commonlib.JsonUtil;
import com.smart.system.cps.bean.ActivityGroupBean;
import com.smart.system.cps.bean.CategoryBean;
import com.smart.system.cps.bean.LoginInfoBean;
import com.smart.system.cps.bean.ProductOrActivityInfoBean;
import com.smart.system.cps.network.JsonResult;
import com.smart.system.cps.ui.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomePresenter {
    /**
     * Keyed by the string getCategoryInfo builds; entries are created on first lookup and nothing
     * here removes them, so paging and scroll state last as long as this presenter.
     */
    public HashMap<String, CategoryInfo> categoryInfos = new HashMap<>();

    /**
     * force reaches only the activity-group load; categories are always requested with force set,
     * and products go straight to the network. The consumer receives the same HomeData instance
     * the callbacks keep filling.
     */
    public void loadHomeData(boolean force, FnRunnable<HomeData> consumer) {
        HomeData homeData = new HomeData();
        // Delivers the data only once groups, products and categories have all arrived
        Runnable notifyRunnable = () -> {
            // Whichever of the three callbacks finishes last passes this check; the failure paths
            // also call their setter and run it, so the check is reached on every path.
            if (homeData.groupList != null && homeData.productList != null && homeData.categoryList != null) {
                consumer.call(homeData);
            }
        };

        // Both dependent loads start only after login info has loaded; the loaded bean itself is
        // not read.
        LoginManager.loginInfo().load(new FnRunnable<LoginInfoBean>() {
            @Override
            public void call(LoginInfoBean loginInfoBean) {
                LoginManager.activityGroupLoader().load(9, force, new FnRunnable<List<ActivityGroupBean>>() {
                    @Override
                    public void call(@Nullable List<ActivityGroupBean> activityGroupBeans) {
                        // The first argument tells HomeData whether the list has content, computed
                        // here with ClassUtil.isEmpty.
                        homeData.setActivityGroups(!ClassUtil.isEmpty(activityGroupBeans), activityGroupBeans);
                        notifyRunnable.run();
                    }
                });

                // Unlike the activity groups, categories are always loaded with force true,
                // whatever the caller passed.
                LoginManager.categoryLoader().load(9, true, new FnRunnable<List<CategoryBean>>() {
                    @Override
                    public void call(@Nullable List<CategoryBean> categoryBeans) {
                        homeData.setCategories(!ClassUtil.isEmpty(categoryBeans), categoryBeans);
                        notifyRunnable.run();

                        // Only the first category gets products at this stage; when getItem gives
                        // null, the else branch still sets products and runs the completion check.
                        CategoryBean bean = ClassUtil.getItem(categoryBeans, 0);
                        if (bean != null) {
                            int searchType = 0;
                            // searchType 0 and a null orderType form the key, so for category 12
                            // the entry is "120null", the same entry loadProductsByCategory uses
                            // for that category with search type 0 and no order type.
                            CategoryInfo categoryInfo = getCategoryInfo(bean.getCategoryId(), searchType, null);
                            // Read before the call so the callback advances from the page actually
                            // requested, e.g. page 1 is fetched and the entry then holds 2.
                            final int page = categoryInfo.page;
                            ApiClient.service().getProducts(9, bean.getCategoryId(), page, 10, null, searchType, RequestParams.create())
                                    .enqueue(new ApiCallback<JsonResult<List<ProductOrActivityInfoBean>>>() {
                                        @Override
                                        public void onSuccess(JsonResult<List<ProductOrActivityInfoBean>> result) {
                                            if (result.code == 0) {
                                                // The page advances only on code 0; any other code
                                                // or a network error leaves it, so the next request
                                                // repeats the same page.
                                                categoryInfo.page = page + 1;

                                                List<ProductOrActivityInfoBean> products = result.getData();
                                                homeData.setProducts(!ClassUtil.isEmpty(products), products);
                                                // refresh is true, so the entry's stored products
                                                // are replaced by this page rather than extended,
                                                // and the refresh time is stamped when the response
                                                // arrives.
                                                CategoryInfo.appendProducts(categoryInfo, products, true);
                                                categoryInfo.lastRefreshTime = SystemClock.elapsedRealtime();
                                                // Saved under the "product" key that
                                                // loadCachedHomeData later reads back and parses as
                                                // a JSON product list.
                                                LocalCache.put("product", products);
                                                CpsEventLogger.logProductRequest("HomePage", 9, bean, searchType, null, page, ErrorCodes.SUCCESS);
                                            } else {
                                                // Non-zero codes still call setProducts and run the
                                                // completion check, the same path network errors
                                                // take below.
                                                homeData.setProducts(false, null);
                                                CpsEventLogger.logProductRequest("HomePage", 9, bean, searchType, null, page, ResultFactory.cpsError(result.code));

                                                Logger.log("[%s][%s]\u5546\u54c1\u8bf7\u6c42\u5931\u8d25:%s", new Object[]{bean.getCategoryName(), UiUtil.searchTypeToString(searchType), String.valueOf(result.code)});
                                            }
                                            notifyRunnable.run();
                                        }

                                        @Override
                                        public void onError(ApiError error) {
                                            homeData.setProducts(false, null);
                                            CpsEventLogger.logProductRequest("HomePage", 9, bean, searchType, null, page, error);
                                            notifyRunnable.run();
                                            Logger.log("[%s][%s]\u5546\u54c1\u8bf7\u6c42\u5931\u8d25:%s", new Object[]{bean.getCategoryName(), UiUtil.searchTypeToString(searchType), error.code});
                                        }
                                    });
                        } else {
                            homeData.setProducts(false, null);
                            notifyRunnable.run();
                        }
                    }
                });

            }
        });
    }

    /**
     * Concatenates the three values as text, a null orderType becoming "null": category 12, search
     * type 0, order 3 gives "1203", with no order "120null". A missing entry is created and
     * stored, so the result is never null.
     */
    public CategoryInfo getCategoryInfo(int categoryId, int searchType, Integer orderType) {
        String key = (categoryId + String.valueOf(searchType) + orderType);
        CategoryInfo categoryInfo = categoryInfos.get(key);
        if (categoryInfo == null) {
            categoryInfos.put(key, categoryInfo = new CategoryInfo(key));
        }
        return categoryInfo;
    }


    /**
     * Returns null unless both the cached categories and the cached products have content; empty
     * cached activity groups do not affect the result. Products come from the JSON that
     * loadHomeData saved.
     */
    public HomeData loadCachedHomeData() {
        HomeData homeData = new HomeData();
        homeData.activityGroups = LoginManager.activityGroupLoader().getCached(9);
        homeData.categories = LoginManager.categoryLoader().getCached(9);

        String productData = LocalCache.get("product", (String) null);
        List<ProductOrActivityInfoBean> products = (List<ProductOrActivityInfoBean>) JsonUtil.fromJson(productData, new TypeToken<List<ProductOrActivityInfoBean>>() {
        }.getType());
        homeData.setProducts(!ClassUtil.isEmpty(products), products);

        if (ClassUtil.isEmpty(homeData.categories) || ClassUtil.isEmpty(homeData.getProducts())) {
            return null;
        }
        return homeData;
    }

    /**
     * Hands the loader's list, which may be null, straight to the consumer.
     */
    public void loadActivityGroups(boolean force, FnRunnable<List<ActivityGroupBean>> consumer) {
        LoginManager.activityGroupLoader().load(9, force, new FnRunnable<List<ActivityGroupBean>>() {
            @Override
            public void call(@Nullable List<ActivityGroupBean> bannerBeans) {
                consumer.call(bannerBeans);
            }
        });
    }

    /**
     * The page requested is always the entry's current page; force only decides whether the
     * response replaces or extends the stored list, and preferCache lets a recent stored list
     * answer without a request.
     */
    public void loadProductsByCategory(CategoryBean categoryBean, int searchType, @Nullable Integer orderType, boolean force, boolean preferCache, FnRunnable<ProductResult> consumer) {
        CategoryInfo categoryInfo = getCategoryInfo(categoryBean.getCategoryId(), searchType, orderType);
        // Captured before the request, so lastRefreshTime records when the request started, not
        // when it answered.
        final long now = SystemClock.elapsedRealtime();
        Logger.log("HomePresenter", "getProductByCategory \u5206\u7c7b[%s], searchType[%s], orderType[%s], \u91cd\u5236\u7f13\u5b58[%s], \u4f18\u5148\u8bfb\u53d6\u7f13\u5b58[%s]",
                categoryBean.getCategoryName(), UiUtil.searchTypeToString(searchType), UiUtil.orderTypeString(orderType), force, preferCache);

        // With force false and preferCache true, a non-empty list filled under 180000 ms (three
        // minutes) ago is returned at once: a list stamped 100000 ms ago is served, one stamped
        // 200000 ms ago is refetched with force switched on, so the response replaces it. With
        // both false the response is appended.
        if (!force && preferCache) {
            if (!ClassUtil.isEmpty(categoryInfo.products) && now - categoryInfo.lastRefreshTime < 180000L) {
                // The cached answer carries a copy of the stored list, the saved scroll position
                // and the fromCache flag; the network paths below set neither of the last two.
                consumer.call(new ProductResult().setError(ErrorCodes.SUCCESS)
                        .setProducts(new ArrayList<>(categoryInfo.products))
                        .setFromCache(true)
                        .setFirstVisiblePosition(categoryInfo.firstVisiblePosition));
                return;
            } else {
                force = true;
            }
        }

        // The anonymous callback can capture only an effectively final variable, and force may
        // have been reassigned above, hence this copy.
        final boolean _force = force;
        final int page = categoryInfo.page;
        ApiClient.service().getProducts(9, categoryBean.getCategoryId(), page, 10, orderType, searchType, RequestParams.create())
                .enqueue(new ApiCallback<JsonResult<List<ProductOrActivityInfoBean>>>() {
                    @Override
                    public void onSuccess(JsonResult<List<ProductOrActivityInfoBean>> result) {
                        if (result.code == 0) {
                            categoryInfo.page = page + 1;

                            List<ProductOrActivityInfoBean> products = result.getData();
                            // An empty success still advances the page and reports success, but
                            // leaves the stored list and its refresh time unchanged.
                            if (!ClassUtil.isEmpty(products)) {
                                CategoryInfo.appendProducts(categoryInfo, products, _force);
                                categoryInfo.lastRefreshTime = now;
                            }
                            // The consumer gets only this page's products, not the accumulated
                            // list held in categoryInfo.
                            consumer.call(new ProductResult().setProducts(products).setError(ErrorCodes.SUCCESS));
                            CpsEventLogger.logProductRequest("HomePage", 9, categoryBean, searchType, orderType, page, ErrorCodes.SUCCESS);
                        } else {
                            ApiError error = ResultFactory.cpsError(result.code);
                            consumer.call(new ProductResult().setError(error));
                            CpsEventLogger.logProductRequest("HomePage", 9, categoryBean, searchType, orderType, page, error);
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        consumer.call(new ProductResult().setError(error));
                        CpsEventLogger.logProductRequest("HomePage", 9, categoryBean, searchType, orderType, page, error);
                    }
                });
    }

    /**
     * typeCustom serves as the search type in the key. Because getCategoryInfo never returns null,
     * a position for an unseen key creates a fresh entry at page 1 and stores the position there.
     */
    public void updateScrollState(int categoryId, int typeCustom, Integer orderType, int position) {
        CategoryInfo categoryInfo = getCategoryInfo(categoryId, typeCustom, orderType);
        Logger.log("HomePresenter", "updateScrollState firstVisiblePosition[%d] %s", position, categoryInfo);
        if (categoryInfo != null) {
            categoryInfo.firstVisiblePosition = position;
        }
    }

    /**
     * Per-key state: products gathered so far, the next page to request, when the list was last
     * filled and the saved scroll position, which the cache branch of loadProductsByCategory hands
     * back.
     */
    public static class CategoryInfo {
        public List<ProductOrActivityInfoBean> products = new ArrayList<>();
        /**
         * Next page to request; starts at 1 and only the success callbacks advance it.
         */
        public int page = 1;
        /**
         * SystemClock.elapsedRealtime() in milliseconds at the last fill, 0 before any, compared
         * against the 180000 ms cache window.
         */
        public long lastRefreshTime;
        public int firstVisiblePosition;
        public String key;


        public CategoryInfo(String key) {
            this.key = key;
        }

        /**
         * Static form of updateProducts: refresh true replaces the stored list, false extends it.
         */
        public static void appendProducts(CategoryInfo categoryInfo, List<ProductOrActivityInfoBean> products, boolean refresh) {
            categoryInfo.updateProducts(products, refresh);
        }

        @Override
        public String toString() {
            return "CategoryInfo{" +
                    "key='" + key + '\'' +
                    ", products=" + ClassUtil.toText(products) +
                    ", page=" + page +
                    ", lastRefreshTime=" + lastRefreshTime +
                    ", firstVisiblePosition=" + firstVisiblePosition +
                    '}';
        }

        /**
         * With 10 stored items and 10 new ones, refresh true leaves 10 and refresh false leaves
         * 20. The same list object is modified in place, never swapped.
         */
        public final void updateProducts(List<ProductOrActivityInfoBean> products, boolean refresh) {
            if (refresh) {
                this.products.clear();
            }
            ClassUtil.addAll(this.products, products);
        }
    }

    /**
     * What loadProductsByCategory passes to its consumer: error is ErrorCodes.SUCCESS on success,
     * and only the cached path sets isFromCache and firstVisiblePosition.
     */
    public static class ProductResult {
        public List<Object> products; // 可能为null
        public boolean isFromCache;
        public int firstVisiblePosition;
        public ApiError error;

        /**
         * Stores what UiUtil.convert returns for the beans, not the bean list itself.
         */
        public ProductResult setProducts(List<ProductOrActivityInfoBean> products) {
            this.products = UiUtil.convert(products);
            return this;
        }

        public int getFirstVisiblePosition() {
            return firstVisiblePosition;
        }

        public List<Object> getProducts() {
            return products;
        }

        @Override
        public String toString() {
            return "ReqProductResult{" +
                    "products=" + ClassUtil.toText(products) +
                    ", isFromCache=" + isFromCache +
                    ", firstVisiblePosition=" + firstVisiblePosition +
                    ", error=" + error +
                    '}';
        }

        public ProductResult setFromCache(boolean fromCache) {
            isFromCache = fromCache;
            return this;
        }

        public ProductResult setFirstVisiblePosition(int firstVisiblePosition) {
            this.firstVisiblePosition = firstVisiblePosition;
            return this;
        }

        public ProductResult setError(ApiError error) {
            this.error = error;
            return this;
        }

        public ApiError getError() {
            return error;
        }
    }
}
