/*
 * Template for one HTTP call. A subclass supplies the base URL through makeUrl and turns the reply
 * into T through parserJson. getData or postData builds the full URL, sends it through RequestApi
 * and hands the raw result to parserJson. Subclasses fill mUrlParams and mHeaders in their
 * constructors, before either call.
 */
package b.b.c.d.tiantianVideo.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import b.b.c.d.tiantianVideo.SmartInfoStream;
import b.b.c.d.tiantianVideo.common.network.NetException;
import b.b.c.d.tiantianVideo.common.network.request.RequestApi;
import b.b.c.d.tiantianVideo.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public abstract class BaseService<T> {

    /**
     * Query pairs appended by getFullUrl. getQuery returns this mutable list by default.
     */
    protected final List<NameValuePair> mUrlParams;

    protected final List<NameValuePair> mHeaders;

    @NonNull
    protected abstract String makeUrl();

    protected abstract T parserJson(@NonNull RequestApi.RequestResult result) throws NetException;

    protected BaseService(){
        mUrlParams = new ArrayList<>();
        mHeaders = new ArrayList<>();
    }

    /**
     * 请求地址
     */
    private String getFullUrl(){
        // The result of makeUrl is joined to the encoded query with no separator, so it must
        // already end with "?". For example, the pairs ("pid","a b") and ("page","0") become
        // "pid=a+b&page=0".
        String url = makeUrl();
        List<NameValuePair> query = getQuery();
        if (!CommonUtils.isEmpty(query)) {
            url += URLEncodedUtils.format(query, "utf-8");
        }
        return url;
    }

    @Nullable
    public T getData() throws NetException {
        RequestApi api = RequestApi.getInstance(SmartInfoStream.getAppCtx());
        RequestApi.RequestResult result = api.requestGet(getFullUrl(), getHeaders());
        // parserJson receives the result whether or not the request succeeded; each subclass
        // decides how to treat a failure.
        return parserJson(result);
    }

    @Nullable
    protected List<NameValuePair> getHeaders(){
        return mHeaders;
    }

    @Nullable
    protected List<NameValuePair> getQuery(){
        return mUrlParams;
    }

    @Nullable
    public T postData() throws NetException {
        RequestApi api = RequestApi.getInstance(SmartInfoStream.getAppCtx());
        RequestApi.RequestResult result = api.requestPost(getFullUrl(), getHeaders(), getBody());
        return parserJson(result);
    }

    @Nullable
    protected String getBody() {
        // Null by default; a subclass that posts a body overrides this.
        return null;
    }
}
