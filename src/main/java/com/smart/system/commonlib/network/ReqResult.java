/*
 * Turns Retrofit's two callbacks into onSuccess and onError. A response counts as success only if
 * it is 2xx with a non-null body; every other outcome becomes a RequestError.
 */
package com.smart.system.commonlib.network;

import com.smart.system.commonlib.analysis.RequestError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that hands on the parsed body, or a RequestError for an HTTP error, an empty
 * body or a failed call (code -1).
 */
public abstract class ReqResult<T> implements Callback<T> {

    public abstract void onSuccess(T data);

    public abstract void onError(RequestError error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        // A 2xx reply with no body, such as 204, goes to onError with that code, so onSuccess
        // never receives null.
        if (response.isSuccessful() && body != null) {
            onSuccess(body);
        } else {
            onError(new RequestError(response.code(), response.message()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // String.valueOf gives the throwable's toString, that is, its class name and message.
        onError(new RequestError(-1, String.valueOf(t)));
    }
}
