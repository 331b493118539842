/*
 * No-op callback; subclasses override onResult to receive a RequestResult.
 */
package com.smart.jijia.android.tiantianVideo.common.network.request;

import android.support.annotation.NonNull;

public class ReqCallback {
        public void onResult(@NonNull RequestApi.RequestResult requestResult){ }
    }
