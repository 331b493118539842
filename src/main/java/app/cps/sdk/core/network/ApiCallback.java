/*
 * Receives exactly one answer per enqueued request: either the parsed reply or the error.
 */
package app.cps.sdk.core.network;

import app.cps.analytics.ApiError;

/**
 * Answer of one request, delivered on the main thread: the parsed reply, or the error.
 */
public abstract class ApiCallback<T> {

    public abstract void onSuccess(T data);

    public abstract void onError(ApiError error);
}
