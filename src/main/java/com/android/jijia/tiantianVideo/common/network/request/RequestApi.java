/*
 * Wraps one shared OkHttp client that has 30-second connect, read and write timeouts, and offers
 * blocking GET and POST calls, an asynchronous GET, a raw stream GET and a ranged download
 * request. Blocking calls return a RequestResult only on a 2xx response and decode the body as
 * UTF-8 text. Any other status or error surfaces as NetException with code 1 and the HTTP status,
 * or 0 when no status is known. The stream and download methods hand the open response to the
 * caller, who must close it, while the other methods close it before returning.
 */
package com.android.jijia.tiantianVideo.common.network.request;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.android.jijia.tiantianVideo.common.network.NetException;
import com.android.jijia.tiantianVideo.common.network.utils.UserAgentCacheUtil;
import com.android.jijia.tiantianVideo.common.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.NameValuePair;

public class RequestApi {

    private static final String TAG = "RequestApi";
    /**
     * Milliseconds, applied to the connect, read and write timeouts alike; the read timeout limits
     * each wait for data, not the length of the whole transfer.
     */
    private static final int TIMEOUT = 30 * 1000;
    private Context mContext;
    private OkHttpClient mHttpClient;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile RequestApi sInstance;

    public static class RequestResult {

        /**
         * A result returned from a blocking call always has success true; it stays false only in
         * results passed to asynchronous callbacks.
         */
        public boolean success = false;
        public int responseCode;
        public String resultJsonString;

        @Override
        public String toString() {
            return "RequestResult{" +
                    "success=" + success +
                    ", responseCode=" + responseCode +
                    '}';
        }
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the context
     * from the first call is the one the client keeps.
     */
    public static RequestApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (RequestApi.class) {
                if (sInstance == null) {
                    sInstance = new RequestApi(context);
                }
            }
        }
        return sInstance;
    }

    private RequestApi(Context ctx) {
        // The application context is kept so that the singleton does not hold on to the caller's
        // activity or service.
        mContext = ctx.getApplicationContext();
        initOkHttpClient();
    }

    private void initOkHttpClient() {
        // Certificate and hostname checks use the platform defaults
        OkHttpClient.Builder mHttpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS);

        // One client is built per instance and reused for every call, so all requests share its
        // connection pool and dispatcher.
        mHttpClient = mHttpClientBuilder.build();
    }

    private Request.Builder setupGetRequestBuild(String url, boolean isUseGzip) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);

        builder.header("User-Agent", UserAgentCacheUtil.getUA(mContext));
        DebugLogUtil.d(TAG, "User-Agent:" + UserAgentCacheUtil.getUA(mContext));
        // Setting Accept-Encoding explicitly makes OkHttp skip its transparent gzip decompression,
        // so callers that pass true receive the compressed bytes.
        if (isUseGzip) {
            builder.header("Accept-Encoding", "gzip,deflate");
        }
        return builder;
    }

    private Request.Builder setupPostRequestBuild(String url, boolean isUseGzip) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);

        if (isUseGzip) {
            // Only the header is set here and no User-Agent is added; any gzip compression of the
            // body is left to whoever attaches it.
            builder.header("Content-Encoding", "gzip");
        }
        return builder;
    }

    private Request.Builder setupRequestBuild(String url) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);

        builder.header("User-Agent", UserAgentCacheUtil.getUA(mContext));
        return builder;
    }

    /**
     * Blocking GET with optional extra headers. The headers are added with addHeader, so repeated
     * names are all sent, and no User-Agent is set beyond OkHttp's default. execute blocks the
     * calling thread.
     */
    public RequestResult requestGet(String url, @Nullable List<NameValuePair> headers)
            throws NetException {
        RequestResult requestResult = new RequestResult();
        Response response = null;
        try {
            DebugLogUtil.d(TAG, "url->" + url);

            Request.Builder builder = new Request.Builder()
                    .url(url);

            if (headers != null) {
                for (NameValuePair header : headers) {
                    builder.addHeader(header.getName(), header.getValue());
                    DebugLogUtil.d(TAG, "header->" + header.getName() + ":" + header.getValue());
                }
            }

            Request request = builder.build();

            response = mHttpClient.newCall(request).execute();

            if (!response.isSuccessful()) {
                requestResult.responseCode = response.code();
                DebugLogUtil.d(TAG, "response->" + "url:" + url
                        + ", code:" + requestResult.responseCode);
                // Thrown inside the try so that the catch below rewraps it and keeps its status
                // code; for example, a 404 becomes NetException(1, 404, cause).
                throw new NetException(1, response.message(),
                        response.code());
            }
            requestResult.success = true;
            requestResult.responseCode = response.code();
            // The body is decoded as UTF-8 whatever charset the server declares.
            requestResult.resultJsonString = new String(response.body().bytes(),
                    StandardCharsets.UTF_8);
            DebugLogUtil.d(TAG, "response->" + "code:" + requestResult.responseCode
                    + ", " + requestResult.resultJsonString);
        } catch (Exception e) {
            int statusCode = 0;
            if (e instanceof NetException) {
                statusCode = ((NetException) e).getStatusCode();
            }
            throw new NetException(1, statusCode, e);
        } finally {
            // Runs on success and on failure alike, so the connection is released even when
            // reading the body throws.
            CommonUtils.close(response);
        }
        return requestResult;
    }

    /**
     * Non-blocking GET; the callback runs on an OkHttp dispatcher thread, not the main thread, and
     * it may be null.
     */
    public void requestGetAsync(String url, ReqCallback callback) {
        DebugLogUtil.d(TAG, "requestGetAsync url->" + url);

        Request.Builder builder = new Request.Builder()
                .url(url);

        Request request = builder.build();

        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A transport failure yields a default result: success false, responseCode 0 and
                // no body.
                RequestResult requestResult = new RequestResult();
                DebugLogUtil.d(TAG, "requestGetAsync onFailure->" + " e:" + e);
                if(callback != null) {
                    callback.onResult(requestResult);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                RequestResult requestResult = new RequestResult();
                requestResult.responseCode = response.code();
                // If reading the body throws, the error is swallowed and the callback still fires
                // with success true and resultJsonString null; a non-2xx response keeps success
                // false but carries its code.
                try {
                    if (response.isSuccessful()) {
                        requestResult.success = true;
                        ResponseBody body = response.body();
                        if (body != null) {
                            requestResult.resultJsonString = new String(body.bytes(), StandardCharsets.UTF_8);
                        }
                        DebugLogUtil.d(TAG, "requestGetAsync onResponse->" + " code:" + requestResult.responseCode
                                + ", " + requestResult.resultJsonString);
                    }
                } catch (Exception e){
                    //do nothing
                }

                if(callback != null) {
                    callback.onResult(requestResult);
                }
            }
        });
    }

    /**
     * Returns the live body stream of a successful GET that carries the shared User-Agent and no
     * explicit Accept-Encoding. The response stays open until the caller closes the stream, as
     * DownloadService does in its finally block.
     */
    public InputStream requestGetInputStream(String url) throws NetException {
        DebugLogUtil.d(TAG, "requestGetInputStream -> url = " + url);

        try {
            Request request = setupGetRequestBuild(url, false).build();
            Response response = mHttpClient.newCall(request).execute();

            if (!response.isSuccessful()) {
                DebugLogUtil.d(TAG, "requestGetInputStream -> response = " + response.code());
                throw new NetException(1, response.message(),
                        response.code());
            }

            DebugLogUtil.d(TAG, "requestGetInputStream successful.");
            return response.body().byteStream();
        } catch (Exception e) {
            DebugLogUtil.mustLog(TAG, e + "");
            int statusCode = 0;
            if (e instanceof NetException) {
                statusCode = ((NetException) e).getStatusCode();
            }
            throw new NetException(1, statusCode, e);
        }
    }

    /**
     * Blocking POST that sends contentJSON as an application/json UTF-8 body; its header handling
     * and error handling follow requestGet.
     */
    public RequestResult requestPost(String url, List<NameValuePair> headers, String contentJSON) throws NetException {
        RequestResult requestResult = new RequestResult();
        Response response = null;
        try {
            Request.Builder builder = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), contentJSON));


            DebugLogUtil.d(TAG, "url->" + url);

            if (headers != null) {
                for (NameValuePair header : headers) {
                    builder.addHeader(header.getName(), header.getValue());
                    DebugLogUtil.d(TAG, "header->" + header.getName() + ":" + header.getValue());
                }
            }

            Request request = builder.build();
            response = mHttpClient.newCall(request).execute();

            if (!response.isSuccessful()) {
                requestResult.responseCode = response.code();
                DebugLogUtil.d(TAG, "response->" + "url:" + url
                        + ", code:" + requestResult.responseCode);
                throw new NetException(1, response.message(),
                        response.code());
            }
            String returnJSON =  new String(response.body().bytes(), StandardCharsets.UTF_8);

            requestResult.success = true;
            requestResult.responseCode = response.code();
            requestResult.resultJsonString = returnJSON;
            DebugLogUtil.d(TAG, "response->" + "code:" + requestResult.responseCode + ", " + returnJSON);
        } catch (Exception e) {
            int statusCode = 0;
            if (e instanceof NetException) {
                statusCode = ((NetException) e).getStatusCode();
            }
            throw new NetException(1, statusCode, e);
        } finally {
            CommonUtils.close(response);
        }
        return requestResult;
    }
    
    // 用于下载到本地
    public Response requestResponseForDownload(String url, long downloadStart) throws NetException {

        // Builds a download request with the User-Agent, identity encoding and an optional Range
        // header. The response is returned whatever its status, so the caller must check for 200
        // versus 206 and close it.
        DebugLogUtil.d(TAG, "requestResponseForDownload -> url = " + url);
        DebugLogUtil.d(TAG, "requestResponseForDownload -> start = " + downloadStart);
        Response response = null;
        try {
            Request.Builder builder = setupRequestBuild(url);
            // identity stops the server from compressing, so the byte offsets and Content-Length
            // refer to the same raw bytes that Range counts.
            builder.addHeader("Accept-Encoding", "identity");
            // A zero start asks for the whole file; otherwise a start of, for example, 1048576
            // sends "Range: bytes=1048576-" to resume from that byte.
            if (0L != downloadStart) {
                builder.header("Range", "bytes=" + downloadStart + "-");
            }
            Request request = builder.build();
            response = mHttpClient.newCall(request).execute();
            DebugLogUtil.d(TAG, "requestResponseForDownload -> code = " + response.code());
        } catch (Exception e) {
            DebugLogUtil.mustLog(TAG, e + "");
            CommonUtils.close(response);
            int statusCode = 0;
            if (e instanceof NetException) {
                statusCode = ((NetException) e).getStatusCode();
            }
            throw new NetException(1, statusCode, e);
        }
        return response;
    }

    // 用于上传文件到服务器
    public RequestResult requestPost(String url, File file) throws NetException {
        // Uploads the file as an application/octet-stream body with the shared User-Agent. On
        // success responseCode is left at 0, and only success and the UTF-8 body are filled.
        DebugLogUtil.d(TAG, "requestPost File -> url = " + url);

        RequestResult requestResult = new RequestResult();
        Response response = null;
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            Request request = setupRequestBuild(url).post(body).build();

            response = mHttpClient.newCall(request).execute();

            if (!response.isSuccessful()) {
                DebugLogUtil.d(TAG, "requestPost File -> response = " + response.code());
                throw new NetException(1, response.message(),
                        response.code());
            }

            DebugLogUtil.d(TAG, "requestPost File successful.");
            Charset charset = Charset.forName("UTF-8");
            String returnJSON =  new String(response.body().bytes(), charset.name());
            requestResult.success = true;
            requestResult.resultJsonString = returnJSON;
        } catch (Exception e) {
            DebugLogUtil.mustLog(TAG, e + "");
            int statusCode = 0;
            if (e instanceof NetException) {
                statusCode = ((NetException) e).getStatusCode();
            }
            throw new NetException(1, statusCode, e);
        } finally {
            CommonUtils.close(response);
        }
        return requestResult;
    }
    
}
