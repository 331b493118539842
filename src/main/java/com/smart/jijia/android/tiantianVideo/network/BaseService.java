/*
 * Base for HTTP services that return a typed result T: a subclass supplies the base URL through
 * makeUrl and turns the raw response into T in parserJson. Query pairs collect in mUrlParams and
 * headers in mHeaders, and a subclass fills them before getData or postData runs. Those methods
 * build the URL, send it through the shared RequestApi and hand the result to parserJson.
 */
package com.smart.jijia.android.tiantianVideo.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.common.network.NetException;
import com.smart.jijia.android.tiantianVideo.common.network.request.RequestApi;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public abstract class BaseService<T> {
    protected final List<NameValuePair> mUrlParams = new ArrayList<>();
    protected final List<NameValuePair> mHeaders = new ArrayList<>();

    protected BaseService() {
    }

    private String getFullUrl() {
        String url = makeUrl();
        List<NameValuePair> param = getQuery();
        if (!CommonUtils.isEmpty(param)) {
            // The encoded query is appended with no separator, so any '?' or '&' must already end
            // the makeUrl string; e.g. pairs pid=a and cid="b c" add "pid=a&cid=b+c".
            url = url + URLEncodedUtils.format(param, "utf-8");
        }
        return url;
    }

    @Nullable
    public T getData() throws NetException {
        String url = getFullUrl();
        RequestApi requestApi = RequestApi.getInstance(SmartInfoStream.getAppCtx());

        // The result goes to parserJson whether or not the request succeeded, so each parserJson
        // must cope with a failed or empty result.
        RequestApi.RequestResult requestResult = requestApi.requestGet(url, getHeaders());
        return parserJson(requestResult);
    }

    @Nullable
    protected List<NameValuePair> getHeaders() {
        return mHeaders;
    }

    @Nullable
    protected List<NameValuePair> getQuery() {
        return mUrlParams;
    }

    @Nullable
    public T postData() throws NetException {
        String url = getFullUrl();
        RequestApi requestApi = RequestApi.getInstance(SmartInfoStream.getAppCtx());

        RequestApi.RequestResult requestResult = requestApi.requestPost(url, getHeaders(), getBody());
        return parserJson(requestResult);
    }

    @Nullable
    protected String getBody() {
        return null;
    }

    @NonNull
    protected abstract String makeUrl();

    protected abstract T parserJson(@NonNull RequestApi.RequestResult requestResult)
            throws NetException;
}
