/*
 * Base class for one request each. A subclass supplies the base URL and a parser, and can fill the
 * shared query and header lists, usually in its constructor. getData or postData builds the full
 * URL, sends the request through RequestApi using the global app context, and hands the raw result
 * to parserJson whether or not it succeeded.
 */
package c.b.c.d.tiantianVideo.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.video.infostream.sdk.tiantianVideo.SmartInfoStream;
import com.video.infostream.sdk.tiantianVideo.common.network.NetException;
import com.video.infostream.sdk.tiantianVideo.common.network.request.RequestApi;
import com.video.infostream.sdk.tiantianVideo.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public abstract class BaseService<T> {
    /**
     * Parameters are appended in insertion order. Adding the same key twice sends it twice.
     */
    protected final List<NameValuePair> mUrlParams = new ArrayList<>();
    protected final List<NameValuePair> mHeaders = new ArrayList<>();

    protected BaseService() {
    }

    /**
     * 获取完整的url
     */
    private String getFullUrl() {
        String url = makeUrl();
        List<NameValuePair> query = getQuery();
        if (!CommonUtils.isEmpty(query)) {
            String formatParams = URLEncodedUtils.format(query, "utf-8");
            url += formatParams;
        }

        return url;
    }

    @Nullable
    public T getData() throws NetException {
        String fullUrl = getFullUrl();
        RequestApi request = RequestApi.getInstance(SmartInfoStream.getAppCtx());
        RequestApi.RequestResult result = request.requestGet(fullUrl, getHeaders());
        return parserJson(result);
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
        String fullUrl = getFullUrl();
        RequestApi request = RequestApi.getInstance(SmartInfoStream.getAppCtx());
        // getBody is null unless a subclass overrides it. RequestApi receives that null as the
        // POST body.
        RequestApi.RequestResult result = request.requestPost(fullUrl, getHeaders(), getBody());
        return parserJson(result);
    }

    @Nullable
    protected String getBody() {
        return null;
    }

    @NonNull
    protected abstract String makeUrl();

    /**
     * 解析json字符串
     *
     * @param result 服务端返回的结果
     */
    protected abstract T parserJson(@NonNull RequestApi.RequestResult result) throws NetException;
}
