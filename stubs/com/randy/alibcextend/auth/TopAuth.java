// Stand-in for the Taobao authorisation extension (com.randy.alibcextend, not served): the user is
// never authorised: the dialog cannot run without Taobao and reports an error.
package com.randy.alibcextend.auth;

import android.app.Activity;

public final class TopAuth {
    private TopAuth() {
    }

    public static void showAuthDialog(Activity activity, int appIcon, String appName, String appKey, AuthCallback callback) {
        callback.onError("-1", "not authorised: Taobao not installed");
    }
}
