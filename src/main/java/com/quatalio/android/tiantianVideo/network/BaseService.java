/*
 * Base for HTTP services that build a URL from makeUrl plus an encoded query list and send it
 * through RequestApi as a GET or a POST with optional headers and body. The raw result is handed
 * to the subclass's parserJson. Subclasses fill mUrlParams and mHeaders, usually in their
 * constructors, before getData or postData is called.
 */
package com.quatalio.android.tiantianVideo.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.quatalio.android.tiantianVideo.SmartInfoStream;
import com.quatalio.android.tiantianVideo.common.network.NetException;
import com.quatalio.android.tiantianVideo.common.network.request.RequestApi;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public abstract class BaseService<T> {
    protected final List<NameValuePair> mUrlParams = new ArrayList<>();
    protected final List<NameValuePair> mHeaders = new ArrayList<>();

    protected BaseService() {
    }

    @NonNull
    protected abstract String makeUrl();

    private String getFullUrl() {
        String urlPath = makeUrl();
        List<NameValuePair> parameters = getQuery();
        if (!CommonUtils.isEmpty(parameters)) { //请求参数不为空则拼接
            urlPath += URLEncodedUtils.format(parameters, "utf-8");
        }
        return urlPath;
    }

    @Nullable
    protected String getBody() {
        return null;
    }

    @Nullable
    protected List<NameValuePair> getHeaders() {
		return mHeaders;
    }

    @Nullable
    protected List<NameValuePair> getQuery() {
        return mUrlParams;
    }

    protected abstract T parserJson(@NonNull RequestApi.RequestResult result) throws NetException;

    @Nullable
    public T getData() throws NetException {
        RequestApi requestApi = RequestApi.getInstance(SmartInfoStream.getAppCtx());
        // Every result, successful or not, goes to parserJson, which decides whether a failed
        // request throws or yields null.
        RequestApi.RequestResult requestResult = requestApi.requestGet(getFullUrl(), getHeaders());
        return parserJson(requestResult);
    }

    @Nullable
    public T postData() throws NetException {
        RequestApi requestApi = RequestApi.getInstance(SmartInfoStream.getAppCtx());
        RequestApi.RequestResult requestResult = requestApi.requestPost(getFullUrl(), getHeaders(), getBody());
        return parserJson(requestResult);
    }
}
