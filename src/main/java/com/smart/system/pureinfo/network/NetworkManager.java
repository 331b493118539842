/*
 * Builds one Retrofit service for feed requests on top of a shared OkHttp client and Gson
 * instance. Creating the singleton creates the service, which calls createRetrofit, which builds
 * the client on first use through getOkHttpClient. Later createRetrofit calls for other base URLs
 * reuse that same client and Gson.
 */
package com.smart.system.pureinfo.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.smart.system.commonlib.network.SslHelper;
import com.smart.system.commonlib.util.SimpleLogger;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkManager {

    private final Gson gson = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
            .excludeFieldsWithoutExposeAnnotation()
            .create();
    /**
     * Built during construction, before the constructor body runs, against NetworkConfig's base
     * URL.
     */
    private final Service service = createRetrofit(NetworkConfig.getBaseUrl()).create(Service.class);
    private OkHttpClient okHttpClient;
    
    private NetworkManager() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    }
    
    public static NetworkManager getInstance() {
        return SingletonHolder.instance;
    }

    public static Service getService() {
        return getInstance().service;
    }

    /**
     * Synchronized so that concurrent first calls build only one client; every later call returns
     * that same client.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            List<ConnectionSpec> connectionSpecList = new ArrayList<>();
            connectionSpecList.add(ConnectionSpec.MODERN_TLS);
            connectionSpecList.add(ConnectionSpec.COMPATIBLE_TLS);
            connectionSpecList.add(ConnectionSpec.CLEARTEXT);

            // Connect, write and read each time out after 15 seconds, and only HTTP/1.1 is
            // negotiated. Request and response bodies are logged only while SimpleLogger.enabled
            // is true; otherwise logging is off.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .sslSocketFactory(SslHelper.getSslSocketFactory(), SslHelper.getTrustManager())
                    .hostnameVerifier(SslHelper.getHostnameVerifier())
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .connectionSpecs(connectionSpecList) //支持http“绕过https直接使用http协议”
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(SimpleLogger.enabled ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE));
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    public Retrofit createRetrofit(String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        builder.client(getOkHttpClient());
        return builder.build();
    }

    /**
     * The holder class is initialized on the first getInstance call, so the manager is built once
     * and lazily, and class initialization keeps concurrent first callers from creating two.
     */
    private static class SingletonHolder {
        private static NetworkManager instance = new NetworkManager();
    }
}
