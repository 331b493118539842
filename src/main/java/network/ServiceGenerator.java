/*
 * Builds one shared Retrofit service for WeatherApi on a lazily created OkHttpClient, with Gson
 * parsing and RxJava2 call adapters. The singleton is created on the first getInstance or getApi
 * call. Its constructor reads SdkConfig.baseUrl, so that value must be set before first use. Each
 * request through this client passes HeaderInterceptor, which sets timestamp, signature and
 * User-Agent headers and appends device and SDK query parameters. A body-level logging interceptor
 * runs after it.
 */
package network;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.smart.sdk.weather.SdkConfig;
import com.smart.sdk.weather.SdkLogger;
import com.smart.system.commonlib.network.SslHelper;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import session.SessionManager;

import util.Md5;

import okhttp3.ConnectionSpec;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    // 设置解析格式
    private final Gson gson = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
            .excludeFieldsWithoutExposeAnnotation()
            .create();

    /**
     * Created once in the constructor; getApi returns this same proxy every time.
     */
    private final WeatherApi api;

    /**
     * Null until getClient first runs, then reused.
     */
    private OkHttpClient client;

    /**
     * This kind of singleton usage is called Initialization-On-demand holder idiom
     */
    private static class SingletonHolder {
        private static ServiceGenerator instance = new ServiceGenerator();
    }

    /**
     * Runs once, when the holder class loads. buildRetrofit calls getClient, so the HTTP client is
     * built here too.
     */
    private ServiceGenerator() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.BODY);

        String baseUrl = SdkConfig.baseUrl;
        Retrofit retrofit = buildRetrofit(baseUrl);

        api = retrofit.create(WeatherApi.class);
    }

    public static ServiceGenerator getInstance() {
        return SingletonHolder.instance;
    }

    public static WeatherApi getApi() {
        return getInstance().api;
    }

    /**
     * Synchronized so that concurrent first calls build a single client.
     */
    public synchronized OkHttpClient getClient() {
        if (client == null) {
            // Connections may use modern TLS, compatible TLS or plain cleartext HTTP.
            List<ConnectionSpec> specList = new ArrayList();
            specList.add(ConnectionSpec.MODERN_TLS);
            specList.add(ConnectionSpec.COMPATIBLE_TLS);
            specList.add(ConnectionSpec.CLEARTEXT);
            // All three timeouts are 15 seconds, failed connections are retried, redirects are
            // followed and only HTTP/1.1 is offered. HeaderInterceptor is added before the logging
            // interceptor, so the logged request already carries the new headers and parameters.
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .sslSocketFactory(SslHelper.getSslSocketFactory(), SslHelper.getTrustManager())
                    .hostnameVerifier(SslHelper.getHostnameVerifier())
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .connectionSpecs(specList)
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new HttpLoggingInterceptor()
                            .setLevel(HttpLoggingInterceptor.Level.BODY))
                    .build();
        }
        return client;
    }

    public Retrofit buildRetrofit(String baseUrl) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        return retrofitBuilder.baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(getClient())
                .build();
    }


    public static class HeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();

            String timestamp = String.valueOf(System.currentTimeMillis());
            // This URL is built only to read query strings for logging and signing. The request
            // actually sent gets its common parameters from addCommonParams.
            HttpUrl httpUrl = request.url().newBuilder()
                    .addQueryParameter("v", SdkConfig.getInstance().getVersionName())
                    .addQueryParameter("vn", SdkConfig.getInstance().getVersionName())
                    .addQueryParameter("m", Build.MODEL)
                    .addQueryParameter("b", Build.BRAND)
                    .addQueryParameter("sv", "1.0.50")
                    .addQueryParameter("spkg", "com.smart.sdk.weathere")
                    .addQueryParameter("ch", SdkConfig.getInstance().getConfig().getSmartLibsChannel())
                    .addQueryParameter("pkg", SdkConfig.getInstance().getPackageName())
                    .build();
            String query1 = httpUrl.query();
            String query2 = httpUrl.encodedQuery();
            // The t value comes from the caller's query, such as getCurrentWeather's timestamp
            // argument. Without it, no timestamp or signature header is added.
            String timestamp2 = httpUrl.queryParameter("t");
            String userAgent = SdkConfig.getInstance().getUserAgent();

            Request.Builder newRequestBuilder = request.newBuilder();

            // Used only for the log line below: empty when no user info is stored.
            String md5before = "";
            if (SessionManager.getInstance().getUserInfo() == null) {
                md5before = "";
            } else {
                md5before = SessionManager.getInstance().getUserInfo().signKey;
            }
            // The signing key itself is not written to the log
            SdkLogger.logFormat("ServiceGenerator", "HttpHeaderInterceptor.intercept md5before:%s",
                    md5before == null || md5before.isEmpty() ? "" : "***");
            SdkLogger.logFormat("ServiceGenerator", "HttpHeaderInterceptor.intercept query1:%s", query1);
            SdkLogger.logFormat("ServiceGenerator", "HttpHeaderInterceptor.intercept query2:%s", query2);

            if (timestamp2 != null) {
                SdkLogger.logFormat("ServiceGenerator", "HttpHeaderInterceptor.intercept timestamp:%s", timestamp2);
                newRequestBuilder.header("timestamp", timestamp2);
            }

            // The signature is the MD5 of the encoded query, then the t value, then the signKey,
            // or an empty key when there is no user info. For encoded query q, t of 5 and key k,
            // the hashed text is q followed by 5 and k.
            if (timestamp2 != null && query2 != null) {
                if (SessionManager.getInstance().getUserInfo() == null) {
                    newRequestBuilder.header("signature", Md5.encode(query2 + timestamp2 + ""));
                } else {
                    newRequestBuilder.header("signature", Md5.encode(query2 + timestamp2 + SessionManager.getInstance().getUserInfo().signKey));
                }
            }

            if (userAgent != null) {
                newRequestBuilder.header("User-Agent", userAgent);
            }

            request = newRequestBuilder.build();

            // Headers are set first, then addCommonParams rewrites the URL with the same
            // parameters that were appended for the signed query.
            return chain.proceed(addCommonParams(request));
        }
    }

    /**
     * setEncodedQueryParameter replaces any existing values for each name instead of adding
     * another, so the sent URL keeps one copy of each name. The method and body are carried over
     * unchanged.
     */
    private static Request addCommonParams(Request request) {
        long ts = System.currentTimeMillis();
        HttpUrl.Builder builder = request.url().newBuilder()
                .setEncodedQueryParameter("v", SdkConfig.getInstance().getVersionName())
                .setEncodedQueryParameter("vn", SdkConfig.getInstance().getVersionName())
                .setEncodedQueryParameter("m", Build.MODEL)
                .setEncodedQueryParameter("b", Build.BRAND)
                .setEncodedQueryParameter("sv", "1.0.50")
                .setEncodedQueryParameter("spkg", "com.smart.sdk.weathere")
                .setEncodedQueryParameter("ch", SdkConfig.getInstance().getConfig().getSmartLibsChannel())
                .setEncodedQueryParameter("pkg", SdkConfig.getInstance().getPackageName());

        HttpUrl url = builder.build();

        return request.newBuilder().method(request.method(), request.body()).url(url).build();
    }
}
