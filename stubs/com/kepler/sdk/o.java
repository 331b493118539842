// Stand-in for the JD Kepler SDK (not served): the app is not authorised and JD pages do not open.
// The SDK's start, under the obfuscated name the host calls: the key is not authorised.
package com.kepler.sdk;

import android.app.Application;

import com.kepler.jd.Listener.AsyncInitListener;

public final class o {
    private o() {
    }

    public static void asyncInitSdk(Application application, String appKey, String appSecret,
            String deviceId, AsyncInitListener listener) {
        listener.onFailure("not authorised");
    }
}
