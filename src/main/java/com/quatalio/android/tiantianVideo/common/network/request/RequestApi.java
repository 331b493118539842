/*
 * Wraps one OkHttp client for the app's HTTP traffic and reports results as RequestResult or
 * NetException. getInstance creates a single RequestApi holding the application context. Its
 * constructor builds the client with 30-second timeouts, plus a hostname verifier and TLS socket
 * factory that defer to the platform defaults. requestGet, both requestPost overloads,
 * requestGetInputStream and requestResponseForDownload block the calling thread and wrap failures
 * in NetException code 1. requestGetAsync reports through a ReqCallback on an OkHttp worker
 * thread. Methods that return a stream or Response leave closing to the caller.
 */
package com.quatalio.android.tiantianVideo.common.network.request;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.network.NetException;
import com.quatalio.android.tiantianVideo.common.network.utils.UserAgentCacheUtil;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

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
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile RequestApi sInstance;
    private OkHttpClient mHttpClient;
    /**
     * Milliseconds; the same value is used for the connect, read and write timeouts.
     */
    private static final int TIMEOUT = 30000;

    /**
     * Outcome of one request. resultJsonString holds the body decoded as UTF-8 and stays null when
     * no body was read.
     */
    public static class RequestResult {

        public boolean success = false;
        public int     responseCode;
        public String resultJsonString;

        /**
         * Leaves out resultJsonString, so logging a result never prints the body.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("RequestResult{");
            sb.append("success=");
            sb.append(success);
            sb.append(", responseCode=");
            sb.append(responseCode);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Keeps the application context so the singleton does not hold on to an activity. The
     * hostnameVerifier and tm field initializers run before this body, so initOkHttpClient already
     * sees them set.
     */
    private RequestApi(Context context) {
        mContext = context.getApplicationContext();
        initOkHttpClient();
    }

    /**
     * Builds a TLS socket factory whose only trust manager is tm, which defers to the platform
     * trust store. Returns null if TLS is unavailable or init fails, and initOkHttpClient then
     * keeps OkHttp's default.
     */
    @Nullable
    private SSLSocketFactory createSSLSocketFactory() {


        SSLSocketFactory ssfFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{tm}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        return ssfFactory;
    }

    /**
     * The unlocked check skips the lock once the instance exists. The second check inside the lock
     * stops two threads that both saw null from each building an instance.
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

    private void initOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .hostnameVerifier(hostnameVerifier);

        // OkHttp takes the socket factory and trust manager as a matching pair, so both are set
        // together or neither is.
        SSLSocketFactory sslSocketFactory = createSSLSocketFactory();
        if (sslSocketFactory != null) {
            builder.sslSocketFactory(sslSocketFactory, tm);
        }
        mHttpClient = builder.build();
    }

    /**
     * Sets the cached User-Agent. With acceptGzip false, no Accept-Encoding is set, so OkHttp asks
     * for gzip itself and decompresses transparently. With true, the explicit header means the
     * body arrives still compressed.
     */
    private Request.Builder setupGetRequestBuild(String url, boolean acceptGzip) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("User-Agent", UserAgentCacheUtil.getUA(mContext));
        DebugLogUtil.d(TAG, "User-Agent:" + UserAgentCacheUtil.getUA(mContext));
        if (acceptGzip) {
            builder.header("Accept-Encoding", "gzip,deflate");
        }

        return builder;
    }

    private Request.Builder setupPostRequestBuild(String url, boolean withGzipEncoding) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (withGzipEncoding) {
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
     * Blocking GET that sends only the given headers, not the cached User-Agent, and reads the
     * whole body. A non-2xx status throws inside the try, so the catch rewraps it and the outer
     * NetException keeps the HTTP status. Other errors, such as an IOException, carry status 0.
     * The response is closed in finally on every path.
     */
    public RequestResult requestGet(String url, @Nullable List<NameValuePair> headers) throws NetException {
        Response response = null;
        RequestResult result = new RequestResult();
        try {
            DebugLogUtil.d(TAG, "url->" + url);
            Request.Builder builder = new Request.Builder().url(url);
            // A null list means no extra headers. addHeader keeps repeated names rather than
            // replacing them.
            if (headers != null) {
                for (NameValuePair nameValuePair : headers) {
                    builder.addHeader(nameValuePair.getName(), nameValuePair.getValue());
                    DebugLogUtil.d(TAG, "header->" + nameValuePair.getName() + ":" + nameValuePair.getValue());
                }
            }
            response = mHttpClient.newCall(builder.build()).execute();
            if (!response.isSuccessful()) {
                result.responseCode = response.code();
                DebugLogUtil.d(TAG, "response->url:" + url + ", code:" + result.responseCode);
                throw new NetException(1, response.message(), response.code());
            }
            result.success = true;
            result.responseCode = response.code();
            // A response returned by execute() has a non-null body, which is read fully here and
            // decoded as UTF-8.
            result.resultJsonString = new String(response.body().bytes(), StandardCharsets.UTF_8);
            DebugLogUtil.d(TAG, "response->code:" + result.responseCode + ", " + result.resultJsonString);
        } catch (Exception e) {
            int statusCode = 0;
            if (e instanceof NetException) {
                statusCode = ((NetException) e).getStatusCode();
            }
            throw new NetException(1, statusCode, e);
        } finally {
            CommonUtils.close(response);
        }
        return result;
    }

    /**
     * Non-blocking GET with no extra headers. Both callbacks run on an OkHttp dispatcher thread,
     * so the ReqCallback must change threads itself before touching the UI. A network failure
     * reports a new result with success false and responseCode 0, and a null callback is allowed.
     */
    public void requestGetAsync(String url, final ReqCallback callback) {
        DebugLogUtil.d(TAG, "requestGetAsync url->" + url);
        Request.Builder builder = new Request.Builder().url(url);
        mHttpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                RequestResult result = new RequestResult();
                DebugLogUtil.d(TAG, "requestGetAsync onFailure-> e:" + e);
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // The status code is recorded even for non-2xx responses; there success stays
                // false and the body is not read.
                RequestResult result = new RequestResult();
                result.responseCode = response.code();
                try {
                    if (response.isSuccessful()) {
                        result.success = true;
                        ResponseBody rb = response.body();
                        if (rb != null) {
                            result.resultJsonString = new String(rb.bytes(), StandardCharsets.UTF_8);
                        }
                        DebugLogUtil.d(TAG, "requestGetAsync onResponse-> code:" + result.responseCode + ", " + result.resultJsonString);
                    }
                } catch (Exception e) {
                    // A failure while reading the body marks the result unsuccessful but keeps the
                    // status code already recorded.
                    result.success = false;
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * Blocking GET that returns the body as an unread stream. The Response is not closed here, so
     * the caller must close the stream to release the connection. A non-2xx status or other
     * failure throws NetException code 1 with the HTTP status, or 0 if none is known.
     */
    public InputStream requestGetInputStream(String url) throws NetException {
        InputStream responseInputStream = null;
        DebugLogUtil.d(TAG, "requestGetInputStream -> url = " + url);
        try {
            Request request = setupGetRequestBuild(url, false).build();
            Response response = mHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                DebugLogUtil.d(TAG, "requestGetInputStream -> response = " + response.code());
                throw new NetException(1, response.message(), response.code());
            }
            DebugLogUtil.d(TAG, "requestGetInputStream successful.");
            responseInputStream = response.body().byteStream();
        } catch (Exception e) {
            DebugLogUtil.mustLog(TAG, "" + e);
            int statusCode = 0;
            if (e instanceof NetException) {
                statusCode = ((NetException) e).getStatusCode();
            }
            throw new NetException(1, statusCode, e);
        }
        return responseInputStream;
    }


    /**
     * Blocking POST of body as a JSON string with UTF-8 charset, using only the caller's headers.
     * Non-2xx statuses and other failures are rewrapped as in requestGet, and the response is
     * closed in finally.
     */
    public RequestResult requestPost(String url, List<NameValuePair> headers, String body) throws NetException {
        Response response = null;
        RequestResult result = new RequestResult();
        try {
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(mediaType, body));
            DebugLogUtil.d(TAG, "url->" + url);
            if (headers != null) {
                for (NameValuePair nameValuePair : headers) {
                    builder.addHeader(nameValuePair.getName(), nameValuePair.getValue());
                    DebugLogUtil.d(TAG, "header->" + nameValuePair.getName() + ":" + nameValuePair.getValue());
                }
            }
            response = mHttpClient.newCall(builder.build()).execute();
            if (!response.isSuccessful()) {
                result.responseCode = response.code();
                DebugLogUtil.d(TAG, "response->url:" + url + ", code:" + result.responseCode);
                throw new NetException(1, response.message(), response.code());
            }
            String resultString = new String(response.body().bytes(), StandardCharsets.UTF_8);
            result.success = true;
            result.responseCode = response.code();
            result.resultJsonString = resultString;
            DebugLogUtil.d(TAG, "response->code:" + result.responseCode + ", " + resultString);
        } catch (Exception e) {
            int statusCode = 0;
            if (e instanceof NetException) {
                statusCode = ((NetException) e).getStatusCode();
            }
            throw new NetException(1, statusCode, e);
        } finally {
            CommonUtils.close(response);
        }
        return result;
    }

    /**
     * GET for a file download that returns the raw Response without checking its status. The
     * caller must read the code, since a ranged request may be answered with 206 or a full 200,
     * and must close the Response.
     */
    public Response requestResponseForDownload(String url,
                                               long startPosition) throws NetException {

        Response response = null;
        DebugLogUtil.d(TAG, "requestResponseForDownload -> url = " + url);
        DebugLogUtil.d(TAG, "requestResponseForDownload -> start = " + startPosition);
        try {
            // Asking for identity encoding stops OkHttp from gzip-decoding the body, so received
            // byte counts line up with Range offsets.
            Request.Builder builder = setupRequestBuild(url).addHeader("Accept-Encoding", "identity");
            // Zero means a fresh download and sends no Range header. A startPosition of 1024 sends
            // bytes=1024- to resume after the first 1024 bytes.
            if (0 != startPosition) {
                builder.header("Range", "bytes=" + startPosition + "-");
            }
            response = mHttpClient.newCall(builder.build()).execute();
            DebugLogUtil.d(TAG, "requestResponseForDownload -> code = " + response.code());
        } catch (Exception e) {
            DebugLogUtil.mustLog(TAG, "" + e);
            CommonUtils.close(response);
            int statusCode = 0;
            if (e instanceof NetException) {
                statusCode = ((NetException) e).getStatusCode();
            }
            throw new NetException(1, statusCode, e);
        }
        return response;
    }

    /**
     * Sends a file's data to the server.
     */
    public RequestResult requestPost(String url, File file) throws NetException {
        DebugLogUtil.d(TAG, "requestPost File -> url = " + url);
        Response response = null;
        RequestResult result = new RequestResult();
        try {
            // Sends the file's contents as application/octet-stream with the cached User-Agent.
            // The file is read while the request is being written, not at this line.
            RequestBody fileRequestBody
                    = RequestBody.create(MediaType.parse("application/octet-stream"), file);

            Request request = setupRequestBuild(url).post(fileRequestBody).build();

            response = mHttpClient.newCall(request).execute();

            if (!response.isSuccessful()) {
                DebugLogUtil.d(TAG, "requestPost File -> response = " + response.code());
                throw new NetException(1, response.message(), response.code());
            }
            DebugLogUtil.d(TAG, "requestPost File successful.");

            Charset charset = Charset.forName("UTF-8");
            // The reply body is decoded as UTF-8 into resultJsonString.
            String resultString = new String(response.body().bytes(), charset.name());
            result.success = true;
            result.resultJsonString = resultString;
        } catch (Exception e) {
            DebugLogUtil.mustLog(TAG, "" + e);
            int statusCode = 0;
            if (e instanceof NetException) {
                statusCode = ((NetException) e).getStatusCode();
            }
            throw new NetException(1, statusCode, e);
        } finally {
            CommonUtils.close(response);
        }
        return result;
    }

    // Looks up the platform's default X509 trust manager, or null if none is available.
    @Nullable
    private static X509TrustManager getSystemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's installed CA certificates.
            factory.init((KeyStore) null);
            // Returns the first X509TrustManager found. The method falls through to null if there
            // is none or if setup throws.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Defers to the platform's default HTTPS hostname check, so the certificate must match the
     * requested host.
     */
    HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * Passes every check to the platform trust manager captured when this field is built. If none
     * was found, every client and server chain is rejected with CertificateException and no
     * accepted issuers are reported.
     */
    X509TrustManager tm = new X509TrustManager() {
        // Resolved once per RequestApi instance, during field initialization and before the
        // constructor body runs.
        private final X509TrustManager systemTrustManager = getSystemTrustManager();

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (systemTrustManager == null) {
                throw new CertificateException("No system trust manager available");
            }
            systemTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (systemTrustManager == null) {
                throw new CertificateException("No system trust manager available");
            }
            systemTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return systemTrustManager != null ? systemTrustManager.getAcceptedIssuers() : new X509Certificate[0];
        }
    };

}
