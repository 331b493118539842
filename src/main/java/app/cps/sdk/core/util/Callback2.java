/*
 * Async callback whose onFailure forwards to onError. onError does nothing by default, so failures
 * reach no one unless a subclass overrides one of them.
 */
package app.cps.sdk.core.util;

import app.cps.analytics.ApiError;

/**
 * Result of an asynchronous step. Callers report failures with onFailure; some listeners override
 * onError instead, so onFailure hands over to onError.
 */
public abstract class Callback2<T> {

    public abstract void onSuccess(T data);

    public void onFailure(ApiError error) {
        onError(error);
    }

    public void onError(ApiError error) {
    }
}
