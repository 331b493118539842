/*
 * Builds GET and POST requests against the host read from the app's resources and wraps each in an
 * ApiCall that knows the type to parse the reply into. All requests share one OkHttpClient with
 * 10-second connect and read timeouts. execute posts a Body as JSON, get sends only query
 * parameters, and the typed helpers here and in Service fill the query for fixed paths.
 */
package app.cps.sdk.core.network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.system.cps.R;
import com.smart.system.cps.SmartCPS;
import com.smart.system.cps.bean.ProductLinkBean;
import com.smart.system.cps.bean.ProductOrActivityInfoBean;
import com.smart.system.cps.bean.UserInfoBean;
import com.smart.system.cps.network.Body;
import com.smart.system.cps.network.JsonResult;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Client of the CPS server, whose host is the setting R.string.smart_cps_api_host.
 */
public class ApiClient {

    /**
     * One client for the process, so the connection pool and timeouts are shared by every request.
     */
    private static final ApiClient INSTANCE = new ApiClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    /**
     * An inner class, so its requests go through this client's get.
     */
    private final Service service = new Service();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public static Service service() {
        return INSTANCE.service;
    }

    /** Typed product listing requests. */
    public class Service {
        public ApiCall<JsonResult<List<ProductOrActivityInfoBean>>> getProducts(int platform, int categoryId, int page, int pageSize,
                                                                                  Integer orderType, int searchType, Map<String, String> params) {
            // The caller's params go in first, and the named fields are added after them.
            RequestParams query = new RequestParams();
            query.putAll(params);
            query.putIfSet("platform", platform);
            query.putIfSet("categoryId", categoryId);
            query.putIfSet("page", page);
            query.putIfSet("pageSize", pageSize);
            query.putIfSet("orderType", orderType);
            query.putIfSet("searchType", searchType);
            return get("cps/products", query, new TypeToken<JsonResult<List<ProductOrActivityInfoBean>>>() {
            }.getType());
        }
    }

    /**
     * Posts the whole Body object, serialized by Gson, to the Body's path with params in the
     * query, and parses the reply into the Body's replyType.
     */
    public <T> ApiCall<T> execute(Body<T> body, Map<String, String> params) {
        Request request = new Request.Builder()
                .url(url(body.path, params))
                .post(RequestBody.create(JSON, new Gson().toJson(body)))
                .build();
        return new ApiCall<>(client, request, body.replyType());
    }

    /** The link of a live room, or of one product or lottery in it when productId is given. */
    public ApiCall<JsonResult<ProductLinkBean>> requestLive(String liveId, String ext, int platform, String productId, RequestParams params) {
        RequestParams query = new RequestParams();
        query.putAll(params);
        query.putIfSet("liveId", liveId);
        query.putIfSet("ext", ext);
        query.putIfSet("platform", platform);
        query.putIfSet("productId", productId);
        return get("cps/live/link", query, new TypeToken<JsonResult<ProductLinkBean>>() {
        }.getType());
    }

    /** The user's info and the server's config. */
    public ApiCall<JsonResult<UserInfoBean>> request(RequestParams params) {
        return get("cps/user/info", params, new TypeToken<JsonResult<UserInfoBean>>() {
        }.getType());
    }

    public <T> ApiCall<T> get(String path, Map<String, String> params, Type type) {
        return new ApiCall<>(client, new Request.Builder().url(url(path, params)).build(), type);
    }

    /**
     * The host string is read from resources on every call, then the path is split on '/' into
     * segments, so "cps/user/info" adds three. Each param becomes a percent-encoded query pair,
     * and HttpUrl.get throws when the host is not a valid http or https URL.
     */
    private HttpUrl url(String path, Map<String, String> params) {
        HttpUrl.Builder builder = HttpUrl.get(SmartCPS.getApplication().getString(R.string.smart_cps_api_host))
                .newBuilder().addPathSegments(path);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build();
    }
}
