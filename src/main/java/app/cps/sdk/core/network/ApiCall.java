/*
 * Sends one prepared OkHttp request and turns the outcome into either a parsed reply or an
 * ApiError. The network work runs on OkHttp's threads, while deliver posts exactly one callback
 * per enqueue to the main thread.
 */
package app.cps.sdk.core.network;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.smart.system.commonlib.MainThreadHelper;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.Type;

import app.cps.analytics.ApiError;
import app.cps.analytics.ErrorCodes;
import app.cps.analytics.ResultFactory;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request to the CPS server whose reply is parsed into T.
 */
public class ApiCall<T> {

    private final OkHttpClient client;
    private final Request request;
    private final Type type;

    ApiCall(OkHttpClient client, Request request, Type type) {
        this.client = client;
        this.request = request;
        this.type = type;
    }

    public void enqueue(ApiCallback<T> callback) {
        // A new Call is made on each enqueue, so the same ApiCall can be enqueued again.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // An InterruptedIOException, which includes socket timeouts, becomes the timeout
                // code; any other I/O failure becomes the general request error.
                deliver(callback, null, e instanceof InterruptedIOException ? ErrorCodes.HTTP_REQ_TIMEOUT : ErrorCodes.HTTP_REQ_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes the error ResultFactory builds from that
                        // status, and the body is not parsed.
                        deliver(callback, null, ResultFactory.httpError(response.code()));
                        return;
                    }
                    T data = new Gson().fromJson(response.body().string(), type);
                    // An empty body parses to null and is reported as an error, so onSuccess never
                    // receives null.
                    deliver(callback, data, data == null ? ErrorCodes.HTTP_REQ_ERROR : null);
                } catch (JsonParseException e) {
                    deliver(callback, null, ErrorCodes.HTTP_REQ_ERROR);
                } catch (IOException e) {
                    deliver(callback, null, e instanceof InterruptedIOException ? ErrorCodes.HTTP_REQ_TIMEOUT : ErrorCodes.HTTP_REQ_ERROR);
                } finally {
                    // Closes the response on every path, including the error ones.
                    response.close();
                }
            }
        });
    }

    private void deliver(ApiCallback<T> callback, T data, ApiError error) {
        MainThreadHelper.post(() -> {
            if (error == null) {
                callback.onSuccess(data);
            } else {
                callback.onError(error);
            }
        });
    }
}
