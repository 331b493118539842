/*
 * Callback for network changes; Available is true when the network is usable.
 */
package com.smart.jijia.android.tiantianVideo.common.event;

import android.content.Context;

/**
 * @description 网络监听
 */

public interface NetworkChangeListener {
    void onNetworkStateChange(Context context, boolean Available);
}
