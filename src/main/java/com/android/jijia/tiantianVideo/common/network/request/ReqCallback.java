/*
 * Base callback with an empty onResult; subclasses override it to receive a request result.
 */
package com.android.jijia.tiantianVideo.common.network.request;

import android.support.annotation.NonNull;

public class ReqCallback {
    public void onResult(@NonNull RequestApi.RequestResult mRequestResult){

    }
}
