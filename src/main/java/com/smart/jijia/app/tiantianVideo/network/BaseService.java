/*
 * Template for HTTP services. A subclass supplies the base URL in makeUrl, fills mUrlParams and
 * mHeaders, and turns the response into T in parserJson; InfoStreamListGetService fills the
 * parameters in its constructor. getData and postData build the full URL, send a GET or POST
 * through RequestApi with the application context from SmartInfoStream, and hand the result
 * straight to parserJson.
 */
package com.smart.jijia.app.tiantianVideo.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smart.jijia.app.tiantianVideo.SmartInfoStream;
import com.smart.jijia.app.tiantianVideo.common.network.NetException;
import com.smart.jijia.app.tiantianVideo.common.network.request.RequestApi;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * 基础 Service
 */
public abstract class BaseService<T> {
    /**
     * Mutable lists shared with subclasses; getQuery and getHeaders return these same objects
     * unless a subclass overrides them.
     */
    protected final List<NameValuePair> mUrlParams = new ArrayList<>();
    protected final List<NameValuePair> mHeaders = new ArrayList<>();

    /**
     * The query is URL-encoded and joined with "&" by URLEncodedUtils, then appended right after
     * makeUrl() with no separator, so makeUrl must end where the query begins. Example: base "p?"
     * with pairs (a,1) and (b,"x y") gives "p?a=1&b=x+y".
     */
    private String getFullUrl() {
        String url = makeUrl();
        List<NameValuePair> params = getQuery();
        if (!CommonUtils.isEmpty(params)) {
            url += URLEncodedUtils.format(params, "utf-8");
        }
        return url;
    }

    protected BaseService() {
    }

    /**
     * parserJson receives the RequestResult whatever its success flag. A NetException from the
     * request or from parsing passes to the caller.
     */
    @Nullable
    public T getData() throws NetException {
        RequestApi.RequestResult requestResult = RequestApi.getInstance(SmartInfoStream.getAppCtx())
                .requestGet(getFullUrl(), getHeaders());

        return parserJson(requestResult);
    }

    protected abstract T parserJson(@NonNull RequestApi.RequestResult result) throws NetException;

    @NonNull
    protected abstract String makeUrl();

    @Nullable
    protected List<NameValuePair> getQuery() {
        return mUrlParams;
    }

    @Nullable
    protected List<NameValuePair> getHeaders() {
        return mHeaders;
    }

    @Nullable
    public T postData() throws NetException {
        RequestApi.RequestResult requestResult = RequestApi.getInstance(SmartInfoStream.getAppCtx())
                .requestPost(getFullUrl(), getHeaders(), getBody());

        return parserJson(requestResult);
    }

    /**
     * POST sends no body unless a subclass overrides this.
     */
    @Nullable
    protected String getBody() {
        return null;
    }
}
