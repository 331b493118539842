/*
 * Runs paged product searches against the cps/search endpoint. Each call builds its parameters
 * from RequestParams.create() plus the word, platform, page and sort. The success callback records
 * which query and page were loaded last, so the next call continues from there. Only one query's
 * progress is kept, so changing the word or the sort starts again at page 1.
 */
package app.cps.sdk.core.ui.search;

import com.google.gson.reflect.TypeToken;
import com.smart.system.cps.bean.ProductBean;
import com.smart.system.cps.network.JsonResult;

import java.util.List;

import app.cps.analytics.ApiError;
import app.cps.analytics.CpsEventLogger;
import app.cps.analytics.ResultFactory;
import app.cps.sdk.core.network.ApiCallback;
import app.cps.sdk.core.network.ApiClient;
import app.cps.sdk.core.network.RequestParams;
import app.cps.sdk.core.util.Callback2;

/**
 * Product search on one platform, page by page: a refresh asks for page 1, later calls for the
 * next page of the same word and sort.
 */
public class SearchRepository {

    public static final int PAGE_SIZE = 10;

    /**
     * search itself does not use this field; it is kept for callers.
     */
    public final KeyWordProvider keyWordProvider;
    /**
     * Word, search type and order of the last successful page, joined as in search; null until the
     * first success.
     */
    private String lastQuery;
    private int loadedPages;

    public SearchRepository(KeyWordProvider keyWordProvider) {
        this.keyWordProvider = keyWordProvider;
    }

    public void search(String keyWord, int platform, Integer orderType, int searchType, boolean refresh, Callback2<List<ProductBean>> callback) {
        String query = keyWord + "|" + searchType + "|" + orderType;
        // For example, once pages 1 and 2 of "shoes|0|null" have loaded, the same query without
        // refresh asks for page 3, while a new word or order asks for page 1.
        final int page = refresh || !query.equals(lastQuery) ? 1 : loadedPages + 1;
        RequestParams params = RequestParams.create();
        params.putIfSet("keyword", keyWord);
        params.putIfSet("platform", platform);
        params.putIfSet("page", page);
        params.putIfSet("pageSize", PAGE_SIZE);
        params.putIfSet("searchType", searchType);
        // A null orderType is left out of the request but still appears as "null" in the query
        // key.
        params.putIfSet("orderType", orderType);
        ApiClient.getInstance().<JsonResult<List<ProductBean>>>get("cps/search", params, new TypeToken<JsonResult<List<ProductBean>>>() {
        }.getType()).enqueue(new ApiCallback<JsonResult<List<ProductBean>>>() {
            @Override
            public void onSuccess(JsonResult<List<ProductBean>> result) {
                if (result.code != 0) {
                    onError(ResultFactory.cpsError(result.code));
                    return;
                }
                // Updated only on success, so a failed call is retried at the same page.
                lastQuery = query;
                loadedPages = page;
                CpsEventLogger.logSearch("searchPage", platform, searchType, orderType, page, null);
                callback.onSuccess(result.getData());
            }

            @Override
            public void onError(ApiError error) {
                CpsEventLogger.logSearch("searchPage", platform, searchType, orderType, page, error);
                callback.onFailure(error);
            }
        });
    }
}
