/*
 * Sends HTTP requests through one shared OkHttpClient built when the singleton is first created.
 * requestGet and both requestPost methods run synchronously, read the whole body as UTF-8 into a
 * RequestResult, and close the response in finally. requestGetAsync instead delivers a
 * RequestResult to a ReqCallback and never throws. requestGetInputStream and
 * requestResponseForDownload hand back an open body or Response that the caller must close;
 * DownloadService consumes the former. Synchronous failures surface as NetException kind 1,
 * carrying the HTTP status, or 0 when no status was received.
 */
package com.smart.jijia.android.tiantianVideo.common.network.request;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.network.NetException;
import com.smart.jijia.android.tiantianVideo.common.network.utils.UserAgentCacheUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;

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
    private Context mContext;
    /**
     * 30 * 1000 = 30000 ms, applied separately to the connect, read and write timeouts in
     * initOkHttpClient.
     */
    private static final int TIMEOUT = 30 * 1000;
    private OkHttpClient mHttpClient;
    /** RequestApi单例 */
    private static volatile RequestApi sInstance;


    private RequestApi(Context context) {
        // The application context is kept so the long-lived singleton does not hold on to an
        // Activity passed in by a caller.
        mContext = context.getApplicationContext();
        initOkHttpClient();
    }

    public static RequestApi getInstance(Context context) {
        // Double-checked locking. The volatile field makes a fully built instance visible to other
        // threads, and the second null check inside the lock stops two racing threads from each
        // building a client. Only the first caller's context is used.
        if (sInstance == null) {
            synchronized (RequestApi.class) {
                if (sInstance == null) {
                    sInstance = new RequestApi(context);
                }
            }
        }
        return sInstance;
    }

    // HTTPS uses the platform's default certificate and hostname verification
    private void initOkHttpClient() {
        OkHttpClient.Builder buil = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        mHttpClient = buil.build();
    }

    /**
     * Builds a GET carrying the cached User-Agent. With isGzip true it sets Accept-Encoding
     * explicitly, and OkHttp then leaves the body compressed instead of decoding it transparently.
     */
    private Request.Builder setupGetRequestBuild(String url, boolean isGzip) {
        Request.Builder builder = new Request.Builder()
                .url(url);
        builder.header("User-Agent", UserAgentCacheUtil.getUA(mContext));
        DebugLogUtil.d(TAG, "User-Agent:" + UserAgentCacheUtil.getUA(mContext));
        if (isGzip) {
            builder.header("Accept-Encoding", "gzip,deflate");
        }
        return builder;
    }

    /**
     * Unlike the GET builder, this sets no User-Agent. With isGzip true it only adds the
     * Content-Encoding label and does not compress anything itself.
     */
    private Request.Builder setupPostRequestBuild(String url, boolean isGzip) {
        Request.Builder builder = new Request.Builder()
                .url(url);
        if (isGzip) {
            builder.header("Content-Encoding", "gzip");
        }
        return builder;
    }

    /**
     * Plain builder carrying only the User-Agent, shared by the download and file-upload requests.
     */
    private Request.Builder setupRequestBuild(String url) {
        Request.Builder builder = new Request.Builder()
                .url(url);
        builder.header("User-Agent", UserAgentCacheUtil.getUA(mContext));
        return builder;
    }

    /**
     * Builds the GET from the url and the optional headers only, without the cached User-Agent; a
     * null list adds no headers. It returns a result only for a 2xx status and throws otherwise.
     */
    public RequestResult requestGet(String url, @Nullable List<NameValuePair> headers) throws NetException {
        RequestResult requestResult = new RequestResult();
        Response response = null;
        try {
            DebugLogUtil.d(TAG, "url->" + url);
            Request.Builder builder = new Request.Builder().url(url);
            if (headers != null) {
                for (NameValuePair header : headers) {
                    // addHeader appends, so a name repeated in the list is sent once per entry
                    // rather than replaced.
                    builder.addHeader(header.getName(), header.getValue());
                    DebugLogUtil.d(TAG, "header->" + header.getName() + ":" + header.getValue());
                }
            }
            // Blocking call that waits up to the configured timeouts, so callers need a background
            // thread.
            response = mHttpClient.newCall(builder.build()).execute();

            if (response.isSuccessful()) {
                requestResult.success = true;
                requestResult.responseCode = response.code();
                // bytes() reads the whole body into memory and decodes it as UTF-8 regardless of
                // any charset the response declares.
                requestResult.resultJsonString = new String(response.body().bytes(), StandardCharsets.UTF_8);
                DebugLogUtil.d(TAG, "response->code:" + requestResult.responseCode + ", " + requestResult.resultJsonString);
            } else {
                requestResult.responseCode = response.code();
                DebugLogUtil.d(TAG, "response->url:" + url + ", code:" + requestResult.responseCode);
                // Thrown inside the try, so the catch below rewraps it; the status survives
                // because the catch reads it back.
                throw new NetException(1, response.message(), response.code());
            }
        } catch (Exception e) {
            // Every failure is rewrapped as NetException kind 1 with the original exception as
            // cause. A 404 comes out with the status from getStatusCode, while a timeout or other
            // IOException comes out with 0.
            int code = 0;
            if (e instanceof NetException) {
                code = ((NetException) e).getStatusCode();
            }
            throw new NetException(1, code, e);
        } finally {
            // Runs on success and failure alike, after the body has already been copied into the
            // result string.
            CommonUtils.close(response);
        }
        return requestResult;
    }

    /**
     * Fire-and-forget GET with no User-Agent and no exception path. Every outcome reaches
     * callback.onResult, which runs on an OkHttp worker thread rather than the caller's thread. A
     * null callback drops the result.
     */
    public void requestGetAsync(String url, ReqCallback callback) {
        DebugLogUtil.d(TAG, "requestGetAsync url->" + url);
        Request.Builder builder = new Request.Builder().url(url);
        mHttpClient.newCall(builder.build()).enqueue(new Callback() {
            // Connection-level failures such as no network or a timeout yield a fresh result with
            // success false and responseCode 0.
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                RequestResult requestResult = new RequestResult();
                DebugLogUtil.d(TAG, "requestGetAsync onFailure-> e:" + e);
                if (callback != null) {
                    callback.onResult(requestResult);
                }
            }

            // The status code is stored before the success check, so a non-2xx response still
            // reports its code, with success false.
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                RequestResult requestResult = new RequestResult();
                
                requestResult.responseCode = response.code();
                try {
                    if (response.isSuccessful()) {
                        requestResult.success = true;
                        ResponseBody responseBody = response.body();
                        // A null body leaves resultJsonString null even though success is true.
                        if (responseBody != null) {
                            requestResult.resultJsonString = new String(responseBody.bytes(), StandardCharsets.UTF_8);
                        }
                        DebugLogUtil.d(TAG, "requestGetAsync onResponse->" + " code:" + requestResult.responseCode + ", " + requestResult.resultJsonString);
                    }
                } catch (Exception ex) {
                    // A failure while reading the body sets success back to false but keeps the
                    // status code already stored.
                    requestResult.success = false;
                }
                if (callback != null) {
                    callback.onResult(requestResult);
                }

            }
        });
    }

    /**
     * GET请求
     *
     * @param url   请求地址
     * @return InputStream 服务端返回数据流
     */
    public InputStream requestGetInputStream(String url) throws NetException {
        // Unlike requestGet, this does not close the response, because the returned stream is its
        // body. Closing the stream releases the connection, as DownloadService does in its finally
        // block.
        Request request;
        DebugLogUtil.d(TAG, "requestGetInputStream -> url = " + url);
        Response response;
        InputStream is;
        try {
            // Passing false leaves compression to OkHttp, so the stream yields decoded bytes.
            request = setupGetRequestBuild(url, false).build();
            response = mHttpClient.newCall(request).execute();
            // For a non-2xx status the body is never read, and the thrown exception is rewrapped
            // by the catch below as in requestGet.
            if (!response.isSuccessful()) {
                DebugLogUtil.d(TAG, "requestGetInputStream -> response = " + response.code());
                throw new NetException(1, response.message(), response.code());
            }
            DebugLogUtil.d(TAG, "requestGetInputStream successful.");
            is = response.body().byteStream();
        } catch (Exception ex) {
            DebugLogUtil.mustLog(TAG, "" + ex);
            int code = 0;
            if (ex instanceof NetException) {
                code = ((NetException) ex).getStatusCode();
            }
            throw new NetException(1, code, ex);
        }
        return is;
    }

    /**
     * The JSON string is sent as UTF-8 application/json, with headers appended as in requestGet
     * and no User-Agent. Result and error handling match requestGet.
     */
    public RequestResult requestPost(String url, List<NameValuePair> headers, String json) throws NetException {
        RequestResult requestResult = new RequestResult();
        Response response = null;
        try {
            Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), json));
            DebugLogUtil.d(TAG, "url->" + url);
            if (headers != null) {
                for (NameValuePair header : headers) {
                    builder.addHeader(header.getName(), header.getValue());
                    DebugLogUtil.d(TAG, "header->" + header.getName() + ":" + header.getValue());
                }
            }
            response = mHttpClient.newCall(builder.build()).execute();

            if (response.isSuccessful()) {
                String resultJsonString = new String(response.body().bytes(), StandardCharsets.UTF_8);
                requestResult.success = true;
                requestResult.responseCode = response.code();
                requestResult.resultJsonString = resultJsonString;
                DebugLogUtil.d(TAG, "response->code:" + requestResult.responseCode + ", " + resultJsonString);
            } else {
                requestResult.responseCode = response.code();
                DebugLogUtil.d(TAG, "response->url:" + url + ", code:" + requestResult.responseCode);
                throw new NetException(1, response.message(), response.code());
            }
        } catch (Exception e) {
            int code = 0;
            if (e instanceof NetException) {
                code = ((NetException) e).getStatusCode();
            }
            throw new NetException(1, code, e);
        } finally {
            CommonUtils.close(response);
        }
        return requestResult;
    }

    /**
     * Returns the raw Response for a download that may be resumed. No status is checked, so the
     * caller must inspect the code (for example 206 for a served range) and must close the
     * response.
     */
    public Response requestResponseForDownload(String url, long start) throws NetException {
        Request request;
        DebugLogUtil.d(TAG, "requestResponseForDownload -> url = " + url);
        DebugLogUtil.d(TAG, "requestResponseForDownload -> start = " + start);

        Response response = null;
        try {
            // identity asks the server for uncompressed bytes, so body lengths and Range offsets
            // refer to the stored file rather than a compressed form.
            Request.Builder builder = setupRequestBuild(url).addHeader("Accept-Encoding", "identity");
            // A start of 0 requests the whole file. A start of 1024 sends "Range: bytes=1024-",
            // asking for everything from byte 1024 to the end.
            if (0L != start) {
                builder.header("Range", "bytes=" + start + "-");
            }
            request = builder.build();
            response = mHttpClient.newCall(request).execute();
            DebugLogUtil.d(TAG, "requestResponseForDownload -> code = " + response.code());
        } catch (Exception ex) {
            com.smart.jijia.android.tiantianVideo.common.util.CommonUtils.close(response);
            DebugLogUtil.mustLog(TAG, "" + ex);
            int code = 0;
            if (ex instanceof NetException) {
                code = ((NetException) ex).getStatusCode();
            }
            throw new NetException(1, code, ex);
        }
        return response;
    }

    /**
     * Uploads a file as application/octet-stream with the cached User-Agent and returns the UTF-8
     * response body. Non-2xx statuses and I/O failures become NetException kind 1, as in the other
     * calls.
     */
    public RequestResult requestPost(String url, File file) throws NetException {
        RequestResult requestResult = new RequestResult();
        Response response = null;
        DebugLogUtil.d(TAG, "requestPost File -> url = " + url);
        RequestBody requestBody;
        Request request;
        try {
            requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            request = setupRequestBuild(url).post(requestBody).build();
            response = mHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                DebugLogUtil.d(TAG, "requestPost File -> response = " + response.code());
                throw new NetException(1, response.message(), response.code());
            }
            DebugLogUtil.d(TAG, "requestPost File successful.");
            // Decodes as UTF-8, matching the StandardCharsets.UTF_8 used by the other methods.
            Charset charset = Charset.forName("UTF-8");
            String resultJsonString = new String(response.body().bytes(), charset.name());
            requestResult.success = true;
            requestResult.resultJsonString = resultJsonString;
        } catch (Exception ex) {
            DebugLogUtil.mustLog(TAG, "" + ex);
            int code = 0;
            if (ex instanceof NetException) {
                code = ((NetException) ex).getStatusCode();
            }
            throw new NetException(1, code, ex);
        } finally {
            CommonUtils.close(response);
        }
        return requestResult;
    }

    /**
     * Plain mutable result; each request method builds a fresh instance per call.
     */
    public static class RequestResult {
        /**
         * 是否成功
         */
        public boolean success = false;
        /**
         * http状态码
         */
        public int responseCode;
        /**
         * http返回字符串
         */
        public String resultJsonString;

        @Override
        public String toString() {
            // resultJsonString is left out, so logging a result never prints the response body.
            return "RequestResult{" +
                    "success=" + success +
                    ", responseCode=" + responseCode +
                    '}';
        }
    }
}
