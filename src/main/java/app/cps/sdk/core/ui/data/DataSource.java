/*
 * Loads everything a platform page shows. fetchHome chains three asynchronous steps (activity
 * groups, then categories, then the first page of the first category's products) and fills one
 * HomeDataBean before calling back once. fetchProducts keeps a LoadState per category, search type
 * and order type, so repeated calls walk forward page by page. It also saves the first category's
 * default first page to LocalCache. getCached rebuilds a page from that cache and the loaders'
 * caches.
 */
package app.cps.sdk.core.ui.data;

import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.FnRunnable;
import com.smart.system.commonlib.JsonUtil;
import com.smart.system.cps.bean.ActivityGroupBean;
import com.smart.system.cps.bean.CategoryBean;
import com.smart.system.cps.bean.ProductOrActivityInfoBean;
import com.smart.system.cps.network.JsonResult;
import com.smart.system.cps.ui.UiUtil;

import java.util.HashMap;
import java.util.List;

import account.user.LocalCache;
import account.user.LoginManager;
import app.cps.analytics.ApiError;
import app.cps.analytics.CpsEventLogger;
import app.cps.analytics.ErrorCodes;
import app.cps.analytics.ResultFactory;
import app.cps.sdk.core.network.ApiCallback;
import app.cps.sdk.core.network.ApiClient;
import app.cps.sdk.core.network.RequestParams;
import app.cps.sdk.core.ui.home.HomeDataBean;
import app.cps.sdk.core.util.ClassUtil;

/**
 * Data of one platform page: activity groups and categories through LoginManager's loaders, and
 * products page by page per category and sort. Each listing counts the pages it has loaded.
 */
public class DataSource {

    /**
     * Items requested per page from getProducts.
     */
    public static final int PAGE_SIZE = 10;

    /** Pages loaded so far for one category and sort. */
    public static class LoadState {
        /**
         * Highest page number loaded successfully. 0 means nothing has loaded yet, so the next
         * request asks for page 1.
         */
        public int count;
    }

    /**
     * Result handed to fetchProducts callbacks: SUCCESS with the converted items, or the error
     * with null data.
     */
    public static class DataResult {
        private final ApiError code;
        private final List<Object> data;

        public DataResult(ApiError code, List<Object> data) {
            this.code = code;
            this.data = data;
        }

        /** ErrorCodes.SUCCESS itself on success. */
        public ApiError getCode() {
            return code;
        }

        public List<Object> getData() {
            return data;
        }
    }

    /**
     * One LoadState per listing, keyed by category, search type and order type; this class never
     * removes entries.
     */
    private final HashMap<String, LoadState> loadStates = new HashMap<>();

    public LoadState getLoadState(int categoryId, int searchType, Integer orderType) {
        // A null orderType becomes the text "null" in the key. For example, category 5 with search
        // type 0 and no order gives "5-0-null", which is distinct from any explicit order.
        String key = categoryId + "-" + searchType + "-" + orderType;
        LoadState state = loadStates.get(key);
        if (state == null) {
            // Created and stored on first use, so fetchProducts updates the same object on later
            // calls.
            loadStates.put(key, state = new LoadState());
        }
        return state;
    }

    private static String productsKey(int platform) {
        return "platform_products_" + platform;
    }

    /** The page as last loaded, or null when categories or products are missing. */
    public HomeDataBean getCached(int platform) {
        HomeDataBean bean = new HomeDataBean();
        bean.activityGroups = LoginManager.activityGroupLoader().getCached(platform);
        bean.categories = LoginManager.categoryLoader().getCached(platform);
        // Reads the JSON that fetchProducts saved under the per-platform key (for platform 3,
        // "platform_products_3") and parses it back into a product list.
        List<ProductOrActivityInfoBean> products = JsonUtil.fromJson(LocalCache.get(productsKey(platform), null),
                new TypeToken<List<ProductOrActivityInfoBean>>() {
                }.getType());
        bean.products = UiUtil.convert(products);
        // Missing activity groups alone do not discard the cached page; only categories and
        // products are required.
        if (ClassUtil.isEmpty(bean.categories) || ClassUtil.isEmpty(bean.products)) {
            return null;
        }
        return bean;
    }

    /**
     * The steps run strictly in order, each inside the previous step's callback, and callback runs
     * once per chain. If there are no categories, the chain ends early with products left null.
     * force applies to the activity groups; categories are always loaded with true.
     */
    public void fetchHome(int platform, boolean force, FnRunnable<HomeDataBean> callback) {
        HomeDataBean bean = new HomeDataBean();
        fetchActivityGroups(platform, force, new FnRunnable<List<ActivityGroupBean>>() {
            @Override
            public void call(List<ActivityGroupBean> groups) {
            bean.activityGroups = groups;
            LoginManager.categoryLoader().load(platform, true, new FnRunnable<List<CategoryBean>>() {
                @Override
                public void call(List<CategoryBean> categories) {
                    bean.categories = categories;
                    // getItem returns null for a null or empty list, so both cases end the chain
                    // here.
                    CategoryBean first = ClassUtil.getItem(categories, 0);
                    if (first == null) {
                        callback.call(bean);
                        return;
                    }
                    // Asks for page 1 (reset) of the first category with search type 0 and no
                    // order, the same combination fetchProducts saves to LocalCache.
                    fetchProducts(platform, first, 0, null, false, true, new FnRunnable<DataResult>() {
                        @Override
                        public void call(DataResult result) {
                            // On error the result's data is null, so products stays null and the
                            // callback still runs with the groups and categories.
                            bean.products = result.getData();
                            callback.call(bean);
                        }
                    });
                }
            });
            }
        });
    }

    /**
     * Passes straight through to the shared activity group loader; the callback receives whatever
     * the loader delivers.
     */
    public void fetchActivityGroups(int platform, boolean force, FnRunnable<List<ActivityGroupBean>> callback) {
        LoginManager.activityGroupLoader().load(platform, force, new FnRunnable<List<ActivityGroupBean>>() {
            @Override
            public void call(List<ActivityGroupBean> groups) {
                callback.call(groups);
            }
        });
    }

    /**
     * pull and reset load the first page again; otherwise the next page. A first page of the first
     * load is also kept for getCached.
     */
    public void fetchProducts(int platform, CategoryBean category, int searchType, Integer orderType,
                              boolean pull, boolean reset, FnRunnable<DataResult> callback) {
        LoadState state = getLoadState(category.getCategoryId(), searchType, orderType);
        // For example, after pages 1 and 2 succeed, count is 2, so a plain call asks for page 3;
        // pull or reset asks for page 1.
        int page = pull || reset ? 1 : state.count + 1;
        ApiClient.service().getProducts(platform, category.getCategoryId(), page, PAGE_SIZE, orderType, searchType, RequestParams.create())
                .enqueue(new ApiCallback<JsonResult<List<ProductOrActivityInfoBean>>>() {
                    @Override
                    public void onSuccess(JsonResult<List<ProductOrActivityInfoBean>> result) {
                        // A delivered response with a nonzero code counts as a failure and is
                        // reported through onError with a mapped error.
                        if (result.code != 0) {
                            onError(ResultFactory.cpsError(result.code));
                            return;
                        }
                        // count moves only on success, so a failed page is requested again next
                        // time. After a pull or reset it drops back to 1.
                        state.count = page;
                        CategoryBean first = ClassUtil.getItem(LoginManager.categoryLoader().getCached(platform), 0);
                        // Only the default listing of the first cached category is saved, and that
                        // is the data getCached reads back.
                        if (page == 1 && searchType == 0 && orderType == null && first != null
                                && first.getCategoryId() == category.getCategoryId()) {
                            LocalCache.put(productsKey(platform), result.getData());
                        }
                        CpsEventLogger.logProductRequest(CpsEventLogger.getPageName(platform), platform, category, searchType, orderType, page, ErrorCodes.SUCCESS);
                        // Items go through UiUtil.convert before reaching the caller as Objects.
                        callback.call(new DataResult(ErrorCodes.SUCCESS, UiUtil.convert(result.getData())));
                    }

                    @Override
                    public void onError(ApiError error) {
                        CpsEventLogger.logProductRequest(CpsEventLogger.getPageName(platform), platform, category, searchType, orderType, page, error);
                        // Failures carry null data, so callers must compare getCode with
                        // ErrorCodes.SUCCESS before using the list.
                        callback.call(new DataResult(error, null));
                    }
                });
    }
}
