// Stand-in for the maker's Umeng helper library's push payload (not available here): parses the
// JSON a push message carries in its "custom" field: type (1 = open the url or deeplink in the
// app), url and deeplink.
package com.smart.app.jijia.umenglib;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengPushPayload {
    private int type;
    private String url;
    private String deeplink;

    /** Returns null for an empty or malformed payload. */
    public static UmengPushPayload parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            UmengPushPayload payload = new UmengPushPayload();
            payload.type = object.optInt("type");
            payload.url = object.optString("url", null);
            payload.deeplink = object.optString("deeplink", null);
            return payload;
        } catch (JSONException e) {
            return null;
        }
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getDeeplink() {
        return deeplink;
    }
}
