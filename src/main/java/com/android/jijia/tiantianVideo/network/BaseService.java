/*
 * Base for HTTP calls. A subclass gives the address in makeUrl and turns the RequestApi result
 * into T in parserJson, and can fill mUrlParams and mHeaders in its constructor. getData sends a
 * GET and postData a POST. Both go through the RequestApi instance for SmartInfoStream's
 * application context, after getFullUrl has appended the encoded query.
 */
package com.android.jijia.tiantianVideo.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.jijia.tiantianVideo.SmartInfoStream;
import com.android.jijia.tiantianVideo.common.network.NetException;
import com.android.jijia.tiantianVideo.common.network.request.RequestApi;
import com.android.jijia.tiantianVideo.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public abstract class BaseService<T> {

    /**
     * Query pairs in the order they were added. getQuery returns this live list unless a subclass
     * overrides it.
     */
    protected final List<NameValuePair> mUrlParams;

    /**
     * 请求头配置
     */
    protected final List<NameValuePair> mHeaders;

    protected BaseService() {
        mUrlParams = new ArrayList<>();
        mHeaders = new ArrayList<>();
    }

    /**
     * 生成url
     *
     * @return String
     */
    @NonNull
    protected abstract String makeUrl();

    protected abstract T parserJson(@NonNull RequestApi.RequestResult result) throws NetException;

    /**
     * Appends the UTF-8 form-encoded pairs straight after makeUrl's result and adds no separator,
     * so makeUrl must end with the '?' itself. Example: "base?" with pid=1 and cid=a gives
     * "base?pid=1&cid=a".
     */
    private String getFullUrl() {
        String url = makeUrl();
        List<NameValuePair> pairs = getQuery();
        if (!CommonUtils.isEmpty(pairs)) {
            url += URLEncodedUtils.format(pairs, "utf-8");
        }
        return url;
    }

    @Nullable
    public T getData() throws NetException {
        RequestApi.RequestResult result = RequestApi
                .getInstance(SmartInfoStream.getAppCtx())
                .requestGet(getFullUrl(), getHeaders());
        return parserJson(result);
    }

    /**
     * 获取请求头
     */
    @Nullable
    protected List<NameValuePair> getHeaders() {

        return mHeaders;
    }

    /**
     * 获取查询参数
     *
     * @return List<NameValuePair>
     */
    @Nullable
    protected List<NameValuePair> getQuery() {

        return mUrlParams;
    }

    /**
     * 获取body
     *
     * @return String
     */
    @Nullable
    protected String getBody() {

        // Null by default, so postData sends no body unless a subclass overrides this.
        return null;
    }

    @Nullable
    public T postData() throws NetException {
        RequestApi.RequestResult result = RequestApi
                .getInstance(SmartInfoStream.getAppCtx())
                .requestPost(getFullUrl(), getHeaders(), getBody());
        return parserJson(result);
    }
}
