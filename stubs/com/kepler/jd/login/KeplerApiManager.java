// Stand-in for the JD Kepler SDK (not served): the app is not authorised and JD pages do not open.
// Its web view service cannot open a page in the JD app: the status never reaches "opened" (3).
package com.kepler.jd.login;

import android.app.Activity;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public final class KeplerApiManager {
    private static final KeplerApiManager WEB_VIEW_SERVICE = new KeplerApiManager();

    private KeplerApiManager() {
    }

    public static KeplerApiManager getWebViewService() {
        return WEB_VIEW_SERVICE;
    }

    /** Reports -1: the SDK did not start, so the page is not opened. */
    public void openJXUrlPage(String url, KeplerAttachParameter parameter, Activity activity,
            OpenAppAction action, int timeoutMillis) {
        action.onStatus(-1);
    }
}
