/*
 * Base callback with an empty onResult for subclasses to override.
 */
package com.quatalio.android.tiantianVideo.common.network.request;

import android.support.annotation.NonNull;

public class ReqCallback {

    public void onResult(@NonNull RequestApi.RequestResult result) {
    }

}
