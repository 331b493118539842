/*
 * Blocking HTTP helpers for the app's server. get puts the non-null params into the query string
 * and post puts them into a form body. Both build the full URL from the host resource plus the
 * path, then hand the request to execute. execute sends it on one shared OkHttp client and parses
 * a successful body with the shared Gson into the caller's type. A key whose value is null is
 * simply not sent.
 */
package com.smart.app.jijia.xin.observationVideo.network;

import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.google.gson.JsonParseException;
import com.smart.app.jijia.xin.observationVideo.DebugLogUtil;
import com.smart.app.jijia.xin.observationVideo.MyApplication;
import com.smart.app.jijia.xin.observationVideo.R;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Calls the app's server (host: string resource app_server_host). Blocking; call from a worker
 * thread. A failed connection throws IOException; an HTTP error or an unreadable body gives null.
 */
public class ApiClient {
    /**
     * Shared by every call so OkHttp can reuse its connection pool; connect and read each time out
     * after 10 seconds.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    private static String url(String path) {
        // Plain concatenation with no separator added; callers pass paths such as "app/search/hot"
        // with no leading slash.
        return MyApplication.getInstance().getString(R.string.app_server_host) + path;
    }

    @WorkerThread
    @Nullable
    public static <T> T get(String path, Map<String, String> params, Class<T> type) throws IOException {
        // addQueryParameter percent-encodes each key and value, so callers pass them raw.
        HttpUrl.Builder builder = HttpUrl.get(url(path)).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return execute(new Request.Builder().url(builder.build()).build(), type);
    }

    @WorkerThread
    @Nullable
    public static <T> T post(String path, Map<String, String> params, Class<T> type) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                body.add(e.getKey(), e.getValue());
            }
        }
        return execute(new Request.Builder().url(url(path)).post(body.build()).build(), type);
    }

    @Nullable
    private static <T> T execute(Request request, Class<T> type) throws IOException {
        // try-with-resources closes the response, so the body has to be read inside the block; it
        // is read in full before the status is checked.
        try (Response response = client.newCall(request).execute()) {
            String body = response.body() != null ? response.body().string() : "";
            DebugLogUtil.debug("ApiClient", request.url() + " -> " + response.code());
            // Any non-2xx status gives null, whatever the body holds.
            if (!response.isSuccessful()) {
                return null;
            }
            // Gson returns null for an empty body, so a 200 reply with no body also gives null.
            return JsonCodec.gson.fromJson(body, type);
        } catch (JsonParseException e) {
            DebugLogUtil.debug("ApiClient", request.url() + " bad reply: " + e);
            return null;
        }
    }
}
